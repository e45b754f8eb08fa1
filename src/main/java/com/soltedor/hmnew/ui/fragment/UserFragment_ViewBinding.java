/*
 * Binds UserFragment's fragmentMineView from the inflated view and clears it on unbind. A missing
 * id or wrong view type throws at construction, and a second unbind throws because target is
 * already null.
 */
package com.soltedor.hmnew.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.MineView;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // Throws if R.id.fragment_mineView is absent or not a MineView.
        target.fragmentMineView = Utils.findRequiredViewAsType(source, R.id.fragment_mineView, "field 'fragmentMineView'", MineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentMineView = null;
    }
}
