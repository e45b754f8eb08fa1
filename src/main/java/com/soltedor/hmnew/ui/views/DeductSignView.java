/*
 * Builds a deduction-signing form in a custom view: it collects customer identity, bank card,
 * product, amount and installment settings, checks them, and passes a parameter map to the
 * DeductSignPresenter. Text watchers and picker sources link the fields, so a change to product
 * type, period type, installment way or amount re-decides which rows show and can rebuild the
 * per-period schedule held by PeriodDataSource. Event-bus subscriptions for BankInfo, ProductLimit
 * and SeekBarValue feed server limits into the form, and their Disposables are handed to the
 * presenter through zero-delay delayWork calls. After the presenter reports a sign result, the
 * view picks a link-sharing dialog and then queries channel authorization, which either closes the
 * page or opens DeductAuthActivity.
 */
package com.soltedor.hmnew.ui.views;

import static com.soltedor.hmnew.util.CommonUtils.delayWork;
import static com.soltedor.hmnew.util.CommonUtils.hideView;
import static com.soltedor.hmnew.util.CommonUtils.isSpId1028;
import static com.soltedor.hmnew.util.CommonUtils.observeClicksThrottled;
import static com.soltedor.hmnew.util.CommonUtils.showView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.BankInfo;
import com.soltedor.hmnew.model.DeductAuth;
import com.soltedor.hmnew.model.DeductAuthList;
import com.soltedor.hmnew.model.DeductSignResult;
import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.JJLine;
import com.soltedor.hmnew.model.JJLineOption;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.Period;
import com.soltedor.hmnew.model.ProductDeductOrder;
import com.soltedor.hmnew.model.ProductLimit;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.SeekBarValue;
import com.soltedor.hmnew.model.SpinnerValue;
import com.soltedor.hmnew.model.UploadImage;
import com.soltedor.hmnew.g.contract.DeductSignPresenter;
import com.soltedor.hmnew.g.contract.DeductSignView2;
import com.soltedor.hmnew.text.SimpleTextWatcher;
import com.soltedor.hmnew.ui.activity.BankAgreementActivity;
import com.soltedor.hmnew.ui.activity.DeductAuthActivity;
import com.soltedor.hmnew.ui.activity.DeductCreditActivity;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.activity.FeidaiActivity;
import com.soltedor.hmnew.ui.activity.SelectActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.SelectContractDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.view.MyLine;
import com.soltedor.hmnew.view.UploadView;
import com.soltedor.hmnew.adapter.JJLineAdapter;
import com.soltedor.hmnew.adapter.PeriodDataSource;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * The presenter lives in the inherited presenter field and is set through setPresenter; click
 * handlers, bus callbacks and the queries below all use it, so it must be assigned before the user
 * can submit.
 */
