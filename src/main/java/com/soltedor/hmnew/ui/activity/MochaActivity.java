/*
 * Shows the personal and enterprise query options, hides those the user has no permission for, and
 * routes button taps through service-block checks into the presenter. onCreate binds views,
 * creates the loading dialog and a MochaPresenter, then runs initViews and bindClicks in that
 * order, because both need the bound views. The presenter answers through the SwitchView
 * callbacks. These open the pay, detail or enterprise form screen, show an error toast, toggle the
 * loading dialog or reveal the free-count text. Sample buttons skip the presenter and open the
 * sample screen directly.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.g.contract.SwitchPresenter;
import com.soltedor.hmnew.g.contract.SwitchView;
import com.soltedor.hmnew.presenter.MochaPresenter;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.NaviBar;

/**
 * The presenter field comes from BaseActivity2 and is assigned in setPresenter; SwitchView
 * callbacks from that presenter land in this activity.
 */
public class MochaActivity extends BaseActivity2<SwitchPresenter> implements SwitchView {
    /**
     * Bound fields are filled by ButterKnife.bind in onCreate through MochaActivity_ViewBinding
     * and stay null before that and after unbind.
     */
    @BindView(R.id.navibar)
    NaviBar navibar;
    /**
     * Personal group container, set to GONE only when both personal permission levels are 0.
     */
    @BindView(R.id.rl1)
    RelativeLayout rlMochaNormal;
    @BindView(R.id.rl2)
    RelativeLayout rlMochaEnterprise;
    @BindView(R.id.tv_free_count)
    TextView tvFreeCount;
    @BindView(R.id.btn_query11)
    Button btnQuery11;
    @BindView(R.id.btn_query12)
    Button btnQuery12;
    @BindView(R.id.btn_query21)
    Button btnQuery21;
    @BindView(R.id.btn_query22)
    Button btnQuery22;
    @BindView(R.id.btn_sample1)
    Button btnSample1;
    @BindView(R.id.btn_sample2)
    Button btnSample2;
    /**
     * The row containers are set INVISIBLE rather than GONE, so a hidden row still keeps its place
     * in the layout.
     */
    @BindView(R.id.ll_query11)
    LinearLayout llQuery11;
    @BindView(R.id.ll_query12)
    LinearLayout llQuery12;
    @BindView(R.id.ll_query21)
    LinearLayout llQuery21;
    @BindView(R.id.ll_query22)
    LinearLayout llQuery22;

    /**
     * Created in onCreate before the presenter exists; setLoading calls it without a null check,
     * so it must be set first.
     */
    private Dialog loadingDialog;

    /**
     * Tab 3 and tab 7 are each checked against their own service key, and a blocked service
     * returns before the presenter is called; any other tab value goes straight to
     * presenter.selectTab.
     */
    private void queryPersonal(int tab) {
        // 墨查-充值墨查个人版
        if (tab == 3) {
            String serviceName = "首页-墨查-充值墨查个人版";
            if (PromptHelper.isServiceBlocked(this, serviceName))
                return;
        }

        // 墨查-非充值墨查个人版
        if (tab == 7) {
            String serviceName = "首页-墨查-非充值墨查个人版";
            if (PromptHelper.isServiceBlocked(this, serviceName))
                return;
        }

        presenter.selectTab(tab);
    }

    /**
     * Exactly one of the two checks applies because the flag is either set or not; if not blocked,
     * setSwitch hands the flag to the presenter, which is expected to answer through
     * showSwitchState.
     */
    private void queryEnterprise(boolean isCharge) {
        // 墨查-充值墨查企业版
        if (isCharge) {
            String serviceName = "首页-墨查-充值墨查企业版";
            if (PromptHelper.isServiceBlocked(this, serviceName))
                return;
        }

        // 墨查-非充值墨查企业版
        if (!isCharge) {
            String serviceName = "首页-墨查-非充值墨查企业版";
            if (PromptHelper.isServiceBlocked(this, serviceName))
                return;
        }

        presenter.setSwitch(isCharge);
    }

