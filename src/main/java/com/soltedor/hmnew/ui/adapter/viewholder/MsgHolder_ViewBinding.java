/*
 * Finds the six required child views of a message item by id, casts each one to ImageView or
 * TextView, and stores it in the matching MsgHolder field. unbind nulls those fields and the
 * target reference. Lookups run once, in the constructor, so a layout missing any id fails
 * immediately. A second unbind call throws IllegalStateException instead of running twice.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class MsgHolder_ViewBinding implements Unbinder {
  private MsgHolder target;

  public MsgHolder_ViewBinding(MsgHolder target, View view) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.ivReddot = Utils.findRequiredViewAsType(view, R.id.iv_reddot, "field 'ivReddot'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivLink = Utils.findRequiredViewAsType(view, R.id.iv_link, "field 'ivLink'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind fail the null check above.
    this.target = null;

    target.ivType = null;
    target.ivReddot = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivLink = null;
  }
}
