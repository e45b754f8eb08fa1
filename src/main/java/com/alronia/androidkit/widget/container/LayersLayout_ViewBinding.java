/*
 * Wires LayersLayout's four mask layers to child views found by id. The empty, network-error and
 * data-empty masks become MaskLayoutView fields and also get click listeners that forward to
 * onMaskLayerClickEvent, while the loading mask is only bound. unbind reverses this, nulling the
 * fields and removing the listeners.
 */
package com.alronia.androidkit.widget.container;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.MaskLayoutView;
import com.alronia.androidkit.widget.MaskLoadingView;

public class LayersLayout_ViewBinding implements Unbinder {

    private LayersLayout target;
    /**
     * The clickable mask views are also held here, so unbind can still remove their listeners
     * after the matching target fields are nulled.
     */
    private View viewMaskEmpty;
    private View viewMaskNetError;
    private View viewMaskDataEmpty;

    public LayersLayout_ViewBinding(LayersLayout target) {
        this(target, target);
    }

    public LayersLayout_ViewBinding(final LayersLayout target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mask_empty, "field 'maskEmpty' and method 'onMaskLayerClickEvent'");
        target.maskEmpty = Utils.castView(view, R.id.mask_empty, "field 'maskEmpty'", MaskLayoutView.class);
        viewMaskEmpty = view;
        // DebouncingOnClickListener collapses rapid repeat taps. The clicked view is passed on, so
        // the single shared handler can tell the three masks apart, for example by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaskLayerClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mask_net_error, "field 'maskNetError' and method 'onMaskLayerClickEvent'");
        target.maskNetError = Utils.castView(view, R.id.mask_net_error, "field 'maskNetError'", MaskLayoutView.class);
        viewMaskNetError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaskLayerClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mask_data_empty, "field 'maskDataEmpty' and method 'onMaskLayerClickEvent'");
        target.maskDataEmpty = Utils.castView(view, R.id.mask_data_empty, "field 'maskDataEmpty'", MaskLayoutView.class);
        viewMaskDataEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaskLayerClickEvent(v);
            }
        });
        // The loading mask gets no listener, so clicks on it are not forwarded.
        target.maskLoading = Utils.findRequiredViewAsType(source, R.id.mask_loading, "field 'maskLoading'", MaskLoadingView.class);
    }

    @Override
    public void unbind() {
        LayersLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.maskEmpty = null;
        target.maskNetError = null;
        target.maskDataEmpty = null;
        target.maskLoading = null;

        // Removing the listeners stops these views from keeping target reachable through the
        // anonymous classes that captured it.
        viewMaskEmpty.setOnClickListener(null);
        viewMaskEmpty = null;
        viewMaskNetError.setOnClickListener(null);
        viewMaskNetError = null;
        viewMaskDataEmpty.setOnClickListener(null);
        viewMaskDataEmpty = null;
    }
}
