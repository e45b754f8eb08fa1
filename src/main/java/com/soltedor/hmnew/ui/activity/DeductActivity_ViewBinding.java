/*
 * ButterKnife binding for DeductActivity. The constructor finds the back icon, the grid and the
 * five menu entries in the source view and stores them in the activity's fields, throwing if a
 * required view is missing or of another type.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class DeductActivity_ViewBinding implements Unbinder {
    private DeductActivity target;

    public DeductActivity_ViewBinding(DeductActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", GridLayout.class);
        target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        target.rlVIP = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVIP'", RelativeLayout.class);
        target.rlAuth = Utils.findRequiredViewAsType(source, R.id.rl_auth, "field 'rlAuth'", RelativeLayout.class);
        target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
        target.rlLimit = Utils.findRequiredViewAsType(source, R.id.rl_limit, "field 'rlLimit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeductActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, including
        // entries that initMenuItems removed from the grid.
        target.ivBack = null;
        target.gl = null;
        target.rlSign = null;
        target.rlVIP = null;
        target.rlAuth = null;
        target.rlPay = null;
        target.rlLimit = null;
    }
}
