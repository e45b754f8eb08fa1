/*
 * Binds FeidaiView's WebView, error layout and refresh button by view id from the inflated source
 * view, failing if any of them is missing or has another type. unbind clears all three fields so
 * the view no longer holds them.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class FeidaiView_ViewBinding implements Unbinder {
    private FeidaiView target;

    @UiThread
    public FeidaiView_ViewBinding(FeidaiView target, View source) {
        this.target = target;

        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        target.clError = Utils.findRequiredViewAsType(source, R.id.cl_error, "field 'clError'", ConstraintLayout.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeidaiView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;
        target.clError = null;
        target.btnRefresh = null;
    }
}
