/*
 * Renders one deduction-authorisation channel row in a RecyclerView and moves it through three
 * steps: an open button, an SMS verification form, and an authorised mark. bindItem resets the
 * row, fills the bank limit texts, and attaches throttled click handlers that capture the current
 * item. Sending the SMS posts the customer and card fields through verifyAuth, keeps the returned
 * respNo and starts a countdown on the send button. Confirming posts respNo, the trimmed code and
 * the bank code through confirmVerifyAuth, and on success shows the authorised step. Loading,
 * errors, disposables and navigation all go through the activity, so setActivity must run before
 * any click.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.adapter.DeductAuthAdapter;
import com.soltedor.hmnew.model.DeductAuthLine;
import com.soltedor.hmnew.model.DeductAuthList;
import com.soltedor.hmnew.model.DeductAuthSMS;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.TextViewActivity;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.view.CountDownHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DeductAuthHolder extends BaseRecyclerHolder<DeductAuthLine> {

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.rl_bank_limit)
    RelativeLayout rlBankLimit;

    @BindView(R.id.tv_bank_limit2)
    TextView tvBankLimit2;
    @BindView(R.id.tv_bank_limit3)
    TextView tvBankLimit3;
    @BindView(R.id.tv_bank_limit4)
    TextView tvBankLimit4;

    @BindView(R.id.btn_open)
    Button btnOpen;

    @BindView(R.id.rl2)
    RelativeLayout rl2;

    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.btn_send_sms)
    Button btnSendSMS;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.ll_clause)
    LinearLayout llClause;

    @BindView(R.id.cb_clause)
    CheckBox cbClause;
    @BindView(R.id.btn_agreement)
    Button btnAgreement;
    @BindView(R.id.btn_auth)
    Button btnAuth;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.iv_ok)
    ImageView ivOK;


    /**
     * Set only through setActivity, not by the constructor; every request and error path
     * dereferences it.
     */
    DeductAuthActivity activity;

    /**
     * Mirrors the last value passed to setState, so code outside the holder can read which step
     * the row is showing.
     */
    public int state = 0;

    /**
     * Filled by a successful SMS request and sent back unchanged with the confirm request, which
     * ties the two calls together.
     */
    String respNo;

    public DeductAuthHolder (ViewGroup parent) {
        // The layout is inflated by the super constructor, so itemView exists only after this call
        // and ButterKnife must bind after it.
        super(parent, R.layout.view_deduct_auth);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem (DeductAuthLine item) {
        // The label is a fixed prefix followed by the item's order, so order 2 gives the prefix
        // plus "2".
        tvName.setText("支付通道" + item.getOrder());
        // A recycled holder starts from the open button and carries no code from another channel.
        respNo = null;
        setState(0);

        // Without detail the whole limit block is hidden and the row keeps state 0.
        if (item.getDetail() != null) {
            rlBankLimit.setVisibility(View.VISIBLE);
            final DeductAuthList.DeductAuthDetail detail = item.getDetail();
            // Detail indices 1, 2 and 3 map to the views numbered 2, 3 and 4.
            tvBankLimit2.setText(detail.getMax(1));
            tvBankLimit3.setText(detail.getMax(2));
            tvBankLimit4.setText(detail.getMax(3));
            // Only status 1 changes the state here; any other status keeps the open button set
            // above.
            if (detail.getStatus() == 1) {
                setState(2);
            }
        } else {
            rlBankLimit.setVisibility(View.GONE);
        }

        // needsClause returns false, so the clause row is hidden for every item.
        CommonUtils.setVisible(llClause, needsClause());

        // Handlers are registered again on each bind, and the lambdas below capture this bind's
        // item, so send and confirm use the row's current data.
        CommonUtils.observeClicksThrottled(btnOpen, this::onOpenClicked);
        CommonUtils.observeClicksThrottled(btnCancel, this::onCancelClicked);
        CommonUtils.observeClicksThrottled(btnSendSMS, (object) -> requestSms(item, object));
        CommonUtils.observeClicksThrottled(btnAgreement, this::showAgreement);
        CommonUtils.observeClicksThrottled(btnAuth, (object) -> requestAuth(item, object));
    }

    private boolean needsClause () {
        return false;
    }

    private void onOpenClicked (Object obj) {
        setState(1);
    }

    private void onCancelClicked (Object obj) {
        setState(0);
    }

    private void requestSms (final DeductAuthLine item, Object obj) {
        // All seven fields come straight from the item and are signed together by RequestBodies
        // before sending.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("customerName", item.getCustomerName());
        extraParams.put("customerPhone", item.getCustomerPhone());
        extraParams.put("customerIdCard", item.getCustomerIdCard());
        extraParams.put("customerBankCard", item.getCustomerBankCard());
        extraParams.put("bankCode", item.getBankCode());
        extraParams.put("channelId", item.getChannel());
        extraParams.put("signOrderId", item.getSignOrderId());
        // Loading is turned on here and turned off in both the response consumer and onSmsFailed,
        // so each outcome clears it.
        activity.setLoading(true);
        activity.addDisposable(ServiceLocator.getFinanceApi().verifyAuth(RequestBodies.buildSignedBody(extraParams))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<DeductAuthSMS>() {
                    @Override
                    public void accept (Res<DeductAuthSMS> response) throws ServerException, JSONException {
                        // The base consumer runs first; if it throws, RxJava passes the exception
                        // to onSmsFailed, which also clears loading.
                        super.accept(response);
                        activity.setLoading(false);
                        if (response.isOk()) {
                            respNo = response.getResult().getRespNo();
                            // Counts down 60 steps of 1 on the send button; each successful
                            // request builds and starts a new helper.
                            CountDownHelper helper = new CountDownHelper(btnSendSMS, 60, 1, false);
                            helper.start();
                        } else {
                            activity.showError(response.getErrorMsg());
                        }
                    }
                }, this::onSmsFailed));
    }

    /**
     * Handles transport or thrown errors; ErrorMapper turns the throwable into the text shown to
     * the user.
     */
    private void onSmsFailed (Throwable e) {
        activity.setLoading(false);
        activity.showError(ErrorMapper.toMessage(e));
    }

    private void showAgreement (Object obj) {
        // Agreement text as HTML, handed with a title to TextViewActivity for display.
        String html = "<p class=\"server-tips\" style=\"padding:12px;\">快捷支付服务协议（以下简称“本协议”）是上海瀚银信息科技有限公司及其关联公司（以下简称“瀚银公司”）与瀚银公司用户（以下简称“您”）就瀚银公司快捷支付服务（以下简称“本服务”）的使用等相关事项所订立的有效合约。您通过网络页面点击确认或以其他方式选择接受本协议，即表示您与瀚银公司已达成协议并同意接受本协议的全部约定内容。\n\n"
                + "一、您确认，在您接受本协议之前，您已仔细阅读本协议的全部内容（特别是以粗体标注的内容）。如您不同意本协议的任意内容，或者无法准确理解本协议任何条款的含义，请不要进行后续操作。\n\n"

                + "二、您保证，您为使用本服务所提供的所有信息是真实的、合法的、正确的、完整的。本协议所指交易信息是指您使用本服务时需要提供的信息，包括但不限于账户名、个人姓名、身份证号码、银行卡号、交易金额等。\n\n"

                + "三、为了提供本服务的技术需要，您同意授权瀚银公司采集、获取或在系统内保存您的部分交易信息，包括且不限于借记卡余额、信用卡账单等内容。瀚银公司将严格确保您的个人信息和交易信息的安全。\n\n"

                + "四、您在使用本服务时，应当在确认交易信息（包括但不限于商品名称、数量、交易金额等）后再进入支付流程。您认可和同意：进入支付流程即视为您确认交易和交易金额并已不可撤销地向瀚银公司的支付系统发出指令，瀚银公司有权根据您的指令委托银行或第三方从您绑定的银行卡中将您确认的交易资金划扣给收款人。您不应以非本人意愿交易或其他任何原因要求退款或承担其他责任。\n\n"

                + "五、您承诺，对使用本服务过程中您发出的所有指令的真实性、有效性承担全部责任；瀚银公司依照您的指令进行操作的一切风险由您自行承担。\n\n"

                + "六、您认可，您使用本服务所涉及的账户的使用记录数据、交易金额数据等均以瀚银公司系统平台记录的数据为准。\n\n"

                + "七、您保证，不向其他任何人泄露该交易信息。您知晓，您应妥善保管银行卡、卡号、密码以以及您的账号、密码、数字证书等与银行卡或与您的支付账户有关的一切信息。如您遗失银行卡、泄露账户密码或相关信息的，您应及时通知发卡行及/或瀚银公司，以减少可能发生的损失。因泄露密码、数字证书、丢失银行卡等导致的损失需由您自行承担。\n\n"

                + "八、您同意瀚银公司有权依据其自身判断对涉嫌欺诈或被他人控制并用于欺诈目的的瀚银公司账户采取相应的措施，上述措施包括但不限于冻结账户及资金、处置涉嫌欺诈的资金等。\n\n"

                + "九、您同意，如果您违反本协议的约定；或违反本网站或其他关联公司网站的条款、协议、规则、通告等相关规定，而被终止提供服务的，瀚银公司有权暂停或终止向您提供部分或全部本服务，您将承担因此产生的一切责任，公司对此不承担任何责任。\n\n"

                + "十、如您发现有他人冒用或盗用您的账户及密码或任何其他未经合法授权之情形时，应立即以书面或瀚银公司指定的其他方式通知瀚银公司并要求瀚银公司暂停本服务。瀚银公司将积极响应您的要求，但您已知悉在您的要求采取行动之前，瀚银公司对已执行的指令及(或)所导致的您的损失不承担任何责任。\n\n"

                + "十一、若因您的交易信息变更而您未及时更新资料或经瀚银公司判断您提供的资料错误、不实、过时或不完整的情况下，导致本服务无法提供或提供时发生任何错误，您不得将此作为取消交易、拒绝付款的理由，瀚银公司保留暂停或终止向您提供部分或全部本服务的权利。您将承担因此产生的一切后果，瀚银公司不承担任何责任。\n\n"

                + "十二、您同意，在您确保输入信息准确无误的情况下，由于银行本身系统问题、银行相关作业网络连线问题、相关政策和法律法规的变更或其他不可抗拒因素，导致本服务无法提供或提供时发生异常状况的，瀚银公司不承担任何损害赔偿责任。\n\n"

                + "十三、您同意，瀚银公司有权根据政策环境变化或对其系统运行整体评估的需要，暂停提供或者限制本服务部分功能,或提供新的功能，且无需提前通知您；在出现该等变更时，如您仍然使用本服务的，则视为您同意本协议或者变更后的协议。\n\n"

                + "十四、您同意，瀚银公司有权随时对本协议内容进行单方面的变更，并以在本网站公告的方式予以公布，无需另行单独通知您；若您在本协议内容发生修订后，继续使用本服务的，则视为您同意最新修订的协议内容；否则您须立即停止使用本服务。\n\n"

                + "十五、本协议之效力、解释、变更、执行与争议解决均适用中华人民共和国法律，没有相关法律规定的，参照通用国际商业惯例和（或）行业惯例。\n\n"

                + "十六、本协议产生之争议，双方应当友好协商解决，无法达成一致的，您同意以瀚银公司所在地法院为管辖双方的争议或纠纷。</p>";
        activity.startActivity(TextViewActivity.createIntent(activity, "快捷支付用户协议", html));
    }

    private void requestAuth (final DeductAuthLine item, Object obj) {
        // The text is trimmed first, so a field with only spaces counts as empty and stops here.
        final String smsCode = CommonUtils.getTrimmedText(et);
        if (TextUtils.isEmpty(smsCode)) {
            activity.showError("请输入验证码");
            return;
        }
        // Because needsClause returns false, this check never blocks the request.
        if (needsClause() && !cbClause.isChecked()) {
            activity.showError("请阅读并同意《快捷支付用户协议》");
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        // Holds whatever the last successful SMS request stored for this holder; bindItem clears
        // it to null.
        extraParams.put("respNo", respNo);
        extraParams.put("smsCode", smsCode);
        extraParams.put("bankCode", item.getBankCode());

        activity.setLoading(true);
        activity.addDisposable(ServiceLocator.getFinanceApi().confirmVerifyAuth(RequestBodies.buildSignedBody(extraParams))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept (Res<Object> response) throws ServerException, JSONException {
                        // Same order as the SMS path: if the base handling throws, onAuthFailed
                        // receives it and clears loading.
                        super.accept(response);
                        activity.setLoading(false);
                        if (response.isOk()) {
                            // State 2 hides the open button and form and shows the OK image,
                            // matching a channel bound with status 1.
                            setState(2);
                            PromptHelper.showDialog(activity, "鉴权成功！", "", "", R.drawable.ic_toast_success, null);
                        } else {
                            activity.showError(response.getErrorMsg());
                        }
                    }
                }, this::onAuthFailed));
    }

    /**
     * Mirrors onSmsFailed for the confirm request.
     */
    private void onAuthFailed (Throwable e) {
        activity.setLoading(false);
        activity.showError(ErrorMapper.toMessage(e));
    }

    // 0: open button, 1: SMS verification form, 2: authorised
    private void setState (int state) {
        // Each of the three views is visible only for its own value, so at most one shows; a value
        // outside 0 to 2 would hide all three.
        this.state = state;
        CommonUtils.setVisible(btnOpen, state == 0);
        CommonUtils.setVisible(rl2, state == 1);
        CommonUtils.setVisible(ivOK, state == 2);
    }

    /**
     * Only the activity is stored here; call this after creating the holder and before the user
     * can click.
     */
    public void setActivity (DeductAuthAdapter deductAuthAdapter, DeductAuthActivity activity) {
        this.activity = activity;
    }
}
