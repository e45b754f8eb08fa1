/*
 * Fills and clears MochaDetailActivity's single bound view. A missing or mistyped view fails in
 * the constructor, and unbind can run only once per instance.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.MochaDetailView;

public class MochaDetailActivity_ViewBinding implements Unbinder {
    private MochaDetailActivity target;

    public MochaDetailActivity_ViewBinding(MochaDetailActivity target, View source) {
        this.target = target;

        target.mochaDetailView = Utils.findRequiredViewAsType(source, R.id.mocha_detail_view, "field 'mochaDetailView'", MochaDetailView.class);
    }

    /**
     * Nulls the target before clearing the field, so a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        MochaDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mochaDetailView = null;
    }
}
