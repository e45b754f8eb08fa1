/*
 * Adapter built on AdapterEvents that creates a SelectHolder for every row, whatever the view
 * type; the list data is handed to the base class.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.SelectHolder;

import java.util.ArrayList;

public class SelectAdapter<T> extends AdapterEvents<T> {

    public SelectAdapter(Context c, ArrayList<T> data) {
        super(c, data);

    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        BaseRecyclerHolder holder = new SelectHolder(parent);
        return holder;
    }
}
