/*
 * Fills KkDialog's six view fields from the inflated view and clears them again. The constructor
 * looks up each id in source and fails if a view is missing or of the wrong type; unbind nulls the
 * same fields and may run only once.
 */
package com.soltedor.hmnew.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.ClearEditText;

public class KkDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private KkDialog target;

    @UiThread
    public KkDialog_ViewBinding(KkDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // naming the field in the message.
        target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", ClearEditText.class);
        target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KkDialog target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.negative = null;
        target.titleView = null;
        target.content = null;
        target.input = null;
        target.positive = null;
        target.layout = null;
    }
}
