/*
 * Binds one row of the shared item_record layout to whichever order model the list holds, choosing
 * texts, labels and visibility from the OrderType and integer mode given at construction. bindItem
 * casts the data to the model class for that type, fills the shared slots with type-specific
 * labels, and wires click handlers that copy codes, open activities or start network requests.
 * Requests run on the io scheduler and return on the main thread, where the owning
 * OrderSegFragment shows and clears the loading state and reports errors. setStateView and
 * setVipIcon style the status text and the badge for several types.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.model.BorrowerInformation;
import com.soltedor.hmnew.model.DeductAuth;
import com.soltedor.hmnew.model.DeductAuthFourEle;
import com.soltedor.hmnew.model.DeductAuthList2;
import com.soltedor.hmnew.model.DeductAuthSign;
import com.soltedor.hmnew.model.DeductOrder;
import com.soltedor.hmnew.model.DeductRecord;
import com.soltedor.hmnew.model.DeductSign;
import com.soltedor.hmnew.model.JujianOrder;
import com.soltedor.hmnew.model.MochaEnterOrder;
import com.soltedor.hmnew.model.MochaEnterPayOrder;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.model.ProductDeductDetail;
import com.soltedor.hmnew.model.ProductOrder;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.DeductCreditActivity;
import com.soltedor.hmnew.ui.activity.FeidaiListActivity;
import com.soltedor.hmnew.ui.activity.MochaEnterActivity;
import com.soltedor.hmnew.ui.activity.MochaYYActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.OrderSegFragment;
import com.soltedor.hmnew.ui.fragment.PayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * One holder serves a single OrderType and mode for its whole life, because type, mode and
 * fragment are assigned only in the constructor. The same views are relabelled per type, so a slot
 * such as tvAmount holds a company name for product orders and a money value for deduct records.
 */
public class OrderHolder extends BaseRecyclerHolder {


