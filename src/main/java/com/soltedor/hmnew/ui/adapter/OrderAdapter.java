/*
 * Recycler adapter for order lists that builds an OrderHolder for every row, passing each one the
 * same order action callback, order type and owning OrderSegFragment received in the constructor;
 * the RecyclerView view type is not used.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.callback.OrderActions;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.OrderHolder;
import com.soltedor.hmnew.ui.fragment.OrderSegFragment;

import java.util.ArrayList;

public class OrderAdapter<T> extends BaseRecyclerViewAdapter<T> {

    private OrderActions orderActions;
    private int orderType;
    private OrderSegFragment segmentFragment;

    public OrderAdapter(Context c, ArrayList<T> data, OrderActions orderActions, int orderType, OrderSegFragment fragment) {
        super(c, data);
        this.orderActions = orderActions;
        this.orderType = orderType;
        this.segmentFragment = fragment;

    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(parent, orderActions, orderType, segmentFragment);
    }
}
