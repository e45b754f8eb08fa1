/*
 * Draws one row of a record table in a layout picked by the type given at construction. A row is
 * either a header with fixed column captions or a data row filled from the apply record. bindItem
 * then hides every column, sets the colors, and shows again only the columns that belong to the
 * type. Types 1 and 3 show the date and both amount columns. Type 2 shows the date, the second
 * amount and the result. Type 4 shows the four deduction-period columns.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.DeductPeriod;
import com.soltedor.hmnew.model.ProductApply;

public class FeidaiHolder extends BaseRecyclerHolder<ProductApply> {
	/**
	 * Set only in the constructor, so every row this holder binds uses the same layout.
	 */
	private int type;
	@BindView(R.id.div)
	View div;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_income)
	TextView tvIncome;
	@BindView(R.id.tv_income2)
	TextView tvIncome2;
	@BindView(R.id.tv_result)
	TextView tvResult;

	@BindView(R.id.tv_period_stage)
	TextView tvPeriodStage;
	@BindView(R.id.tv_period_date)
	TextView tvPeriodDate;
	@BindView(R.id.tv_period_amount)
	TextView tvPeriodAmount;
	@BindView(R.id.tv_period_state)
	TextView tvPeriodState;

	public FeidaiHolder(ViewGroup parent, int type) {
		super(parent, R.layout.item_feidai);
		ButterKnife.bind(FeidaiHolder.this, itemView);
		this.type = type;
	}

	@Override
	public void bindItem(ProductApply data) {

		if (data.isTitle()) {
			div.setVisibility(View.GONE);
			tvDate.setText("日期");
			tvIncome.setText("金额");
			// The second amount caption is filled in only for type 2, and every other type gets an
			// empty caption.
			tvIncome2.setText(type == 2 ? "提现金额" : "");
			tvResult.setText("提现结果");
			tvPeriodStage.setText("期数");
			tvPeriodDate.setText("扣款时间");
			tvPeriodAmount.setText("扣款金额");
			tvPeriodState.setText("状态");
		} else {
			div.setVisibility(View.VISIBLE);
			if (type != 4) {
				tvDate.setText(CommonUtils.formatDayFromMillis(data.getApplyTime()));
				tvIncome.setText(CommonUtils.formatMoneyWithSymbol(data.getMoney()));
				tvIncome2.setText(type == 2 ? CommonUtils.formatMoneyWithSymbol(data.getMoney()) : "");
				tvResult.setText(data.getStatusName());
			} else {
				// for type 4 the id carries the deduction period as JSON
				DeductPeriod deductPeriod = JSON.parseObject(data.getId(), DeductPeriod.class);
				tvPeriodStage.setText(deductPeriod.getPeroid_no() + " 期");
				tvPeriodDate.setText(deductPeriod.getDate());
				tvPeriodAmount.setText(CommonUtils.formatMoneyWithSymbol(deductPeriod.getDeductAmount()));
				tvPeriodState.setText(deductPeriod.getStateName());
			}
		}

		// Every column is hidden first so that columns left visible by an earlier bind of this
		// holder do not carry over into this layout.
		TextView[] tvs = {tvDate, tvIncome, tvIncome2, tvResult, tvPeriodStage, tvPeriodDate, tvPeriodAmount, tvPeriodState};
		for (TextView tv : tvs) {
			tv.setVisibility(View.GONE);

			if (data.isTitle()) {
				tv.setTextColor(ViewUtils.getColor2(R.color.text_light));
			} else {
				tv.setTextColor(ViewUtils.getColor2(R.color.text));
			}
		}

		if (!data.isTitle()) {
			// Amounts stand out in red on data rows, while header rows keep the light caption
			// color set in the loop.
			tvIncome.setTextColor(ViewUtils.getColor2(R.color.text_red));
			if (type == 2)
				tvIncome2.setTextColor(ViewUtils.getColor2(R.color.text_red));
			tvPeriodAmount.setTextColor(ViewUtils.getColor2(R.color.text_red));
		}

		// Any type other than 1 to 4 leaves every column hidden.
		switch (type) {
			case 1:
			case 3:
				tvDate.setVisibility(View.VISIBLE);
				tvIncome2.setVisibility(View.VISIBLE);
				tvIncome.setVisibility(View.VISIBLE);
				break;
			case 2:

				tvDate.setVisibility(View.VISIBLE);
				tvIncome2.setVisibility(View.VISIBLE);
				tvResult.setVisibility(View.VISIBLE);
				break;
			case 4:
				tvPeriodStage.setVisibility(View.VISIBLE);
				tvPeriodDate.setVisibility(View.VISIBLE);
				tvPeriodAmount.setVisibility(View.VISIBLE);
				tvPeriodState.setVisibility(View.VISIBLE);
				break;
		}
	}
}
