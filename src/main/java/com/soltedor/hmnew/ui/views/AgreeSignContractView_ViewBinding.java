/*
 * Connects the contract view's button, form and scroll view fields to the views with matching ids
 * in a source view, and clears them again on unbind. findRequiredViewAsType fails when a view is
 * missing or has another type, so the layout must contain all three ids with those widget types.
 */
package com.soltedor.hmnew.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class AgreeSignContractView_ViewBinding implements Unbinder {
  private AgreeSignContractView target;

  @UiThread
  public AgreeSignContractView_ViewBinding(AgreeSignContractView target, View source) {
    this.target = target;

    target.btnSignContract = Utils.findRequiredViewAsType(source, R.id.btnSignContract, "field 'btnSignContract'", Button.class);
    target.hemoFormView = Utils.findRequiredViewAsType(source, R.id.hemoFormView, "field 'hemoFormView'", HMFormView.class);
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.rootScrollView, "field 'rootScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeSignContractView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignContract = null;
    target.hemoFormView = null;
    target.rootScrollView = null;
  }
}
