/*
 * Empty marker interface with no methods.
 */
package com.soltedor.hmnew.g.contract;

public interface MarkerContract {
}
