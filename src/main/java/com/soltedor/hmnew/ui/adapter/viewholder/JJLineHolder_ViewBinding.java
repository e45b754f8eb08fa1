/*
 * Finds the three required child views of a form row by id and assigns them to JJLineHolder's rl,
 * tvName and et fields. unbind nulls those fields and throws if it is called a second time.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class JJLineHolder_ViewBinding implements Unbinder {
  private JJLineHolder target;

  public JJLineHolder_ViewBinding(JJLineHolder target, View view) {
    this.target = target;

    // If the layout lacks any of these ids, the lookup fails here, during construction.
    target.rl = Utils.findRequiredViewAsType(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    target.et = Utils.findRequiredViewAsType(view, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    JJLineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvName = null;
    target.et = null;
  }
}
