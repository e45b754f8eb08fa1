/*
 * Builds one configurable form row: a label plus an input control whose kind and click behaviour
 * are picked by an integer type from XML attributes or setType. The attribute constructor inflates
 * the layout, binds the child views, reads the attributes and runs updateView, which shows or
 * hides controls for the type and wires a click on the edit field. A click is dispatched by type
 * to a picker, a dialog, another activity or a network fetch; results come back through picker
 * callbacks or RxBus events and set both the shown text and a hidden value. getSubmitValue,
 * getParam and putParam then read the row for form submission, and the Rx subscriptions are
 * disposed when the view detaches.
 */
package com.soltedor.hmnew.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.DeductProductType;
import com.soltedor.hmnew.model.ProductDeductOrder;
import com.soltedor.hmnew.model.ProductType;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.SeekBarValue;
import com.soltedor.hmnew.model.SpinnerItem;
import com.soltedor.hmnew.ui.activity.SelectActivity;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;
import com.soltedor.hmnew.ui.fragment.SeekBarDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义UI，表单视图元素
 */
public class MyLine extends RelativeLayout {

    /**
     * Supplies the items for a type 1 row; it is queried again on each click, so the list may
     * change between clicks.
     */
    public interface SpinnerProvider {
        List<? extends SpinnerItem> getItems();
    }

