/*
 * View contract for EmptyPresenter that adds nothing to View2.
 */
package com.soltedor.hmnew.g.contract;

public interface EmptyView extends View2<EmptyPresenter> {
}
