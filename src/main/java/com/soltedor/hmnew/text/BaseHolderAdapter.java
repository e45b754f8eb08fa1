/*
 * Base ListView adapter that keeps its own item list and renders rows through ItemViewHolder
 * objects; subclasses supply createHolder and may override onItemRendered.
 */
package com.soltedor.hmnew.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHolderAdapter<T> extends BaseAdapter {
	protected List<T> items = new ArrayList<T>();

	protected abstract ItemViewHolder<T> createHolder(int position);

	protected void onItemRendered(int position, View view) {
		/* left blank here */
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the argument are not
	 * seen; a null argument makes addAll throw.
	 */
	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder<T> holder;
		// A recycled row reuses the holder that the ItemViewHolder constructor stored in its view
		// tag; a new row gets a fresh holder.
		if (convertView == null) {
			holder = createHolder(position);
		} else {
			holder = (ItemViewHolder<T>) convertView.getTag();
		}
		final T item = items.get(position);
		holder.bind(item);

		final View view = holder.getView();
		onItemRendered(position, view);
		return view;
	}
}
