/*
 * Shows four order categories, hides the ones the current user has no permission for, and opens
 * the order list for a tapped category. onCreate inflates the layout, binds the views through
 * ButterKnife and builds the loading dialog, then runs updateVisibility before bindClicks. Each
 * throttled click handler passes its row to startOrdersActivity. That method maps the row's id to
 * a permission code string and an OrderType, asks PromptHelper.isServiceBlocked, and only then
 * launches OrderActivity. The same four permission code strings appear in both updateVisibility
 * and startOrdersActivity, so a change to one must be made in both.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.NaviBar;

public class MochaOrderActivity extends BaseActivity2<Presenter> implements View2 {

    /**
     * These fields are package-visible, not private, because MochaOrderActivity_ViewBinding
     * assigns and clears them directly by name.
     */
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.tv2) TextView tv2;
    @BindView(R.id.gl1) GridLayout gl1;
    @BindView(R.id.gl2) GridLayout gl2;
    @BindView(R.id.rl_mocha_person) RelativeLayout rlMochaPerson;
    @BindView(R.id.rl_mocha_fail) RelativeLayout rlMochaFail;
    @BindView(R.id.rl_mocha_enter) RelativeLayout rlMochaEnter;
    @BindView(R.id.rl_mocha_enter_pay) RelativeLayout rlMochaEnterPay;
    @BindView(R.id.navibar) NaviBar naviBar;

    private Dialog loadingDialog;

    /**
     * Builds an explicit intent with no extras; the screen reads everything it needs from App
     * permissions.
     */
    public static Intent newIntent(Context c) {
        Intent intent = new Intent();
        intent.setClass(c, MochaOrderActivity.class);
        return intent;
    }

    /**
     * Each handler ignores the object emitted by observeClicksThrottled and passes its own row
     * view on.
     */
    private void bindClicks() {
        CommonUtils.observeClicksThrottled(rlMochaPerson, this::openPersonOrders);
        CommonUtils.observeClicksThrottled(rlMochaFail, this::openFailOrders);
        CommonUtils.observeClicksThrottled(rlMochaEnter, this::openEnterOrders);
        CommonUtils.observeClicksThrottled(rlMochaEnterPay, this::openEnterPayOrders);
    }

    /**
     * A permission level of 0 hides the matching entry. A group's header and grid are removed with
     * GONE, so they take no space, only when both of the group's entries are denied. A single
     * denied entry is set INVISIBLE, which keeps its grid cell so the remaining entry does not
     * move. Example: person level 0 and fail level 1 leaves tv1 and gl1 shown, with an empty slot
     * where rlMochaPerson was.
     */
    private void updateVisibility() {
        if (App.getPermissionLevel("订单-墨查订单-墨查个人信用查询") == 0 && App.getPermissionLevel("订单-墨查订单-墨查三要素失败订单") == 0) {
            tv1.setVisibility(View.GONE);
            gl1.setVisibility(View.GONE);
        }

        if (App.getPermissionLevel("订单-墨查订单-墨查企业信用查询订单") == 0 && App.getPermissionLevel("订单-墨查订单-墨查企业支付订单") == 0) {
            tv2.setVisibility(View.GONE);
            gl2.setVisibility(View.GONE);
        }

        if (App.getPermissionLevel("订单-墨查订单-墨查个人信用查询") == 0) {
            rlMochaPerson.setVisibility(View.INVISIBLE);
        }

        if (App.getPermissionLevel("订单-墨查订单-墨查三要素失败订单") == 0) {
            rlMochaFail.setVisibility(View.INVISIBLE);
        }

        if (App.getPermissionLevel("订单-墨查订单-墨查企业信用查询订单") == 0) {
            rlMochaEnter.setVisibility(View.INVISIBLE);
        }

        if (App.getPermissionLevel("订单-墨查订单-墨查企业支付订单") == 0) {
            rlMochaEnterPay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The four open methods differ only in which row they hand over; startOrdersActivity decides
     * by that row's id.
     */
    private void openPersonOrders(Object o) {
        startOrdersActivity(rlMochaPerson);
    }

    private void openFailOrders(Object o) {
        startOrdersActivity(rlMochaFail);
    }

    private void openEnterOrders(Object o) {
        startOrdersActivity(rlMochaEnter);
    }

    private void openEnterPayOrders(Object o) {
        startOrdersActivity(rlMochaEnterPay);
    }



    @Override
    public void setPresenter(Object presenter) {
    }

    /**
     * loadingDialog is created in onCreate, so calling this before onCreate would fail on a null
     * dialog.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }


    /**
     * ButterKnife.bind must run before updateVisibility and bindClicks, because both dereference
     * the bound views. The returned unbinder is kept in the base class field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_mocha_order);
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);

        naviBar.setTitle("墨查");
        updateVisibility();
        bindClicks();
    }

    /**
     * Any view whose id is not one of the four rows makes this return without doing anything.
     * Example: tapping rl_mocha_fail selects the fail permission code and OrderType.mochaFail,
     * then opens OrderActivity only if the check below passes.
     */
    public void startOrdersActivity(View view) {
        String perCode;
        OrderType orderType;

        switch (view.getId()) {
            case R.id.rl_mocha_person:
                perCode = "订单-墨查订单-墨查个人信用查询";
                orderType = OrderType.mocha;
                break;
            case R.id.rl_mocha_fail:
                perCode = "订单-墨查订单-墨查三要素失败订单";
                orderType = OrderType.mochaFail;
                break;
            case R.id.rl_mocha_enter:
                perCode = "订单-墨查订单-墨查企业信用查询订单";
                orderType = OrderType.mochaEnter;
                break;
            case R.id.rl_mocha_enter_pay:
                perCode = "订单-墨查订单-墨查企业支付订单";
                orderType = OrderType.mochaEnterPay;
                break;

            default:
                return;
        }

        // isServiceBlocked gets this activity and the chosen permission code; when it returns
        // true, nothing is launched.
        if (PromptHelper.isServiceBlocked(this, perCode)) return;
        startActivity(OrderActivity.newIntent(this, orderType));
    }
}
