/*
 * Fills and clears MochaEnterActivity's bound views: the soft-input layout, title bar, three form
 * lines and the Sign button. Each lookup checks both presence and class, so a layout missing one
 * of these ids fails at bind time.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.NaviBar;
import com.alronia.androidkit.widget.container.AdjustSoftInputRelativeLayout;

public class MochaEnterActivity_ViewBinding implements Unbinder {
    private MochaEnterActivity target;

    /**
     * The target is stored so that unbind clears the same activity it filled.
     */
    public MochaEnterActivity_ViewBinding(MochaEnterActivity target, View source) {
        this.target = target;

        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", AdjustSoftInputRelativeLayout.class);
        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.lineType = Utils.findRequiredViewAsType(source, R.id.line_type, "field 'lineType'", MyLine.class);
        target.lineCompanyName = Utils.findRequiredViewAsType(source, R.id.line_company_name, "field 'lineCompanyName'", MyLine.class);
        target.lineCreditCode = Utils.findRequiredViewAsType(source, R.id.line_credit_code, "field 'lineCreditCode'", MyLine.class);
        target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    }

    /**
     * Nulls the target before the fields, so a repeated unbind throws IllegalStateException
     * instead of running twice.
     */
    @Override
    public void unbind() {
        MochaEnterActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl = null;
        target.navibar = null;
        target.lineType = null;
        target.lineCompanyName = null;
        target.lineCreditCode = null;
        target.btnSign = null;
    }
}
