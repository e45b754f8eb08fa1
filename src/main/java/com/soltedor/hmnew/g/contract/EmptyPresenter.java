/*
 * Presenter contract for EmptyView with no methods beyond the base Presenter ones.
 */
package com.soltedor.hmnew.g.contract;

public interface EmptyPresenter extends Presenter<EmptyView> {
}
