/*
 * Form for adding (type 1) or editing (type 2) a product bank account. onCreate binds views,
 * creates the loading dialog, prefills the fields from the intent, then calls initViews. initViews
 * fetches the bank list for the bank-name picker and connects the submit button. onSubmit splits
 * the region into province and city, collects each line's value into a map and posts it as JSON,
 * to bindAccount for type 1 or to updateAccount with the account id otherwise. On success a dialog
 * is shown, and closing it leaves the screen.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.ProductAccount;
import com.soltedor.hmnew.model.ProductBank;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.view.MyLine;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ProductEditAccountActivity extends BaseActivity2 {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.line_province)
    MyLine lineProvince;
    @BindView(R.id.line_bank_name)
    MyLine lineBankName;
    @BindView(R.id.line_bank_branch)
    MyLine lineBankBranch;
    @BindView(R.id.line_bank_no)
    MyLine lineBankNo;
    @BindView(R.id.line_bank_account)
    MyLine lineBankAccount;
    @BindView(R.id.line_bank_card)
    MyLine lineBankCard;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Dialog loadingDialog;
    ProductAccount account;

    /**
     * Read from the "type" extra, default 1; 1 means create, and any other value takes the update
     * path in onSubmit.
     */
    int type = 1;
    /**
     * Starts empty and is replaced when listBanks succeeds; the bank picker reads it through
     * getBankList each time it needs the list.
     */
    List<ProductBank> bankList = new ArrayList<>();

    private void initViews() {
        lineProvince.setRootView(rlRoot);
        // A method reference is passed instead of the list, so the picker sees a list assigned
        // after this call.
        lineBankName.setPickerSource(rlRoot, this::getBankList);
        addDisposable(ServiceLocator.getFinanceApi().listBanks()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<ProductBank>>() {
                    @Override
                    public void accept(Res<List<ProductBank>> listRes) throws ServerException, JSONException {
                        super.accept(listRes);
                        if (listRes.isOk()) {
                            // On a non-ok response the previous list, possibly the initial empty
                            // one, stays in place.
                            bankList = listRes.getResult();
                        } else {
                            showError(listRes.getErrorMsg());
                        }
                    }
                }, e -> showError(ErrorMapper.toMessage(e))));
        CommonUtils.observeClicksThrottled(btnSubmit, this::onSubmit);
    }

    private void populateFromIntent() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);

        // 信息填充
        this.account = JSON.parseObject(intent.getStringExtra("account"), ProductAccount.class);
        // Only type 2 reads account fields; for type 1 the screen is opened with no account and
        // nothing is prefilled.
        if (type == 2) {
            // Province and city are joined by one space, which is the separator onSubmit splits
            // on.
            lineProvince.setText(account.getBankProvince() + " " + account.getBankCity());
            // The bank name is used both as the submitted value and as the shown text.
            lineBankName.setValueAndText(account.getBankName(), account.getBankName());
            lineBankBranch.setText(account.getBankBranch());
            lineBankNo.setText(account.getBankNo());
            lineBankAccount.setText(account.getBankAccount());
            lineBankCard.setText(account.getBankCard());
            btnSubmit.setText("修改");
        }
    }

    private List getBankList() {
        return bankList;
    }

    private void onRequestError(Throwable e) {
        showLoading(false);
        showError(ErrorMapper.toMessage(e));
    }

    private void onSubmit(Object o) {
        HashMap params = new HashMap<>();
        String province = lineProvince.getSubmitValue();
        // Example: a value "Zhejiang Hangzhou" splits into two parts, giving province and city;
        // any parts beyond the second are ignored.
        String[] provinces = province.split(" ");
        // A single word, or an empty value, gives one part, so the submit stops here before any
        // loading dialog or request.
        if (provinces.length < 2 ) {
            showError("请选择开户地区");
            return;
        }
        params.put("bankProvince", provinces[0]);
        params.put("bankCity", provinces[1]);
        // Each line adds its own entry to the same params map that already holds the province and
        // city.
        lineBankName.putParam(params);
        lineBankBranch.putParam(params);
        lineBankNo.putParam(params);
        lineBankAccount.putParam(params);
        lineBankCard.putParam(params);

        // 网络请求
        showLoading(true);
        Observable<Res<Object>> observable;
        String tip;
        if (type == 1) {
            observable = ServiceLocator.getFinanceApi().bindAccount(RequestBodies.buildJsonBody(params));
            tip = "提交成功！";
        } else {
            // Update needs the id of the account passed in, so this branch requires a non-null
            // account.
            params.put("id", account.getId());
            observable = ServiceLocator.getFinanceApi().updateAccount(RequestBodies.buildJsonBody(params));
            tip = "修改成功！";
        }
        addDisposable(observable
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> objectRes) throws ServerException, JSONException {
                        super.accept(objectRes);
                        showLoading(false);
                        if (objectRes.isOk()) {
                            // Closing the success dialog calls goBack, which runs onBackPressed;
                            // the previous ProductAccountActivity then resumes and reloads.
                            PromptHelper.showSuccessDialog(ProductEditAccountActivity.this, tip, (dialog1)->this.goBack(dialog1));
                        } else {
                            showError(objectRes.getErrorMsg());
                        }
                    }

                    private void goBack(AlertDialog dialog1) {
                        onBackPressed();
                    }
                }, e -> this.onRequestError(e)));
    }

    public static Intent newIntent(Context context, int type, ProductAccount account) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // The account travels as a JSON string and is parsed back by populateFromIntent with the
        // same library.
        intent.putExtra("account", JSON.toJSONString(account));
        intent.setClass(context, ProductEditAccountActivity.class);
        return intent;
    }

    private void showLoading(boolean active) {
        if (active) { loadingDialog.show(); } else { loadingDialog.dismiss(); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit_account);

        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);

        // Runs after binding because it writes into the bound lines, and before initViews.
        populateFromIntent();

        initViews();
    }
}
