/*
 * Supplies MsgHolder rows for a list adapter built on AdapterEvents and hands each holder this
 * adapter through setPresenter. The MyMsgActivity passed in is given to the parent as its context
 * and is also kept in the public activity field.
 */
package com.soltedor.hmnew.adapter;

import android.view.ViewGroup;

import com.soltedor.hmnew.ui.activity.MyMsgActivity;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.MsgHolder;

import java.util.ArrayList;

//无论是 ViewHolder 也好，还是 内部Adapter 也好，都是为了复用View
public class MsgAdapter<T> extends AdapterEvents<T> {
    public MyMsgActivity activity;
    public MsgHolder msgHolder;

    public MsgAdapter(MyMsgActivity context, ArrayList<T> dataSource) {
        super(context, dataSource);
        activity = context;
    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        MsgHolder holder = new MsgHolder(parent);
        holder.setPresenter(this);
        return holder;
    }

}
