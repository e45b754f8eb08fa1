/*
 * ButterKnife view binding for BankAgreementActivity. The constructor looks up navibar and rll in
 * the source view and assigns them to the activity, failing if either is missing or of the wrong
 * type. unbind clears both fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.alronia.androidkit.widget.NaviBar;

public class BankAgreementActivity_ViewBinding implements Unbinder {
    private BankAgreementActivity target;

    public BankAgreementActivity_ViewBinding(BankAgreementActivity target, View source) {
        this.target = target;

        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.rll = Utils.findRequiredViewAsType(source, R.id.rll, "field 'rll'", RecyclerLayersLayout.class);
    }

    @Override
    public void unbind() {
        BankAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navibar = null;
        target.rll = null;
    }
}
