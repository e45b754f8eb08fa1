/*
 * Assigns SignExtensionLineHolder's rl, tvName and et from required views with ids rl, tv_name and
 * et in the source view, each checked against its stated class. unbind nulls the three fields and
 * the stored target, and since the first call clears the target, a second call throws
 * IllegalStateException.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SignExtensionLineHolder_ViewBinding implements Unbinder {
  private SignExtensionLineHolder target;

  @UiThread
  public SignExtensionLineHolder_ViewBinding(SignExtensionLineHolder target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    SignExtensionLineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvName = null;
    target.et = null;
  }
}
