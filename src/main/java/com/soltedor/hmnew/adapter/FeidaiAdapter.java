/*
 * Supplies FeidaiHolder rows for a list adapter built on AdapterEvents. The layout type fixed at
 * construction is passed to every holder, and the view type given to createHolder is ignored.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.FeidaiHolder;

import java.util.ArrayList;

//无论是 ViewHolder 也好，还是 内部Adapter 也好，都是为了复用View
public class FeidaiAdapter<T> extends AdapterEvents<T> {
    private int layoutType;

    public FeidaiAdapter(Context context, ArrayList<T> dataSource, int layoutType) {
        super(context, dataSource);
        this.layoutType = layoutType;
    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        return new FeidaiHolder(parent, layoutType);
    }

}
