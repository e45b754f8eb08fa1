/*
 * Recycler adapter that builds a DeductAuthHolder for every row, attaches it to this adapter and
 * to the activity set through setActivity, and keeps each holder it creates in a public list.
 * setActivity has to run before rows are created, or holders are attached with a null activity.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.DeductAuthHolder;

import java.util.ArrayList;
import java.util.List;

public class DeductAuthAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /**
     * Grows by one for each holder created and is not cleared in this class.
     */
    public List<DeductAuthHolder> holders = new ArrayList<>();
    DeductAuthActivity activity;

    public DeductAuthAdapter(Context c, ArrayList<T> data) {
        super(c, data);

    }

    public void setActivity(DeductAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        DeductAuthHolder holder = new DeductAuthHolder(parent);
        holder.attach(this, activity);
        holders.add(holder);
        return holder;
    }
}
