/*
 * Wires MochaOrderActivity's nine view fields to views in the given source hierarchy and clears
 * them again on unbind. The constructor looks each field up by id with
 * Utils.findRequiredViewAsType, which throws an exception naming the quoted field when the id is
 * absent or the view has another type. The layout therefore has to contain all nine ids. unbind
 * nulls the stored target and every field, and it can succeed only once.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class MochaOrderActivity_ViewBinding implements Unbinder {
    private MochaOrderActivity target;

    public MochaOrderActivity_ViewBinding(MochaOrderActivity target, View source) {
        this.target = target;

        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.gl1 = Utils.findRequiredViewAsType(source, R.id.gl1, "field 'gl1'", GridLayout.class);
        target.gl2 = Utils.findRequiredViewAsType(source, R.id.gl2, "field 'gl2'", GridLayout.class);
        target.rlMochaPerson = Utils.findRequiredViewAsType(source, R.id.rl_mocha_person, "field 'rlMochaPerson'", RelativeLayout.class);
        target.rlMochaFail = Utils.findRequiredViewAsType(source, R.id.rl_mocha_fail, "field 'rlMochaFail'", RelativeLayout.class);
        target.rlMochaEnter = Utils.findRequiredViewAsType(source, R.id.rl_mocha_enter, "field 'rlMochaEnter'", RelativeLayout.class);
        target.rlMochaEnterPay = Utils.findRequiredViewAsType(source, R.id.rl_mocha_enter_pay, "field 'rlMochaEnterPay'", RelativeLayout.class);
        target.naviBar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'naviBar'", NaviBar.class);
    }

    @Override
    public void unbind() {
        MochaOrderActivity target = this.target;
        // this.target is nulled before the fields, so any later unbind call finds it null and
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.gl1 = null;
        target.gl2 = null;
        target.rlMochaPerson = null;
        target.rlMochaFail = null;
        target.rlMochaEnter = null;
        target.rlMochaEnterPay = null;
        target.naviBar = null;
    }
}
