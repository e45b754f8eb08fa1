/*
 * Backs a ListView through BaseHolderAdapter, creating a HomeProductHolder with the stored context
 * for each position. The ListView is kept so that refreshListView can pass it to
 * ViewUtils.setListViewHeight to recompute its height.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.widget.ListView;

import com.soltedor.hmnew.model.HomeProduct;
import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.HomeProductHolder;
import com.soltedor.hmnew.util.ViewUtils;

public class HomeProductAdapter extends BaseHolderAdapter<HomeProduct> {
    private Context context;
    private ListView listView;

    public HomeProductAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }
    @Override
    protected ItemViewHolder<HomeProduct> createHolder(int position) {
        // The position argument is not used; every row gets a holder built the same way.
        HomeProductHolder homeProductHolder = new HomeProductHolder(context);
        return homeProductHolder;
    }

    /**
     * 刷新listView的高度
     */
    public void refreshListView() {
        ViewUtils.setListViewHeight(listView);
    }
}
