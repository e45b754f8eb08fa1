/*
 * Fills PdfActivity's naviBar and pv fields with the views found by id under the given source
 * view, and unbind clears them again. unbind can succeed only once, because it nulls its target
 * reference before clearing the fields, so a second call throws.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type, and the
    // quoted field name is used in that error.
    target.naviBar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'naviBar'", NaviBar.class);
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviBar = null;
    target.pv = null;
  }
}
