/*
 * Binds the navigation bar and text view of TextViewActivity from a source view and clears both on
 * unbind. Unbind may run only once; a second call throws.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class TextViewActivity_ViewBinding implements Unbinder {
  private TextViewActivity target;

  public TextViewActivity_ViewBinding(TextViewActivity target, View source) {
    this.target = target;

    target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind call hit the exception.
    this.target = null;

    target.navibar = null;
    target.textView = null;
  }
}
