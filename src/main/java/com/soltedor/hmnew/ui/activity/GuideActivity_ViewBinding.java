/*
 * Finds the ViewPager with id vp and the CycleCircleIndicator with id cycle_indicator under the
 * given root view and stores them in GuideActivity's vp and cycleIndicator fields. unbind sets
 * both fields back to null, and a second unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.CycleCircleIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
	private GuideActivity target;

	public GuideActivity_ViewBinding(GuideActivity target, View source) {
		this.target = target;

		target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
		target.cycleIndicator = Utils.findRequiredViewAsType(source, R.id.cycle_indicator, "field 'cycleIndicator'", CycleCircleIndicator.class);
	}

	@Override public void unbind() {
		GuideActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vp = null;
		target.cycleIndicator = null;
	}
}
