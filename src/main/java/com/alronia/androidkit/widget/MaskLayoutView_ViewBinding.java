/*
 * Connects MaskLayoutView's package-private view fields to child views found by id, and clears
 * them again on unbind. Each lookup requires a view with the expected type, so a layout lacking
 * iv_icon, tv_msg, tv_sub_msg or btn fails when binding.
 */
package com.alronia.androidkit.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class MaskLayoutView_ViewBinding implements Unbinder {

    private MaskLayoutView target;

    public MaskLayoutView_ViewBinding(MaskLayoutView target) {
        // The view is its own layout root, so it also serves as the source searched for children.
        this(target, target);
    }

    public MaskLayoutView_ViewBinding(MaskLayoutView target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvSubMsg = Utils.findRequiredViewAsType(source, R.id.tv_sub_msg, "field 'tvSubMsg'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    }

    @Override
    public void unbind() {
        MaskLayoutView target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivIcon = null;
        target.tvMsg = null;
        target.tvSubMsg = null;
        target.btn = null;
    }
}
