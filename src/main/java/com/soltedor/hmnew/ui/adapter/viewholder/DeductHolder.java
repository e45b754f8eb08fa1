/*
 * Fills one deduct-record row. The constructor inflates item_deduct_records and caches six text
 * views. bindData then writes the record's sign number, customer name, masked mobile, creation
 * time and amount into them, each after a fixed Chinese label.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.DeductRecord;

public class DeductHolder extends BaseRecyclerViewHolder<DeductRecord> {

    private TextView orderNoView;
    private TextView customerNameView;
    private TextView signDateView;
    private TextView amountView;
    private TextView mobileView;
    private TextView deductButton;

    public DeductHolder(ViewGroup parent) {
        super(parent, R.layout.item_deduct_records);
        orderNoView = (TextView) findView(R.id.tvOrderNO);
        customerNameView = (TextView) findView(R.id.customerName);
        signDateView = (TextView) findView(R.id.deductDate);
        mobileView = (TextView) findView(R.id.mobilePhone);
        amountView = (TextView) findView(R.id.amount);
        deductButton = (TextView) findView(R.id.deduct);
        // The button text is set once per holder rather than on each bind, since it is the same
        // for every record.
        deductButton.setText("点击扣款");
    }

    @Override
    public void bindData(DeductRecord item) {
        orderNoView.setText("扣款订单号：" + item.getSignNo());
        customerNameView.setText("客户姓名：" + item.getCustomerName());
        mobileView.setText("联系方式：" + item.getMaskMobile());
        signDateView.setText("签约时间：" + item.getCreateTime());
        amountView.setText("预计扣款金额：" + "\uffe5" + item.getAmount());
    }

}
