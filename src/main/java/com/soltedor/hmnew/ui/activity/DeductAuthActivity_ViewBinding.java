/*
 * Fills the view fields of a DeductAuthActivity from an inflated layout and clears them again, as
 * ButterKnife's Unbinder. The constructor does every lookup at once, and unbind sets the same
 * eight fields back to null. unbind can succeed only once.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.alronia.androidkit.widget.NaviBar;

public class DeductAuthActivity_ViewBinding implements Unbinder {
    private DeductAuthActivity target;

    public DeductAuthActivity_ViewBinding(DeductAuthActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts it to the given class. The quoted field
        // name goes into the exception raised when the view is missing or has another type.
        target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_title1, "field 'llTitle1'", LinearLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle12 = Utils.findRequiredViewAsType(source, R.id.tv_title12, "field 'tvTitle12'", TextView.class);
        target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_title2, "field 'llTitle2'", LinearLayout.class);
        target.rll1 = Utils.findRequiredViewAsType(source, R.id.rll1, "field 'rll1'", RecyclerLayersLayout.class);
        target.rll2 = Utils.findRequiredViewAsType(source, R.id.rll2, "field 'rll2'", RecyclerLayersLayout.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    }

    @Override
    public void unbind() {
        DeductAuthActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings cannot be released
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle1 = null;
        target.tvTitle1 = null;
        target.tvTitle12 = null;
        target.llTitle2 = null;
        target.rll1 = null;
        target.rll2 = null;
        target.btnClose = null;
        target.navibar = null;
    }
}
