/*
 * Shows the report query screen with its sections, query buttons and sample buttons.
 * updateButtonVisibility hides sections based on the service types stored with the app version and
 * on menu permission counts. Each throttled query button passes a fixed type to requestQuery,
 * which checks service blocking and real-name status before asking the presenter to start the
 * query. The view contract offers showQueryError, openPayPage and openDetailPage for the
 * presenter's outcome. The host context must be a MainActivity for the loading indicator to work.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.mvp.contract.MochaContract;
import com.soltedor.hmnew.mvp.contract.MochaViewContract;
import com.soltedor.hmnew.ui.activity.MochaDetailActivity;
import com.soltedor.hmnew.ui.activity.MochaPayActivity;
import com.soltedor.hmnew.ui.activity.MochaSampleActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;

import java.util.ArrayList;
import java.util.List;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;

public class MochaView extends BaseNaviBarView<MochaContract> implements MochaViewContract {
    @BindView(R.id.rl_mocha_normal)
    RelativeLayout rlMochaNormal;
    @BindView(R.id.ll_query11)
    LinearLayout llQuery11;
    @BindView(R.id.ll_query12)
    LinearLayout llQuery12;
    @BindView(R.id.btn_query11)
    Button btnQuery11;
    @BindView(R.id.btn_query21)
    Button btnQuery21;
    @BindView(R.id.btn_query31)
    Button btnQuery31;
    @BindView(R.id.btn_query12)
    Button btnQuery12;
    @BindView(R.id.btn_query22)
    Button btnQuery22;
    @BindView(R.id.btn_query32)
    Button btnQuery32;
    @BindView(R.id.btn_sample1)
    Button btnSample1;
    @BindView(R.id.btn_sample2)
    Button btnSample2;
    @BindView(R.id.btn_sample3)
    Button btnSample3;
    @BindView(R.id.rl_mocha_advance)
    RelativeLayout rlMochaAdvance;
    @BindView(R.id.rl_mocha_credit)
    RelativeLayout rlMochaCredit;

    public MochaView(Context context) {
        this(context, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Type sent by each button: query 11 sends 3, 21 sends 5, 31 sends 10, 12 sends 7, 22
        // sends 8 and 32 sends 9; samples 1, 2 and 3 open types 3, 5 and 10.
        CommonUtils.observeClicksThrottled(btnQuery11, this::onQuery11Click);
        CommonUtils.observeClicksThrottled(btnQuery21, this::onQuery21Click);
        CommonUtils.observeClicksThrottled(btnQuery31, this::onQuery31Click);
        CommonUtils.observeClicksThrottled(btnQuery12, this::onQuery12Click);
        CommonUtils.observeClicksThrottled(btnQuery22, this::onQuery22Click);
        CommonUtils.observeClicksThrottled(btnQuery32, this::onQuery32Click);

        CommonUtils.observeClicksThrottled(btnSample1, this::onSample1Click);
        CommonUtils.observeClicksThrottled(btnSample2, this::onSample2Click);
        CommonUtils.observeClicksThrottled(btnSample3, this::onSample3Click);
    }

    @Override
    protected void initViews() {
        naviBar.setTitle("墨查");
        naviBar.addStatusHeight();
        updateButtonVisibility();
    }

    /**
     * 根据服务类型和权限设置各查询入口的可见性
     */
    private void updateButtonVisibility() {
        // Only hides views and runs once from initViews, so a later change in types or permissions
        // has no effect on an existing view.
        int[] typeList = SPUtil.getVersion().getTypeList();
        List<Integer> typeListList = new ArrayList<>();
        for (int i : typeList) {
            typeListList.add(i);
        }

        // An empty type list returns early, leaving every section visible.
        if (CommonUtils.isListEmpty(typeListList)) {
            return;
        }

        //普通墨查
        if (!typeListList.contains(3) || App.getMenuPermission("墨查-墨查") == 0) {
            rlMochaNormal.setVisibility(GONE);
        }

        //标准墨查分明细
        int OrderListCount = App.getMenuPermission("墨查-标准版墨查-充值墨查");
        if (OrderListCount == 0) {
            llQuery11.setVisibility(GONE);
        }

        OrderListCount = App.getMenuPermission("墨查-标准版墨查-非充值墨查");
        if (OrderListCount == 0) {
            llQuery12.setVisibility(GONE);
        }

        // The advance section needs type 5 and the credit section needs type 10.
        if (!typeListList.contains(5)) {
            rlMochaAdvance.setVisibility(GONE);
        }

        if (!typeListList.contains(10)) {
            rlMochaCredit.setVisibility(GONE);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.p_mocha;
    }

    @Override
    public void setLoading(boolean loading) {
        ((MainActivity) context).setLoadingVisible(loading);
    }

    /**
     * 请求墨查
     */
    private void requestQuery(int type) {
        // Types 3 and 7 each have their own service check; every type then passes the real-name
        // check. Each helper returns true when it stops the flow, so a blocked type 7, for
        // example, never reaches startQuery.
        if (type == 3 && PromptHelper.isServiceBlocked(context, "墨查-标准版墨查-充值墨查")) {
            return;
        }
        if (type == 7 && PromptHelper.isServiceBlocked(context, "墨查-标准版墨查-非充值墨查")) {
            return;
        }
        if (PromptHelper.promptRealNameIfNeeded(context)) return;
        presenter.startQuery(type);
    }

    private void onQuery11Click(Object o) {
        requestQuery(3);
    }


    private void onQuery21Click(Object o) {
        requestQuery(5);
    }

    private void onQuery31Click(Object o) {
        requestQuery(10);
    }

    private void onQuery12Click(Object o) {
        requestQuery(7);
    }

    private void onQuery22Click(Object o) {
        requestQuery(8);
    }

    private void onQuery32Click(Object o) {
        requestQuery(9);
    }

    private void onSample1Click(Object o) {
        openSample(3);
    }

    private void onSample2Click(Object o) {
        openSample(5);
    }

    private void onSample3Click(Object o) {
        openSample(10);
    }

    private void openSample(int type) {
        launchIntent(MochaSampleActivity.createIntent(context, type));
    }

    @Override
    public void setPresenter(MochaContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showQueryError(int code) {
        // Codes 0, 2 and 3 each have their own toast; any other code shows nothing.
        switch (code) {
            case 0:
                showToast("账户余额不足！\n请单次查询或联系我司进行充值\n\n4000-000-000");
                break;
            case 2:
                showToast("服务器维护中！\n目前暂停服务 请耐心等待恢复\n\n4000-000-000");
                break;
            case 3:
                showToast("墨查权限未开通！\n如有疑问请联系客服哦~\n\n4000-000-000");
                break;
        }
    }

    @Override
    public void openPayPage(int type, String orderId) {
        launchIntent(MochaPayActivity.newIntent(context, type, orderId));
    }

    @Override
    public void onMenuClick(View v, int param) {
        super.onMenuClick(v, param);
    }

    @Override
    public void openDetailPage(int orderId) {
        launchIntent(MochaDetailActivity.createIntent(context, orderId));
    }

    public MochaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MochaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setLoading, requestQuery and the page-opening methods read this context field.
        this.context = context;
    }
}
