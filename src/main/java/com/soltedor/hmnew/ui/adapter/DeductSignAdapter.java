/*
 * Binds deduct records to rows: the base adapter keeps the items and asks onCreateHolder for
 * holders, which returns a DeductHolder for every view type.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.DeductHolder;

import java.util.ArrayList;

/**
 * 展示待扣款的订单列表
 */
public class DeductSignAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public DeductSignAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new DeductHolder(parent);
    }
}
