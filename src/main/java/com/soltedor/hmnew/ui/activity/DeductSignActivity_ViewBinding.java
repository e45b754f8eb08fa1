/*
 * Binds the single DeductSignView of a DeductSignActivity as a required view and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.DeductSignView;

public class DeductSignActivity_ViewBinding implements Unbinder {
    private DeductSignActivity target;

    public DeductSignActivity_ViewBinding(DeductSignActivity target, View source) {
        this.target = target;

        // Construction fails if the layout has no view with this id, or if that view is not a
        // DeductSignView.
        target.deductSignView = Utils.findRequiredViewAsType(source, R.id.deductSignView, "field 'deductSignView'", DeductSignView.class);
    }

    @Override
    public void unbind() {
        DeductSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deductSignView = null;
    }
}
