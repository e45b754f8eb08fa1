/*
 * Backs a GridView through BaseHolderAdapter, creating a HomeGridHolder for each position with the
 * stored context and navigation bar. The same GridView is kept so that refreshGrid can hand it to
 * ViewUtils.setGridViewHeight to recompute its height.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.widget.GridView;

import com.soltedor.hmnew.model.HomeGrid;
import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.HomeGridHolder;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.util.ViewUtils;

public class HomeGridAdapter extends BaseHolderAdapter<HomeGrid> {
    private Context context;
    private GridView gridView;
    private BaseNaviBarView navBar;

    public HomeGridAdapter(Context context, GridView gridView, BaseNaviBarView navBar) {
        this.context = context;
        this.gridView = gridView;
        this.navBar = navBar;
    }

    @Override
    protected ItemViewHolder<HomeGrid> createHolder(int position) {
        // The position is not used; every holder gets the same context and navigation bar.
        HomeGridHolder homeGridHolder = new HomeGridHolder(context, navBar);
        return homeGridHolder;
    }

    /**
     * 刷新GridView的高度
     */
    public void refreshGrid() {
        ViewUtils.setGridViewHeight(gridView);
    }
}
