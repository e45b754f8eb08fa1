/*
 * Base row holder for the list adapters. The constructor inflates a layout resource against the
 * parent, and both bind paths end in bindData, which subclasses override to fill their views.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.BaseRecyclerViewAdapter;

public class BaseRecyclerViewHolder<M> extends RecyclerView.ViewHolder {
    public BaseRecyclerViewHolder(final ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params are built for it.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void bind(M item, int position) {
        bindData(item);
    }

    public void bindData(M item) {

    }

    protected <T extends View> T findView(@IdRes int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * The adapter and the position are dropped here; only the item reaches bindData.
     */
    public void bindWithAdapter(M item, int position, BaseRecyclerViewAdapter adapter) {
        bind(item, position);
    }
}
