/*
 * Home menu row that only inflates item_order; with no bindData override, binding leaves it
 * unchanged.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.ViewGroup;

import com.soltedor.hmnew.R;

public class HomeMenuHolder extends BaseRecyclerViewHolder<String> {

    public HomeMenuHolder(ViewGroup parent) {
        super(parent, R.layout.item_order);
    }


}
