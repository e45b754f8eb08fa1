/*
 * Recycler adapter whose rows are all FeidaiHolder instances; the holderType given at construction
 * is passed unchanged to every holder, and the RecyclerView view type is not used.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.FeidaiHolder;

import java.util.ArrayList;

public class FeidaiAdapter<T> extends BaseRecyclerViewAdapter<T> {

    private int holderType;

    public FeidaiAdapter(Context c, ArrayList<T> data, int holderType) {
        super(c, data);

        this.holderType = holderType;

    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        BaseRecyclerHolder holder = new FeidaiHolder(parent, holderType);
        return holder;
    }
}