    /**
     * 隐藏未开通查询权限
     */
    private void refreshQueryVisibility() {
        // 个人版父视图
        if (App.getPermissionLevel("首页-墨查-充值墨查个人版") == 0 &&
                App.getPermissionLevel("首页-墨查-非充值墨查个人版") == 0)
            rlMochaNormal.setVisibility(View.GONE);

        // 充值墨查个人版
        if (App.getPermissionLevel("首页-墨查-充值墨查个人版") == 0)
            llQuery11.setVisibility(View.INVISIBLE);

        // 非充值墨查个人版
        if (App.getPermissionLevel("首页-墨查-非充值墨查个人版") == 0)
            llQuery12.setVisibility(View.INVISIBLE);

        // 企业版父视图
        if (App.getPermissionLevel("首页-墨查-充值墨查企业版") == 0 &&
                App.getPermissionLevel("首页-墨查-非充值墨查企业版") == 0)
            rlMochaEnterprise.setVisibility(View.GONE);

        // 充值墨查企业版
        if (App.getPermissionLevel("首页-墨查-充值墨查企业版") == 0)
            llQuery21.setVisibility(View.INVISIBLE);

        // 非充值墨查企业版
        if (App.getPermissionLevel("首页-墨查-非充值墨查企业版") == 0)
            llQuery22.setVisibility(View.INVISIBLE);
    }

    /**
     * Click handlers ignore the emitted value and map each button to a fixed argument: query11 to
     * personal tab 3, query12 to tab 7, query21 to charged enterprise, query22 to non-charged
     * enterprise.
     */
    private void onQuery11Click(Object v) {
        queryPersonal(3);
    }

    private void onQuery12Click(Object v) {
        queryPersonal(7);
    }

    /**
     * Sample buttons open the sample screen directly with tab 3 (personal) or tab 100
     * (enterprise), with no permission check.
     */
    private void onSample1Click(Object v) {
        openSample(3);
    }

    private void onQuery21Click(Object v) {
        queryEnterprise(true);
    }

    private void onQuery22Click(Object v) {
        queryEnterprise(false);
    }

    private void onSample2Click(Object v) {
        openSample(100);
    }

    /**
     * No extras are needed to open this screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MochaActivity.class);
        return intent;
    }

    private void openSample(int tab) {
        startActivity(MochaSampleActivity.createIntent(this, tab));
    }

    /**
     * The presenter's switch state is passed on as the isCharge extra of the enterprise form.
     */
    @Override
    public void showSwitchState(boolean isOpen) {
        startActivity(MochaEnterActivity.createEnterIntent(this, isOpen));
    }

    /**
     * Needs the bound buttons, so it runs after ButterKnife.bind; the values returned by
     * observeClicksThrottled are not kept here.
     */
    protected void bindClicks() {
        CommonUtils.observeClicksThrottled(btnQuery11, v -> onQuery11Click(v));
        CommonUtils.observeClicksThrottled(btnQuery12, v -> onQuery12Click(v));
        CommonUtils.observeClicksThrottled(btnSample1, v -> onSample1Click(v));
        CommonUtils.observeClicksThrottled(btnQuery21, v -> onQuery21Click(v));
        CommonUtils.observeClicksThrottled(btnQuery22, v -> onQuery22Click(v));
        CommonUtils.observeClicksThrottled(btnSample2, v -> onSample2Click(v));
    }

    /**
     * Runs once from onCreate, so permission changes made while the screen is open are not
     * reflected until it is recreated.
     */
    protected void initViews() {
        navibar.setTitle("墨查");
        refreshQueryVisibility();
    }

    @Override
    public void setPresenter(SwitchPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The parameter is an error code: 0 means insufficient balance, 2 means server maintenance, 3
     * means the service is not enabled; any other value shows nothing.
     */
    @Override
    public void showTab(int errorType) {
        // 这里的也是错误类型
        switch (errorType) {
            case 0:
                // 余额不足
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
    public void setLoading(boolean loading) {
        if (loading)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    /**
     * Order matters: the layout must be set before binding, and binding plus the loading dialog
     * must exist before initViews and bindClicks touch views or the presenter calls back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soltedor.hmnew.R.layout.activity_mocha);
        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);
        setPresenter(new MochaPresenter(this));

        initViews();
        bindClicks();
    }

    /**
     * Forwards the tab and message unchanged to the payment screen.
     */
    @Override
    public void showTabTitle(int tab, String message) {
        startActivity(MochaPayActivity.newIntent(this, tab, message));
    }

    /**
     * The free-count text becomes visible only once the presenter supplies a message.
     */
    @Override
    public void showText(String msg) {
        tvFreeCount.setVisibility(View.VISIBLE);
        tvFreeCount.setText(msg);
    }

    /**
     * The count is sent as the MOCHA_TYPE extra, which MochaDetailActivity reads back as its view
     * type.
     */
    @Override
    public void showCount(int count) {
        startActivity(MochaDetailActivity.createIntent(this, count));
    }
}
