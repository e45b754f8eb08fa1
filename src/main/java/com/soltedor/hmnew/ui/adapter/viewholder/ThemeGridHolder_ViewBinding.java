/*
 * ButterKnife view binding for ThemeGridHolder. The constructor looks up the cell's container, the
 * two marker images, the cover image and the name text by id and assigns them to the holder.
 * unbind sets them all back to null. Each lookup is required and type-checked, so a layout missing
 * an id or holding a view of the wrong class fails at bind time.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class ThemeGridHolder_ViewBinding implements Unbinder {
  private ThemeGridHolder target;

  @UiThread
  public ThemeGridHolder_ViewBinding(ThemeGridHolder target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.iv_theme_picture = Utils.findRequiredViewAsType(source, R.id.iv_theme_picture, "field 'iv_theme_picture'", ImageView.class);
    target.iv_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    target.iv_select_status = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'iv_select_status'", ImageView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes any later unbind throw.
    this.target = null;

    target.rl = null;
    target.iv_theme_picture = null;
    target.iv_vip_icon = null;
    target.iv_select_status = null;
    target.tv_theme_name = null;
  }
}
