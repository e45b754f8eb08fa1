/*
 * RecyclerView holder base that inflates its row layout and passes binding down a chain:
 * bindPositionWithCallback drops the callback, bindPosition drops the position, and bindItem does
 * nothing, so subclasses override whichever level needs the extra data.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.adapter.AdapterEvents;

public class BaseRecyclerHolder<M> extends RecyclerView.ViewHolder {

  public BaseRecyclerHolder(ViewGroup view, int layout) {
    // Passing the parent with attach set to false gives the row the parent's layout params while
    // leaving the attaching to RecyclerView.
    super(LayoutInflater.from(view.getContext()).inflate(layout, view, false));
  }

  protected Context getContext() {
    return itemView.getContext();
  }

  public void bindPosition(M item, int position) {
    bindItem(item);
  }

  public void bindItem(M item) {
  }

  public void bindPositionWithCallback(M item, int position, AdapterEvents cb) {
    bindPosition(item, position);
  }
}
