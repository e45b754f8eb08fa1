/*
 * Binds OrderSeg1Fragment's recyclerLayers from the inflated view and clears it on unbind. A
 * missing id or wrong view type throws at construction; unbind may run only once, after which
 * target is null.
 */
package com.soltedor.hmnew.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;

public class OrderSeg1Fragment_ViewBinding implements Unbinder {
    private OrderSeg1Fragment target;

    @UiThread
    public OrderSeg1Fragment_ViewBinding(OrderSeg1Fragment target, View source) {
        this.target = target;

        // Throws if R.id.recycler_layers is absent or not a RecyclerLayersLayout.
        target.recyclerLayers = Utils.findRequiredViewAsType(source, R.id.recycler_layers, "field 'recyclerLayers'", RecyclerLayersLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSeg1Fragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerLayers = null;
    }
}
