/*
 * Binds MochaPdfView's progress bar, error text and PDF view by view id from the inflated source
 * view, failing if any of them is missing or has another type. unbind clears all three fields so
 * the view no longer holds them.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.soltedor.hmnew.R;

public class MochaPdfView_ViewBinding implements Unbinder {
    private MochaPdfView target;

    @UiThread
    public MochaPdfView_ViewBinding(MochaPdfView target, View source) {
        this.target = target;

        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MochaPdfView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbLoading = null;
        target.tvError = null;
        target.pdfView = null;
    }
}
