/*
 * View contract called when a query is done and given a query count as an int.
 */
package com.soltedor.hmnew.g.contract;

public interface QueryView extends View2<QueryPresenter> {

    void onQueryDone();

    void showQueryCount(int pRes);
}
