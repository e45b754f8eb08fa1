/*
 * Connects DeductSeg1Fragment to its views. The constructor finds recycler_layers in the source
 * view and stores it in recyclerLayers, failing if the view is missing or of another type; unbind
 * clears that field.
 */
package com.soltedor.hmnew.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;

public class DeductSeg1Fragment_ViewBinding implements Unbinder {
  private DeductSeg1Fragment target;

  @UiThread
  public DeductSeg1Fragment_ViewBinding(DeductSeg1Fragment target, View source) {
    this.target = target;

    target.recyclerLayers = Utils.findRequiredViewAsType(source, R.id.recycler_layers, "field 'recyclerLayers'", RecyclerLayersLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductSeg1Fragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLayers = null;
  }
}
