/*
 * Collects the enterprise name, credit code and report type for an enterprise query, then submits
 * it through QueryFormPresenter or hands off to payment. initData reads the isCharge flag and an
 * optional JSON order under "mo". With an order, the type is locked to a fixed value, the fields
 * are prefilled, and Sign resubmits against that order's id. Without one, submitEnterData prices
 * the chosen type from the cached type list. It then calls loadQuery when charged, or opens the
 * pay screen otherwise. Both paths cache the request under "mochaEnterData", and the presenter
 * replies through onQueryDone and showQueryCount.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.QueryPresenter;
import com.soltedor.hmnew.g.contract.QueryView;
import com.soltedor.hmnew.presenter.QueryFormPresenter;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.model.MCEnterType;
import com.soltedor.hmnew.model.MCEnterTypeList;
import com.soltedor.hmnew.model.MochaEnterOrder;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.NaviBar;
import com.alronia.androidkit.widget.container.AdjustSoftInputRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MochaEnterActivity extends BaseActivity2<QueryPresenter> implements QueryView {

    @BindView(R.id.rl)
    AdjustSoftInputRelativeLayout rl;
    @BindView(R.id.navibar)
    NaviBar navibar;

    @BindView(R.id.line_type)
    MyLine lineType;

    @BindView(R.id.line_company_name)
    MyLine lineCompanyName;

    @BindView(R.id.line_credit_code)
    MyLine lineCreditCode;

    @BindView(R.id.btn_sign)
    Button btnSign;
    private Dialog loadingDialog;

    /**
     * Holds either the recharge or the no-recharge list from the cache; it stays null when the
     * cache or either list is missing, and the price then stays empty.
     */
    List<MCEnterType> mcEnterTypes;

    /**
     * Defaults to false when the extra is absent, for example on intents from createOrderIntent.
     */
    boolean isCharge;
    /**
     * A non-null order switches the Sign button from submitEnterData to submitOrder.
     */
    MochaEnterOrder order = null;

    /**
     * The price is the money of the first type whose getType equals the selected submit value. For
     * example, a selection of "A" against a list entry with type "A" and money "300" puts "300"
     * into both totalMoney and the row's money; with no match, both are "".
     */
    private void submitEnterData() {
        //处理金额
        String price = "";
        for (MCEnterType mcEnterType : mcEnterTypes == null ? new ArrayList<MCEnterType>() : mcEnterTypes) {
            if (TextUtils.equals(mcEnterType.getType(), lineType.getSubmitValue())) {
                price = mcEnterType.getMoney();
                break;
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("totalMoney", price);

        List list = new ArrayList();

        HashMap<String, Object> data = new HashMap<>();
        lineType.putParam(data);
        lineCompanyName.putParam(data);
        lineCreditCode.putParam(data);
        data.put("money", price);
        list.add(data);

        map.put("data", list);

        //做本地缓存
        SPUtil.putObject("mochaEnterData", map);

        // Only the charged path goes through the presenter; the other opens payment with tab 100
        // and the price as message.
        if (isCharge) {
            if (presenter != null) {
                presenter.loadQuery(map);
            }
        } else {
            startActivity(MochaPayActivity.newIntent(this, 100, price));
        }
    }

    /**
     * The click subscription is registered with addDisposable.
     */
    private void setupSignClick() {
        addDisposable(CommonUtils.observeClicksThrottled(btnSign, this::onSignClick));
    }

    /**
     * Types are loaded only when both lists are present; hidden entries are removed before the
     * list is chosen, and the first remaining entry is preselected.
     */
    private void initData() {
        navibar.setTitle("墨查企业版");
        isCharge = getIntent().getBooleanExtra("isCharge", false);

        MCEnterTypeList enterTypeList = SPUtil.getObject("mcEnterTypeList", MCEnterTypeList.class);
        if (enterTypeList != null && enterTypeList.getRecharge() != null && enterTypeList.getNoRecharge() != null) {
            // 移除隐藏项
            enterTypeList.removeHidden();
            mcEnterTypes = isCharge ? enterTypeList.getRecharge() : enterTypeList.getNoRecharge();
            lineType.setPickerSource(rl, this::getMcEnterTypes);
            lineType.setValueAndText(mcEnterTypes.get(0).getVal(), mcEnterTypes.get(0).getName());
        }

        // An order overrides the preselected type and disables the picker, so the type cannot be
        // changed on resubmit.
        if (getIntent().getStringExtra("mo") != null) {
            order = JSON.parseObject(getIntent().getStringExtra("mo"), MochaEnterOrder.class);

            lineType.setEnable(false);
            lineType.setValueAndText("KYC尽调", "KYC尽调");

            lineCompanyName.setText(order.getCompanyName());
            lineCreditCode.setText(order.getCreditCode());
        }
    }

    /**
     * The dialog argument is not used; FLAG_ACTIVITY_CLEAR_TOP brings back an existing
     * MainActivity by clearing the activities above it.
     */
    private void openMainPage(AlertDialog dialog) {
        Intent intent = MainActivity.createIntent(this, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Name is checked before credit code, so only the first missing field is reported and nothing
     * is submitted.
     */
    private void onSignClick(Object o) {
        String error = null;
        if (Validator.isEmpty(lineCompanyName.getSubmitValue()))
            error = "请输入正确企业名称";
        else if (Validator.isEmpty(lineCreditCode.getSubmitValue()))
            error = "请输入正确企业统一信用代码";

        if (!Validator.isEmpty(error)) {
            showError(error);
            return;
        }

        if (order == null) {
            submitEnterData();
        }else {
            submitOrder();
        }
    }

    /**
     * Passed as a method reference to the picker, so it reads the current list each time it is
     * called.
     */
    private List getMcEnterTypes() {
        return mcEnterTypes;
    }

    /**
     * The order travels as a fastjson string and is parsed back with JSON.parseObject in initData.
     */
    public static Intent createOrderIntent(Context context, MochaEnterOrder order) {
        Intent intent = new Intent();
        intent.setClass(context, MochaEnterActivity.class);
        intent.putExtra("mo", JSON.toJSONString(order));
        return intent;
    }

    public static Intent createEnterIntent(Context context, boolean isCharge) {
        Intent intent = new Intent();
        intent.setClass(context, MochaEnterActivity.class);
        intent.putExtra("isCharge", isCharge);
        return intent;
    }

    /**
     * Same data row as submitEnterData but without money; it carries the order id in place of
     * totalMoney.
     */
    private void submitOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", order.getId());

        List list = new ArrayList();

        HashMap<String, Object> data = new HashMap<>();
        lineType.putParam(data);
        lineCompanyName.putParam(data);
        lineCreditCode.putParam(data);
        list.add(data);

        map.put("data", list);

        //做本地缓存
        SPUtil.putObject("mochaEnterData", map);

        if (presenter != null) {
            presenter.submitQuery(map);
        }
    }

    @Override
    public void setPresenter(QueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onQueryDone() {
        PromptHelper.showWarnDialog(this, "报告正在生成中，请在2分钟后前往订单 - 墨查企业信用查询",
                dialog -> openMainPage(dialog));
    }

    /**
     * Only code 5099 is handled, with the insufficient-balance toast; other codes are ignored.
     */
    @Override
    public void showQueryCount(int errorType) {
        // 这里的也是错误类型
        if (errorType == 5099) {
            // 余额不足
            showToast("账户余额不足！\n请单次查询或联系我司进行充值\n\n4000-000-000");
        }
    }

    /**
     * Ignores calls made while the dialog has not been created yet.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loadingDialog == null) {
            return;
        }
        if (loading)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soltedor.hmnew.R.layout.activity_mocha_enter);

        //去除提示
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Binding must precede initData and setupSignClick, which read the bound lines and button;
        // the presenter is set last, so the submit paths guard against it being null.
        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);

        initData();
        setupSignClick();

        setPresenter(new QueryFormPresenter(this));
    }
}
