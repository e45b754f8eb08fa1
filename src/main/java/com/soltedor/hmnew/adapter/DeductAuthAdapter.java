/*
 * Supplies DeductAuthHolder rows for a list adapter built on AdapterEvents. Each new holder is
 * given this adapter and the stored activity, and is also recorded in the public holders list.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.DeductAuthHolder;

import java.util.ArrayList;
import java.util.List;

//无论是 ViewHolder 也好，还是 内部Adapter 也好，都是为了复用View
public class DeductAuthAdapter<T> extends AdapterEvents<T> {
    DeductAuthActivity activity;
    public List<DeductAuthHolder> holders = new ArrayList<>();

    public DeductAuthAdapter(Context context, ArrayList<T> dataSource) {
        super(context, dataSource);
    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        DeductAuthHolder holder = new DeductAuthHolder(parent);
        holder.setActivity(this, activity);
        holders.add(holder);
        return holder;
    }

    /**
     * Set this before rows are created, since createHolder passes the current value to each new
     * holder.
     */
    public void setActivity(DeductAuthActivity activity) {
        this.activity = activity;
    }
}
