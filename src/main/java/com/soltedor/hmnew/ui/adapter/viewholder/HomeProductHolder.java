/*
 * Shows one product card on the home screen and opens that product's screen when tapped. bind
 * first applies optional text colors from the first content entry of getP5() in the launch
 * resource info. It then fills in the icon, name, two optional labels, an optional tag icon and
 * the limit, plus either a commission rate or an interest rate with a period. A tap calls
 * openProduct, which starts the product screen through PromptHelper.startGuardedActivity.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.HomeGrid;
import com.soltedor.hmnew.model.HomeProduct;
import com.soltedor.hmnew.model.ResInfo;
import com.soltedor.hmnew.ui.activity.FeidaiActivity;

public class HomeProductHolder extends ItemViewHolder<HomeProduct> {
    Context context;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_limit_name)
    TextView tvLimitName;
    @BindView(R.id.tv_period_name)
    TextView tvPeriodName;
    @BindView(R.id.tv_interest_name)
    TextView tvInterestName;

    public HomeProductHolder(Context context) {

        super();
        this.context = context;
    }

    @Override
    protected View createView() {

        View v = ViewUtils.inflateView(R.layout.item_home_product);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void bind(HomeProduct data) {

        ResInfo resInfo = SPUtil.getLaunch().getRes_info();
        if (resInfo != null) {
            // Colors are applied only in this branch, and otherwise the views keep whatever colors
            // they already had.
            if (!SPUtil.getUser().isOnlyPos()) {
                // The first content item is cast to HomeGrid, so that list must hold at least one
                // item of that type whenever resource info is present and the user is not limited
                // to point-of-sale entries.
                HomeGrid homeGrid = (HomeGrid) resInfo.getP5().getContent().get(0);
                if (!TextUtils.isEmpty(homeGrid.getProduct_name_color())) {
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse,
                    // such as an unknown color name or a malformed hex string.
                    int color = Color.parseColor(homeGrid.getProduct_name_color());
                    tvName.setTextColor(color);
                }

                if (!TextUtils.isEmpty(homeGrid.getL2_color())) {
                    int color = Color.parseColor(homeGrid.getL2_color());
                    tvLimitName.setTextColor(color);
                    tvPeriodName.setTextColor(color);
                    tvInterestName.setTextColor(color);
                }

                if (!TextUtils.isEmpty(homeGrid.getValue_max_color())) {
                    int color = Color.parseColor(homeGrid.getValue_max_color());
                    tvLimit.setTextColor(color);
                }

                if (!TextUtils.isEmpty(homeGrid.getValue_others_color())) {
                    int color = Color.parseColor(homeGrid.getValue_others_color());
                    tvInterest.setTextColor(color);
                    tvPeriod.setTextColor(color);
                }
            }
        }

        ImageLoader.getInstance().loadImageWithCookie(context, AppConfig.getImageBaseUrl() + data.getProductIcon(), ivIcon);
        tvName.setText(data.getName());

        // Each optional label is hidden when its text is empty and shown otherwise, so a card
        // bound again does not keep its old visibility.
        if (TextUtils.isEmpty(data.getRepayType())) tvType.setVisibility(View.GONE);
        else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(data.getRepayType());
        }

        if (TextUtils.isEmpty(data.getAlreadyCommission())) tvType2.setVisibility(View.GONE);
        else {
            tvType2.setVisibility(View.VISIBLE);
            tvType2.setText(data.getAlreadyCommission());
        }

        // A tag of 0 means no tag icon, and any other value shows the drawable returned by
        // getTagIcon.
        if (data.getTag() == 0) ivTag.setVisibility(View.GONE);
        else {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(data.getTagIcon());
        }

        // Limits of ten thousand or more are shown in units of ten thousand using integer
        // division. For example, "25000" gives 2 and shows "2万", while "8000" shows "8000元"
        // unchanged.
        if (CommonUtils.parseLongSafe(data.getSendLimit()) >= 10000L) {

            tvLimit.setText(CommonUtils.parseLongSafe(data.getSendLimit()) / 10000L + "万");
        } else {
            tvLimit.setText(data.getSendLimit() + "元");
        }

        // With isConf 1 the rate column shows the commission percentage, and the period column is
        // made invisible while keeping its space in the layout. Any other value shows the interest
        // and the period.
        if (data.getIsConf() == 1) {
            tvInterestName.setText("返佣比例");
            tvInterest.setText(data.getPercent());
            tvPeriod.setVisibility(View.INVISIBLE);
            tvPeriodName.setVisibility(View.INVISIBLE);
        } else {
            tvInterestName.setText("贷款利率");
            tvInterest.setText(data.getInterest());
            tvPeriod.setText(data.getPeriod());
            tvPeriod.setVisibility(View.VISIBLE);
            tvPeriodName.setVisibility(View.VISIBLE);
        }

        CommonUtils.observeClicksThrottled(rl, v3 -> openProduct(data, v3));
    }

    private void openProduct(HomeProduct product, Object v) {

        // The concatenation yields one constant string, which goes to the guarded start together
        // with an intent carrying the product id.
        String title = "首页-墨推-" + "墨推";
        PromptHelper.startGuardedActivity(
                context, title, FeidaiActivity.createIntentWithProductId(context, product.getId()));

    }
}
