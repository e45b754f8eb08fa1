/*
 * Fills each view field of a DeveloperActivity by looking up its id under the given root view, and
 * sets those fields back to null on unbind. Utils.findRequiredViewAsType finds each id and casts
 * it to the expected class. The quoted field name is there only to name the field in its error
 * message. An unbind is allowed once: the second call throws instead of touching the activity
 * again.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.view.MyLine;

public class DeveloperActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target only between construction and unbind; null means the bindings were cleared.
   */
  private DeveloperActivity target;

  /**
   * Binds eleven fields, four Buttons and seven MyLine rows. Every id in the layout must exist
   * with the matching type.
   */
  public DeveloperActivity_ViewBinding(DeveloperActivity target, View source) {
    this.target = target;

    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", Button.class);
    target.btnDebug = Utils.findRequiredViewAsType(source, R.id.btn_debug, "field 'btnDebug'", Button.class);
    target.btnAli = Utils.findRequiredViewAsType(source, R.id.btn_ali, "field 'btnAli'", Button.class);
    target.btnLocal = Utils.findRequiredViewAsType(source, R.id.btn_local, "field 'btnLocal'", Button.class);
    target.lineHost = Utils.findRequiredViewAsType(source, R.id.line_host, "field 'lineHost'", MyLine.class);
    target.linePythonHost = Utils.findRequiredViewAsType(source, R.id.line_py_host, "field 'linePythonHost'", MyLine.class);
    target.lineVersion = Utils.findRequiredViewAsType(source, R.id.line_version, "field 'lineVersion'", MyLine.class);
    target.lineDefaultParams = Utils.findRequiredViewAsType(source, R.id.line_default_params, "field 'lineDefaultParams'", MyLine.class);
    target.lineShowGuide = Utils.findRequiredViewAsType(source, R.id.line_show_guide, "field 'lineShowGuide'", MyLine.class);
    target.lineShowUserAgreement = Utils.findRequiredViewAsType(source, R.id.line_show_user_agreement, "field 'lineShowUserAgreement'", MyLine.class);
    target.lineHideSplash = Utils.findRequiredViewAsType(source, R.id.line_hide_splash, "field 'lineHideSplash'", MyLine.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so this binding releases the
    // activity while the view fields can still be set to null.
    DeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRelease = null;
    target.btnDebug = null;
    target.btnAli = null;
    target.btnLocal = null;
    target.lineHost = null;
    target.linePythonHost = null;
    target.lineVersion = null;
    target.lineDefaultParams = null;
    target.lineShowGuide = null;
    target.lineShowUserAgreement = null;
    target.lineHideSplash = null;
  }
}
