/*
 * Finds the five FAQ row views by id in a source view, assigns them to the holder's fields, and
 * nulls those fields again when unbound.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class FaqHolder_ViewBinding implements Unbinder {
  private FaqHolder target;

  public FaqHolder_ViewBinding(FaqHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is of another class, and it
    // names the field in the message.
    target.rlQuestion = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rlQuestion'", RelativeLayout.class);
    target.rlAnswer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rlAnswer'", RelativeLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first means any later unbind hits the null check above and throws
    // rather than clearing the fields twice.
    this.target = null;

    target.rlQuestion = null;
    target.rlAnswer = null;
    target.ivArrow = null;
    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