    @BindView(R.id.btn_send_sms)
    Button btnSendSMS;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.ll_get_code)
    LinearLayout llGetCode;
    @BindView(R.id.rb_no)
    public RadioButton rbNo;
    @BindView(R.id.rb_yes)
    public RadioButton rbYes;
    @BindView(R.id.rg)
    public RadioGroup rg;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.div)
    View div;

    /**
     * type selects the control and its click action (see updateView and onInputClick); inputType
     * 100 restricts keys and upper-cases the submit value, while any other value goes straight to
     * EditText.setInputType.
     */
    private int type = 0, inputType = 1;
    private String field = "", name = "", hint = "", text = "";  //name、指标名;hint、内容提示
    /**
     * maxLength of -1 means no length filter is installed.
     */
    private int textColor = ViewUtils.getColor2(R.color.text), maxLength = -1; //textColor、控件颜色;
    private boolean hideDiv = false;

    private CountDownHelper countdownHelper;
    private Calendar calendar;
    private ClickInterceptor clickHandler;
    private SpinnerProvider spinnerProvider;
    private Context context;
    /**
     * Controls the conversion applied in getParam.
     */
    private int paramType = 0;
    private ViewGroup rootView;
    /**
     * Hidden code for picker rows, kept apart from the shown text; getSubmitValue returns it for
     * types 1, 10, 11 and 13.
     */
    private String value = "";
    /**
     * Each subscription is disposed before it is replaced, so at most one of each kind is live,
     * and all four are disposed in onDetachedFromWindow.
     */
    private Disposable seekBarDisposable, orderDisposable, typeDisposable, productListDisposable;
    /**
     * Bounds passed to the seek bar dialog; both stay 0 until setRange is called.
     */
    double minValue = 0, maxValue = 0;
    /**
     * Passed to SelectActivity, and they decide whether showProductPicker adds its extra
     * first-level entry.
     */
    public int orderType, orderStatus;

    /**
     * Only the attribute constructor inflates the layout, binds the child views and sets the
     * context field; this one does none of these.
     */
    public MyLine(Context context) {
        super(context);
    }

    //日期选择器
    private void showDatePicker() {
        ViewUtils.hideSoftInput(getContext(), this);
        // The picker opens on the last chosen date held in calendar.
        TimePickerView pvTime = PickerUtils.createDatePicker(getContext(), "选择" + getName(), rootView, false, (date, v) ->
                onDateSelected(date, v));
        pvTime.setDate(calendar);
        pvTime.show();
    }

    //选择器
    private void showSpinnerPicker() {
        ViewUtils.hideSoftInput(getContext(), this);
        // The same list instance goes to the callback, so the chosen index maps to the item that
        // was shown.
        List<? extends SpinnerItem> list = spinnerProvider.getItems();
        PickerUtils.createSinglePicker(getContext(), "选择" + getName(), list, rootView, false, (option1, option2, option3, v) ->
                onSpinnerSelected(list, option1, option2, option3, v)).show();

    }

    //选择合金库
    private void showProductPicker(List<DeductProductType> list) {
        // Builds a two-level picker: the first level holds product type names and the second the
        // product names of each type, with both lists index-aligned.
        List<String> pickerList_products = new ArrayList<>();
        List<List<String>> provinces = new ArrayList<>();

        for (DeductProductType type : list) {
            pickerList_products.add(type.getProduct_type());
            List<String> cities = new ArrayList<>();
            cities.addAll(type.getProduct_name_list());
            provinces.add(cities);
        }

        //选择合金库
        if (orderType != 1 || orderStatus != 4) {
            pickerList_products.add("合金库（免手续费）");
            List<String> cities = new ArrayList<>();
            cities.add("请选择合金库订单");
            provinces.add(cities);
        }

        PickerUtils.createOptionsPicker(getContext(), "选择" + getName(), pickerList_products, provinces, rootView, false, (options1, option2, options3, v) ->
                onProductSelected(pickerList_products, provinces, options1, option2, options3, v)).show();
    }

    //文本结果选择器
    private void showOptionsPicker() {
        ViewUtils.hideSoftInput(getContext(), this);
        PickerUtils.createAddressPicker(getContext(), "选择" + getName(), rootView, result ->
                onOptionPicked(result));
    }

    //拖动条选择
    private void showSeekBarDialog() {
        // The dialog starts at the current submit value parsed as a double, and the cast needs the
        // context to be an AppCompatActivity.
        SeekBarDialog.newInstance(name, minValue, maxValue, CommonUtils.parseDoubleSafe(getSubmitValue())).showIn(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager());
        disposeIfSet(seekBarDisposable);
        // take(1) ends the subscription after the first SeekBarValue, and disposing the previous
        // one keeps reopened dialogs from stacking listeners.
        seekBarDisposable = RxBusHelper.observeOnMain(SeekBarValue.class).take(1).subscribe(value -> onSeekBarValue(value));
    }

    //选择页跳转或订单选择
    private void onActionClick() {
        if (type == 10) {
            // The result for type 10 arrives later as a Bank event through subscribeTypeResult,
            // not here.
            Intent intent = SelectActivity.createIntent(getContext(), type, orderType, orderStatus);
            getContext().startActivity(intent);
        } else if (type == 11) {
            // For type 11, a new subscription for the order result replaces the earlier one on each click.
            disposeIfSet(orderDisposable);
            orderDisposable = RxBusHelper.observeOnMain(ProductDeductOrder.class).subscribe(order -> onOrderSelected(order));
        }
    }

    //获取相关属性
    private void readAttributes(AttributeSet attrs) {
        // Attribute strings come back null when an attribute is absent, which replaces the ""
        // defaults of field, name, hint and text.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyLine, 0, 0);
        try {
            type = a.getInt(R.styleable.MyLine_type, 0);  //表单的类别标记
            inputType = a.getInt(R.styleable.MyLine_inputType, 1);  //输入模式
            field = a.getString(R.styleable.MyLine_field);  //获取对应的字段
            paramType = a.getInt(R.styleable.MyLine_paramType, 0);  //参数类型
            name = a.getString(R.styleable.MyLine_name);  //指标名称
            hint = a.getString(R.styleable.MyLine_hint);  //内容提示
            text = a.getString(R.styleable.MyLine_text);  //默认文本
            textColor = a.getColor(R.styleable.MyLine_textColor, ViewUtils.getColor2(R.color.text));  //控件颜色
            maxLength = a.getInt(R.styleable.MyLine_maxLength, -1);  //最大长度限制
            hideDiv = a.getBoolean(R.styleable.MyLine_hideDiv, false);  //隐藏分割线
        } finally {
            a.recycle();
        }
    }

    //更新视图
    private void updateView() {
        tvName.setText(name);
        et.setHint(hint);
        et.setText(text);
        tvInfo.setText(text);
        et.setTextColor(textColor);
        tvInfo.setTextColor(textColor);

        // Limits typing to digits and X/x; getSubmitValue upper-cases the result.
        if (inputType == 100) {
            et.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        } else {
            et.setInputType(inputType);
        }

        //文本长度限制
        if (maxLength != -1) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        //hide divide line
        if (hideDiv) {
            div.setVisibility(View.GONE);
        }

        // Only type 0 resets et, tvInfo, cb and rg; the other cases change just the views they
        // name, so on a repeated setType settings from an earlier type stay in place.
        llGetCode.setVisibility(GONE);
        switch (type) {  //选择输入框类型
            case 0:  //文本输入框
                et.setCompoundDrawables(null, null, null, null);
                et.setVisibility(View.VISIBLE);
                et.setEnabled(true);
                et.setFocusableInTouchMode(true);
                tvInfo.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
                break;

            case 1:  //下拉框
            case 6:  //时间框
            case 8:  //文本结果选择器
            case 10:  //选择页
            case 11:  //订单选择
            case 12:  //拖动条
            case 13://产品类型
                // Picker rows cannot take keyboard focus or input, so a tap reaches onInputClick
                // as a plain click.
                et.setFocusableInTouchMode(false);
                et.setInputType(InputType.TYPE_NULL);
                break;

            case 2:  //获取验证码
                et.setCompoundDrawables(null, null, null, null);
                llGetCode.setVisibility(VISIBLE);
                break;

            case 3: //不可编辑
                et.setEnabled(false);
                et.setCompoundDrawables(null, null, null, null);
                break;

            case 4: //文本显示（文本赋值）
                et.setVisibility(GONE);
                tvInfo.setVisibility(View.VISIBLE);
                break;

            case 5: //复选框
                et.setVisibility(View.GONE);
                cb.setVisibility(View.VISIBLE);
                break;

            case 7: //单选框
                et.setVisibility(View.GONE);
                rg.setVisibility(View.VISIBLE);
                break;

            case 9: //获取验证码
                et.setCompoundDrawables(null, null, null, null);
                llGetCode.setVisibility(View.VISIBLE);
                break;

        }

        // Registered on every updateView, after the type is applied.
        CommonUtils.setOnClick(et, x -> onInputClick(x));
        subscribeTypeResult();

    }

    private void subscribeTypeResult() {
        // Nulling after disposal lets onAttachedToWindow tell "no subscription needed" (null)
        // apart from "disposed by detach" (non-null and disposed).
        disposeIfSet(typeDisposable);
        typeDisposable = null;
        if (type == 10) {
            // Each run of updateView, including a run from setType, replaces the earlier subscription.
            typeDisposable = RxBusHelper.observeOnMain(Bank.class).subscribe(bank -> onBankSelected(bank));
        } else if (type == 13) {
            typeDisposable = RxBusHelper.observeOnMain(ProductType.class).subscribe(x -> onProductTypeSelected(x));
        }
    }

    private static void disposeIfSet(Disposable d) {
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores only the type 10 or 13 subscription after a detach; the seek bar, order and
        // product list subscriptions are not recreated.
        if (typeDisposable != null && typeDisposable.isDisposed()) {
            subscribeTypeResult();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeIfSet(seekBarDisposable);
        disposeIfSet(orderDisposable);
        disposeIfSet(typeDisposable);
        disposeIfSet(productListDisposable);
    }

    private void onProductList(Res2 res) {
        if (res.isOk()) {
            // The response data is cast to a raw List and handed to showProductPicker as
            // DeductProductType items.
            showProductPicker((List) res.getData());
        } else {
            ((BaseMvpActivity) context).showError(res.getCode_msg());
        }
    }

    private void onError(Throwable e) {
        ((BaseMvpActivity) context).showError(ErrorMapper.toMessage(e));
    }

    //获取产品列表
    private void getProductList() {
        ViewUtils.hideSoftInput(getContext(), this);
        disposeIfSet(productListDisposable);
        // The request runs on the io scheduler, and the result or error is handled on the main
        // thread; a new click disposes a request still in flight.
        productListDisposable = ServiceLocator.getPayrouteApi().getSignProductList("3")
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onProductList(res), e -> onError(e));

    }

    //点击输入框
    private void onInputClick(Object o) {
        // The interceptor can veto every click kind before any picker or request starts.
        if (clickHandler != null && !clickHandler.allowClick()) {
            return;
        }

        // A type 1 row with no provider ignores the click.
        if (type == 1 && spinnerProvider != null) {
            showSpinnerPicker();
        } else if (type == 10 || type == 11) {
            onActionClick();
        } else if (type == 8) {
            showOptionsPicker();
        } else if (type == 13) {
            getProductList();
        } else if (type == 6) {
            showDatePicker();
        } else if ((type == 12)) {
            showSeekBarDialog();
        }
    }

    //选择银行
    private void onBankSelected(Bank bank) {
        et.setText(bank.getName());
        value = bank.getVal();
    }

    //产品类型值
    private void onProductTypeSelected(ProductType type) {
        et.setText(type.getName());
        value = type.getVal();
    }

    //选择时间回调
    private void onDateSelected(Date date, View v) {
        // A new Calendar is built on each pick, and getSubmitValue formats it for type 6.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        et.setText(CommonUtils.formatDayFromCalendar(calendar));
    }

    //下拉事件选中
    private void onSpinnerSelected(List list, int options1, int option2, int options3, View v) {
        // An empty or null list leaves text and value unchanged.
        if (list == null || list.size() == 0) {
            return;
        }

        SpinnerItem spinnerItem = (SpinnerItem) list.get(options1);
        et.setText(spinnerItem.getName());
        value = spinnerItem.getVal();
    }

    //选择合金库
    private void onProductSelected(List list1, List list2, int options1, int option2, int options3, View v) {

        if (list1.size() != 0 && list2.size() != 0) {
            //合金库业务
            if ((list1.get(options1)).equals("合金库（免手续费）")) {
                value = "22";
                et.setText("合金库（免手续费）");
            } else {
                value = (String) list1.get(options1);

                List<String> list4 = (List<String>) list2.get(options1);
                String s = list4.get(option2);
                et.setText(s);
            }
        }

    }

    //选择结果回填
    private void onOptionPicked(String mResult) {
        et.setText(mResult);
    }

    //选择拖动值
    private void onSeekBarValue(SeekBarValue v1) {
        // Only the text changes; type 12 is submitted through getText, not value.
        et.setText("" + v1.getValue());
    }

    //选择订单
    private void onOrderSelected(ProductDeductOrder order) {
        et.setText(order.getName());
        value = order.getVal();
    }

    public String getSubmitValue() {
        String subValue = "";
        //选择器类型，返回选中值
        if (type == 1 || type == 10 || type == 11 || type == 13) {
            subValue = value;
        } else if (type == 6) {
            subValue = CommonUtils.formatDayFromCalendar(calendar);
        } else if (type == 5) {
            subValue = cb.isChecked() ? "1" : "0";
        } else if (type == 7) {
            subValue = rbYes.isChecked() ? "1" : "0";
        } else {
            // Other rows submit trimmed text; with inputType 100 "12345x" becomes "12345X", and
            // for the three name-like fields the dot variants become U+00B7, e.g. "A•B" becomes
            // "A·B".
            subValue = getText();
            List<String> list = new ArrayList<>();
            list.add("name");
            list.add("busName");
            list.add("customerName");

            if (inputType == 100) {
                subValue = subValue.toUpperCase();
            } else if (list.contains(field)) {
                subValue = subValue.replaceAll("[\u00b7\u2022\u2219\u30fb]", "\u00b7");
            }
        }

        return subValue;
    }

    public void setRange(double a, double b) {
        minValue = a;
        maxValue = b;
    }


    /**
     * rootView is the parent the pickers attach to, and the provider feeds type 1 rows.
     */
    public void setPickerSource(ViewGroup rootView, SpinnerProvider spinnerProvider) {
        this.rootView = rootView;
        this.spinnerProvider = spinnerProvider;
    }

    /**
     * Sets the hidden value and the shown text separately, e.g. to prefill a picker row.
     */
    public void setValueAndText(String a, String b) {
        value = a;
        et.setText(b);
    }

    public void putParam(HashMap map) {
        // The map key is the field attribute and the value is typed by paramType through getParam.
        map.put(field, getParam());
    }

    public void startCountdown() {
        if (countdownHelper == null) {
            // The helper is created on the first call and reused, so later calls restart the same
            // countdown on the same button.
            countdownHelper = new CountDownHelper(btnSendSMS, 60, 1, false);
        }
        countdownHelper.start();
    }

    public Button getBtnSendSMS() {
        return btnSendSMS;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public CheckBox getCheckBox() {
        return cb;
    }

    public EditText getET() {
        return et;
    }

    public String getField() {
        return field;
    }

    public String getHint() {
        return hint;
    }

    public ImageView getIvCaptcha() {
        return ivCaptcha;
    }

    public RelativeLayout getLayout() {
        return rl;
    }

    public String getName() {
        // Read from the label view, so setName also changes the picker titles built from getName.
        return CommonUtils.getText(tvName);
    }

    public Object getParam() {
        String str = getSubmitValue();
        // paramType 1：String转int；2：String转double；3："1"转boolean；其他不转换，仍是String
        if (paramType == 1) {
            return CommonUtils.parseIntSafe(str);
        } else if (paramType == 2) {
            return CommonUtils.parseDoubleSafe(str);
        } else if (paramType == 3) {
            // For example "1" gives true, while "0", "" or "yes" give false.
            return str.equals("1");
        }
        return str;
    }

    public String getText() {
        return CommonUtils.getTrimmedText(et);
    }

    public void setClickLineHandler(ClickInterceptor handler) {
        clickHandler = handler;
    }

    /**
     * Only the edit field is toggled; the checkbox, radio group and code button are untouched.
     */
    public void setEnable(boolean enable) {
        et.setEnabled(enable);
    }

    public void setField(String field) {
        // Changes the key used by putParam and the name-field check in getSubmitValue.
        this.field = field;
    }

    /**
     * Unlike the other setters this one applies at once, in both directions.
     */
    public void setHideDiv(boolean hideDiv) {
        this.hideDiv = hideDiv;
        div.setVisibility(hideDiv ? GONE : VISIBLE);
    }

    public void setHint(CharSequence text) {
        et.setHint(text);
    }

    public void setInputType(int value) {
        // Only stored; it takes effect at the next updateView, such as one run by setType.
        inputType = value;
    }

    public void setName(CharSequence text) {
        tvName.setText(text);
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void setText(CharSequence text) {
        et.setText(text);
        tvInfo.setText(text);
    }

    public void setType(int value) {
        // Reapplies the whole view setup and the RxBus subscription for the new type.
        type = value;
        updateView();
    }

    //从布局属性创建
    public MyLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The layout must be inflated before binding, and binding must precede readAttributes and
        // updateView, which write to the bound views.
        inflate(context, R.layout.view_myline, this);
        ButterKnife.bind(this);
        readAttributes(attrs);
        updateView();
    }

    //操作拦截器
    public interface ClickInterceptor {
        boolean allowClick();
    }
}
