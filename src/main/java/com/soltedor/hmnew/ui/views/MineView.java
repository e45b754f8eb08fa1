/*
 * Builds the "mine" tab of the main screen: a profile header, two amount tiles and a grid of menu
 * rows that open other activities, dialogs or a version check. Click handlers are wired in
 * initData, event-bus subscriptions in subscribeBus, and the first view state is set in initViews.
 * After that, the bus pushes unread counts, user updates and theme switches back into the view.
 * The version check runs through the LaunchPresenter, and the LaunchView methods here receive its
 * loading state and launch info. Several methods cast context to FragmentActivity or MainActivity,
 * so the view must be hosted by such an activity.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.UserRefreshEvent;
import com.soltedor.hmnew.agent.event.UserUpdatedEvent;
import com.soltedor.hmnew.agent.event.SwitchThemesEvent;
import com.soltedor.hmnew.agent.event.UpdateThemesViewFinishEvent;
import com.soltedor.hmnew.thememanager.HemoInfo;
import com.soltedor.hmnew.thememanager.ThemeManager;
import com.soltedor.hmnew.g.contract.LaunchPresenter;
import com.soltedor.hmnew.g.contract.LaunchView;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.UnreadMsg;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.ui.activity.FAQActivity;
import com.soltedor.hmnew.ui.activity.FeedbackActivity;
import com.soltedor.hmnew.ui.activity.FeidaiListActivity;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.MyMsgActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.ui.activity.TextViewActivity;
import com.soltedor.hmnew.ui.activity.UserInfoActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.DismissDialogListener;
import com.alronia.androidkit.widget.CircledImageView;

import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The inherited presenter field is typed LaunchPresenter; it stays null until setPresenter is
 * called, and checkVersion tests for that.
 */
public class MineView extends BaseNaviBarView<LaunchPresenter> implements LaunchView {

