/*
 * A query form screen: the user fills four MyLine inputs, and the sign button collects them with
 * the current type into a map sent through FormPresenter.submitForm. The FormView callbacks report
 * back. onFormDone shows a success dialog whose confirmation opens the mocha orders and leaves
 * this screen, and showFieldError turns known codes into toasts. setType has to be called after
 * binding, because it relabels a bound field, and before submitting, because type otherwise stays
 * 0.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.FormPresenter;
import com.soltedor.hmnew.g.contract.FormView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.view.MyLine;

import java.util.HashMap;

public class MochaDetailView extends BaseNaviBarView<FormPresenter> implements FormView {

    @BindView(R.id.sv) ScrollView sv;
    @BindView(R.id.line_name) MyLine lineName;
    @BindView(R.id.line_idcard) MyLine lineIdcard;
    @BindView(R.id.line_phone) MyLine linePhone;
    @BindView(R.id.line_bankcard) MyLine lineBankcard;
    @BindView(R.id.tv_bankcard_hint) TextView tvBankcardHint;
    @BindView(R.id.btn_sign) Button btnSign;

    private int type;

    public MochaDetailView(Context context) {
        this(context, null);
    }

    public MochaDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MochaDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_mocha_detail;
    }

    @Override
    protected void initViews() {
        naviBar.showBack();
        naviBar.setTitle("查询");
    }

    @Override
    protected void initData() {
        CommonUtils.observeClicksThrottled(btnSign, this::onSignClicked);
    }

    /**
     * Without a presenter the click does nothing. Each MyLine writes its own entries into the map.
     * type is sent as a string, e.g. 9 becomes "9", and channelType is always "1".
     */
    private void onSignClicked(Object o) {
        if(presenter != null) {
            HashMap<String,String > map = new HashMap<>();
            lineName.putParam(map);
            lineIdcard.putParam(map);
            linePhone.putParam(map);
            lineBankcard.putParam(map);
            map.put("type",type+"");
            map.put("channelType","1");

            presenter.submitForm(map);
        }

    }

    /**
     * Opens OrderActivity for OrderType.mocha, then calls goBack.
     */
    private void onSignConfirmed(AlertDialog dialog) {
        launchIntent(OrderActivity.newIntent(context, OrderType.mocha));
        goBack();
    }

    @Override
    public void setPresenter(FormPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFormDone() {
        PromptHelper.showSuccessDialog(context, "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约", this::onSignConfirmed);
    }

    @Override
    public void showFieldError(int errorCode) {
        // Only codes 0, 2 and 3 show a toast; any other code, such as 1, is ignored here.
        switch (errorCode){
            case 0:
                showToast("账户余额不足！\n请单次查询或联系我司进行充值\n\n4000-123-456");
                break;
            case 2:
                showToast("服务器维护中！\n目前暂停服务 请耐心等待恢复\n\n4000-123-456");
                break;
            case 3:
                showToast("墨查权限未开通！\n如有疑问请联系客服哦~\n\n4000-123-456");
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
        // Types 9 and 10 switch the bank-card line to a credit-card label and show the extra hint;
        // other values keep the layout's defaults, and nothing reverts a switch already made.
        if(type==9 || type == 10){
            lineBankcard.setName("被查询人信用卡号");
            lineBankcard.setHint("请输入信用卡号");
            tvBankcardHint.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter!=null)
            presenter.detachView();
    }
}
