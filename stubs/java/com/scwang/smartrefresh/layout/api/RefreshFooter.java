// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter extends RefreshInternal {

    /** Tells the footer whether all data is loaded; returns true if it shows that state. */
    boolean setNoMoreData(boolean noMoreData);
}
