/*
 * Drives the settings screen: a navigation-bar view paired with a settings presenter that it
 * creates itself in initViews, though setPresenter can replace it. initViews fills the static
 * parts: the title, the logout entry, the version label and the contact number. initData then
 * subscribes a throttled click stream to each row, which either starts an activity, opens a
 * confirm dialog (dial, logout), or asks the presenter to check for updates. The presenter answers
 * an update check by calling showUpdateDialog with a Version, which offers to open the download
 * link in a browser.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.d.DebugHelper;
import com.soltedor.hmnew.c.a.SettingContract;
import com.soltedor.hmnew.c.SettingPresenterImpl;
import com.soltedor.hmnew.util.AppUtil;
import com.soltedor.hmnew.model.Version;
import com.soltedor.hmnew.ui.activity.FeedbackActivity;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.ui.activity.TextViewActivity;
import com.soltedor.hmnew.ui.activity.UserInfoActivity;
import com.soltedor.hmnew.ui.base.BasePresenterNaviBarView;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialogListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.Validator;

public class SettingView extends BasePresenterNaviBarView<SettingContract.SettingPresenterContract> implements SettingContract.SettingViewContract {

    @BindView(R.id.rl_setting_modify_info)
    RelativeLayout rlSettingModifyInfo;
    @BindView(R.id.rl_setting_modify_pwd)
    RelativeLayout rlSettingModifyPwd;
    @BindView(R.id.rl_setting_update)
    RelativeLayout rlSettingUpdate;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlSettingFeedback;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.contactPhone)
    TextView contactPhone;
    @BindView(R.id.contact_r)
    ImageView contactR;
    @BindView(R.id.rl_setting_contact)
    RelativeLayout rlSettingContact;
    @BindView(R.id.tv_setting_logout)
    TextView tvSettingLogout;
    @BindView(R.id.version)
    TextView version;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_setting_view;
    }

    @Override
    protected void initViews() {
        naviBar.setTitle("设置");
        naviBar.showBack();

        // The logout entry is hidden only when both the stored user info and the token are empty;
        // either one alone is enough to show it.
        if (!Validator.isEmpty((Object) App.getInstance().getUserInfo()) || !Validator.isEmpty(App.getInstance().getToken())) {
            tvSettingLogout.setVisibility(VISIBLE);
        } else {
            tvSettingLogout.setVisibility(GONE);
        }

        // Joins version name and code, for example name "1.2.0" and code 12 give "V1.2.0_12".
        version.setText(String.format(Locale.CHINESE, "V%s_%s",
                AppUtil.getVersionName(context), AppUtil.getVersionCode(context)));

        contactPhone.setText("021-55550123");
        // checkUpdate depends on this assignment, but it tolerates a null presenter by doing
        // nothing.
        presenter = new SettingPresenterImpl(this);
    }

    @Override
    protected void initData() {

        // throttleFirst passes the first click and drops any others for one second, so a quick
        // double tap opens only one dialog or activity; every row below uses the same guard.
        RxView.clicks(contactPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    callCustomerService("021-55550123");
                });

        RxView.clicks(rlSettingAbout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The second argument becomes the screen title and the third is the HTML-style
                    // body shown by TextViewActivity.
                    context.startActivity(TextViewActivity.createIntent(context, "关于我们", "<pre class=\"aboutUs-tips\">   示例科技是一家致力于为金融机构提供数据整合化解决方案的数据信息技术服务平台，以提供优质的底层资产获客渠道，结合移动互联网、通信运营商、人行征信查询、同业黑名单、终端客户消费记录大数据等多维度、全覆盖的数据源，为金融机构提供创新、一站式的数据整体解决方案。\n" +
                            "   示例科技作为独立的第三方信息服务商，通过大数据征信提升市场透明度，为合作SP服务商提供细分、专业、精准的评级方案，以及全方位、专业、优质的金融产品，秉承匠心、专业、信赖的企业文化，投身并服务于更多的金融细分领域，并积极探索，推动相关行业准入标准的制定。\n" +
                            "   示例科技致力于打造资金和资产之间的高速通道，降低中间环节的获客成本和信任成本， 通过一体化、全方位的数据分析筛选，以及整合化的处理解决方案，大幅度提升金融服务的整体效率。\n" +
                            "</pre>"));
                });

        RxView.clicks(rlSettingFeedback)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    context.startActivity(FeedbackActivity.createIntent(context));
                });

        RxView.clicks(rlSettingModifyPwd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    context.startActivity(RegistOrForgetActivity.newIntent(context, 4));
                });

        RxView.clicks(rlSettingModifyInfo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    context.startActivity(UserInfoActivity.createIntent(context));
                });

        RxView.clicks(tvSettingLogout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    logout();
                });

        RxView.clicks(rlSettingUpdate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    checkUpdate();
                });

        // share() lets the buffer input and its debounce boundary read the same taps through one
        // underlying click listener, rather than each setting up its own listener on the label.
        Observable<Object> objectsObservable = RxView.clicks(version).share();

        // Counts rapid taps on the version label; seven in a row toggle the debug helper
        objectsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .buffer(objectsObservable.debounce(300, TimeUnit.MILLISECONDS))
                .map(new Function<List<Object>, Integer>() {
                    @Override
                    public Integer apply(List<Object> objects) throws Exception {
                        // A buffer closes once 300 ms pass without a tap, so its size is the
                        // number of taps in that burst; for example, seven taps 100 ms apart give
                        // one buffer of size 7.
                        return objects.size();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only exactly seven taps toggle debug mode; a burst of six or eight does
                        // nothing, and a new burst starts after each pause.
                        if (integer == 7) {
                            DebugHelper.toggleDebugMode();
                        }
                    }
                });
    }

    /**
     * The message is shown before the request; any result returns asynchronously through
     * showUpdateDialog.
     */
    private void checkUpdate() {
        showMessage("正在检查更新，请稍后");
        if (presenter != null) {
            presenter.checkUpdate();
        }
    }

    /**
     * Confirming clears the login data, starts the login screen as the root of a fresh task, and
     * then calls goBack on this view; cancelling only closes the dialog.
     */
    private void logout() {
        BottomDialog.newInstance("确认要退出登录？").cancelOnTouchOutside(true)
                .cancelable(true)
                .setListener(new BottomDialogListener() {
                    @Override
                    public void onConfirm(BottomDialog dialog) {
                        dialog.dismiss();
                        // Login info is cleared before the login screen starts, so that screen
                        // never sees the old session.
                        App.getInstance().clearLoginInfo();
                        Intent intent = LoginActivity.getStartIntent(context);
                        // CLEAR_TASK together with NEW_TASK removes every activity in the current
                        // task, so Back from the login screen cannot return to logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        goBack();
                    }

                    @Override
                    public void onDismiss(BottomDialog dialog) {

                    }

                    @Override
                    public boolean onCancel(BottomDialog dialog) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .showIn(((FragmentActivity) context).getSupportFragmentManager());
    }

    private void callCustomerService(String phone) {
        // An empty number shows no dialog at all.
        if (Validator.isEmpty((Object) phone)) return;

        BottomDialog.newInstance("确认拨打客服电话" + phone + "？").cancelOnTouchOutside(true)
                .cancelable(true)
                .setListener(new BottomDialogListener() {
                    @Override
                    public void onConfirm(BottomDialog dialog) {
                        dialog.dismiss();

                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        // The dialog's own context starts the dialer here, while the other screens
                        // in this class are started from the view's context.
                        dialog.getContext().startActivity(intent);
                    }

                    @Override
                    public void onDismiss(BottomDialog dialog) {

                    }

                    @Override
                    public boolean onCancel(BottomDialog dialog) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .showIn(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void showAlert(String msg) {

    }

    @Override
    public void showUpdateDialog(Version version) {
        // No dialog appears when there is no version or no download link, so an empty update
        // response stays silent.
        if (version == null || Validator.isEmpty((Object) version.getDurl())) {
            return;
        }

        String downloadUrl = version.getDurl();
        if (Validator.isEmpty((Object) downloadUrl)) return;

        // Unlike the logout and dial dialogs, this one can't be dismissed by tapping outside or by
        // a plain cancel, so the user must use one of its buttons.
        BottomDialog.newInstance("检查到新版本，需要更新？").cancelOnTouchOutside(false)
                .cancelable(false)
                .setListener(new BottomDialogListener() {
                    @Override
                    public void onConfirm(BottomDialog dialog) {
                        dialog.dismiss();

                        Uri contentUrl = downloadUrl.contains("http://") || downloadUrl.contains("https://") ?
                                Uri.parse(downloadUrl)
                                : Uri.parse("http://" + downloadUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl);
                        // Started from the application context, so it needs a task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance()
                                .getApplicationContext()
                                .startActivity(intent);
                    }

                    @Override
                    public void onDismiss(BottomDialog dialog) {

                    }

                    @Override
                    public boolean onCancel(BottomDialog dialog) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .showIn(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void setPresenter(SettingContract.SettingPresenterContract presenter) {
        // Replaces the presenter created in initViews; later update checks go to the one set here.
        this.presenter = presenter;
    }
}
