/*
 * Connects the activity's three view fields to the views with matching ids under the given root,
 * and clears them again on unbind. Each lookup fails if a view is missing or has the wrong type,
 * and the failure names the field.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class BiosignatureLoginActivity_ViewBinding implements Unbinder {
    private BiosignatureLoginActivity target;

    @UiThread
    public BiosignatureLoginActivity_ViewBinding(BiosignatureLoginActivity target, View source) {
        this.target = target;

        target.rl_biosignature = Utils.findRequiredViewAsType(source, R.id.rl_biosignature, "field 'rl_biosignature'", RelativeLayout.class);
        target.btn_nerver_appear = Utils.findRequiredViewAsType(source, R.id.btn_nerver_appear, "field 'btn_nerver_appear'", Button.class);
        target.btn_skip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btn_skip'", Button.class);
    }

    @Override
    public void unbind() {
        BiosignatureLoginActivity target = this.target;
        // The first call nulls target, so a second unbind throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_biosignature = null;
        target.btn_nerver_appear = null;
        target.btn_skip = null;
    }
}
