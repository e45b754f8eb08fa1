/*
 * Recycler adapter that builds a MsgHolder for every row and gives each holder a reference back to
 * this adapter.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.MsgHolder;

import java.util.ArrayList;

public class MsgAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public MsgHolder holder;

    public MsgAdapter(Context c, ArrayList<T> data) {
        super(c, data);

    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        MsgHolder holder = new MsgHolder(parent);
        holder.setAdapter(this);
        return holder;
    }
}
