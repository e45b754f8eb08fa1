/*
 * Agreement-payment menu screen with a grid of entries for signing, VIP signing, authentication,
 * deduction records and a limit table. onCreate binds the layout, removes grid entries whose
 * permission level is 0, wires throttled click handlers and subscribes to LoadSignViewDataEvent on
 * the event bus. Most entries open their screen through PromptHelper.startGuardedActivity, using
 * the same permission key that decided whether they are shown. The VIP entry opens a dialog
 * instead, and a template-selection event opens the sign form on the route that event carries.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.LoadSignViewDataEvent;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.model.XyzfEventData;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.SelectVIPDialog;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.StatusBarUtils;

/**
 * 协议支付
 */

public class DeductActivity extends BaseActivity2<Presenter> implements View2 {
    /**
     * Set by SelectContractTemplateActivity: true once a contract template was picked, false when
     * the picker was cancelled.
     */
    public static boolean templateSelected;

    private Dialog loadingDialog;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVIP;
    @BindView(R.id.rl_auth)
    RelativeLayout rlAuth;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.rl_limit)
    RelativeLayout rlLimit;
    @BindView(R.id.gl)
    GridLayout gl;

    private void initMenuItems() {
        // hide entries the user has no permission for
        if (App.getPermissionLevel("首页-协议支付-签约") == 0) {
            gl.removeView(rlSign);
        }
        if (App.getPermissionLevel("首页-协议支付-VIP签约") == 0) {
            gl.removeView(rlVIP);
        }
        if (App.getPermissionLevel("首页-协议支付-鉴权") == 0) {
            gl.removeView(rlAuth);
        }
        if (App.getPermissionLevel("首页-协议支付-扣款S") == 0) {
            gl.removeView(rlPay);
        }
        if (App.getPermissionLevel("首页-协议支付-限额表") == 0) {
            gl.removeView(rlLimit);
        }
        // Listeners are attached even to views just removed, but views taken out of the grid are
        // no longer on screen to be tapped.
        CommonUtils.observeClicksThrottled(ivBack, this::onBackClick);
        CommonUtils.observeClicksThrottled(rlSign, this::onSignClick);
        CommonUtils.observeClicksThrottled(rlVIP, this::onVipClick);
        CommonUtils.observeClicksThrottled(rlAuth, this::onAuthClick);
        CommonUtils.observeClicksThrottled(rlPay, this::onPayClick);
        CommonUtils.observeClicksThrottled(rlLimit, this::onLimitClick);
    }

    private void onBackClick(Object v) {
        onBackPressed();
    }

    private void onSignClick(Object v) {
        // Opens the sign form with fixed route values 1 and 0, the same defaults
        // onTemplateSelected uses when an event has no data.
        PromptHelper.startGuardedActivity(this, "首页-协议支付-签约", DeductSignActivity.newIntent(this, 1, 0));
    }

    private void onVipClick(Object v) {
        // This entry skips startGuardedActivity and only shows the VIP selection dialog.
        SelectVIPDialog.newInstance().showIn(getSupportFragmentManager());
    }

    private void onAuthClick(Object v) {
        PromptHelper.startGuardedActivity(this, "首页-协议支付-鉴权", OrderActivity.newIntent(this, OrderType.auth));
    }

    private void onPayClick(Object v) {
        PromptHelper.startGuardedActivity(this, "首页-协议支付-扣款S", OrderActivity.newIntent(this, OrderType.record));
    }

    private void onLimitClick(Object v) {
        String url = AppConfig.getWebUrl(AppConfig.WebPage.deductLimit);
        // The limit table is a web page whose URL comes from AppConfig's deductLimit entry.
        PromptHelper.startGuardedActivity(this, "首页-协议支付-限额表", WebActivity.createIntentWithContent(this, url, "额度表", "", "", 4));
    }

    /**
     * Ignores its argument, since this screen keeps no presenter.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DeductActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate, so the flag is already in place when the base
        // class's onCreate runs.
        useStatusBarLayout = false;
        StatusBarUtils.setTranslucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_deduct);

        // Binding must come before initMenuItems, which removes and wires the bound views.
        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);
        initMenuItems();
        // The bus subscription goes through addDisposable so it is tracked with the activity, and
        // its errors are only printed.
        addDisposable(RxBusHelper.subscribe2(LoadSignViewDataEvent.class, this::onTemplateSelected, Throwable::printStackTrace));
    }

    /**
     * A template picked in SelectContractTemplateActivity: its sign form opens on the route
     * (product type, trade type) the event data carries.
     */
    private void onTemplateSelected(LoadSignViewDataEvent event) {
        // A null event payload falls back to route values 1 and 0, the same ones onSignClick
        // passes.
        XyzfEventData data = event.getData();
        PromptHelper.startGuardedActivity(this, "首页-协议支付-签约", DeductSignActivity.newIntent(this,
                data == null ? 1 : data.getRouteProductType(), data == null ? 0 : data.getTradeType()));
    }
}
