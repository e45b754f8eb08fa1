/*
 * Login screen view that binds its widgets through LoginView_ViewBinding and routes every tap to
 * one id switch in onViewClick. initData registers a throttled click observer on four widgets, and
 * each observer forwards the bound widget to onViewClick. A login tap reaches the presenter only
 * while the privacy checkbox is checked, passing the phone and password text to bindAccount. When
 * onBindDone is called, it launches MainActivity and runs the back action. Login taps therefore
 * depend on the presenter installed through setPresenter.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.BindPresenter;
import com.soltedor.hmnew.g.contract.BindView2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.ui.activity.TextViewActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.alronia.androidkit.widget.ClearEditText;

/**
 * Extends BaseNaviBarView, which supplies getLayoutId, initViews and initData as hooks plus the
 * presenter, context and launchIntent members used here; BindView2 supplies the setPresenter and
 * onBindDone callbacks.
 */
public class LoginView extends BaseNaviBarView<BindPresenter> implements BindView2 {

    /**
     * The one- and two-argument constructors both chain down to the three-argument one, filling in
     * null attributes and a default style of 0.
     */
    public LoginView(Context context) {
        this(context, null);
    }

    /**
     * These fields stay null until LoginView_ViewBinding assigns them from the inflated layout, so
     * code that reads them must run after binding.
     */
    @BindView(R.id.et_phone)
    ClearEditText etPhone;