public class DeductSignView extends BaseNaviBarView<DeductSignPresenter> implements DeductSignView2 {
    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.btn_liveness)
    Button btnLivenss;

    @BindView(R.id.line_name)
    MyLine lineName;
    @BindView(R.id.line_idcard)
    MyLine lineIdcard;
    @BindView(R.id.line_phone)
    MyLine linePhone;
    @BindView(R.id.line_bank)
    MyLine lineBank;
    @BindView(R.id.line_bankcard)
    MyLine lineBankcard;
    @BindView(R.id.rl_bank_limit)
    RelativeLayout rlBankLimit;
    @BindView(R.id.div_bank_limit)
    View divBankLimit;
    @BindView(R.id.tv_bank_limit2)
    TextView tvBankLimit2;
    @BindView(R.id.tv_bank_limit3)
    TextView tvBankLimit3;
    @BindView(R.id.tv_bank_limit4)
    TextView tvBankLimit4;
    @BindView(R.id.tv_bank_limit22)
    TextView tvBankLimit22;
    @BindView(R.id.tv_bank_limit23)
    TextView tvBankLimit23;
    @BindView(R.id.tv_bank_limit24)
    TextView tvBankLimit24;

    @BindView(R.id.line_product_type)
    MyLine lineProductType;
    @BindView(R.id.line_product_order)
    MyLine lineProductOrder;
    @BindView(R.id.line_loan_amount)
    MyLine lineLoanAmount;
    @BindView(R.id.line_service_mode)
    MyLine lineServiceMode;
    @BindView(R.id.line_service_percent)
    MyLine lineServicePercent;
    @BindView(R.id.rl_amount_hint)
    RelativeLayout rlAmountHint;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @BindView(R.id.line_deduct_rate)
    MyLine lineDeductRate;
    @BindView(R.id.line_amount)
    MyLine lineAmount;
    @BindView(R.id.line_period_type)
    MyLine linePeriodType;
    @BindView(R.id.line_installment_way)
    MyLine lineInstallmentWay;
    @BindView(R.id.ll_period_info)
    LinearLayout llPeriodInfo;
    @BindView(R.id.line_period_count)
    MyLine linePeriodCount;
    @BindView(R.id.line_period_mode)
    MyLine linePeriodMode;
    @BindView(R.id.line_period_interval)
    MyLine linePeriodInterval;
    @BindView(R.id.line_period_first_date)
    MyLine linePeriodFirstDate;
    @BindView(R.id.ll_period)
    LinearLayout llPeriod;
    @BindView(R.id.lv_period)
    ListView lvPeriod;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_sms)
    LinearLayout llSMS;
    @BindView(R.id.line_sms)
    MyLine lineSMS;
    @BindView(R.id.uv_idcardFace)
    UploadView uvIdcardFace;
    @BindView(R.id.uv_idcardBack)
    UploadView uvIdcardBack;
    @BindView(R.id.uv_bankcardFace)
    UploadView uvBankcardFace;
    @BindView(R.id.uv_bankcardBack)
    UploadView uvBankcardBack;
    @BindView(R.id.cb_clause)
    CheckBox cbClause;
    @BindView(R.id.rl_liveness)
    RelativeLayout rlLiveness;
    @BindView(R.id.tv_liveness)
    TextView tvLivenss;
    @BindView(R.id.btn_agreement)
    Button btnAgreement;
    @BindView(R.id.btn_sign)
    Button btnSign;

    /**
     * Starts at 1 and is overwritten by showCode. In product mode 2, applyProductTypeVisibility
     * reads it to show either the plain amount row (1) or the loan-amount and service-mode rows
     * (2). It is also sent as the signType parameter.
     */
    int signType = 1;

    /**
     * Stays 0 until lineProductType's text changes. It then becomes 1 when the submit value is
     * "22" and 2 for any other value, the empty value included. While it is 0,
     * applyProductTypeVisibility does nothing; while it is 1, the service-mode watcher skips its
     * work.
     */
    int productMode = 0;
    // 银行通道 orderType=1、orderStatus=4 时为 true，提交前需先确认客户信息
    boolean simplifiedFlow = false;

    /**
     * Created only in showJJList, so it is null until the presenter delivers that list;
     * validateAndSubmit checks for null before it validates or collects the adapter's values.
     */
    JJLineAdapter lineAdapter;
    /**
     * Holds the generated period rows; validateAndSubmit later asks it to check the per-period
     * amounts and to produce the periodDetail value.
     */
    private PeriodDataSource periodAdapter;
    /**
     * The OCR values below are set by showOcr, cleared by showProgress, and sent next to the typed
     * values as ocrCustomerName, ocrIdCard and ocrBankCardNo.
     */
    String ocrName;
    String ocrIdCard;
    String ocrBankCardNo;
    /**
     * Filled from the sign result in showSignResult. queryDeductAuth sends it and copies it into
     * the DeductAuth; before a result arrives it is the empty string.
     */
    private String signOrderId = "";
    /**
     * Live only while the current ProductLimit uses a variable deduction rate. It is replaced on
     * each new limit and disposed when the view is detached.
     */
    private Disposable seekBarDisposable;

    /**
     * Chains to the three-argument constructor with no attributes and style 0.
     */
    public DeductSignView(Context context) {
        this(context, null);
    }

    public DeductSignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeductSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_deduct_sign;
    }

    @Override
    protected void initViews() {
        naviBar.showBack();
        // Letting the scroll view take focus before its children gives focus somewhere to go when
        // the touch listener below clears it from the current field.
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        // Any touch on the scroll area drops focus from whatever view the Activity has focused.
        // Returning false leaves the touch unconsumed, so scrolling still works.
        sv.setOnTouchListener((v, event) -> {
            // The cast requires this view to be created with an Activity as its context.
            View v2 = ((Activity) getContext()).getCurrentFocus();
            if (v2 != null) {
                v2.clearFocus();
            }
            return false;
        });
        // Posted with zero delay, so emptyHook runs after initViews has returned.
        delayWork(0, () -> {
            emptyHook();
        });
    }

    private void emptyHook() {

    }

    @Override
    protected void initData() {
        // An edit to any of the five identity or bank fields re-enables the sign button that
        // disableSign and showSignResult turn off.
        SimpleTextWatcher mWatcher = new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnSign.setEnabled(true);
            }
        };
        lineName.getET().addTextChangedListener(mWatcher);
        lineIdcard.getET().addTextChangedListener(mWatcher);
        linePhone.getET().addTextChangedListener(mWatcher);
        lineBank.getET().addTextChangedListener(mWatcher);
        lineBankcard.getET().addTextChangedListener(mWatcher);

        // The period-type picker opens only after an amount is entered, because the
        // installment-way options and the period counts are derived from lineAmount.
        linePeriodType.setClickLineHandler(() -> {
            return validateAmount();
        });
        // The mode, interval and first-date pickers each open only when the fields before them, in
        // count, mode, interval order, are filled; see validatePeriodFields.
        MyLine[] lines2 = new MyLine[]{linePeriodMode, linePeriodInterval, linePeriodFirstDate};
        for (final MyLine line : lines2) {
            line.setClickLineHandler(() -> {
                return validatePeriodFields(line);
            });
        }
        // One watcher instance is shared by the seven lines below, so firstTime is shared too: the
        // fee warning appears once per view, the first time any of them changes while period type
        // is "1".
        SimpleTextWatcher mWatcher2 = new SimpleTextWatcher() {
            boolean firstTime = true;

            @Override
            public void afterTextChanged(Editable s) {
                // Posted with zero delay, so the submit values are read after the current text
                // change has finished rather than inside the watcher callback.
                delayWork(0, () -> {
                    String value1 = linePeriodType.getSubmitValue();
                    // Period type "1" shows the installment-way row and its divider; any other
                    // value, including empty, hides them.
                    if (value1.equals("1")) {
                        showView(lineInstallmentWay);
                        linePeriodType.setHideDiv(false);
                    } else {
                        hideView(lineInstallmentWay);
                        linePeriodType.setHideDiv(true);
                    }
                    refreshPeriodVisibility();
                    if (value1.equals("1") && firstTime) {
                        firstTime = false;
                        PromptHelper.showWarnDialog(context, "提示\n如选择分期业务，将会产生一次性10元手续费，在签约时扣除，敬请知悉！", null);
                    }
                });
            }
        };
        // Amount is on this list because the period schedule splits lineAmount, so editing it can
        // rebuild the schedule through refreshPeriodVisibility.
        MyLine[] lines = new MyLine[]{lineAmount, linePeriodType, lineInstallmentWay, linePeriodCount, linePeriodMode, linePeriodInterval, linePeriodFirstDate};
        for (MyLine cBox : lines) {
            cBox.getET().addTextChangedListener(mWatcher2);
        }

        // Product-type edits recompute productMode and the visibility of the amount-related rows
        // on the next loop pass.
        lineProductType.getET().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                delayWork(0, () -> {
                    String value = lineProductType.getSubmitValue();
                    if (value.equals("22")) {
                        productMode = 1;
                    } else {
                        productMode = 2;
                    }
                    applyProductTypeVisibility();
                });
            }
        });

        // "0" means no installments and "1" means installments; these two values drive
        // refreshPeriodVisibility and the switch in validateAndSubmit.
        linePeriodType.setPickerSource(rootPanel, () -> {
            List<SpinnerValue> list = new ArrayList<>();
            list.add(new SpinnerValue("0", "不分期"));
            list.add(new SpinnerValue("1", "分期"));
            return list;
        });
        lineInstallmentWay.setPickerSource(rootPanel, () -> buildInstallmentWayOptions());
        // Certain accounts get a preset period count before the picker is ever opened.
        if (CommonUtils.isSpId166140()) {
            linePeriodCount.setValueAndText("36", "36");
        } else if (CommonUtils.isSpId161361()) {
            linePeriodCount.setValueAndText("12", "12");
        }
        // The period-count options are built when the picker opens, so they reflect the
        // installment way and amount chosen at that moment.
        linePeriodCount.setPickerSource(rootPanel, () -> buildPeriodCountOptions());
        this.linePeriodMode.setPickerSource(rootPanel, () -> {
            List<SpinnerValue> list = new ArrayList<>();
            list.add(new SpinnerValue("average", "按分期数平均"));
            // The "custom" mode is left out for the three account checks listed; average is always
            // offered.
            if (!CommonUtils.isSpId165530() && !CommonUtils.isSpId165625() && !CommonUtils.isSpId161361()) {
                list.add(new SpinnerValue("custom", "每期均自由输入"));
            }
            return list;
        });
        linePeriodInterval.setPickerSource(rootPanel, () -> {
            List<SpinnerValue> list = new ArrayList<>();
            list.add(new SpinnerValue("month", "自然月"));
            if (!CommonUtils.isSpId165530() && !CommonUtils.isSpId165625() && !CommonUtils.isSpId161361()) {
                list.add(new SpinnerValue("custom", "自定义间隔"));
            }
            return list;
        });
        linePeriodFirstDate.setRootView(rootPanel);

        // The adapter receives the list view, the root panel and this view.
        periodAdapter = new PeriodDataSource(this.context, lvPeriod, rootPanel, this);
        lvPeriod.setAdapter(periodAdapter);

        observeClicksThrottled(btnLivenss, view -> {
        });

        // Only the two front slots get an uploadId. onUploadSuccess forwards to
        // presenter.onSignResult only when the reported type is 1 or 2; other types are just
        // logged.
        uvIdcardFace.uploadId = 1;
        uvBankcardFace.uploadId = 2;
        UploadView[] views = new UploadView[]{uvIdcardFace, uvBankcardFace, uvIdcardBack, uvBankcardBack};
        // Each slot's view id is passed as the upload type, and showUploadResult and showTimer
        // later call findViewById with that type to find the slot again. The host must be a
        // DeductSignActivity.
        for (final UploadView uploadView : views) {
            uploadView.setIUploadView(new UploadView.OnUploadListener() {
                @Override
                public void onImageClick() {
                    ((DeductSignActivity) getContext()).startUpload(uploadView.getId(), "payment");
                }

                @Override
                public void onUploadSuccess(int type, String url) {
                    DebugLog.debug("type:" + type + ", url:" + url);
                    if (type == 1) {
                        presenter.onSignResult(type, url);
                    } else if (type == 2) {
                        presenter.onSignResult(type, url);
                    }
                }
            });
        }

        // Each BankInfo posted on the bus refreshes the bank limit table. The Disposable is handed
        // to the presenter one loop pass later, when presenter is read.
        Disposable bankInfoDisposable = RxBusHelper.observeOnMain(BankInfo.class).subscribe(bankInfo -> {
            showBankLimit(bankInfo);
        });
        delayWork(0, () -> presenter.addDisposable(bankInfoDisposable));
        // Clicks are throttled, and they are ignored while no presenter is set.
        observeClicksThrottled(btnSign, view -> {
            if (presenter != null) {
                validateAndSubmit();
            }
        });
        // A click on the product-order line starts the order query; queryProductOrders always
        // returns true.
        lineProductOrder.setClickLineHandler(() -> queryProductOrders());
        // Each ProductLimit posted on the bus, for example after an order is picked in
        // SelectActivity, refills the loan, service and amount rows.
        Disposable productLimitDisposable = RxBusHelper.observeOnMain(ProductLimit.class).subscribe(lineLimit -> applyProductLimit(lineLimit));
        delayWork(0, () -> presenter.addDisposable(productLimitDisposable));
        // Only text that passes isBankCard reaches the query. The 500 ms debounce means a run of
        // valid edits within that window, such as a 16-digit number followed quickly by a 17th
        // digit, triggers one lookup for the latest value, delivered on the main thread.
        Disposable bankCardDisposable = RxTextView.textChanges(lineBankcard.getET()).map(new Function<CharSequence, String>() {
            @Override
            public String apply(@NonNull CharSequence s) throws Exception {
                return s.toString();
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(@NonNull String s) throws Exception {
                return Validator.isBankCard(s);
            }
        }).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        queryBankCardInfo(s);
                    }
                });
        delayWork(0, () -> presenter.addDisposable(bankCardDisposable));
        observeClicksThrottled(btnAgreement, view -> {
            launchIntent(BankAgreementActivity.newIntent(context));
        });
    }

    /**
     * Shows an error naming the amount row and returns false when it is empty; used as a click
     * gate for the period-type picker.
     */
    private boolean validateAmount() {
        if (lineAmount.getSubmitValue().isEmpty()) {
            showError("请输入" + lineAmount.getName());
            return false;
        }
        return true;
    }

    /**
     * Walks count, mode, interval in order and stops at the clicked line. Clicking interval
     * therefore checks only count and mode, and the first empty one shows its hint. The first-date
     * line is not in the array, so it requires all three.
     */
    private boolean validatePeriodFields(MyLine line) {
        MyLine[] fields = {linePeriodCount, linePeriodMode, linePeriodInterval};
        for (MyLine field : fields) {
            if (field == line) {
                return true;
            }
            if (field.getSubmitValue().isEmpty()) {
                showError(field.getHint());
                return false;
            }
        }
        return true;
    }

    /**
     * Applies only in service mode "1". The fee is loan amount times percent over 100: for example
     * 100000 at 1.5 gives 1500.00, formatted with two decimals. A zero result clears the amount
     * instead of showing 0.00.
     */
    private void updateServiceAmount() {
        if (!TextUtils.equals(lineServiceMode.getSubmitValue(), "1")) {
            return;
        }
        double amount = (double) lineLoanAmount.getParam();
        double percent = (double) lineServicePercent.getParam();
        double result = amount * percent / 100;
        if (result == 0) {
            lineAmount.setText("");
        } else {
            lineAmount.setText(String.format(Locale.CHINA, "%.2f", result));
        }
    }

    /**
     * Splits lineAmount into count periods and dates them from the first-date picker, then hands
     * the rows to periodAdapter.
     */
    private void buildPeriodList() {
        double amount = (double) lineAmount.getParam();
        int count = (int) linePeriodCount.getParam();
        String mode = linePeriodMode.getSubmitValue();
        String interval = linePeriodInterval.getSubmitValue();
        Calendar cal = Calendar.getInstance();
        cal.setTime(linePeriodFirstDate.getCalendar().getTime());
        // Each period except the last gets the amount rounded to cents, and the last takes the
        // remainder. For 100 over 3 periods: amount1 = 33.33, and amount2 = round((100 - 2 ×
        // 33.33) × 100) / 100 = 33.34, so the periods sum to 100.
        double amount1 = Math.round(amount / count * 100.0) / 100.0;
        double amount2 = Math.round((amount - (count - 1) * amount1) * 100.0) / 100.0;
        List<Period> list = new ArrayList<>();

        for (int i = 1; i <= count; i++) {
            Period period = new Period();
            period.setNumber(i);
            if (i == 1) {
                // The first period keeps the first-date Calendar itself; later periods get their
                // own copies, so the offsets below never shift it.
                period.setCalendar(cal);
            } else {
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(cal.getTime());
                switch (interval) {
                    // "7" steps weekly: period i is 7 × (i − 1) days after the first date.
                    case "7":
                        cal2.add(Calendar.DAY_OF_MONTH, 7 * (i - 1));
                        break;
                    // "15" alternates within each month: period 2 is the first date plus 15 days,
                    // period 3 is plus 1 month, period 4 is plus 1 month and 15 days, and so on.
                    case "15":
                        if (i % 2 == 0) {
                            cal2.add(Calendar.DAY_OF_MONTH, 15);
                        }
                        cal2.add(Calendar.MONTH, (i - 1) / 2);
                        break;
                    // "month" adds i − 1 calendar months. Any other value, such as "custom", falls
                    // through with no offset.
                    case "month":
                        cal2.add(Calendar.MONTH, i - 1);
                        break;
                }
                // With the custom interval, later periods carry no date and are flagged for the
                // user to enter one.
                if (!interval.equals("custom")) {
                    period.setCalendar(cal2);
                } else {
                    period.setCustomCalendar(true);
                }
            }
            // Any mode other than "average" flags every period for manual amount entry instead of
            // splitting the total.
            if (mode.equals("average")) {
                if (i == count) {
                    //平均最后一期单独处理
                    period.setAmount(amount2);
                } else {
                    period.setAmount(amount1);
                }
            } else {
                period.setCustomAmount(true);
            }
            list.add(period);
        }
        periodAdapter.setItems(list);
        periodAdapter.refreshListView();
    }

    /**
     * Test users, a hidden product-type row and the initial productMode 0 all leave the form
     * unchanged. resetProductFields relies on the hidden row so that clearing the product type
     * does not trigger this method.
     */
    private void applyProductTypeVisibility() {
        if (CommonUtils.isTestUser()) {
            return;
        }
        if (!CommonUtils.isVisible(lineProductType)) {
            return;
        }
        if (productMode == 0) {
            return;
        }
        // Mode 1 hides the loan and service rows and shows the order picker. It locks the amount,
        // which applyProductLimit later fills, and forces the period type to "0" with its row
        // hidden, so these products never use installments.
        if (productMode == 1) {
            hideView(lineLoanAmount);
            hideView(lineServiceMode);
            hideView(lineServicePercent);
            showView(lineProductOrder);
            showView(lineAmount);
            lineProductOrder.setValueAndText("", "");
            lineLoanAmount.setText("");
            lineServiceMode.setValueAndText("", "");
            lineServicePercent.setText("");
            lineAmount.setText("");
            lineAmount.setEnable(false);
            hideView(linePeriodType);
            linePeriodType.setValueAndText("0", "不分期");
            refreshPeriodVisibility();
        } else if (productMode == 2) {
            // Mode 2 picks the amount rows by account and signType: that account or signType 1
            // shows only lineAmount, and signType 2 shows loan amount and service mode instead.
            // Every mode-2 path clears the inputs and the period type, so the user has to choose
            // both again.
            if (CommonUtils.isSpId166140()) {
                showView(lineAmount);
            } else if (signType == 2) {
                showView(lineLoanAmount);
                showView(lineServiceMode);
                hideView(lineAmount);
            } else if (signType == 1) {
                showView(lineAmount);
            }
            hideView(lineProductOrder);
            lineProductOrder.setValueAndText("", "");
            lineLoanAmount.setText("");
            lineServiceMode.setValueAndText("", "");
            lineServicePercent.setText("");
            lineAmount.setText("");
            lineAmount.setEnable(true);
            hideView(lineDeductRate);
            hideView(rlAmountHint);
            showView(linePeriodType);
            linePeriodType.setValueAndText("", "");
            refreshPeriodVisibility();
        }
    }

    /**
     * Decides which installment rows show from period type and installment way, then rebuilds the
     * schedule when it can.
     */
    private void refreshPeriodVisibility() {
        String v1 = linePeriodType.getSubmitValue();
        String v2 = lineInstallmentWay.getSubmitValue();
        if (!v1.equals("1")) {
            //不分期
            v2 = "0";
        }
        // Way "1" shows only the count row; ways "2" and "3" show every schedule row. Values
        // outside 0 to 3, such as the empty value before a choice is made, leave the current
        // visibility as it is.
        switch (v2) {
            case "0":
                llPeriodInfo.setVisibility(View.GONE);
                linePeriodCount.setVisibility(View.GONE);
                linePeriodMode.setVisibility(View.GONE);
                linePeriodInterval.setVisibility(View.GONE);
                linePeriodFirstDate.setVisibility(View.GONE);
                lineInstallmentWay.setHideDiv(true);
                linePeriodCount.setHideDiv(false);
                break;
            case "1":
                llPeriodInfo.setVisibility(View.GONE);
                linePeriodCount.setVisibility(View.VISIBLE);
                linePeriodMode.setVisibility(View.GONE);
                linePeriodInterval.setVisibility(View.GONE);
                linePeriodFirstDate.setVisibility(View.GONE);
                lineInstallmentWay.setHideDiv(false);
                linePeriodCount.setHideDiv(true);
                break;
            case "2":
            case "3":
                llPeriodInfo.setVisibility(View.VISIBLE);
                linePeriodCount.setVisibility(View.VISIBLE);
                linePeriodMode.setVisibility(View.VISIBLE);
                linePeriodInterval.setVisibility(View.VISIBLE);
                linePeriodFirstDate.setVisibility(View.VISIBLE);
                lineInstallmentWay.setHideDiv(true);
                linePeriodCount.setHideDiv(false);
                break;
        }
        // The schedule list starts hidden on every refresh and is shown and rebuilt only when
        // installment mode is on and count, mode, interval and first date are all filled.
        hideView(llPeriod);
        if (isInstallmentMode()) {
            if (!TextUtils.isEmpty(linePeriodCount.getSubmitValue())
                    && !TextUtils.isEmpty(linePeriodMode.getSubmitValue())
                    && !TextUtils.isEmpty(linePeriodInterval.getSubmitValue())
                    && !TextUtils.isEmpty(linePeriodFirstDate.getSubmitValue())) {
                showView(llPeriod);
                buildPeriodList();
            }
        }
    }

    /**
     * 分期且扣款方式为全自动或全手动时为true
     */
    private boolean isInstallmentMode() {
        String v1 = linePeriodType.getSubmitValue();
        String v2 = lineInstallmentWay.getSubmitValue();
        return v1.equals("1") && (v2.equals("2") || v2.equals("3"));
    }

    /**
     * True for period type "1", installment way "1" or "3", and exactly one period;
     * validateAndSubmit rejects this combination. With way "2" a single period is allowed.
     */
    private boolean isSinglePeriod() {
        String v1 = linePeriodType.getSubmitValue();
        String v2 = lineInstallmentWay.getSubmitValue();
        String v3 = linePeriodCount.getSubmitValue();
        return v1.equals("1") && (v2.equals("1") || v2.equals("3")) && v3.equals("1");
    }

    /**
     * Builds one error message from an ordered else-if chain, so only the first failing check is
     * reported. Most checks apply only to rows that are currently visible, so rows hidden by
     * setRouteInfo, lockCustomerInfo or the product mode are skipped.
     */
    private void validateAndSubmit() {
        String name = lineName.getSubmitValue();
        String idNumber = lineIdcard.getSubmitValue();
        String phoneNumber = linePhone.getSubmitValue();
        String bankName = lineBank.getSubmitValue();
        String bankCardNumber = lineBankcard.getSubmitValue();
        String loanProductType = lineProductType.getSubmitValue();
        String productOrderId = lineProductOrder.getSubmitValue();
        String loanAmount = lineLoanAmount.getSubmitValue();
        String serviceMode = lineServiceMode.getSubmitValue();
        String servicePercent = lineServicePercent.getSubmitValue();
        String serviceFee = lineAmount.getSubmitValue();

        String installmentType = linePeriodType.getSubmitValue();
        String installmentMode = lineInstallmentWay.getSubmitValue();
        String installmentNum = linePeriodCount.getSubmitValue();
        String verificationCode = lineSMS.getSubmitValue();

        // The parse-safe helpers read a malformed or empty value as a number rather than throwing,
        // so the numeric checks below still run.
        float fLoanAmount = CommonUtils.parseFloatSafe(loanAmount);
        double fRatio = SPUtil.getAppInfo().getDeduct_ratio();//扣款限额比例
        float installmentFee = CommonUtils.parseFloatSafe(serviceFee);
        int nPeriodCount = CommonUtils.parseIntSafe(installmentNum);
        // With no installments the fee is checked as a single period.
        if (installmentType.equals("0")) {
            //不分期
            nPeriodCount = 1;
        }

        String cardFront = uvIdcardFace.getPath();
        String cardBack = uvIdcardBack.getPath();
        String bankCardFront = uvBankcardFace.getPath();
        String bankCardBack = uvBankcardBack.getPath();

        String errMsg = null;
        if (!Validator.isIdCardFormat(idNumber)) {
            errMsg = "请输入正确身份证号码";
        } else if (!Validator.isAdultIdCard(idNumber)) {
            errMsg = "未成年人无法进行签约";
        } else if (!Validator.isPhoneNumber(phoneNumber)) {
            errMsg = "请输入正确手机号码";
        } else if (Validator.isEmpty(bankName)) {
            errMsg = "请选择银行";
        } else if (CommonUtils.isVisible(lineBankcard)
                && !Validator.isBankCard(bankCardNumber)) {
            errMsg = "请输入正确银行卡号";
        } else if (CommonUtils.isVisible(lineProductType)
                && Validator.isEmpty(loanProductType)) {
            errMsg = "请选择金融产品类型";
        } else if (CommonUtils.isVisible(lineProductOrder)
                && Validator.isEmpty(productOrderId)) {
            errMsg = "请选择合金库订单";
        } else if (CommonUtils.isVisible(lineLoanAmount)
                && !Validator.isMoneyFormat(loanAmount)) {
            errMsg = "请输入正确贷款金额";
        } else if (CommonUtils.isVisible(lineServiceMode)
                && Validator.isEmpty(serviceMode)) {
            errMsg = "请选择服务费模式";
        } else if (CommonUtils.isVisible(lineServicePercent)
                && !Validator.isDecimalNumber(servicePercent)) {
            errMsg = "请输入正确服务费百分比";
        } else if (CommonUtils.isVisible(lineAmount)
                && !Validator.isMoneyFormat(serviceFee)) {
            errMsg = "请输入正确预计扣款金额";
        } else if (CommonUtils.isVisible(lineDeductRate)
                && Validator.isEmpty((String) lineDeductRate.getSubmitValue())) {
            errMsg = "请输入扣款比例";
        } else if (installmentFee < nPeriodCount * 5) {
            errMsg = "单期扣款金额不得小于5元";
        } else if (CommonUtils.isVisible(lineLoanAmount)
                && fRatio > 0 && installmentFee > fLoanAmount * fRatio + 0.001) {
            errMsg = String.format("扣款金额不能超过贷款金额的%s%%，请重新填写",
                    CommonUtils.formatMoney(fRatio * 100));
        } else if (Validator.isEmpty(installmentType)) {
            errMsg = "请选择分期类型";
        } else if (CommonUtils.isVisible(lineInstallmentWay)
                && Validator.isEmpty(installmentMode)) {
            errMsg = "请选择扣款方式";
        } else if (CommonUtils.isVisible(linePeriodCount)
                && Validator.isEmpty(installmentNum)) {
            errMsg = "请选择扣款期数";
        } else if (isInstallmentMode() && Validator.isEmpty(linePeriodMode.getSubmitValue())) {
            errMsg = "请选择扣款模式";
        } else if (isInstallmentMode() && Validator.isEmpty(linePeriodInterval.getSubmitValue())) {
            errMsg = "请选择扣款间隔";
        } else if (isInstallmentMode() && Validator.isEmpty(linePeriodFirstDate.getSubmitValue())) {
            errMsg = "请选择首期扣款日期";
        } else if (isInstallmentMode() && !periodAdapter.checkAmount(installmentFee).isValid) {
            errMsg = periodAdapter.checkAmount(installmentFee).message;
        } else if (isSinglePeriod()) {
            errMsg = "请选择正确的扣款期数";
        } else if (Validator.isEmpty(cardFront) || Validator.isEmpty(cardBack)
                || (CommonUtils.isVisible(uvBankcardFace) && Validator.isEmpty(bankCardFront))
                || (CommonUtils.isVisible(uvBankcardBack) && Validator.isEmpty(bankCardBack))) {
            errMsg = "请上传证件信息";
        } else if (CommonUtils.isVisible(llSMS) && !Validator.isDigits(verificationCode)) {
            errMsg = "请输入正确验证码";
        }
        // The dynamic rows are validated even when errMsg is already set; a failure here returns
        // before errMsg is shown.
        if (lineAdapter != null && !lineAdapter.validateInputs()) {
            return;
        }

        if (!Validator.isEmpty(errMsg)) {
            showError(errMsg);
            return;
        }
        // Each line writes its own field into the map. The order matters for the keys set
        // explicitly after it, which overwrite any earlier value under the same key.
        HashMap<String, Object> params = new HashMap<>();
        lineName.putParam(params);
        lineIdcard.putParam(params);
        linePhone.putParam(params);
        lineBank.putParam(params);
        lineBankcard.putParam(params);
        lineProductOrder.putParam(params);
        lineLoanAmount.putParam(params);
        lineServiceMode.putParam(params);
        lineServicePercent.putParam(params);
        if (CommonUtils.isVisible(lineDeductRate)) {
            // The deduction rate is entered as a percent and sent as a fraction: 15 becomes 0.15.
            params.put(lineDeductRate.getField(), CommonUtils.parseDoubleSafe(lineDeductRate.getSubmitValue()) / 100);
        }
        lineAmount.putParam(params);
        lineInstallmentWay.putParam(params);
        lineSMS.putParam(params);
        uvIdcardFace.fillParams(params);
        uvIdcardBack.fillParams(params);
        uvBankcardFace.fillParams(params);
        uvBankcardBack.fillParams(params);
        params.put("payType", "1");
        params.put("signType", signType);
        // Route type and trade type come from setRouteInfo; before that call they are whatever the
        // bank line's fields hold.
        params.put("routeProductType", lineBank.orderType);
        params.put("tradeType", lineBank.orderStatus);
        // No installments sends one period with way 0. Installments send the chosen count, and
        // ways other than "1" also send the generated periodDetail.
        switch (installmentType) {
            case "0":
                params.put("period", 1);
                params.put("installmentWay", 0);
                break;
            case "1":
                if (installmentMode.equals("1")) {
                    params.put("period", linePeriodCount.getSubmitValue());
                } else {
                    params.put("period", linePeriodCount.getSubmitValue());
                    params.put("periodDetail", periodAdapter.getPeriodDetail());
                }
                break;
        }
        params.put("ocrCustomerName", ocrName);
        params.put("ocrIdCard", ocrIdCard);
        params.put("ocrBankCardNo", ocrBankCardNo);
        params.put("checkedStatus", 1);
        params.put("bankName", CommonUtils.getText(lineBank.getET()));
        String productType = lineProductType.getSubmitValue();
        String productName = CommonUtils.getText(lineProductType.getET());
        // Product type "22" is sent under productType and productName as well, and the
        // signProductType value is replaced by the literal "其他".
        if (productType.equals("22")) {
            //合金库
            params.put("productType", productType);
            params.put("productName", productName);
            productType = "其他";
        }
        params.put("signProductType", productType);
        params.put("signProductName", productName);
        if (lineAdapter != null) {
            // Adapter values are added last, so they override any earlier key with the same name.
            params.putAll(lineAdapter.collectValues());
        }
        // For that account the user first picks a contract type in a dialog: the first choice
        // sends contractBusType "2" and the second "1". Submission waits for that choice.
        if (isSpId1028()) {
            SelectContractDialog dialog = SelectContractDialog.newInstance();
            dialog.withListener(new SelectContractDialog.ContractSelectListener() {
                @Override
                public void onFirstSelected(SelectContractDialog dialog) {
                    params.put("contractBusType", "2");
                    submitSign(params);
                }

                @Override
                public void onSecondSelected(SelectContractDialog dialog) {
                    params.put("contractBusType", "1");
                    submitSign(params);
                }
            });
            dialog.showIn(((FragmentActivity) context).getSupportFragmentManager());
        } else {

            submitSign(params);
        }
    }

    /**
     * In the simplified flow the user must confirm the phone and identity first, and the confirmed
     * path calls saveSignConfirmed instead of saveSign.
     */
    private void submitSign(HashMap<String, Object> params) {
        if (simplifiedFlow) {
            PromptHelper.showDialog(context, "确认客户手机号和身份信息无误？", "", "确认", R.drawable.ic_toast_success, dialog -> {
                confirmSubmit(params, dialog);
            }).showCancelButton();
        } else {
            presenter.saveSign(params);
        }
    }

    private void confirmSubmit(HashMap<String, Object> params, AlertDialog dialog) {
        presenter.saveSignConfirmed(params);
    }

    /**
     * Disposing the previous SeekBarValue subscription ensures only the latest limit drives the
     * amount.
     */
    private void applyProductLimit(ProductLimit limit) {
        if (seekBarDisposable != null) {
            seekBarDisposable.dispose();
            seekBarDisposable = null;
        }
        lineLoanAmount.setText(CommonUtils.formatMoney(limit.getSendLimit()));
        lineServiceMode.setValueAndText("1", "按百分比");
        lineServicePercent.setText(limit.getPercent());
        // Rate type 1 uses the server fee and hides the rate row. Otherwise the slider range is
        // the min and max rate times 100, so 0.05 to 0.2 becomes 5 to 20, and slider events
        // recompute the amount through updateAmountByRate.
        if (limit.getDeductRateType() == 1) {
            lineDeductRate.setText("");
            hideView(lineDeductRate);
            lineAmount.setText(limit.getFee());
        } else {
            lineAmount.setText("");
            showView(lineDeductRate);
            lineDeductRate.setRange(limit.getMinDeductRate() * 100, limit.getMaxDeductRate() * 100);
            seekBarDisposable = RxBusHelper.observeOnMain(SeekBarValue.class).subscribe(seekBarValue -> {
                updateAmountByRate(limit, seekBarValue);
            });
        }
        showView(rlAmountHint);
        String s = String.format("该产品的扣款比例为 %s\n实际扣款金额 = 放款金额 × 扣款比例", limit.getPercent());
        tvAmountHint.setText(s);
    }

    @Override
    public void disableSign() {
        btnSign.setEnabled(false);
    }

    /**
     * The route codes are copied onto both the bank and product lines. Route 1 with status 4 turns
     * on the simplified flow and hides the bank-card number and photos, so validateAndSubmit skips
     * those checks.
     */
    @Override
    public void setRouteInfo(int orderType, int orderStatus) {
        lineBank.orderType = orderType;
        lineBank.orderStatus = orderStatus;
        lineProductType.orderType = orderType;
        lineProductType.orderStatus = orderStatus;
        if (orderType == 1 && orderStatus == 4) {
            simplifiedFlow = true;
            uvBankcardFace.setVisibility(View.GONE);
            uvBankcardBack.setVisibility(View.GONE);
            lineBankcard.setVisibility(View.GONE);
            btnSign.setText("下一步");
        }
    }

    /**
     * Hiding the SMS row also drops the code check in validateAndSubmit. Test users get fixed
     * product, loan and service values with those rows hidden.
     */
    @Override
    public void lockCustomerInfo() {
        rlLiveness.setVisibility(View.GONE);
        llSMS.setVisibility(View.GONE);
        refreshPeriodVisibility();
        lineName.setEnable(false);
        lineIdcard.setEnable(false);
        lineBankcard.setEnable(false);
        if (CommonUtils.isTestUser()) {
            lineProductType.setVisibility(View.GONE);
            lineLoanAmount.setVisibility(View.GONE);
            lineServiceMode.setVisibility(View.GONE);
            lineProductType.setValueAndText("10", "其他");
            lineLoanAmount.setText("100");
            lineServiceMode.setValueAndText("2", "按固定金额");
            lineAmount.setVisibility(View.VISIBLE);
            linePeriodType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 clears the stored ID OCR values and unlocks the name and ID fields; type 2 does the
     * same for the bank card.
     */
    @Override
    public void showProgress(int type) {
        if (type == 1) {
            ocrName = "";
            ocrIdCard = "";
            lineName.setEnable(true);
            lineIdcard.setEnable(true);
            lineAdapter.fillOcrResult(null);
        } else if (type == 2) {
            ocrBankCardNo = "";
            lineBankcard.setEnable(true);
        }
    }

    /**
     * Stores the sign order id and disables the sign button; the button is re-enabled only on the
     * authorization failure paths.
     */
    @Override
    public void showSignResult(DeductSignResult deductSignResult) {
        String signLink = deductSignResult.getSignUrl();
        signOrderId = deductSignResult.getSignOrderId();
        btnSign.setEnabled(false);
        int linkType = SPUtil.getUser().getSignSendWay().getSignLinkType();
        //没有签约链接时去掉分享方式
        if (TextUtils.isEmpty(signLink) && linkType >= 2) {
            linkType -= 2;
        }
        String msg = "";
        switch (linkType) {
            case 1:
                PromptHelper.showSuccessDialog(context, "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约。", dialog -> {
                    onLinkDialogConfirm(dialog);
                });
                break;
            // Case 3 sets the combined SMS and share text, then falls through to case 2, which
            // sets its own text only when msg is still empty.
            case 3:
                msg = "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约。您也可以将签约链接分享到微信。";
            case 2:
                if (TextUtils.isEmpty(msg)) {
                    msg = "请将签约链接分享到微信并完成签约。您也可以前往签约订单重新发起分享。";
                }
                AlertDialog dialog = PromptHelper.buildDialog(context, msg, "", "分享", "关闭", R.drawable.ic_toast_success, null);
                dialog.setListener(new AlertDialog.OnActionListener() {

                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        CommonUtils.shareWebpage(signLink, 0);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        queryDeductAuth();
                    }
                });
                dialog.showCancelButton();
                // The share button leaves the dialog open, so the user can share more than once;
                // only closing it moves on to the authorization query.
                dialog.setDismissOnOk(false);
                dialog.onDismissHook();
                break;
            case 0:
            default:
                queryDeductAuth();
                break;
        }
    }

    /**
     * Only signOrderId is sent, in a signed body. params2 is a snapshot of the customer fields,
     * used only to fill the DeductAuth passed to the next screen.
     */
    private void queryDeductAuth() {
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("signOrderId", signOrderId);
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("customerName", lineName.getSubmitValue());
        params2.put("customerPhone", linePhone.getSubmitValue());
        params2.put("customerIdCard", lineIdcard.getSubmitValue());
        params2.put("customerBankCard", lineBankcard.getSubmitValue());
        params2.put("bankCode", lineBank.getSubmitValue());
        setLoading(true);
        Disposable disposable = ServiceLocator.getFinanceApi().fiveEleAuth(
                RequestBodies.buildSignedBody(params1))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorCodeConsumer<DeductAuthList>() {
                    @Override
                    public void accept(Res<DeductAuthList> res) throws ServerException, JSONException {
                        super.accept(res);
                        setLoading(false);
                        if (res.isOk() && res.getResult() != null) {
                            DeductAuthList l = res.getResult();
                            // Empty lists of both important and other authorizations mean the
                            // channel is already authorized: a success dialog is shown and the
                            // page closes when it is confirmed.
                            if (CommonUtils.isListEmpty(l.getImportant_auth())
                                    && CommonUtils.isListEmpty(l.getOther_auth())) {
                                PromptHelper.showSuccessDialog(getContext(), "通道鉴权已完成！", dialog -> {
                                    goBack();
                                });
                                return;
                            }
                            DeductAuth deductAuth = new DeductAuth();
                            deductAuth.setCustomerName((String) params2.get("customerName"));
                            deductAuth.setCustomerPhone((String) params2.get("customerPhone"));
                            deductAuth.setCustomerIdCard((String) params2.get("customerIdCard"));
                            deductAuth.setCustomerBankCardNo((String) params2.get("customerBankCard"));
                            deductAuth.setBankCode((String) params2.get("bankCode"));
                            deductAuth.setSignOrderId(signOrderId);
                            deductAuth.setNeed_auth(l.getImportant_auth());
                            deductAuth.setDetailList1(l.getImportant_auth_detail());
                            deductAuth.setDetailList2(l.getOther_auth_detail());
                            // Otherwise the auth screen is opened with the snapshot, the order id
                            // and both detail lists, and this page closes straight away.
                            Intent intent = DeductAuthActivity.createIntent(getContext(), deductAuth, 1);
                            getContext().startActivity(intent);
                            goBack();
                        } else {
                            // A non-OK response shows the server message and re-enables signing so
                            // the user can retry.
                            showError(res.getErrorMsg());
                            btnSign.setEnabled(true);
                        }
                    }
                }, error -> {
                    onAuthError(error);
                });
        presenter.addDisposable(disposable);
    }

    private void onLinkDialogConfirm(AlertDialog dialog) {
        queryDeductAuth();
    }

    /**
     * A request error clears the spinner, shows the mapped message and re-enables the sign button.
     */
    private void onAuthError(Throwable error) {
        setLoading(false);
        showError(ErrorMapper.toMessage(error));
        btnSign.setEnabled(true);
    }

    private void onAuthRetry(AlertDialog dialog) {
        queryDeductAuth();
    }

    @Override
    public void showSubmitted() {
        // Confirming asks the presenter to retry the match with argument 1; cancelling does
        // nothing.
        PromptHelper.showDialog(context, "您查询的四要素不匹配", "第二次匹配需要扣除2元，匹配成功即可签约，匹配不成功不可签约。", "2元匹配", R.drawable.ic_toast_error, dialog -> {
            onSecondMatchConfirm(dialog);
        }).showCancelButton();
    }

    private void onSecondMatchConfirm(AlertDialog dialog) {
        if (presenter != null) {
            presenter.retryMatch(1);
        }
    }

    @Override
    public void showSignComplete() {
        // Confirming lets the presenter continue despite a possible card and bank mismatch.
        PromptHelper.showDialog(context, "", "卡号与银行可能不匹配，确认继续？", "确认", R.drawable.ic_toast_error, dialog -> {
            onCardMismatchConfirm(dialog);
        }).showCancelButton();
    }

    private void onCardMismatchConfirm(AlertDialog dialog) {
        if (presenter != null) {
            presenter.confirmCardMismatch();
        }
    }

    @Override
    public void setPresenter(DeductSignPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Type 1 fills name and ID and also passes the result to the dynamic rows and the activity.
     * Type 2 fills the card and queries it straight away; setting the text also feeds the
     * debounced card stream.
     */
    @Override
    public void showOcr(int type, OcrResult l) {
        if (type == 1) {
            lineName.setText(l.getName());
            lineIdcard.setText(l.getIdNum());
            ocrName = l.getName();
            ocrIdCard = l.getIdNum();
            lineName.setEnable(true);
            lineIdcard.setEnable(true);
            lineAdapter.fillOcrResult(l);
            ((DeductSignActivity) getContext()).fillOcrHolders(l);
        } else if (type == 2) {
            lineBankcard.setText(l.getCardNo());
            presenter.submitCode(lineBankcard.getSubmitValue());
            ocrBankCardNo = l.getCardNo();
            lineBankcard.setEnable(true);
            ((DeductSignActivity) getContext()).fillOcrHolders(l);
        }
    }

    /**
     * The type is the upload slot's view id, as passed in onImageClick.
     */
    @Override
    public void showUploadResult(UploadImage image, int type) {
        UploadView view = findViewById(type);
        // A failed upload (no image) puts the slot back to empty.
        if (image == null) {
            view.updateState(-1);
            return;
        }
        view.setData(image.getFile_name(), image.getTemp_url(), image.getLocal_file());
    }

    /**
     * Rebuilds the dynamic-row adapter each time, even for an empty list; in that case the list
     * view keeps its previous adapter. Only the first element's dataList is parsed, and a parse
     * error shows a message and leaves the list empty.
     */
    @Override
    public void showJJList(List<JJData> list) {
        lineAdapter = new JJLineAdapter(context, lv, (DeductSignActivity) getContext());
        if (CommonUtils.isListEmpty(list)) {
            return;
        }
        List<JJLine> list1 = new ArrayList<>();
        try {
            List<JJLine> parsed = JSON.parseArray(list.get(0).getDataList(), JJLine.class);
            if (parsed != null) list1 = parsed;
        } catch (Exception e) {
            e.printStackTrace();
            showError("json解析失败");
        }
        List<JJLine> list2 = new ArrayList<>();
        int line = 0;
        // Flattens the rows, numbering each: top rows are visible, and each option's sub-rows
        // follow their parent hidden. Top A with sub-rows B and C, followed by top D, gives A0,
        // B1, C2, D3.
        for (JJLine item : list1) {
            item.setLine(line);
            line++;
            list2.add(item);
            if (item.getOption() != null) {
                for (JJLineOption o : item.getOption()) {
                    if (o.getList() != null) {
                        for (JJLine l : o.getList()) {
                            l.setShow(false);
                            l.setLine(line);
                            line++;
                            list2.add(l);
                        }
                    }
                }
            }
        }
        lineAdapter.setItems(list2);
        lv.setAdapter(lineAdapter);
        lineAdapter.refreshListView();
    }

    /**
     * Passes the countdown to the upload slot whose view id equals type.
     */
    @Override
    public void showTimer(long time, int type) {
        UploadView view = findViewById(type);
        view.updateState(time);
    }


    /**
     * Way "2" is always offered. "1" and "3" need an amount of at least 10, and each is dropped
     * for the listed account checks.
     */
    private List buildInstallmentWayOptions() {
        List list = new ArrayList<>();
        if (CommonUtils.parseDoubleSafe(lineAmount.getSubmitValue()) >= 10 && !CommonUtils.isSpId165530()
                && !CommonUtils.isSpId165625() && !CommonUtils.isSpId166432()) {
            list.add(new SpinnerValue("1", "首笔手动"));
        }
        list.add(new SpinnerValue("2", "全自动"));
        if (CommonUtils.parseDoubleSafe(lineAmount.getSubmitValue()) >= 10 && !CommonUtils.isSpId165625()) {
            list.add(new SpinnerValue("3", "全手动"));
        }
        return list;
    }

    /**
     * Counts start at 2, or at 1 for way "2". The cap is 60, 120 for the three listed ids, or 10
     * for that account, and is further limited to floor(amount) / 5 so each period can carry 5.
     * Amount 100 with way "3" gives 2 to 20; amount 7 with way "2" gives only 1; amount 7 with way
     * "3" still yields 2 because of the lower bound.
     */
    private List buildPeriodCountOptions() {
        List list = new ArrayList<>();
        String v1 = lineInstallmentWay.getSubmitValue();
        int i = 2;
        if (v1.equals("2")) {
            //全自动
            i = 1;
        }
        int c1 = 60;
        String spId = SPUtil.getUser().getSpId();
        if (TextUtils.equals(spId, "164215") || TextUtils.equals(spId, "164360") || TextUtils.equals(spId, "164194")) {
            c1 = 120;
        } else if (CommonUtils.isSpId166432()) {
            c1 = 10;
        }
        int c2 = Math.min(c1, (int) CommonUtils.parseDoubleSafe(lineAmount.getSubmitValue()) / 5);
        c2 = Math.max(i, c2);
        for (int j = i; j <= c2; j++) {
            list.add(new SpinnerValue(j + ""));
        }
        return list;
    }

    /**
     * Submits the field's current value rather than the argument.
     */
    private void queryBankCardInfo(String cardNo) {
        presenter.submitCode(lineBankcard.getSubmitValue());
    }

    /**
     * Opens the credit screen with the message and closes this one.
     */
    @Override
    public void showMessage(String message) {
        launchIntent(DeductCreditActivity.createIntent(context, message, 0));
        goBack();
    }

    /**
     * Records the sign type before branching, because applyProductTypeVisibility reads it.
     */
    @Override
    public void showCode(int type) {
        signType = type;
        if (CommonUtils.isSpId166432()) {
            resetProductFields();
        } else if (signType == 2) {
            applyProductTypeVisibility();
            // Signing type 2 adds the service-mode picker. Percent mode is always offered; fixed
            // amount is dropped for the two listed account checks.
            lineServiceMode.setPickerSource(rootPanel, () -> {
                List<SpinnerValue> list = new ArrayList<>();
                list.add(new SpinnerValue("1", "按百分比"));
                if (!CommonUtils.isSpId165530() && !CommonUtils.isSpId161361()) {
                    list.add(new SpinnerValue("2", "按固定金额"));
                }
                return list;
            });
            // Loan amount and percent edits recompute the fee, which updateServiceAmount does only
            // in percent mode.
            SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateServiceAmount();
                }
            };
            lineLoanAmount.getET().addTextChangedListener(textWatcher);
            lineServicePercent.getET().addTextChangedListener(textWatcher);
            lineServiceMode.getET().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Skipped in product mode 1, where the amount comes from the product limit.
                    // Percent mode locks the amount and computes it; fixed mode unlocks it and
                    // clears it for manual entry.
                    delayWork(0, () -> {
                        if (productMode == 1) {
                            return;
                        }
                        if (TextUtils.equals(lineServiceMode.getSubmitValue(), "1")) {
                            //按百分比
                            showView(lineServicePercent);
                            if (CommonUtils.isSpId161361()) {
                                lineServicePercent.setText("12");
                            }
                            showView(lineAmount);
                            lineAmount.setEnable(false);
                            updateServiceAmount();
                        } else if (TextUtils.equals(lineServiceMode.getSubmitValue(), "2")) {
                            //按固定金额
                            hideView(lineServicePercent);
                            showView(lineAmount);
                            lineAmount.setEnable(true);
                            lineAmount.setText("");
                        }
                    });
                }
            });
        }
    }

    /**
     * Hides the product rows, clears every product and amount input and leaves only a free amount
     * and the period type to fill in. The period-type reset then collapses the installment rows.
     */
    public void resetProductFields() {
        hideView(lineProductType);
        lineProductType.setValueAndText("", "");
        hideView(lineProductOrder);
        lineProductOrder.setValueAndText("", "");
        lineLoanAmount.setText("");
        lineServiceMode.setValueAndText("", "");
        lineServicePercent.setText("");
        showView(lineAmount);
        lineAmount.setText("");
        lineAmount.setEnable(true);
        hideView(lineDeductRate);
        hideView(rlAmountHint);
        showView(linePeriodType);
        linePeriodType.setValueAndText("", "");
        refreshPeriodVisibility();
    }

    private void onQueryError(Throwable throwable) {
        showError(ErrorMapper.toMessage(throwable));
        setLoading(false);
    }

    /**
     * Returns true at once so the line treats the click as handled while the request runs. A
     * non-empty result opens SelectActivity with code 11 and the orders; an empty result offers a
     * dialog leading to FeidaiActivity.
     */
    private boolean queryProductOrders() {
        setLoading(true);
        Disposable disposable = ServiceLocator.getFinanceApi()
                .getUserOrders(SPUtil.getUserId())
                .compose(RxHelper.<Res<List<ProductDeductOrder>>>checkNotNullTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorCodeConsumer<List<ProductDeductOrder>>() {

                    @Override
                    public void accept(Res<List<ProductDeductOrder>> res) throws ServerException, JSONException {
                        super.accept(res);
                        setLoading(false);
                        if (res.isOk()) {
                            List<ProductDeductOrder> list = res.getResult();
                            if (CommonUtils.isListEmpty(list)) {
                                PromptHelper.buildDialog(getContext(), "未查询到合金库订单", "", "去进件", "关闭", R.drawable.ic_toast_warn, p -> {
                                    goToProductList(p);
                                }).showCancelButton();
                                return;
                            }
                            Intent intent = SelectActivity.createIntentWithList(getContext(), 11, list);
                            getContext().startActivity(intent);
                        } else {
                            showError(res.getErrorMsg());
                        }
                    }

                    private void goToProductList(AlertDialog dialog) {
                        PromptHelper.startGuardedActivity(context, "首页-墨推-墨推", FeidaiActivity.createIntent(context));
                    }
                }, error -> {
                    onQueryError(error);
                });
        presenter.addDisposable(disposable);
        return true;
    }

    /**
     * The slider value is a percent of the product's send limit: 50000 at 12 gives 6000.
     */
    private void updateAmountByRate(ProductLimit limit, SeekBarValue seekBarValue) {
        double finalAmount = limit.getSendLimit() * seekBarValue.getValue() / 100.0;
        lineAmount.setText(CommonUtils.formatMoney(finalAmount));
    }

    /**
     * The limit table is hidden when both the non-installment and installment single-transaction
     * maxima are 0; otherwise three tiers of each are shown.
     */
    private void showBankLimit(BankInfo bankInfo) {
        if (bankInfo.getNotinstallment().getOnce_max() == 0
                && bankInfo.getInstallment().getOnce_max() == 0) {
            rlBankLimit.setVisibility(View.GONE);
        } else {
            rlBankLimit.setVisibility(View.VISIBLE);
            tvBankLimit2.setText(bankInfo.getNotinstallment().getMax(1));
            tvBankLimit3.setText(bankInfo.getNotinstallment().getMax(2));
            tvBankLimit4.setText(bankInfo.getNotinstallment().getMax(3));
            tvBankLimit22.setText(bankInfo.getInstallment().getMax(1));
            tvBankLimit23.setText(bankInfo.getInstallment().getMax(2));
            tvBankLimit24.setText(bankInfo.getInstallment().getMax(3));
        }
    }

    /**
     * Disposes the slider subscription held here and detaches the presenter, which holds the other
     * Disposables added through addDisposable.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (seekBarDisposable != null) {
            seekBarDisposable.dispose();
            seekBarDisposable = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
