/*
 * A form view that inflates its layout into itself, binds its child fields with ButterKnife and
 * gathers customer, bank and payment input into a parameter map. setFactorsMask picks which field
 * groups show and which keys stay in the map. setPayType decides which bank list the bank picker
 * offers and which API type getApiType reports. The bank and deduction pickers write their choice
 * back into text fields, and the bank name and bankCode survive an instance-state save.
 * getFormParams and getSendSMSParams read the bound views, so they need the bindings that
 * onDetachedFromWindow clears and onAttachedToWindow restores.
 */
package com.soltedor.hmnew.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.EmptyBankListEvent;
import com.soltedor.hmnew.presenter.UploadPresenter;
import com.soltedor.hmnew.model.Bank;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.view.PickerUtils;

public class HMFormView extends ConstraintLayout implements CaptchaCodeLayout.SmsParamsProvider {
    /**
     * Taken from layoutCaptcha in initView rather than bound, so unbind leaves it set. It supplies
     * the verification code and receives this view as its SMS parameter provider.
     */
    CaptchaCodeLayout captchaLayout;
    private Unbinder unbinder;
    /**
     * Set by setPayType. Only 1 and 2 are handled: any other value makes the bank picker return
     * without showing anything and getApiType return -1.
     */
    private int payType;
    private UploadPresenter presenter;
    @BindView(R.id.line_labelUnionNO)
    View lineLabelUnionNO;
    @BindView(R.id.line_period)
    View linePeriod;
    @BindView(R.id.line_labelBankName)
    View lineLabelBankName;
    @BindView(R.id.line_labelSubBankName)
    View lineLabelSubBankName;
    @BindView(R.id.customerName)
    EditText customerName;
    @BindView(R.id.idNo)
    EditText idNo;
    @BindView(R.id.bankCardNO)
    EditText bankCardNO;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.subBankName)
    EditText subBankName;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.moneyHans)
    EditText moneyHans;
    @BindView(R.id.unionNO)
    EditText unionNO;
    @BindView(R.id.period)
    EditText period;
    @BindView(R.id.bankName)
    TextView bankName;
    @BindView(R.id.layoutCaptcha)
    LinearLayout layoutCaptcha;
    @BindView(R.id.uploadWidget)
    UploadView uploadWidget;

    @BindView(R.id.factors_without_captcha)
    Group factorsWithOutCaptcha;
    @BindView(R.id.factors_without_bank_hans)
    Group factorsWithOutBankHans;
    @BindView(R.id.factors_without_subbank)
    Group factorsWithOutBank;
    @BindView(R.id.factors_without_period)
    Group factorsWithOutPeriod;
    @BindView(R.id.factors_without_unionNO)
    Group factorsWithoutUnionNO;
    @BindView(R.id.factors_without_descMoney)
    Group factorsWithoutDescMoney;
    @BindView(R.id.factors_without_profilepic)
    Group factorsWithoutProfilepic;
    @BindView(R.id.factors_without_deduct_method)
    Group factorsWithoutDeductMethod;
    @BindView(R.id.labelCustomerName)
    TextView labelCustomerName;
    @BindView(R.id.labelIdNO)
    TextView labelIdNO;
    @BindView(R.id.labelBankCardNO)
    TextView labelBankCardNO;
    @BindView(R.id.labelPhone)
    TextView labelPhone;
    @BindView(R.id.labelMoney)
    TextView labelMoney;
    @BindView(R.id.labelMoneyHans)
    TextView labelMoneyHans;
    @BindView(R.id.labelPeriod)
    TextView labelPeriod;
    @BindView(R.id.labelUnionNO)
    TextView labelUnionNO;
    @BindView(R.id.labelBankName)
    TextView labelBankName;
    @BindView(R.id.labelSubBankName)
    TextView labelSubBankName;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.descMoney)
    TextView descMoney;
    @BindView(R.id.descMediaPics)
    TextView descMediaPics;
    @BindView(R.id.deductMethod)
    TextView deductMethod;
    @BindView(R.id.labelMediaPics)
    TextView labelMediaPics;
    @BindView(R.id.guideline)
    Barrier guideline;
    @BindView(R.id.mediaPics)
    LinearLayout mediaPics;
    @BindView(R.id.btn_capture_bank_card)
    ImageView btnCaptureBankCard;
    /**
     * Last mask given to setFactorsMask, and getFormParams reads it again. It starts at 0, so
     * before any mask is set every group shows and both optional keys are filled.
     */
    public int factorsMask = 0;
    private ViewGroup rootView;
    private int deductIndex;
    private UploadViewEventCallback uploadCallback;

    /**
     * Shared map that setFactorsMask seeds and getFormParams refills. The same instance is
     * returned on every call, so a caller holding it sees later updates.
     */
    private HashMap<String, String> params;

    /**
     * All three constructors end in initView, so the layout is inflated and bound before any
     * setter can run.
     */
    public HMFormView(Context context) {
        super(context);
        initView(context);
    }

    public HMFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HMFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Each set bit of the mask hides one group of form fields
    public void setFactorsMask(int factors) {

        factorsMask = factors;
        // Seeding happens only while the map is null. A later mask with bit 0 or 3 cleared does
        // not put removed keys back here; getFormParams adds them again when it next runs.
        if (null == params) {
            params = new HashMap<>();
            params.put("customerName", "");
            params.put("customerID", "");
            params.put("customerBankNum", "");
            params.put("customerPhone", "");
            params.put("verifyCode", "");
            params.put("amount", "");
            params.put("period", "");
            params.put("unionNO", "");
        }
        // Every group is shown first, so a new mask fully replaces the previous one instead of
        // only hiding more groups.
        factorsWithOutCaptcha.setVisibility(VISIBLE);
        factorsWithOutBankHans.setVisibility(VISIBLE);
        factorsWithOutBank.setVisibility(VISIBLE);
        factorsWithOutPeriod.setVisibility(VISIBLE);
        factorsWithoutUnionNO.setVisibility(VISIBLE);
        factorsWithoutDeductMethod.setVisibility(VISIBLE);
        factorsWithoutProfilepic.setVisibility(VISIBLE);
        factorsWithoutDescMoney.setVisibility(VISIBLE);

        // Example: factors 9 (binary 1001) has bits 0 and 3 set, so the captcha and unionNO groups
        // disappear and verifyCode and unionNO leave the map. Bits above 7 have no effect.
        if ((((factors >> 0)) & 1) == 1) {
            factorsWithOutCaptcha.setVisibility(GONE);
            params.remove("verifyCode");
        } // captcha
        // Bit 1 hides two groups and bit 2 hides only the second of them, so factors 2 and 6 both
        // hide the sub-bank group.
        if ((((factors >> 1)) & 1) == 1) {
            factorsWithOutBankHans.setVisibility(GONE);
            factorsWithOutBank.setVisibility(GONE);
        } // bankHans, bankName
        if ((((factors >> 2)) & 1) == 1) {
            factorsWithOutBank.setVisibility(GONE);
        } // bankName
        if ((((factors >> 4)) & 1) == 1) {
            factorsWithOutPeriod.setVisibility(GONE);
        } // period
        if ((((factors >> 3)) & 1) == 1) {
            factorsWithoutUnionNO.setVisibility(GONE);
            params.remove("unionNO");
        } // bankUnionNO
        if ((((factors >> 5)) & 1) == 1) {
            factorsWithoutProfilepic.setVisibility(GONE);
        } // uploads
        if ((((factors >> 6)) & 1) == 1) {
            factorsWithoutDescMoney.setVisibility(GONE);
        } // desc money
        if ((((factors >> 7)) & 1) == 1) {
            factorsWithoutDeductMethod.setVisibility(GONE);
        } // deduct method
    }

    private void initView(Context context) {
        // Inflating with this as the parent adds the layout's children straight into this
        // ConstraintLayout, which is where ButterKnife.bind(this) then looks for them.
        inflate(context, R.layout.p_factors_view, this);
        unbinder = ButterKnife.bind(this);
        // The cast requires the captcha widget to be the second child of layoutCaptcha; if that
        // layout's children are reordered, this line throws ClassCastException.
        captchaLayout = (CaptchaCodeLayout) layoutCaptcha.getChildAt(1);
        // The presenter is built around the upload widget and then handed back to it, so each
        // holds the other.
        presenter = new UploadPresenter(uploadWidget);
        uploadWidget.setPresenter(presenter);

        customerName.requestFocus();
        // bindListeners uses captchaLayout, so it must run after the lookup above.
        bindListeners();
    }

    private void bindListeners() {
        captchaLayout.setOnReactGetPhoneInterface(this);
        // Upload request codes are forwarded to whatever callback setOnUploadViewCallback has
        // stored when the event fires, and dropped while none is set.
        uploadWidget.setiUploadViewEventCallback(requestCode -> {
            if (uploadCallback != null) {
                uploadCallback.onUploadViewEvent(requestCode);
            }
        });
        // TYPE_NULL keeps the keyboard away from the bank name, which is filled only through the
        // picker.
        bankName.setInputType(InputType.TYPE_NULL);
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap opens one picker.
        RxView.clicks(bankName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ViewUtils.hideSoftInput(getContext(), this);
            showBankPicker();
        });
        RxView.clicks(deductMethod).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ViewUtils.hideSoftInput(getContext(), this);
            showDeductPicker();
        });
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence content, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence content, int i, int i1, int i2) {
                // The whole current text is converted on every change, so moneyHans tracks each
                // edit of the amount.
                moneyHans.setText(Validator.toChineseAmount(money.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Code of the bank last picked. It is null until the first pick and goes into getFormParams
     * unchanged.
     */
    private String bankCode;

    private void showBankPicker() {
        ViewUtils.hideSoftInput(getContext(), this);

        List<Bank> items = null;

        // An empty or null list posts EmptyBankListEvent carrying the pay type and opens no
        // picker.
        if (payType == 1) {
            items = App.getInstance().payTypeOneBanks;
            if(null == items || items.size() == 0){
                RxBusHelper.post(new EmptyBankListEvent(1));
                return;
            }
        } else if (payType == 2) {
            items = App.getInstance().payTypeTwoBanks;
            if(null == items || items.size() == 0){
                RxBusHelper.post(new EmptyBankListEvent(2));
                return;
            }
        } else  return;

        // The list is copied into a final local because items is reassigned above, and the lambda
        // below can only capture a variable that is never reassigned.
        final List<Bank> finalItems = items;
        PickerUtils.createSinglePicker(getContext(), "选择银行", items, rootView, false,
            (item, itemString, itemStringSub, position) -> {
                // item indexes the list that was shown, and both the displayed name and bankCode
                // come from that same entry.
                Bank bankModel = finalItems.get(item);
                bankName.setText(bankModel.getBankName());
                bankCode = bankModel.getBankCode();
            })
            .show();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is wrapped in a Bundle under super_data, next to the picked bank name
        // and code, so the selection is kept when the view's state is saved and restored.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        bundle.putString("si_bankName", bankName.getText().toString());
        bundle.putString("si_bankCode", bankCode);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This method expects the Bundle built in onSaveInstanceState. The parent's own state is
        // unwrapped and passed on last.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");

        bankName.setText(bundle.getString("si_bankName", ""));
        // Bundle.getString with a default returns "" when the key is absent or the saved code was
        // null, so a restored view never holds a null bankCode.
        bankCode = bundle.getString("si_bankCode", "");

        super.onRestoreInstanceState(superData);
    }

    private void showDeductPicker() {
        ViewUtils.hideSoftInput(getContext(), this);
        List<String> items = new ArrayList<>();
        items.add("单笔扣款");
        items.add("预约扣款");
        PickerUtils.createSinglePicker(getContext(), "选择扣款方式", items, rootView, false,
            (item, itemString, itemStringSub, position) -> {
                deductMethod.setText(String.valueOf(items.get(item)));
                // deductIndex receives the picked position: 0 or 1 for the two fixed options.
                deductIndex = item;
            })
            .show();
    }

    /**
     * Both pickers pass this container to PickerUtils unchanged; it stays null until this setter
     * runs.
     */
    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOnUploadViewCallback(UploadViewEventCallback callback) {
        uploadCallback = callback;
    }

    /**
     * Both upload methods pass the picture, by path or by id, and its classify value straight to
     * the presenter.
     */
    public void addUploadedPic(String picPath, int classify) {
        if (presenter != null) {
            presenter.addUploadedPic(picPath, classify);
        }
    }

    public void addUploadedPicById(long picId, int classify) {
        if (presenter != null) {
            presenter.addUploadedPicById(picId, classify);
        }
    }

    /**
     * Clearing unbinder makes a second detach skip unbind, which would otherwise throw. After this
     * the bound view fields are null until the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the binding made in initView is still held, so this rebinds only
        // after a detach has cleared it. The inflated children are still inside this view, so the
        // same views are found again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind nulls every bound field, so getFormParams, getSendSMSParams and setFactorsMask
        // must not run while the view is detached.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    // 获取表单参数名和文本
    public HashMap<String, String> getFormParams() {
        // Creates the map if setFactorsMask never ran. Each call then overwrites the same keys
        // with the current trimmed text.
        if (null == params) params = new HashMap<>();
        params.put("customerName", customerName.getText().toString().trim()); // 姓名
        params.put("customerID", idNo.getText().toString().trim()); // 身份证
        params.put("customerBankNum", bankCardNO.getText().toString().trim()); // 银行卡
        params.put("customerPhone", phone.getText().toString().trim()); // 电话
        // verifyCode and unionNO stay out when the mask hid their groups (bits 0 and 3).
        if (((factorsMask >> 0) & 1) != 1) params.put("verifyCode", captchaLayout.getInputString()); // 验证码
        params.put("amount", money.getText().toString().trim()); // 金额
        params.put("period", period.getText().toString().trim()); // 期限
        if (((factorsMask >> 3) & 1) != 1) params.put("unionNO", unionNO.getText().toString().trim());
        // bankCode is put unchanged, so the key is present with a null value until a bank is
        // picked or state is restored.
        params.put("bankCode", bankCode);

        return params;
    }


    /**
     * Returns the upload widget's picture map as it is.
     */
    public Map<Integer, String> getPics() {
        return uploadWidget.getUploadedPicMap();
    }

    @Override
    public HashMap<String, String> getSendSMSParams() {
        // Called only to refresh params from the views; the map it returns is the same one read
        // below.
        getFormParams();

        HashMap<String, String> smsParams = new HashMap<>();
        // The keys are renamed for the SMS request, and the phone number goes in twice, under
        // mobile and under phone.
        smsParams.put("customerName", params.get("customerName"));
        smsParams.put("idCard", params.get("customerID"));
        smsParams.put("bankCardNo", params.get("customerBankNum"));
        smsParams.put("mobile", params.get("customerPhone"));
        smsParams.put("phone", params.get("customerPhone"));

        return smsParams;
    }

    @Override
    public int getApiType() {
        // Pay type 1 maps to 0 and 2 maps to 4. Any other value, including the default 0 before
        // setPayType runs, gives -1.
        if (payType == 1) {
            return 0;
        } else if (payType == 2) {
            return 4;
        } else {
            return -1;
        }
    }

    /**
     * Receives the request code from the upload widget through the forwarder set in bindListeners.
     */
    public interface UploadViewEventCallback {
        void onUploadViewEvent(int requestCode);
    }
}
