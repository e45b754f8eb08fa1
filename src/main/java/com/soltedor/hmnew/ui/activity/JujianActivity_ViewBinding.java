/*
 * Finds the ListView lv, the Button btn_pay and the NaviBar navibar under the given root view and
 * stores them in the matching JujianActivity fields. unbind sets all three back to null; because
 * target is cleared on the first call, a second unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class JujianActivity_ViewBinding implements Unbinder {
	private JujianActivity target;

	public JujianActivity_ViewBinding(JujianActivity target, View source) {
		this.target = target;

		target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
		target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
		target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
	}

	@Override public void unbind() {
		JujianActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lv = null;
		target.btnPay = null;
		target.navibar = null;
	}
}
