/*
 * Shows one SpinnerItem in a selectable row and picks what to display by the item's runtime type.
 * The constructor inflates view_select and binds the four views before any bindItem call.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.loaddata.OptionModel;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.ProductDeductOrder;
import com.soltedor.hmnew.model.SpinnerItem;
import com.soltedor.hmnew.model.SpinnerValue;

public class SelectHolder extends BaseRecyclerHolder<SpinnerItem> {

  @BindView(R.id.rl)
  RelativeLayout rl;

  @BindView(R.id.tv_left)
  TextView tvLeft;

  @BindView(R.id.tv_mid)
  TextView tvMid;

  @BindView(R.id.tv_right)
  TextView tvRight;

  public SelectHolder(ViewGroup parent) {
    super(parent, R.layout.view_select);
    ButterKnife.bind(this, itemView);
  }

  /**
   * The first matching instanceof branch wins; only the order branch writes tvMid and tvRight,
   * only the last two branches set the background, and an item of any other type leaves the row as
   * it was.
   */
  @Override
  public void bindItem(SpinnerItem item) {
    if (item instanceof Bank) {
      tvLeft.setText(item.getName());
    } else if (item instanceof ProductDeductOrder) {
      ProductDeductOrder order = (ProductDeductOrder) item;
      tvLeft.setText(order.getProductName());
      tvMid.setText(order.getLoanName());
      tvRight.setText(CommonUtils.formatDayFromMillis(order.getApplyTime()));
    } else if (item instanceof OptionModel) {
      // A value of a sign-form line (SelectActivity type 14): ticked ones get the div background.
      tvLeft.setText(item.getName());
      rl.setBackgroundColor(ViewUtils.getColor2(((OptionModel) item).isSelected() ? R.color.div : R.color.white));
    } else if (item instanceof SpinnerValue) {
      SpinnerValue val = (SpinnerValue) item;
      tvLeft.setText(val.getName());

      // Only the exact string "1" highlights the row; getVal() must be non-null here, since equals
      // is called on it.
      if (val.getVal().equals("1")) {
        rl.setBackgroundColor(ViewUtils.getColor2(R.color.div));
      } else {
        rl.setBackgroundColor(ViewUtils.getColor2(R.color.white));
      }
    }
  }
}
