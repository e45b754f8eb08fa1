/*
 * Fills MochaActivity's annotated view fields from a source view by id and clears them again on
 * unbind. Each lookup uses Utils.findRequiredViewAsType with the field's type, so a view that is
 * missing or of the wrong class fails at bind time instead of leaving a null field. The
 * constructor and unbind form a pair: the target is held until unbind, which may run once per
 * instance.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class MochaActivity_ViewBinding implements Unbinder {
    private MochaActivity target;

    /**
     * The target reference is stored first so that unbind can find the same activity later.
     */
    public MochaActivity_ViewBinding(MochaActivity target, View source) {
        this.target = target;

        // The string argument names the field only for the failure message; the id decides which
        // view is fetched.
        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.rlMochaNormal = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rlMochaNormal'", RelativeLayout.class);
        target.rlMochaEnterprise = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rlMochaEnterprise'", RelativeLayout.class);
        target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'tvFreeCount'", TextView.class);
        target.btnQuery11 = Utils.findRequiredViewAsType(source, R.id.btn_query11, "field 'btnQuery11'", Button.class);
        target.btnQuery12 = Utils.findRequiredViewAsType(source, R.id.btn_query12, "field 'btnQuery12'", Button.class);
        target.btnQuery21 = Utils.findRequiredViewAsType(source, R.id.btn_query21, "field 'btnQuery21'", Button.class);
        target.btnQuery22 = Utils.findRequiredViewAsType(source, R.id.btn_query22, "field 'btnQuery22'", Button.class);
        target.btnSample1 = Utils.findRequiredViewAsType(source, R.id.btn_sample1, "field 'btnSample1'", Button.class);
        target.btnSample2 = Utils.findRequiredViewAsType(source, R.id.btn_sample2, "field 'btnSample2'", Button.class);
        target.llQuery11 = Utils.findRequiredViewAsType(source, R.id.ll_query11, "field 'llQuery11'", LinearLayout.class);
        target.llQuery12 = Utils.findRequiredViewAsType(source, R.id.ll_query12, "field 'llQuery12'", LinearLayout.class);
        target.llQuery21 = Utils.findRequiredViewAsType(source, R.id.ll_query21, "field 'llQuery21'", LinearLayout.class);
        target.llQuery22 = Utils.findRequiredViewAsType(source, R.id.ll_query22, "field 'llQuery22'", LinearLayout.class);
    }

    /**
     * Reads the target into a local before nulling the field, so a second call sees null and
     * throws IllegalStateException instead of clearing a released activity.
     */
    @Override
    public void unbind() {
        MochaActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so the activity holds no views
        // after unbind.
        target.navibar = null;
        target.rlMochaNormal = null;
        target.rlMochaEnterprise = null;
        target.tvFreeCount = null;
        target.btnQuery11 = null;
        target.btnQuery12 = null;
        target.btnQuery21 = null;
        target.btnQuery22 = null;
        target.btnSample1 = null;
        target.btnSample2 = null;
        target.llQuery11 = null;
        target.llQuery12 = null;
        target.llQuery21 = null;
        target.llQuery22 = null;
    }
}
