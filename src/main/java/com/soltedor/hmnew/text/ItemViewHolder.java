/*
 * Builds its row view in the constructor and tags it with itself so adapters can recover the
 * holder; createView runs before any subclass field is initialized.
 */
package com.soltedor.hmnew.text;

import android.view.View;

public abstract class ItemViewHolder<T> {
	protected View view;

	public ItemViewHolder() {
		view = createView();
		view.setTag(this);
	}

	public View getView() {
		return view;
	}

	protected abstract View createView();

	public abstract void bind(T Result);
}
