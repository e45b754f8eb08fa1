/*
 * Assigns SelectContractTemplateHolder's cell_name_tv from the required TextView with id
 * cell_text_view inside the source view. unbind nulls that field and forgets the target, and a
 * second call throws IllegalStateException because the first call leaves the target null.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class SelectContractTemplateHolder_ViewBinding implements Unbinder {
  private SelectContractTemplateHolder target;

  @UiThread
  public SelectContractTemplateHolder_ViewBinding(SelectContractTemplateHolder target, View source) {
    this.target = target;

    target.cell_name_tv = Utils.findRequiredViewAsType(source, R.id.cell_text_view, "field 'cell_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectContractTemplateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cell_name_tv = null;
  }
}
