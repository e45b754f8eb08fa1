/*
 * Supplies OrderHolder rows for a list adapter built on AdapterEvents. Every holder gets the same
 * order type, tab index and OrderSegFragment fixed at construction, so one adapter instance always
 * serves a single tab index.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.OrderHolder;
import com.soltedor.hmnew.ui.fragment.OrderSegFragment;

import java.util.ArrayList;

//无论是 ViewHolder 也好，还是 内部Adapter 也好，都是为了复用View
public class OrderAdapter<T> extends AdapterEvents<T> {
    private OrderType orderStatus;
    private int tabIndex;
    private OrderSegFragment segmentFragment;

    public OrderAdapter(Context context, ArrayList<T> dataSource, OrderType orderStatus, int tabIndex, OrderSegFragment segmentFragment) {
        super(context, dataSource);
        this.orderStatus = orderStatus;
        this.tabIndex = tabIndex;
        this.segmentFragment = segmentFragment;
    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all rows share one holder type.
        return new OrderHolder(parent, orderStatus, tabIndex, segmentFragment);
    }

}
