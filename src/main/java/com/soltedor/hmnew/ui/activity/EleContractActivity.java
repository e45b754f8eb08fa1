/*
 * Collects the parties and amounts for an intermediary contract, sends them to the presenter, and
 * opens the returned contract page. A spinner picks how the fee is given, as a percent or a fixed
 * amount. That choice is kept in profitPercentMode and toggles which of two view groups is shown.
 * Two text watchers keep the Chinese-numeral captions in step with the amount fields. A pay tap
 * runs collectFormData, which either shows a prompt and yields null or builds the map passed to
 * submitContract; the presenter later drives showProgress and openContractPage.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.EleContractPresenter;
import com.soltedor.hmnew.g.contract.EleContractContract;
import com.soltedor.hmnew.ui.base.SwipeBackActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.PromptHelper;

/**
 * 电子合同
 */
public class EleContractActivity extends SwipeBackActivity<EleContractContract.Presenter>
        implements EleContractContract.View2 {

    @BindView(R.id.navibar)
    NaviBar navibar;

    @BindView(R.id.labelCustomerName)
    TextView labelCustomerName;

    @BindView(R.id.customerName)
    EditText customerName;

    @BindView(R.id.labelIdNO)
    TextView labelIdNO;

    @BindView(R.id.idNo)
    EditText idNo;

    @BindView(R.id.labelPhone)
    TextView labelPhone;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.labelMoney)
    TextView labelMoney;

    @BindView(R.id.money)
    EditText money;

    @BindView(R.id.labelMoneyHans)
    TextView labelMoneyHans;

    @BindView(R.id.moneyHans)
    TextView moneyHans;

    @BindView(R.id.labeladdress)
    TextView labeladdress;

    @BindView(R.id.address)
    EditText address;

    @BindView(R.id.line_labelprofit)
    View lineLabelprofit;

    @BindView(R.id.labelprofit)
    TextView labelprofit;

    @BindView(R.id.profit)
    AppCompatSpinner profit;

    @BindView(R.id.line_labelprofitpercent)
    View lineLabelprofitpercent;

    @BindView(R.id.labelprofitpercent)
    TextView labelprofitpercent;

    @BindView(R.id.profitpercent)
    EditText profitpercent;

    @BindView(R.id.line_labelProfitMoney)
    View lineLabelProfitMoney;

    @BindView(R.id.labelProfitMoney)
    TextView labelProfitMoney;

    @BindView(R.id.profitMoney)
    EditText profitMoney;

    @BindView(R.id.labelProfitMoneyHans)
    TextView labelProfitMoneyHans;

    @BindView(R.id.profitMoneyHans)
    TextView profitMoneyHans;

    @BindView(R.id.factors_without_percent)
    Group factorsWithoutPercent;

    @BindView(R.id.factors_without_profitMoney)
    Group factorsWithoutProfitMoney;

    @BindView(R.id.btnPay)
    Button btnPay;

    /**
     * Created in onCreate after the views are bound; showProgress does nothing while it is null.
     */
    private Dialog loadingDialog;

    /**
     * Three states: null until a fee mode is chosen, true for percent, false for fixed amount;
     * collectFormData refuses to build a map while it is null.
     */
    private Boolean profitPercentMode = null;

    @Override
    public void setPresenter(EleContractContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static Intent createIntent(Context context) {
        Intent i = new Intent();
        i.setClass(context, EleContractActivity.class);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_elecontract);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(EleContractActivity.this);

        initProfitSpinner();
        bindListeners();
        // Created last; the click handler checks for null, so an earlier tap does nothing.
        presenter = new EleContractPresenter(this);
    }

    /**
     * Also sets the navigation bar title. The three rows sit at positions 0, 1 and 2, and only the
     * "name" key is bound to text1; the listener in bindListeners works from the position, not
     * from "value".
     */
    private void initProfitSpinner() {
        navibar.setTitle("居间合同");
        List<Map<String, String>> pieces = new ArrayList<>();

        Map<String, String> item = new HashMap<>();
        item.put("name", "请选择报酬方式");
        item.put("value", null);
        pieces.add(item);

        item = new HashMap<>();
        item.put("name", "百分比");
        item.put("value", "0");
        pieces.add(item);

        item = new HashMap<>();
        item.put("name", "金额");
        item.put("value", "1");
        pieces.add(item);

        SimpleAdapter simpleAdapter = new SimpleAdapter(EleContractActivity.this, pieces, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{
                android.R.id.text1
        });
        profit.setAdapter(simpleAdapter);
    }

    private void bindListeners() {
        // One submission per one-second window; a null form map means a prompt was already shown.
        addDisposable(RxView.clicks(btnPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        HashMap<String, String> extras = collectFormData();
                        if(extras == null) return;
                        if(EleContractActivity.this.presenter != null) EleContractActivity.this.presenter.submitContract(extras);
                    }
                }));
        profit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row, which a spinner also reports when first laid out;
                // ignoring it keeps profitPercentMode null until a real choice, and picking the
                // prompt again later keeps the previous mode.
                if(position == 0) return;
                // Position 1 turns on percent mode, position 2 amount mode.
                setProfitMode(position == 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Refreshes the converted text from Validator.toChineseAmount on each edit. That text is
        // submitted as "amountCase", so it must track the amount field.
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    moneyHans.setText(Validator.toChineseAmount(money.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Works like the amount watcher, feeding the caption sent as "profitCase".
        profitMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                profitMoneyHans.setText(Validator.toChineseAmount(profitMoney.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: fee mode, then name, ID number, phone,
     * address and amount. For an empty field the toast text is that field's hint, so changing a
     * hint changes the prompt. The percent and fee amount are not checked and are copied as typed.
     * Example: name filled and ID blank gives a toast of idNo's hint and a null result.
     */
    private HashMap<String, String> collectFormData(){
        if(profitPercentMode == null) {
            showToast("请选择报酬方式");
            return null;
        }

        if(Validator.isEmpty((Object) customerName.getText().toString().trim())){
            showToast(customerName.getHint().toString());
            return null;
        }

        if(Validator.isEmpty((Object) idNo.getText().toString().trim())){
            showToast(idNo.getHint().toString());
            return null;
        }

        if(Validator.isEmpty((Object) phone.getText().toString().trim())){
            showToast(phone.getHint().toString());
            return null;
        }

        if(Validator.isEmpty((Object) address.getText().toString().trim())){
            showToast(address.getHint().toString());
            return null;
        }

        if(Validator.isEmpty((Object) money.getText().toString().trim())){
            showToast(money.getHint().toString());
            return null;
        }

        // Keys, spelled as here, are what submitContract receives; every value is trimmed.
        HashMap<String, String> result = new HashMap<>();
        result.put("customerName", customerName.getText().toString().trim());
        result.put("customerIdcard", idNo.getText().toString().trim());
        result.put("customerMobile", phone.getText().toString().trim());
        result.put("partyaAdress", address.getText().toString().trim());
        result.put("amount", money.getText().toString().trim());
        result.put("amountCase", moneyHans.getText().toString().trim());
        // The null case returned at the top, so this unboxing cannot throw. Percent mode sends
        // only amountPercent; amount mode sends profit and its caption.
        if(profitPercentMode) {
            result.put("amountPercent", profitpercent.getText().toString().trim());
        } else {
            result.put("profit", profitMoney.getText().toString().trim());
            result.put("profitCase", profitMoneyHans.getText().toString().trim());
        }

        return result;
    }

    /**
     * RxView.visibility gives a consumer that shows the view on true and sets it GONE on false.
     * With flag true the factorsWithoutPercent group shows and factorsWithoutProfitMoney hides;
     * false does the reverse. Consumer.accept declares Exception, hence the catch.
     */
    private void setProfitMode(boolean flag){
        try {
            this.profitPercentMode = flag;
            RxView.visibility(factorsWithoutPercent).accept(flag);
            RxView.visibility(factorsWithoutProfitMoney).accept(!flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or dismisses the single dialog made in onCreate.
     */
    @Override
    public void showProgress(boolean isShow) {
        if (loadingDialog == null) {
            return;
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Finishing after the launch keeps back navigation from returning to the filled form.
     */
    @Override
    public void openContractPage(String viewUrl) {
        startActivity(WebActivity.createIntent(EleContractActivity.this, viewUrl, "电子合同"));
        finish();
    }
}