    @BindView(R.id.tv_orderid)
    TextView tvOrderid;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.tv_amount_name)
    TextView tvAmountName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_error_name)
    TextView tvErrorName;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_orderid_name)
    TextView tvOrderidName;
    @BindView(R.id.tv_amount_name2)
    TextView tvAmountName2;
    @BindView(R.id.tv_amount2)
    TextView tvAmount2;
    @BindView(R.id.rl_amount2)
    RelativeLayout rlAmount2;
    @BindView(R.id.rl_auth)
    RelativeLayout rlAuth;
    @BindView(R.id.tv_auth_name_phone)
    TextView tvAuthNamePhone;
    @BindView(R.id.tv_auth_bank)
    TextView tvAuthBank;
    @BindView(R.id.btn_deduct_type)
    Button btnDeductType;
    @BindView(R.id.rl_deduct_type)
    RelativeLayout rlDeductType;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_name_name)
    TextView tvNameName;
    @BindView(R.id.rl_customer_address)
    RelativeLayout rlCustomerAddress;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_address_name)
    TextView tvCustomerAddressName;
    @BindView(R.id.iv_vip)
    ImageView ivVIP;
    @BindView(R.id.tv_channel_success)
    TextView tvChannelSuccess;
    @BindView(R.id.iv_channel_success)
    ImageView ivChannelSuccess;
    @BindView(R.id.rl_channel_success)
    RelativeLayout rlChannelSuccess;
    @BindView(R.id.tv_channel_fail)
    TextView tvChannelFail;
    @BindView(R.id.rl_channel_fail)
    RelativeLayout rlChannelFail;
    @BindView(R.id.tv_channel_total)
    TextView tvChannelTotal;
    @BindView(R.id.rl_channel_total)
    RelativeLayout rlChannelTotal;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.rl_product_type)
    RelativeLayout rlProductType;
    @BindView(R.id.btn_product_type)
    Button btnProductType;
    @BindView(R.id.rl_product_amount)
    RelativeLayout rlProductAmount;
    @BindView(R.id.tv_product_amount_name)
    TextView tvProductAmountName;
    @BindView(R.id.tv_product_amount)
    TextView tvProductAmount;
    @BindView(R.id.rl_product_name)
    RelativeLayout rlProductName;
    @BindView(R.id.tv_product_name_name)
    TextView tvProductNameName;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.rl_product_time)
    RelativeLayout rlProductTime;
    @BindView(R.id.tv_product_time_name)
    TextView tvProductTimeName;
    @BindView(R.id.tv_product_time)
    TextView tvProductTime;
    @BindView(R.id.rl_product_remark)
    RelativeLayout rlProductRemark;
    @BindView(R.id.tv_product_remark_name)
    TextView tvProductRemarkName;
    @BindView(R.id.tv_product_remark)
    TextView tvProductRemark;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.btn2)
    Button btn2;

    /**
     * Container for the extra section of mocha orders of type 5 or 8, filled by bindYYButton.
     */
    @BindView(R.id.ll_mocha5)
    LinearLayout llMocha5;
    @BindView(R.id.tv_yy_price)
    TextView tvYYPrice;
    @BindView(R.id.btn_yy)
    Button btnYY;
    @BindView(R.id.rl_yy)
    RelativeLayout rlYY;

    /**
     * Unread marker, driven only by the order branch.
     */
    @BindView(R.id.reddot)
    View reddot;

    /**
     * Chooses the bindItem branch and the model class the data is cast to; if the list holds items
     * of another class, the cast fails with a ClassCastException at bind time.
     */
    private OrderType type;
    /**
     * Per-type sub-view selector whose tested values differ by branch: -1, 1 and 2 for mocha, 0 to
     * 2 for mochaEnter, 1, 2 and 4 for mochaEnterPay, 1 and 2 for jujian, 1 for order. A value a
     * branch does not test skips that branch's mode-specific part.
     */
    private int mode;


    /**
     * Receives loading toggles, error text, state messages and refresh requests from the network
     * callbacks, and supplies the FragmentManager that PayDialog is shown in.
     */
    private OrderSegFragment fragment;

    public OrderHolder(ViewGroup parent, OrderType type, int mode, OrderSegFragment fragment) {
        super(parent, R.layout.item_record);
        ButterKnife.bind(this, itemView);
        this.type = type;
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Runs on each bind and again from toggleChannelExpand. Each call registers fresh click
     * handlers capturing the current data object; the setOnClickListener calls replace any
     * listener left from the row's previous item.
     */
    @Override
    public void bindItem(Object data) {


        // auth rows hide the whole standard block ll and show only the compact rlAuth block, with
        // name over phone and bank over card number on two lines each.
        if (type == OrderType.auth) {
            DeductAuthFourEle auth = (DeductAuthFourEle) data;
            ll.setVisibility(View.GONE);

            rlAuth.setVisibility(View.VISIBLE);
            tvAuthNamePhone.setText(auth.getCustomer_name() + "\n" + auth.getCustomer_phone());
            tvAuthBank.setText(auth.getSign_bank() + "\n" + auth.getCustomer_bank_card());
            // Tapping the row opens OrderActivity built from this auth record.
            CommonUtils.observeClicksThrottled(itemView, value -> openOrderDetail(auth, value));
        }

        // These first three type checks are separate ifs, not part of the else-if chain that
        // starts at the order branch, so for these types that chain is still evaluated and matches
        // nothing.
        if (type == OrderType.authSign) {
            DeductAuthSign record = (DeductAuthSign) data;
            // The VIP flag is is_vip equal to 1; the trade type then picks which badge image
            // shows.
            setVipIcon(record.getIs_vip() == 1, record.getTrade_type());
            tvOrderid.setText(record.getSign_order_code());
            // Every branch that fills tvOrderid wires tvCopy to copy that same field, so the
            // copied text matches the id on screen.
            CommonUtils.observeClicksThrottled(tvCopy, value -> copySignOrderCode(record, value));

            tvName.setText(record.getCustomer_name());
            tvPhone.setText(record.getCustomer_phone());
            tvBankName.setText("签约银行：");
            tvBank.setText(record.getSign_bank());

            // The address slot is reused here for the bank card number under its own label.
            rlCustomerAddress.setVisibility(View.VISIBLE);
            tvCustomerAddressName.setText("银行卡号：");
            tvCustomerAddress.setText(record.getCustomer_bank_card());

            tvAmountName.setText("签约扣款金额：");
            // The money getters go through CommonUtils.formatMoney for display.
            tvAmount.setText(CommonUtils.formatMoney(record.getSign_amount()));
            tvTime.setText(record.getSign_apply_time());
            rlError.setVisibility(View.GONE);
            // Tapping the row fetches the authorization details for sign_order_id and, on success,
            // opens DeductAuthActivity.
            CommonUtils.observeClicksThrottled(itemView, value -> onAuthSignQuery(record, value));
        }

        if (type == OrderType.record) {
            DeductRecord record = (DeductRecord) data;
            setVipIcon(record.getIsVip() == 1, record.getTradeType());
            tvOrderid.setText(record.getDeductOrderCode());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyDeductOrderCode(record, value));

            tvName.setText(record.getCustomerName());
            tvPhone.setText(record.getCustomerPhone());
            tvBank.setText(record.getBankName());

            // Only records whose product id is exactly the string "22" get the product-type
            // button, which loads the product order detail and shows it in a PayDialog.
            if (TextUtils.equals(record.getProductId(), "22")) {
                rlProductType.setVisibility(View.VISIBLE);
                btnProductType.setText(record.getProductName());
                CommonUtils.observeClicksThrottled(btnProductType, value -> showProductDeductDetail(record, value));
            } else {
                // A recycled row may still show another record's button.
                rlProductType.setVisibility(View.GONE);
            }

            tvAmountName.setText("签约扣款金额：");
            tvAmount.setText(CommonUtils.formatMoney(record.getExpectDeductAmount()));
            tvTime.setText(record.getSignFinishTime());
            // Paid and remaining amounts appear only once something has been deducted, borrowing
            // the version and error rows and coloring both red; e.g. a finish amount of 0 hides
            // both rows, while any positive amount shows it together with the remaining amount.
            if (record.getFinishDeductAmount() > 0) {
                rlVersion.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.VISIBLE);
                tvVersionName.setText("成功扣款金额：");
                tvVersion.setText(CommonUtils.formatMoney(record.getFinishDeductAmount()));
                tvVersion.setTextColor(ViewUtils.getColor2(R.color.text_red));

                tvErrorName.setText("剩余扣款金额：");
                tvError.setText(CommonUtils.formatMoney(record.getRemainDeductAmount()));
                tvError.setTextColor(ViewUtils.getColor2(R.color.text_red));
            } else {
                rlVersion.setVisibility(View.GONE);
                rlError.setVisibility(View.GONE);
            }

            // Period number and expected deduct time are each shown only when their string is
            // non-empty and hidden otherwise, reusing the product amount and product name rows.
            if (!TextUtils.isEmpty(record.getPeriodNo())) {
                rlProductAmount.setVisibility(View.VISIBLE);
                tvProductAmountName.setText("期数：");
                tvProductAmount.setText(record.getPeriodNo());
            } else {
                rlProductAmount.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(record.getExpectDeductTime())) {
                rlProductName.setVisibility(View.VISIBLE);
                tvProductNameName.setText("可扣款日期：");
                tvProductName.setText(record.getExpectDeductTime());
            } else {
                rlProductName.setVisibility(View.GONE);
            }

            // The action button always shows for records and opens a cancelable deduct PayDialog
            // built from the record.
            rlBtn.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            CommonUtils.observeClicksThrottled(btn, value -> showDeductPayDialog(record, value));
        }

        if (type == OrderType.order) {
            DeductOrder order = (DeductOrder) data;
            // Set both ways, because a recycled row may still show another order's dot.
            if (order.isUnread()) {
                reddot.setVisibility(View.VISIBLE);
            } else {
                reddot.setVisibility(View.GONE);
            }
            setVipIcon(order.getIsVip() == 1, order.getTradeType());
            tvOrderid.setText(order.getPayOrderCode());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyPayOrderCode(order, value));

            tvName.setText(order.getCustomerName());
            tvPhone.setText(order.getCustomerPhone());
            tvBank.setText(order.getBankName());

            // The amount rows follow payStatus: 0 or 1 shows only the applied amount, 2 shows only
            // the actual amount, and any other value shows both; e.g. 3 is not 2 and is neither 0
            // nor 1, so both conditions hold.
            CommonUtils.setVisible(rlAmount, order.getPayStatus() != 2);
            CommonUtils.setVisible(rlAmount2, order.getPayStatus() != 0 && order.getPayStatus() != 1);


            tvAmountName.setText("申请扣款金额：");
            tvAmount.setText(CommonUtils.formatMoney(order.getPayApplyAmount()));
            tvAmountName2.setText("实际扣款金额：");
            tvAmount2.setText(CommonUtils.formatMoney(order.getPayFinishAmount()));
            tvTimeName.setText("申请扣款时间：");
            // The time row is relabelled as the deduct application time and filled with
            // getPayTime.
            tvTime.setText(order.getPayTime());

            // The success-count row is always shown and acts as the toggle; the fail and total
            // rows follow the model's expandChannel flag.
            rlChannelSuccess.setVisibility(View.VISIBLE);
            CommonUtils.setVisible(rlChannelFail, order.isExpandChannel());
            CommonUtils.setVisible(rlChannelTotal, order.isExpandChannel());

            // Concatenating with an empty string turns each count into text; TextView.setText
            // given a bare int would instead look up a string resource.
            tvChannelSuccess.setText("" + order.getChannel_suc_num());
            tvChannelFail.setText("" + order.getChannel_fail_num());
            tvChannelTotal.setText("" + order.getChannel_total_num());

            // The arrow shows ic_up2 while expanded and ic_down2 while collapsed, matching the two
            // rows above.
            ivChannelSuccess.setImageResource(order.isExpandChannel() ? R.drawable.ic_up2 : R.drawable.ic_down2);
            CommonUtils.observeClicksThrottled(rlChannelSuccess, value -> toggleChannelExpand(order, value));


            // Only mode 1 repeats the state name in the error row; any other mode hides that row.
            if (mode == 1) {
                tvError.setText(order.getStateName());
                rlError.setVisibility(View.VISIBLE);
            } else {
                rlError.setVisibility(View.GONE);
            }
            rlBtn.setVisibility(View.VISIBLE);
            // payStatus 0 and 1 are styled as waiting and 2 as success, both showing the state
            // name; any other value is styled as failure and shows getErrorInfo instead.
            switch (order.getPayStatus()) {
                case 0:
                case 1:
                    tvState.setText(order.getStateName());
                    setStateView(OrderState.wait);
                    break;
                case 2:
                    tvState.setText(order.getStateName());
                    setStateView(OrderState.success);
                    break;
                default:
                    tvState.setText(order.getErrorInfo());
                    setStateView(OrderState.fail);
                    break;
            }
        } else if (type == OrderType.sign) {
            // sign rows relabel the id slot as the sign number and show the sign amount plus a
            // deduct-type button.
            DeductSign sign = (DeductSign) data;
            setVipIcon(sign.getIsVip() == 1, sign.getTradeType());

            tvOrderidName.setText("签约号");
            tvOrderid.setText(sign.getSignOrderCode());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyDeductSignCode(sign, value));

            tvName.setText(sign.getCustomerName());
            tvPhone.setText(sign.getCustomerPhone());
            tvBankName.setText("签约银行：");
            tvBank.setText(sign.getBankName());
            tvAmountName.setText("签约金额：");
            tvAmount.setText(CommonUtils.formatMoney(sign.getSignAmount()));
            rlDeductType.setVisibility(View.VISIBLE);
            btnDeductType.setText(sign.getDeductTypeName());
            // The deduct-type button takes clicks only when hasInstallmentInfo is 1, opening
            // FeidaiListActivity with the sign amount and sign order id; otherwise it is disabled
            // and drawn in the plain text color.
            if (sign.getHasInstallmentInfo() == 1) {
                btnDeductType.setEnabled(true);
                btnDeductType.setTextColor(ViewUtils.getColor2(R.color.main));
                btnDeductType.setOnClickListener(view -> openInstallmentList(sign, view));
            } else {
                btnDeductType.setEnabled(false);
                btnDeductType.setTextColor(ViewUtils.getColor2(R.color.text));
            }

            tvTimeName.setText("签约状态：");
            tvTime.setText(sign.getStatusName());
            if (!TextUtils.isEmpty(sign.getSignApplyTime())) {
                rlError.setVisibility(View.VISIBLE);
                tvErrorName.setText("签约时间：");
                tvError.setText(sign.getSignApplyTime());
            } else {
                rlError.setVisibility(View.GONE);
            }

            // Share takes priority over continue: showShareBtn true shares signUrl, otherwise
            // signStatus 9 offers to continue in DeductCreditActivity, and otherwise the button
            // row is hidden.
            if (sign.showShareBtn()) {
                rlBtn.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                btn.setText("分享");
                btn.setOnClickListener(view -> {
                    CommonUtils.shareWebpage(sign.getSignUrl(), 0);
                });
            } else if (sign.getSignStatus() == 9) {
                rlBtn.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                btn.setText("点击继续");
                btn.setOnClickListener(view -> openDeductCredit(sign, view));
            } else {
                rlBtn.setVisibility(View.GONE);
            }
        } else if (type == OrderType.product) {
            ProductOrder order = (ProductOrder) data;
            // The borrower block may be null; then all nine borrower rows below are hidden
            // together.
            BorrowerInformation borrowerInformation = order.getBorrowerInformation();

            tvOrderid.setText(order.getOrderNo());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyProductOrderNo(order, value));

            // Each borrower field maps onto one reused slot and shows only when non-empty: name,
            // phone, ID card in the bank row, address, company in the amount row, legal person in
            // amount2, legal phone in the time row, legal ID card in the version row and business
            // license in the error row.
            if (borrowerInformation != null) {
                if (!TextUtils.isEmpty(borrowerInformation.getCustomerName())) {
                    rlName.setVisibility(View.VISIBLE);
                    tvNameName.setText("借款人：");
                    tvName.setText(borrowerInformation.getCustomerName());
                } else {
                    rlName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getCustomerPhone())) {
                    rlPhone.setVisibility(View.VISIBLE);
                    tvPhoneName.setText("借款人手机号码：");
                    tvPhone.setText(borrowerInformation.getCustomerPhone());
                } else {
                    rlPhone.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getCustomerIdCard())) {
                    rlBank.setVisibility(View.VISIBLE);
                    tvBankName.setText("借款人身份证号：");
                    tvBank.setText(borrowerInformation.getCustomerIdCard());
                } else {
                    rlBank.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getCustomerAddress())) {
                    rlCustomerAddress.setVisibility(View.VISIBLE);
                    tvCustomerAddress.setText(borrowerInformation.getCustomerAddress());
                } else {
                    rlCustomerAddress.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getCompanyName())) {
                    rlAmount.setVisibility(View.VISIBLE);
                    tvAmountName.setText("借款企业：");
                    tvAmount.setText(borrowerInformation.getCompanyName());
                    // The color is set explicitly because this slot is shared with other types.
                    tvAmount.setTextColor(ViewUtils.getColor2(R.color.text));
                } else {
                    rlAmount.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getLegalName())) {
                    rlAmount2.setVisibility(View.VISIBLE);
                    tvAmountName2.setText("法人：");
                    tvAmount2.setText(borrowerInformation.getLegalName());
                    tvAmount2.setTextColor(ViewUtils.getColor2(R.color.text));
                } else {
                    rlAmount2.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getLegalPhone())) {
                    rlTime.setVisibility(View.VISIBLE);
                    tvTimeName.setText("法人手机号码：");
                    tvTime.setText(borrowerInformation.getLegalPhone());
                } else {
                    rlTime.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getLegalIdCard())) {
                    rlVersion.setVisibility(View.VISIBLE);
                    tvVersionName.setText("法人身份证号：");
                    tvVersion.setText(borrowerInformation.getLegalIdCard());
                } else {
                    rlVersion.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(borrowerInformation.getBusNo())) {
                    rlError.setVisibility(View.VISIBLE);
                    tvErrorName.setText("营业执照：");
                    tvError.setText(borrowerInformation.getBusNo());
                } else {
                    rlError.setVisibility(View.GONE);
                }
            } else {
                rlName.setVisibility(View.GONE);
                rlPhone.setVisibility(View.GONE);
                rlBank.setVisibility(View.GONE);
                rlCustomerAddress.setVisibility(View.GONE);
                rlAmount.setVisibility(View.GONE);
                rlAmount2.setVisibility(View.GONE);
                rlVersion.setVisibility(View.GONE);
                rlTime.setVisibility(View.GONE);
                rlError.setVisibility(View.GONE);
            }

            // Status 1 shows getVerifyMoney and status 2 shows getSendMoney in the product amount
            // row under different labels; any other status hides the row.
            if (order.getStatus() == 1) {
                rlProductAmount.setVisibility(View.VISIBLE);
                tvProductAmountName.setText("核额金额：");
                tvProductAmount.setText(CommonUtils.formatMoney(order.getVerifyMoney()));
            } else if (order.getStatus() == 2) {
                rlProductAmount.setVisibility(View.VISIBLE);
                tvProductAmountName.setText("放款金额：");
                tvProductAmount.setText(CommonUtils.formatMoney(order.getSendMoney()));
            } else {
                rlProductAmount.setVisibility(View.GONE);
            }

            // Product name, apply time and the button row show for every product order; only the
            // remark depends on being non-empty.
            rlProductName.setVisibility(View.VISIBLE);
            tvProductName.setText(order.getProductName());

            rlProductTime.setVisibility(View.VISIBLE);
            tvProductTime.setText(CommonUtils.formatDateTimeFromMillis(order.getApplyTime()));

            if (!TextUtils.isEmpty(order.getRemarks())) {
                rlProductRemark.setVisibility(View.VISIBLE);
                tvProductRemark.setText(order.getRemarks());
            } else {
                rlProductRemark.setVisibility(View.GONE);
            }

            rlBtn.setVisibility(View.VISIBLE);

            // The state text always comes from getStatusName; a second line with upStatusMsg
            // appears only when that message is non-empty.
            tvState.setText(order.getStatusName());

            if (!TextUtils.isEmpty(order.getUpStatusMsg())) {
                tvState2.setVisibility(View.VISIBLE);
                tvState2.setText(order.getUpStatusMsg());
            } else {
                tvState2.setVisibility(View.GONE);
            }

            // Statuses 0, 5, 7, 8, 9 and any unlisted value are styled as waiting, 1, 2 and 4 as
            // success, and 3 and 6 as failure.
            switch (order.getStatus()) {
                case 0:
                case 5:
                case 7:
                case 8:
                case 9:
                    setStateView(OrderState.wait);
                    break;
                case 2:
                case 4:
                case 1:
                    setStateView(OrderState.success);
                    break;
                case 3:
                case 6:
                    setStateView(OrderState.fail);
                    break;
                default:
                    setStateView(OrderState.wait);
                    break;

            }
        } else if (type == OrderType.jujian) {
            // jujian rows hide the bank row and show the contract amount; getAmount returns an
            // object read through doubleValue, so it must not be null here.
            JujianOrder order = (JujianOrder) data;
            tvOrderid.setText(order.getSignNo());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyJujianSignNo(order, value));

            tvName.setText(order.getCustomerName());
            tvPhone.setText(order.getMobile());

            rlBank.setVisibility(View.GONE);
            tvAmountName.setText("合同金额：");
            tvAmount.setText(CommonUtils.formatMoney(order.getAmount().doubleValue()));
            // Mode 1 shows the creation time labelled as sign time and hides the version and error
            // rows. Mode 2 shows the creation time, a sign time taken from updateTime once state
            // is non-zero and left empty while state is 0, and the state name in the error row.
            if (mode == 1) {
                tvTimeName.setText("签约时间：");
                tvTime.setText(CommonUtils.formatDateTimeFromMillis(order.getCreateTime()));
                rlVersion.setVisibility(View.GONE);
                rlError.setVisibility(View.GONE);
            } else if (mode == 2) {
                tvTimeName.setText("创建时间：");
                tvTime.setText(CommonUtils.formatDateTimeFromMillis(order.getCreateTime()));
                rlVersion.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.VISIBLE);

                tvVersionName.setText("签约时间：");
                if (order.getState() != 0) {
                    tvVersion.setText(CommonUtils.formatDateTimeFromMillis(order.getUpdateTime()));
                } else {
                    tvVersion.setText("");
                }

                tvError.setText(order.getStateName());
            }


            // Sharing is offered only when a sign URL exists and state is 0; the share call here
            // passes 1 where the sign branch passes 0.
            if (!TextUtils.isEmpty(order.getSignUrl()) && order.getState() == 0) {
                rlBtn.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                btn.setText("分享");
                btn.setOnClickListener(view -> {
                    CommonUtils.shareWebpage(order.getSignUrl(), 1);
                });
            } else {
                rlBtn.setVisibility(View.GONE);
            }
        } else if (type == OrderType.mocha || type == OrderType.mochaFail) {

            // mocha and mochaFail share one binding; the mode then decides the amount, state and
            // extra section.
            MochaOrder order = (MochaOrder) data;
            tvOrderid.setText(order.getOrderId());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyMochaOrderId(order, value));

            tvName.setText(order.getName());
            tvPhone.setText(order.getPhone());
            tvTime.setText(order.getCreateTime());
            // The version row shows in every mode except -1.
            if (mode != -1) {
                rlVersion.setVisibility(View.VISIBLE);
                tvVersion.setText(order.getVersionName());
            } else {
                rlVersion.setVisibility(View.GONE);
            }
            // The report button is labelled and wired in every mode, but its visibility is set per
            // mode below: visible in mode 1, INVISIBLE while keeping its space in modes other than
            // -1 and 1, and left as it is in mode -1.
            rlBtn.setVisibility(View.VISIBLE);
            btn.setText("查看报告");
            btn.setOnClickListener(view -> onMochaReportClick(order, view));

            rlBank.setVisibility(View.GONE);
            rlError.setVisibility(View.GONE);

            if (mode == -1) {
                tvAmountName.setText("金额：");
                // Two decimals with the 元 suffix, e.g. money 12.5 gives 12.50元; Locale.CHINA keeps
                // the decimal separator a dot whatever the device locale.
                tvAmount.setText(String.format(Locale.CHINA, "%.2f元", order.getMoney()));
                tvAmount.setTextColor(ViewUtils.getColor2(R.color.text));
                // Mode -1 shows getDetail as a failure state.
                tvState.setText(order.getDetail());
                setStateView(OrderState.fail);
            } else if (mode == 1) {


                btn.setVisibility(View.VISIBLE);
                rlAmount.setVisibility(View.GONE);
                // Order types 5 and 8 get the extra section built by bindYYButton; other types
                // hide it.
                if (order.getType() == 5 || order.getType() == 8) {
                    llMocha5.setVisibility(View.VISIBLE);
                    bindYYButton(order);
                } else {
                    llMocha5.setVisibility(View.GONE);
                }
            } else {
                // Modes other than -1 and 1 hide the amount and extra section and show getDetail
                // as the state, failure for mode 2 and waiting for any other.
                btn.setVisibility(View.INVISIBLE);
                rlAmount.setVisibility(View.GONE);
                tvState.setText(order.getDetail());
                llMocha5.setVisibility(View.GONE);
                if (mode == 2) {
                    setStateView(OrderState.fail);
                } else {
                    setStateView(OrderState.wait);
                }
            }
        } else if (type == OrderType.mochaEnter) {


            // mochaEnter rows relabel the name, phone and bank slots for company name, credit code
            // and query time, and hide the time and error rows.
            MochaEnterOrder order = (MochaEnterOrder) data;
            tvOrderid.setText(order.getOrderNo());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyEnterOrderNo(order, value));

            tvNameName.setText("企业名称：");
            tvName.setText(order.getCompanyName());

            tvPhoneName.setText("统一信用代码：");
            tvPhone.setText(order.getCreditCode());


            tvBankName.setText("查询时间：");
            tvBank.setText(CommonUtils.formatDateTimeFromMillis(order.getQueryDate()));

            tvAmountName.setText("金额：");
            tvAmount.setText(CommonUtils.formatMoney(order.getTotalMoney()));

            rlTime.setVisibility(View.GONE);
            rlError.setVisibility(View.GONE);

            // Mode 0 shows the query message as a waiting state, mode 1 offers the enterprise
            // report, and mode 2 shows the refund details.
            if (mode == 0) {
                setStateView(OrderState.wait);
                rlBtn.setVisibility(View.VISIBLE);

                tvState.setText(order.getQueryMsg());
            } else if (mode == 1) {
                rlBtn.setVisibility(View.VISIBLE);

                btn.setVisibility(View.VISIBLE);
                btn.setText("查看报告");
                btn.setOnClickListener(view -> onEnterReportClick(order, view));
            } else if (mode == 2) {

                rlProductAmount.setVisibility(View.VISIBLE);
                rlProductName.setVisibility(View.VISIBLE);
                rlProductTime.setVisibility(View.VISIBLE);

                tvProductAmountName.setText("退款状态：");
                tvProductAmount.setText(order.getRefundStatusName());
                tvProductNameName.setText("退款金额：");
                tvProductName.setText(CommonUtils.formatMoney(order.getRefundMoney()));
                tvProductName.setTextColor(ViewUtils.getColor2(R.color.text_red));
                tvProductTimeName.setText("退款时间：");
                tvProductTime.setText(CommonUtils.formatDateTimeFromMillis(order.getRefundDate()));
                // Refund status 0 replaces the refund amount and time with "--" in the plain color
                // and shows queryMsg as the failure reason; any other status shows
                // refundStatusInfo as the refund note only when it is non-empty.
                if (order.getRefundStatus() == 0) {
                    tvProductName.setText("--");
                    tvProductName.setTextColor(ViewUtils.getColor2(R.color.text));
                    tvProductTime.setText("--");
                    rlProductRemark.setVisibility(View.VISIBLE);
                    tvProductRemarkName.setText("失败原因：");
                    tvProductRemark.setText(order.getQueryMsg());
                } else {
                    if (!TextUtils.isEmpty(order.getRefundStatusInfo())) {
                        rlProductRemark.setVisibility(View.VISIBLE);
                        tvProductRemarkName.setText("退款说明：");
                        tvProductRemark.setText(order.getRefundStatusInfo());
                    } else {
                        rlProductRemark.setVisibility(View.GONE);
                    }
                }

                // Refund statuses 0 and 3 offer two actions: resubmitting through
                // MochaEnterActivity and a refund request behind a confirmation dialog; other
                // statuses hide the button row.
                if (order.getRefundStatus() == 0 || order.getRefundStatus() == 3) {
                    rlBtn.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("修改重新提交");
                    btn.setOnClickListener(view -> onMochaEnterClick(order, view));

                    btn2.setVisibility(View.VISIBLE);
                    btn2.setOnClickListener(view -> onRefundClick(order, view));
                } else {
                    rlBtn.setVisibility(View.GONE);
                }

            }
        } else if (type == OrderType.mochaEnterPay) {

            // mochaEnterPay shows the salesperson name and pay channel in the name and phone
            // slots, and writes the status name into tvError.
            MochaEnterPayOrder order = (MochaEnterPayOrder) data;

            tvOrderid.setText(order.getOutTradeNo());
            CommonUtils.observeClicksThrottled(tvCopy, value -> copyPayOutTradeNo(order, value));

            tvNameName.setText("业务员姓名：");
            tvName.setText(order.getUserName());

            tvPhoneName.setText("支付渠道：");
            tvPhone.setText(order.getPayTypeName());

            rlBank.setVisibility(View.GONE);

            tvAmountName.setText("金额：");
            tvAmount.setText(CommonUtils.formatMoney(order.getTotalAmount()));

            tvTimeName.setText("支付时间：");
            tvTime.setText(CommonUtils.formatDateTimeFromMillis(order.getPayTime()));

            tvError.setText(order.getStatusName());


            // Mode 1 hides the button row and mode 4 shows a fixed payment-failed state.
            if (mode == 1) {
                rlBtn.setVisibility(View.GONE);

            } else if (mode == 4) {
                rlBtn.setVisibility(View.VISIBLE);
                setStateView(OrderState.fail);

                tvState.setText("支付失败");
            } else if (mode == 2) {
                // Mode 2 shows refund details like mochaEnter mode 2 but without buttons; here
                // refundStatusInfo is shown whenever non-empty, even when refund status is 0.
                rlProductAmount.setVisibility(View.VISIBLE);
                rlProductName.setVisibility(View.VISIBLE);
                rlProductTime.setVisibility(View.VISIBLE);

                tvProductAmountName.setText("退款状态：");
                tvProductAmount.setText(order.getRefundStatusName());
                tvProductNameName.setText("退款金额：");
                tvProductName.setText(CommonUtils.formatMoney(order.getRefundMoney()));
                tvProductName.setTextColor(ViewUtils.getColor2(R.color.text_red));
                tvProductTimeName.setText("退款时间：");
                tvProductTime.setText(CommonUtils.formatDateTimeFromMillis(order.getRefundDate()));
                if (order.getRefundStatus() == 0) {
                    tvProductName.setText("--");
                    tvProductName.setTextColor(ViewUtils.getColor2(R.color.text));
                    tvProductTime.setText("--");
                }
                if (!TextUtils.isEmpty(order.getRefundStatusInfo())) {
                    rlProductRemark.setVisibility(View.VISIBLE);
                    tvProductRemarkName.setText("退款说明：");
                    tvProductRemark.setText(order.getRefundStatusInfo());
                } else {
                    rlProductRemark.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the extra section from the order's detail at index 3: isDetailOn decides whether the
     * row shows, isDetailOk switches between the view and query labels, and the price shows only
     * when not ok and type is not 8; e.g. type 5 not ok shows the price, type 8 never does.
     */
    private void bindYYButton(MochaOrder record) {
        // The context is read now and captured by the click handler for later use.
        Context context = getContext();
        int type = record.getType();
        boolean isOk = record.isDetailOk(3);
        boolean isOn = record.isDetailOn(3);
        CommonUtils.setVisible(rlYY, isOn);

        btnYY.setText(isOk ? "点击查看" : "点击查询");
        tvYYPrice.setVisibility(isOk || type == 8 ? View.GONE : View.VISIBLE);
        btnYY.setOnClickListener(view -> onYYClick(isOk, context, record, view));
    }

    /**
     * When the detail is not yet ok, MochaYYActivity is opened to start it; once ok, the
     * sub-report for detail index 3 is fetched and shown in WebActivity.
     */
    private void onYYClick(boolean isOk, Context context, MochaOrder record, View view) {
        if (!isOk) {
            context.startActivity(MochaYYActivity.getStartIntent(context, record));
        } else {
            queryMochaDetail(record, 3);
        }
    }

    /**
     * The badge shows only for VIP rows; trade types 0, 1, 2 and 4 each pick an image, and any
     * other type makes the badge visible without changing the image it already has.
     */
    private void setVipIcon(boolean isVip, int type) {
        if (isVip) {
            ivVIP.setVisibility(View.VISIBLE);
            switch (type) {
                case 0:
                    ivVIP.setImageResource(R.drawable.ic_order_t0);
                    break;
                case 1:
                    ivVIP.setImageResource(R.drawable.ic_order_dae);
                    break;
                case 2:
                    ivVIP.setImageResource(R.drawable.ic_order_difang);
                    break;
                case 4:
                    ivVIP.setImageResource(R.drawable.ic_order_credit);
                    break;
            }
        } else {
            ivVIP.setVisibility(View.GONE);
        }
    }

    /**
     * Both maps are keyed by the enum ordinal, so every OrderState constant needs an entry in each
     * map; e.g. fail has ordinal 2, giving ic_order_fail and text_order_red, while wait gives
     * ic_order_wait and text_order_green.
     */
    private void setStateView(OrderState s) {
        Map<Integer, Integer> iconMap = new HashMap<>();
        iconMap.put(0, R.drawable.ic_order_wait);
        iconMap.put(1, R.drawable.ic_order_success);
        iconMap.put(2, R.drawable.ic_order_fail);

        Map<Integer, Integer> colorMap = new HashMap<>();
        colorMap.put(0, R.color.text_order_green);
        colorMap.put(1, R.color.main);
        colorMap.put(2, R.color.text_order_red);

        Drawable drawable = ViewUtils.getDrawable2(iconMap.get(s.ordinal()));
        // setCompoundDrawables draws a drawable only within its bounds, so its intrinsic size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvState.setCompoundDrawables(drawable, null, null, null);
        tvState.setTextColor(ViewUtils.getColor2(colorMap.get(s.ordinal())));
        // The state text is made visible on every call, so each branch that calls this shows the
        // state.
        tvState.setVisibility(View.VISIBLE);
    }

    /**
     * Row tap handler for authSign rows; the click value is ignored.
     */
    private void onAuthSignQuery(DeductAuthSign sign, Object value) {
        requestAuthInfo(sign.getSign_order_id());

    }

    /**
     * The loading indicator is turned on before the request and turned off by whichever of the two
     * callbacks runs.
     */
    private void requestAuthInfo(final String orderId) {
        final Context context = getContext();

        Map<String, String> map = new HashMap<>();
        // The sign order id travels as signOrderId in a JSON body.
        map.put("signOrderId", orderId);

        fragment.setLoading(true);
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // fragment and startActivity calls are made.
        ServiceLocator.getPayrouteApi().fiveEleAuthWithStatus(RequestBodies.buildJsonBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(auth -> onAuthInfoLoaded(orderId, context, auth), this::onAuthInfoError);
    }

    /**
     * On success the customer data and the important and other auth detail lists are copied into a
     * new DeductAuth, with the request's orderId as its sign order id, and DeductAuthActivity
     * opens with 2; otherwise code_msg is shown.
     */
    private void onAuthInfoLoaded(String orderId, final Context context, Res2 res) {
        fragment.setLoading(false);
        if (res.isOk()) {
            // getData is cast to DeductAuthList2, so the response body must carry that shape.
            DeductAuthList2 auth = (DeductAuthList2) res.getData();
            DeductAuth deductAuth = new DeductAuth();
            DeductAuthList2.CustomerData customer_data = auth.getCustomer_data();
            deductAuth.setCustomerName(customer_data.getCustomerName());
            deductAuth.setCustomerPhone(customer_data.getCustomerPhone());
            deductAuth.setCustomerIdCard(customer_data.getCustomerIdCard());
            deductAuth.setCustomerBankCardNo(customer_data.getCustomerBankCardNo());
            deductAuth.setBankCode(customer_data.getBankCode());
            deductAuth.setSignOrderId(orderId);
            deductAuth.setNeed_auth(auth.getImportant_auth());
            deductAuth.setDetailList1(auth.getImportant_auth_detail());
            deductAuth.setDetailList2(auth.getOther_auth_detail());
            context.startActivity(DeductAuthActivity.createIntent(context, deductAuth, 2));
        } else {
            fragment.showError(res.getCode_msg());
        }
    }

    /**
     * Loading is cleared before the throwable is mapped to text, so a failed request does not
     * leave the indicator running.
     */
    private void onAuthInfoError(Throwable error) {
        fragment.setLoading(false);
        fragment.showError(ErrorMapper.toMessage(error));
    }

    /**
     * Handlers taking an Object value receive the click emission from observeClicksThrottled and
     * ignore it.
     */
    private void openOrderDetail(DeductAuthFourEle auth, Object value) {
        Intent intent = OrderActivity.newAuthIntent(getContext(), auth);
        getContext().startActivity(intent);
    }

    /**
     * The expand flag lives on the DeductOrder itself, and bindItem runs again at once to redraw
     * the channel rows and arrow without going through the adapter.
     */
    private void toggleChannelExpand(DeductOrder order, Object value) {
        order.setExpandChannel(!order.isExpandChannel());
        bindItem(order);
    }

    private void copyPayOrderCode(DeductOrder order, Object value) {
        CommonUtils.copyToClipboard(getContext(), order.getPayOrderCode());
    }

    /**
     * The dialog can be dismissed by back or by a tap outside, and is shown in the fragment's
     * FragmentManager.
     */
    private void showDeductPayDialog(DeductRecord record, Object value) {
        PayDialog dialog = PayDialog.newDeductInstance(record);
        dialog.withCancelable(true);
        dialog.withCanceledOnTouchOutside(true);
        dialog.showIn(fragment.getFragmentManager());
    }

    private void copyDeductOrderCode(DeductRecord record, Object value) {
        CommonUtils.copyToClipboard(getContext(), record.getDeductOrderCode());
    }

    /**
     * Loads the product order detail by productOrderNo and shows it in a product PayDialog.
     */
    private void showProductDeductDetail(DeductRecord record, Object value) {

        fragment.setLoading(true);
        ServiceLocator.getFinanceApi().getOrderDetail(record.getProductOrderNo())
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<ProductDeductDetail>() {
                    @Override
                    public void accept(Res<ProductDeductDetail> res) throws ServerException, JSONException {
                        // The base ErrorCodeConsumer handles the response first; its accept may
                        // throw the declared ServerException or JSONException.
                        super.accept(res);
                        // Loading is cleared here on the success path and in onDeductDetailError
                        // on the error path.
                        fragment.setLoading(false);
                        if (res.isOk()) {
                            ProductDeductDetail detail = res.getResult();
                            PayDialog dialog = PayDialog.newProductInstance(detail);
                            dialog.withCancelable(true);
                            dialog.withCanceledOnTouchOutside(true);
                            dialog.showIn(fragment.getFragmentManager());
                        } else {
                            // A non-ok response shows its error message instead of a dialog.
                            fragment.showError(res.getErrorMsg());
                        }
                    }
                }, this::onDeductDetailError);
    }

    private void onDeductDetailError(Throwable error) {
        fragment.showError(ErrorMapper.toMessage(error));
        fragment.setLoading(false);
    }

    private void openDeductCredit(DeductSign sign, View view) {
        // Opens DeductCreditActivity for this sign order id with 1.
        Intent intent = DeductCreditActivity.createIntent(getContext(), sign.getSignOrderId(), 1);
        getContext().startActivity(intent);
    }

    private void openInstallmentList(DeductSign sign, View view) {
        // Opens FeidaiListActivity with 3, the sign amount and the sign order id.
        Intent intent = FeidaiListActivity.createIntentWithPeriod(getContext(), 3, sign.getSignAmount(), sign.getSignOrderId());
        getContext().startActivity(intent);
    }

    private void copyDeductSignCode(DeductSign sign, Object value) {
        CommonUtils.copyToClipboard(getContext(), sign.getSignOrderCode());
    }

    private void copySignOrderCode(DeductAuthSign sign, Object value) {
        CommonUtils.copyToClipboard(getContext(), sign.getSign_order_code());
    }

    private void copyJujianSignNo(JujianOrder order, Object value) {

        CommonUtils.copyToClipboard(getContext(), order.getSignNo());
    }

    private void copyProductOrderNo(ProductOrder order, Object value) {
        CommonUtils.copyToClipboard(getContext(), order.getOrderNo());
    }

    /**
     * 复制订单号
     */
    private void copyMochaOrderId(MochaOrder order, Object value) {
        CommonUtils.copyToClipboard(getContext(), order.getOrderId());
    }

    private void onMochaReportClick(MochaOrder order, View view) {
        openMochaReport(order);
    }

    /**
     * Logs the order, posts its id as a form body and, on success, serializes the whole response
     * back to JSON with fastjson and hands it to WebActivity as page content.
     */
    private void openMochaReport(MochaOrder order) {
        DebugLog.debug(order);

        final Context activityContext = getContext();
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the id into text for the form map.
        map.put("id", order.getId() + "");

        fragment.setLoading(true);
        ServiceLocator.getFinanceApi().queryCreditReport(RequestBodies.buildFormBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        fragment.setLoading(false);
                        // errorCode is read up front but used only when the response is not ok.
                        int errorCode = res.getErrorCode();
                        if (res.isOk()) {
                            String json = JSON.toJSONString(res);
                            // channelType 1 selects the mochaReport2 page; any other value uses
                            // mochaReport.
                            String url = AppConfig.getWebUrl(order.getChannelType() == 1 ? AppConfig.WebPage.mochaReport2 : AppConfig.WebPage.mochaReport);
                            activityContext.startActivity(WebActivity.createIntentWithContent(activityContext, url, "墨查报告", "", json, 2));
                        } else if (errorCode == 3 || errorCode == 2) {
                            fragment.showStateMessage(errorCode);
                        } else {
                            fragment.showError(res.getErrorMsg());
                        }

                    }
                }, this::onMochaReportError);
    }

    private void onMochaReportError(Throwable error) {
        fragment.setLoading(false);
        fragment.showError(ErrorMapper.toMessage(error));
    }

    /**
     * Follows openMochaReport but sends a JSON body with the order id plus selId, the id of the
     * detail at index sel, and always opens the mochaReport page with 3.
     */
    private void queryMochaDetail(MochaOrder order, int sel) {
        final Context activityContext = getContext();
        Map<String, String> map = new HashMap<>();
        map.put("id", order.getId() + "");
        map.put("selId", order.getDetail(sel).getId());

        fragment.setLoading(true);
        ServiceLocator.getFinanceApi().querySubCreditReport(RequestBodies.buildJsonBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        fragment.setLoading(false);
                        int errorCode = res.getErrorCode();
                        if (res.isOk()) {
                            String json = JSON.toJSONString(res);
                            activityContext.startActivity(WebActivity.createIntentWithContent(activityContext, AppConfig.getWebUrl(AppConfig.WebPage.mochaReport), "墨查报告", "", json, 3));
                        } else if (errorCode == 3 || errorCode == 2) {
                            fragment.showStateMessage(errorCode);
                        } else {
                            fragment.showError(res.getErrorMsg());
                        }
                    }
                }, this::onMochaDetailError);
    }

    private void onMochaDetailError(Throwable error) {
        fragment.setLoading(false);
        fragment.showError(ErrorMapper.toMessage(error));
    }

    /**
     * setStateView keys its icon and color maps by these ordinals 0, 1 and 2, so adding or
     * reordering constants needs matching map entries.
     */
    enum OrderState {
        wait,
        success,
        fail
    }

    private void copyEnterOrderNo(MochaEnterOrder order, Object value) {
        CommonUtils.copyToClipboard(getContext(), order.getOrderNo());
    }

    private void copyPayOutTradeNo(MochaEnterPayOrder order, Object value) {
        CommonUtils.copyToClipboard(getContext(), order.getOutTradeNo());
    }

    private void onEnterReportClick(MochaEnterOrder order, View view) {
        openEnterReport(order);
    }

    private void onMochaEnterClick(MochaEnterOrder order, View view) {
        openMochaEnterActivity(order);
    }

    private void onRefundClick(MochaEnterOrder order, View view) {
        showRefundConfirm(order);
    }

    private void openEnterReport(MochaEnterOrder order) {
        // Unlike the other reports, this one passes no response content; the page URL itself
        // carries the id and token.
        Context context = getContext();
        // The id and the user's token are appended after "?". The configured page URL must
        // therefore carry no query of its own. SPUtil.getUser() must return a logged-in user
        // here.
        context.startActivity(WebActivity.createIntentWithContent(context, AppConfig.getWebUrl(AppConfig.WebPage.mochaEnterReport) + "?id=" + order.getId() + "&t=" + SPUtil.getUser().getToken(), "墨查企业报告", "", "", 5));
    }

    private void openMochaEnterActivity(MochaEnterOrder order) {
        Context context = getContext();
        context.startActivity(MochaEnterActivity.createOrderIntent(context, order));
    }

    /**
     * The refund is submitted only from the confirm callback; the dialog also offers a cancel
     * button.
     */
    private void showRefundConfirm(MochaEnterOrder order) {
        PromptHelper.showDialog(getContext(), "", "是否确认进行退款？", "确定", R.drawable.ic_toast_warn, alertDialog -> submitRefund(order, alertDialog)).showCancelButton();
    }

    /**
     * Posts the order id as orderId in a JSON body, with loading cleared by either callback.
     */
    private void submitRefund(MochaEnterOrder order, AlertDialog alertDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order.getId());

        fragment.setLoading(true);
        ServiceLocator.getFinanceApi().applyRefund(RequestBodies.buildJsonBody(map))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onRefundResult(res), this::onRefundError);
    }

    private void onRefundError(Throwable error) {
        fragment.setLoading(false);

        fragment.showError(ErrorMapper.toMessage(error));
    }

    /**
     * Loading is cleared first in both outcomes.
     */
    private void onRefundResult(Res res) {
        fragment.setLoading(false);

        if (res.isOk()) {
            // The success notice goes through showError, the same channel used for failures.
            fragment.showError("退款成功，退款金额会在 1-3 个工作日内原路退还");
            // The fragment then reloads through onRefresh with a null argument.
            fragment.onRefresh(null);
        } else {
            fragment.showError(res.getErrorMsg());
        }
    }
}
