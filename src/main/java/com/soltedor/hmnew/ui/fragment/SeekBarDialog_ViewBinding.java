/*
 * ButterKnife binding for SeekBarDialog's four views. ButterKnife.bind in onCreateView creates it,
 * and the returned Unbinder releases it.
 */
package com.soltedor.hmnew.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

@SuppressWarnings("ALL")
public class SeekBarDialog_ViewBinding implements Unbinder {
  private SeekBarDialog target;

  /**
   * Each lookup throws if the layout lacks the id or the view has a different type.
   */
  public SeekBarDialog_ViewBinding(SeekBarDialog target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SeekBar.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    SeekBarDialog target = this.target;
    // unbind may run only once. The nulled target marks it done, and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAmount = null;
    target.sb = null;
    target.btn = null;
  }
}
