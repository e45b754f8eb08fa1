// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as its listeners see it.
 */
public interface RefreshLayout {

    /** Ends the running refresh after {@code delayed} ms; success picks the message shown. */
    RefreshLayout finishRefresh(int delayed, boolean success);

    /** Ends the running load-more after {@code delayed} ms; noMoreData then blocks further loads. */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /** Marks whether all data is loaded; while true, load-more is not started. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh as if the user had pulled; false when one cannot start now. */
    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
