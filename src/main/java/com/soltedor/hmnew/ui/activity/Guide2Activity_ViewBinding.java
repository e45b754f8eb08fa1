/*
 * Sets Guide2Activity's bg field to the ImageView with id R.id.bg found under the given root view,
 * and unbind sets that field back to null. Because target is cleared on the first unbind, a second
 * unbind throws IllegalStateException.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class Guide2Activity_ViewBinding implements Unbinder {
	private Guide2Activity target;

	public Guide2Activity_ViewBinding(Guide2Activity target, View source) {
		this.target = target;

		target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
	}

	@Override public void unbind() {
		Guide2Activity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bg = null;
	}
}
