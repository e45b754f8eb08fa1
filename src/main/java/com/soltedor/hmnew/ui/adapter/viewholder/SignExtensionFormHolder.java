/*
 * Holds one form cell. createView inflates the form layout and binds the rl container, and bind
 * casts the item to IputLineItem and hands it to bindItem, which counts the line's columns.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.soltedor.hmnew.text.ItemViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.loaddata.IputLineItem;
import com.soltedor.hmnew.tools.AppContextProvider;

public class SignExtensionFormHolder extends ItemViewHolder<Object> {

    @BindView(R.id.rl)
    LinearLayout rl;

    private Context context;

    public SignExtensionFormHolder(Context context) {
        this.context = context;
    }

    @Override
    protected View createView() {
        View itemView = AppContextProvider.inflate(R.layout.p_deduct_sign_cell_form_content_layout);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void bind(Object object) {
        IputLineItem line = (IputLineItem) object;

        bindItem(line);

    }

    public void bindItem(IputLineItem line) {
        // A null column array counts as zero columns.
        int count = line.getColumn() == null ? 0 : line.getColumn().length;

    }
}