    // 个人信息
    @BindView(R.id.iv_avatar) CircledImageView ivAvatar;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.tv_name) TextView tvName;

    @BindView(R.id.iv_person) ImageView ivPerson;
    @BindView(R.id.tv_my_msg_badge) TextView tvMyMsgBadge;

    /**
     * Container for both amount tiles; showSplash hides it as a whole when the financial switch is
     * off, while the tiles inside keep their click handlers.
     */
    @BindView(R.id.ll_feidai_amount) LinearLayout llFeidaiAmount;
    @BindView(R.id.rl_feidai1) RelativeLayout rlFeidai1;
    @BindView(R.id.rl_feidai2) RelativeLayout rlFeidai2;
    @BindView(R.id.tv_feidai_amount1) TextView tvFeidaiAmount1;
    @BindView(R.id.tv_feidai_amount2) TextView tvFeidaiAmount2;

    @BindView(R.id.rl_my_msg) RelativeLayout rlMyMsg;
    @BindView(R.id.rl_update_info) RelativeLayout rlUpdateInfo;
    @BindView(R.id.rl_check_version) RelativeLayout rlCheckVersion;
    @BindView(R.id.rl_feedback) RelativeLayout rlFeedback;
    @BindView(R.id.rl_about) RelativeLayout rlAbout;
    @BindView(R.id.rl_faq) RelativeLayout rlFAQ;
    @BindView(R.id.rl_contact) RelativeLayout rlContact;
    @BindView(R.id.rl_agreement) RelativeLayout rlAgreement;
    @BindView(R.id.rl_privacy)RelativeLayout rlPrivacy;
    @BindView(R.id.rl_deregister)RelativeLayout rlDeregister;
    @BindView(R.id.rl_logout) RelativeLayout rlLogout;
    /**
     * Grid holding the menu rows; rlDeregister and rlUpdateInfo are removed from it at runtime,
     * and ViewGroup.removeView on a view that is no longer a child does nothing, so repeated
     * removal is harmless.
     */
    @BindView(R.id.gl) GridLayout gl;

    public MineView(Context context) {
        this(context, null);
    }

    public MineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_mine;
    }

    @Override
    protected void initData() {
        // Every row and tile is wired through CommonUtils.observeClicksThrottled; each handler
        // takes an Object argument that it ignores.
        CommonUtils.observeClicksThrottled(rlFeidai1, this::onFeidaiOneClicked);
        CommonUtils.observeClicksThrottled(rlFeidai2, this::onFeidaiTwoClicked);

        CommonUtils.observeClicksThrottled(ivPerson, this::onPersonAvatarClicked);
        CommonUtils.observeClicksThrottled(rlMyMsg, this::onMyMsgClicked);
        CommonUtils.observeClicksThrottled(rlUpdateInfo, this::onUpdateInfoClicked);
        CommonUtils.observeClicksThrottled(rlCheckVersion, this::onCheckVersionClicked);
        CommonUtils.observeClicksThrottled(rlFeedback, this::onFeedbackClicked);
        CommonUtils.observeClicksThrottled(rlAbout, this::onAboutClicked);
        CommonUtils.observeClicksThrottled(rlFAQ, this::onFaqClicked);
        CommonUtils.observeClicksThrottled(rlContact, this::onContactClicked);
        CommonUtils.observeClicksThrottled(rlAgreement, this::onUserAgreementClicked);
        CommonUtils.observeClicksThrottled(rlPrivacy,this::onPrivacyPolicyClicked);
        CommonUtils.observeClicksThrottled(rlDeregister,this::showDeregisterDialog);
        CommonUtils.observeClicksThrottled(rlLogout, this::onLogoutClicked);

        // 主题：当前主题，切换后重新读取并告知主题详情页（位置 2）
        applyTheme();
    }

    @Override
    protected void subscribeBus(CompositeDisposable bus) {
        // Unread counts and user updates come from getObservable, while theme switches come from
        // observeOnMain; all three disposables join the container passed in, so disposing it ends
        // every subscription together.
        bus.add(RxBusHelper.getObservable(UnreadMsg.class).subscribe(this::showUnreadBadge));
        bus.add(RxBusHelper.getObservable(UserUpdatedEvent.class).subscribe(this::onUserUpdated));
        bus.add(RxBusHelper.observeOnMain(SwitchThemesEvent.class).subscribe(this::onSwitchThemes));
    }

    @Override
    protected void initViews() {
        // This tab shows no navigation bar of its own.
        naviBar.setVisibility(GONE);

        // showSplash is part of LaunchView but is called directly here, so the amount tiles are
        // filled or hidden from stored values as soon as the views exist.
        showSplash();
        // The deregister row stays only for test users; for everyone else it is taken out of the
        // grid, and nothing in this view puts it back.
        if(!CommonUtils.isTestUser()){
            gl.removeView(rlDeregister);
        }
        // Users who already have registration info lose the update-info row; refreshUserInfo
        // repeats this check after later updates.
        User user = SPUtil.getUser();
        if(user.hasRegistInfo()){
            gl.removeView(rlUpdateInfo);
        }
    }

    /**
     * Any UserUpdatedEvent, whatever it carries, triggers a full re-read of the stored user.
     */
    private void onUserUpdated(UserUpdatedEvent event) {
        refreshUserInfo();
    }

    private void onPersonAvatarClicked(Object o) {
        launchIntent(UserInfoActivity.createIntent(context));
    }

    private void onMyMsgClicked(Object o) {
        launchIntent(MyMsgActivity.getStartIntent(context));
    }

    private void onUpdateInfoClicked(Object o) {
        launchIntent(RegistOrForgetActivity.newIntent(context, 1));
    }

    private void onCheckVersionClicked(Object o) {
        checkVersion();
    }

    private void onFeedbackClicked(Object o) {
        launchIntent(FeedbackActivity.createIntent(context));
    }

    private void onAboutClicked(Object o) {
        // The body is one concatenated HTML pre block passed to TextViewActivity along with the
        // title.
        launchIntent(TextViewActivity.createIntent(context, "关于我们",
                "<pre class=\"aboutUs-tips\">" +
                "   云帆科技是一家致力于为金融机构提供数据整合化解决方案的数据信息技术服务平台，以提供优质的底层资产获客渠道，结合移动互联网、通信运营商、人行征信查询、同业黑名单、终端客户消费记录大数据等多维度、全覆盖的数据源，为金融机构提供创新、一站式的数据整体解决方案。\n" +
                "   云帆科技作为独立的第三方信息服务商，通过大数据征信提升市场透明度，为合作SP服务商提供细分、专业、精准的评级方案，以及全方位、专业、优质的金融产品，秉承匠心、专业、信赖的企业文化，投身并服务于更多的金融细分领域，并积极探索，推动相关行业准入标准的制定。\n" +
                "   云帆科技致力于打造资金和资产之间的高速通道，降低中间环节的获客成本和信任成本， 通过一体化、全方位的数据分析筛选，以及整合化的处理解决方案，大幅度提升金融服务的整体效率。\n" +
                "</pre>"));
    }

    private void onFaqClicked(Object o) {
        launchIntent(FAQActivity.createIntent(context));
    }

    private void onContactClicked(Object o) {
        callCustomerService();
    }

    /**
     * Only onConfirm is overridden, so closing the dialog by outside touch or dismissal leaves the
     * user logged in on this screen.
     */
    private void showLogoutDialog() {
        BottomDialog d = BottomDialog.newInstance("确定要退出登录吗？");
        d.setDismissible(true);
        d.setOutsideTouchCancelable(true);
        d.setListener(new DismissDialogListener() {
            @Override
            public void onConfirm(BottomDialog v) {
                v.dismiss();

                Intent intent = LoginActivity.getStartIntent(context);
                // NEW_TASK together with CLEAR_TASK makes LoginActivity the root of a fresh task
                // and finishes every activity in the current one, so Back cannot return to the
                // logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent(intent);

                goBack();
            }
        });
        // Requires context to be a FragmentActivity; any other host throws ClassCastException
        // here.
        d.showIn(((FragmentActivity)context).getSupportFragmentManager());
    }

    private void callCustomerService() {
        BottomDialog d = BottomDialog.newInstance("确认拨打客服电话" + "4000123456" + "？");
        d.setDismissible(true);
        d.setOutsideTouchCancelable(true);
        d.setListener(new DismissDialogListener() {
            @Override
            public void onConfirm(BottomDialog v) {
                v.dismiss();

                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // presses call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"4000123456"));
                v.getContext().startActivity(intent);
            }
        });
        d.showIn(((FragmentActivity)context).getSupportFragmentManager());
    }

    /**
     * Does nothing until setPresenter has supplied a presenter; skipLaunch is the only presenter
     * call this view makes.
     */
    private void checkVersion() {
        if(presenter != null)
            presenter.skipLaunch();
    }

    /**
     * Both tiles open the same list activity and differ only in the value 1 or 2 passed to it.
     */
    private void onFeidaiOneClicked(Object o) {
        launchIntent(FeidaiListActivity.createIntent(context, 1));
    }

    private void onFeidaiTwoClicked(Object o) {
        launchIntent(FeidaiListActivity.createIntent(context, 2));
    }

    private void onUserAgreementClicked(Object o) {
        // Both documents take their URLs from AppConfig by page key, so they can change without
        // touching this view.
        launchIntent(WebActivity.createIntent(context, AppConfig.getWebUrl(AppConfig.WebPage.userAgreement), "用户协议"));
    }

    private void onPrivacyPolicyClicked(Object o){
        launchIntent(WebActivity.createIntent(context,AppConfig.getWebUrl(AppConfig.WebPage.privacyPolicy),"隐私政策"));
    }

    /**
     * Confirming the warning leads to onDeregisterSubmitted, which shows its message through
     * showError.
     */
    private void showDeregisterDialog(Object o) {
        PromptHelper.showWarnDialog(context, "\n提交申请后，预计十五个工作日内处理，删除所有数据，永久注销", this::onDeregisterSubmitted);
    }

    private void onDeregisterSubmitted(AlertDialog dialog) {
        showError("提交成功");
    }

    private void onLogoutClicked(Object o) {
        showLogoutDialog();
    }

    /**
     * Called for each UnreadMsg on the bus; CommonUtils.setBadgeCount decides how a given count
     * appears.
     */
    private void showUnreadBadge(UnreadMsg msg) {
        CommonUtils.setBadgeCount(tvMyMsgBadge, msg.getCount());
    }

    /**
     * Reads the stored user on every call instead of using event data. With no user or an empty
     * id, it posts UserRefreshEvent and returns, leaving the name, company and avatar as they
     * were. Otherwise it fills the header and drops the update-info row once registration info
     * exists.
     */
    public void refreshUserInfo(){
        User user = SPUtil.getUser();

        if(user == null || TextUtils.isEmpty(user.getId())) {
            RxBusHelper.post(new UserRefreshEvent());
            return;
        }

        tvCompany.setText(user.getSpName());
        tvName.setText(user.getRealName());

        // The avatar is loaded by PromptHelper without the user object being passed in.
        PromptHelper.loadUserIcon(getContext(), ivAvatar);

        if(user.hasRegistInfo()) gl.removeView(rlUpdateInfo);
    }

    @Override
    public void setPresenter(LaunchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSplash() {
        // With the switch on, each stored float prints with two decimals, e.g. 1234.5 becomes
        // "1234.50" and 0 becomes "0.00". Locale.CHINA keeps the decimal point as '.' whatever the
        // device locale is. With the switch off, the whole amount container is hidden instead.
        if(CommonUtils.isFinancialSwitchOn()) {
            float productApplyCash = SPUtil.getFloat2("productApplyCash");
            float productCommission = SPUtil.getFloat2("productCommission");
            tvFeidaiAmount1.setText(String.format(Locale.CHINA, "%.2f", productApplyCash));
            tvFeidaiAmount2.setText(String.format(Locale.CHINA, "%.2f", productCommission));
        } else {
            llFeidaiAmount.setVisibility(GONE);
        }
    }

    /**
     * Casts context to MainActivity, so loading state can only be shown when this view is hosted
     * there.
     */
    @Override
    public void setLoading(boolean loading) {
        ((MainActivity)context).setLoadingVisible(loading);
    }

    @Override
    public void showLaunchInfo(Launch launch) {
        // Hands the launch info straight to PromptHelper's update dialog.
        PromptHelper.showUpdateDialog(getContext(), launch);
    }

    /**
     * The finish event is posted only after applyTheme returns, so receivers hear of it once the
     * color is already set.
     */
    private void onSwitchThemes(SwitchThemesEvent event) {
        applyTheme();
        RxBusHelper.post(new UpdateThemesViewFinishEvent(2));
    }

    /**
     * 我的页主题：公司名称的颜色（主题给出时）。
     */
    private void applyTheme() {
        // Walks hemo, then mine, then p1, then company_text, and stops at the first null, leaving
        // tvCompany's current color as it is. Switching to a theme without this entry therefore
        // keeps the previous theme's color rather than resetting it.
        HemoInfo hemo = ThemeManager.getHemoInfo();
        if (hemo != null && hemo.getMine() != null && hemo.getMine().getP1() != null
                && hemo.getMine().getP1().getCompany_text() != null) {
            tvCompany.setTextColor(hemo.getMine().getP1().getCompany_text().getTitleColor());
        }
    }
}
