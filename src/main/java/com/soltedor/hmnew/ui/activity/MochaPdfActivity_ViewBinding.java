/*
 * Binds and clears the single MochaPdfView field of MochaPdfActivity in the ButterKnife pattern.
 * The constructor finds the view by ID in the source view and fails if it is missing or of another
 * type; unbind nulls the field and the target, so a second unbind throws.
 */
package com.soltedor.hmnew.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.MochaPdfView;

public class MochaPdfActivity_ViewBinding implements Unbinder {
    private MochaPdfActivity target;

    @UiThread
    public MochaPdfActivity_ViewBinding(MochaPdfActivity target, View source) {
        this.target = target;

        target.mochaPdfView = Utils.findRequiredViewAsType(source, R.id.mochaPdfView, "field 'mochaPdfView'", MochaPdfView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MochaPdfActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mochaPdfView = null;
    }
}
