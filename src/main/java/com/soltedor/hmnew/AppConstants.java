/*
 * Holds one shared constant, a boxed Boolean false, for use elsewhere.
 */
package com.soltedor.hmnew;

public final class AppConstants {

    public static final Boolean FALSE_VALUE = false;

}
