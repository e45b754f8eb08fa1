/*
 * Links UploadView's three child-view fields to the views in its layout; ButterKnife.bind(this) in
 * UploadView finds this class by its name. The constructor fails through findRequiredViewAsType if
 * a view is missing or of another type, and unbind clears the fields, throwing when called a
 * second time.
 */
package com.soltedor.hmnew.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class UploadView_ViewBinding implements Unbinder {
    private UploadView target;

    public UploadView_ViewBinding(UploadView target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvLabel = null;
        target.tvProgress = null;
    }
}
