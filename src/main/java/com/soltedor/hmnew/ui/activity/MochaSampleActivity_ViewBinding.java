/*
 * Assigns MochaSampleActivity's navibar and iv from the source hierarchy, throwing an exception
 * naming the field if either id is missing or has the wrong type. unbind nulls both fields; a
 * second call throws IllegalStateException because the first one already cleared the target.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class MochaSampleActivity_ViewBinding implements Unbinder {
    private MochaSampleActivity target;

    public MochaSampleActivity_ViewBinding(MochaSampleActivity target, View source) {
        this.target = target;

        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", SubsamplingScaleImageView.class);
    }

    @Override
    public void unbind() {
        MochaSampleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navibar = null;
        target.iv = null;
    }
}
