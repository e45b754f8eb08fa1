/*
 * Shows one Business's name in a list cell. createView inflates the cell layout and binds
 * cell_name_tv into this holder, and bind then casts the item to Business and writes its name, so
 * createView must run before bind.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltedor.hmnew.text.ItemViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.loaddata.Business;
import com.soltedor.hmnew.tools.AppContextProvider;

public class SelectContractTemplateHolder extends ItemViewHolder<Object> {

  @BindView(R.id.cell_text_view)
  TextView cell_name_tv;

  Context context;

  public SelectContractTemplateHolder(Context ct) {
    this.context = ct;
  }

  @Override
  protected View createView() {

    View inflate = AppContextProvider.inflate(R.layout.cell_select_contract_template_layout);
    ButterKnife.bind(this, inflate);
    return inflate;
  }

  @Override
  public void bind(Object object) {
    // An item of any other class throws ClassCastException here.
    Business b = (Business) object;
    bindBusiness(b);
  }

  public void bindBusiness(Business b) {

    cell_name_tv.setText(b.getName());
  }
}