    @BindView(R.id.et_pwd)
    ClearEditText etPwd;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.btn_forget)
    Button btnForget;

    @BindView(R.id.btn_regist)
    Button btnRegist;

    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Each handler drops the value emitted by the click stream and passes its own bound widget
     * instead, so onViewClick matches it by that widget's id.
     */
    private void handleLoginClick(Object o) {
        onViewClick(btnLogin);
    }

    private void handleForgetClick(@SuppressWarnings("unused") Object o) {
        onViewClick(btnForget);
    }

    private void handleRegistClick(@SuppressWarnings("unused") Object o) {
        onViewClick(btnRegist);
    }

    private void handlePrivacyClick(@SuppressWarnings("unused") Object o) {onViewClick(tvPrivacy);}

    /**
     * Layout that must contain every id the binding class looks up, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.p_login;
    }

    @Override
    protected void initData() {
        // All four observers dereference bound fields, so this must run after binding has filled
        // them.
        CommonUtils.observeClicksThrottled(btnLogin, o -> handleLoginClick(o));
        CommonUtils.observeClicksThrottled(btnForget, o -> handleForgetClick(o));
        CommonUtils.observeClicksThrottled(btnRegist, o -> handleRegistClick(o));
        CommonUtils.observeClicksThrottled(tvPrivacy, o -> handlePrivacyClick(o));
    }

    @Override
    protected void initViews() {
        // Hides the navigation bar supplied by the base class for this screen.
        naviBar.setVisibility(GONE);
        CommonUtils.runDelayed(0L, () -> onDelayedInit());
        // Passes the stored launch value from SPUtil to PromptHelper together with the current
        // context.
        PromptHelper.handleLaunch(getContext(), SPUtil.getLaunch());
    }

    public LoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The presenter stored here is the one the login branch of onViewClick calls.
     */
    @Override
    public void setPresenter(BindPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unused")
    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onDelayedInit() {
        emptyHook();
    }

    private void emptyHook() {
    }

    /**
     * Launches MainActivity with argument 0 first and then calls onBackClick with null, so the
     * back action runs after the new screen is requested.
     */
    @Override
    public void onBindDone() {
        launchIntent(MainActivity.createIntent(context, 0));
        onBackClick(null);
    }

    /**
     * Ids without a case fall through to default and do nothing.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The checkbox gates login: when it is unchecked, only the error message is shown
                // and bindAccount is not called.
                if (cbPrivacy.isChecked()) {
                    // The phone goes through getTrimmedText while the password uses getText, so
                    // the two fields are read differently.
                    presenter.bindAccount(CommonUtils.getTrimmedText(etPhone), CommonUtils.getText(etPwd));
                } else {
                    showError("请阅读服务条款，勾选视为同意该条款");
                }

                break;

            case R.id.btn_forget:
                // The forget and register buttons open the same activity and differ only in the
                // int argument, 4 here and 2 below.
                launchIntent(RegistOrForgetActivity.newIntent(context, 4));
                break;

            case R.id.btn_regist:
                launchIntent(RegistOrForgetActivity.newIntent(context, 2));
                break;

            case R.id.tv_privacy:
                // HTML paragraph with raw newline characters inside it, built on each tap and
                // passed with a title to TextViewActivity for display.
                String content = "<p class=\"server-tips\" style=\"padding:12px;\">1、服务条款的确认和接纳\n" +
                        "本网站及APP的各项内容和服务的所有权归本公司拥有。用户在接受本服务之前，请务必仔细阅读本条款。用户使用服务，或通过完成注册程序，表示用户接受所有服务条款。\n" +
                        "\n" +
                        "2、用户同意：\n" +
                        "(1) 提供及时、详尽及准确的个人资料。\n" +
                        "(2) 不断更新注册资料、符合及时、详尽、准确的要求。\n" +
                        "如果用户提供的资料不准确，本网站有结束服务的权利。\n" +
                        "本网站及APP将不公开用户的姓名、地址、电子邮箱、帐号和电话号码等信息（请阅隐私保护条款）。\n" +
                        "用户在本网站和APP的任何行为必须遵循：\n" +
                        "(1) 传输资料时必须符合中国有关法规。\n" +
                        "(2) 使用信息服务不作非法用途和不道德行为。\n" +
                        "(3) 不干扰或混乱网络服务。\n" +
                        "(4) 遵守所有使用服务的网络协议、规定、程序和惯例。用户的行为准则是以因特网法规，政策、程序和惯例为根据的。\n" +
                        "　　\n" +
                        "3、服务条款的修改\n" +
                        "本网站及APP有权在必要时修改条款，将会在页面公布。\n" +
                        "如果不接受所改动的内容，用户可以主动取消自己的会员资格。如果您不取消自己的会员资格，则视为接受服务条款的变动。\n" +
                        "　　\n" +
                        "4、用户的帐号、密码和安全性\n" +
                        "一旦成功注册成为会员，您将有一个密码和用户名。\n" +
                        "用户将对用户名和密码的安全负全部责任。另外，每个用户都要对以其用户名进行的所有活动和事件负全责。您可以随时改变您的密码。\n" +
                        "用户若发现任何非法使用用户帐号或存在安全漏洞的情况，请立即通告本公司。\n" +
                        "　　\n" +
                        "5、拒绝提供担保\n" +
                        "用户明确同意使用本公司服务，由用户个人承担风险。\n" +
                        "本网站及APP不担保服务一定满足用户的要求，也不担保服务不会中断，对服务的及时性、安全性、出错发生都不作担保。\n" +
                        "用户理解并接受：任何通过服务取得的信息资料的可靠性有用性取决于用户自己的判断，用户自己承担所有风险和责任。\n" +
                        "　　\n" +
                        "6、有限责任\n" +
                        "本网站及APP对任何由于使用服务引发的直接、间接、偶然及继起的损害不负责任。\n" +
                        "这些损害可能来自（包括但不限于）：不正当使用服务，或传送的信息不符合规定等。\n" +
                        "　　\n" +
                        "7、对用户信息的存储和限制\n" +
                        "本网站及APP不对用户发布信息的删除或储存失败负责，本公司有判定用户的行为是否符合服务条款的要求和精神的保留权利。如果用户违背了服务条款的规定，有中断对其提供服务的权利。\n" +
                        "　　\n" +
                        "8、结束服务\n" +
                        "本网站及APP可随时根据实际情况中断一项或多项服务，不需对任何个人或第三方负责或知会。\n" +
                        "同时用户若反对任何服务条款的建议或对后来的条款修改有异议，或对服务不满，用户可以行使如下权利：\n" +
                        "(1) 不再使用本公司的服务。\n" +
                        "(2) 通知本公司停止对该用户的服务。\n" +
                        "　　\n" +
                        "9、信息内容的所有权\n" +
                        "本公司的信息内容包括：文字、软件、声音、相片、录象、图表；以及其它信息，所有这些内容受版权、商标、标签和其它财产所有权法律的保护。\n" +
                        "用户只能在授权下才能使用这些内容，而不能擅自复制、再造这些内容、或创造与内容有关的派生产品。\n" +
                        "　　\n" +
                        "10、隐私保护条款\n" +
                        "本网站及APP将严格保守用户的个人隐私，承诺未经过您的同意不将您的个人信息任意披露。\n" +
                        "但在以下情形下，我们将无法再提供您前述保证而披露您的相关信息。这些情形包括但不限于：\n" +
                        "* 为了您的交易顺利完成，我们不得不把您的某些信息，如您的姓名、联系电话、e-mail等提供给相关服务方，以便于他们及时与您取得联系，提供服务。\n" +
                        "* 当您在本网站的行为违反的服务条款，或可能损害他人权益或导致他人遭受损害，只要我们相信披露您的个人资料是为了辨识、联络或采取法律行动所必要的行动时。\n" +
                        "* 法律法规所规定的必须披露或公开的个人信息。\n" +
                        "* 当司法机关或其它有权机关依法执行公务，要求提供特定个人资料时，我们必须给予必要的配合。\n" +
                        "\n" +
                        "11、适用法律\n" +
                        "上述条款将适用中华人民共和国的法律，所有的争端将诉诸于本网所在地的人民法院。\n" +
                        "如发生服务条款与中华人民共和国法律相抵触时，则这些条款将完全按法律规定重新解释，而其它条款则依旧保持约束力。</p>";
                launchIntent(TextViewActivity.createIntent(context, "服务条款", content));
                break;

            default:
                break;
        }
    }
}
