/*
 * Binds HomeFragment's fragmentHomeView field to the R.id.fragment_homeView view, failing if that
 * view is missing or of another type, and clears the field on unbind.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.HomeView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.fragmentHomeView = Utils.findRequiredViewAsType(source, R.id.fragment_homeView, "field 'fragmentHomeView'", HomeView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHomeView = null;
  }
}
