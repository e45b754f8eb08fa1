/*
 * Binds and unbinds MainActivity's tab container. The constructor finds R.id.tc_activity_main in
 * the source view and stores it as tvc, and unbind clears it again.
 */
package com.soltedor.hmnew;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.ui.views.TabViewContainer;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    public MainActivity_ViewBinding(MainActivity activity, View source) {
        this.activity = activity;

        activity.tvc = Utils.findRequiredViewAsType(source, R.id.tc_activity_main, "field 'tvc'", TabViewContainer.class);
    }

    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        // A second unbind throws, because the first call sets the stored activity to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;


        activity.tvc = null;
    }
}
