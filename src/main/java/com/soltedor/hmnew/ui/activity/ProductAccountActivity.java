package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.ProductAccount;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.ViewUtils;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class ProductAccountActivity extends BaseActivity2 {
    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.cl_blank)
    ConstraintLayout clBlank;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.tv_bankname)
    TextView tvBankname;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    private Dialog loadingDialog;
    /**
     * Last account returned by onResume, read by the menu handler to open editing; null until a
     * load returns a result.
     */
    ProductAccount account;

    private void initListeners() {
        // Button clicks pass through CommonUtils.observeClicksThrottled into onAddClick, whose
        // Object argument is ignored.
        CommonUtils.observeClicksThrottled(btnAdd, this::onAddClick);

        navibar.setOnNaviBarEventListener(new NaviBar.OnNaviBarEventListener() {
            @Override
            public boolean onBackClick(View view) {
                return false;
            }

            @Override
            public void launchQuerySearch(String content) {

            }

            @Override
            public boolean onLeftMenuTextClick(View view) {
                return false;
            }

            @Override
            public void onSearchFilterClick(View view) {

            }

            @Override
            public void onMenuClick(View view, int position) {
                // Mode 2 makes the edit screen prefill its fields from this account and later send
                // its id with the update.
                startActivity(ProductEditAccountActivity.newIntent(ProductAccountActivity.this, 2, account));
            }
        });
    }

    private void onAddClick(Object o) {
        // Mode 1 with no account: the edit screen skips prefilling and submits through
        // bindAccount.
        startActivity(ProductEditAccountActivity.newIntent(this, 1, null));
    }

    /**
     * Stream or network failure: hides the loading dialog, shows the mapped message and falls back
     * to the empty panel.
     */
    private void onLoadError(Throwable e) {
        showLoading(false);
        showError(ErrorMapper.toMessage(e));
        clBlank.setVisibility(View.VISIBLE);
        rlCard.setVisibility(View.GONE);
    }

    private void initData() {
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProductAccountActivity.class);
        return intent;
    }

    private void showLoading(boolean active) {
        if (active) { loadingDialog.show(); } else { loadingDialog.dismiss(); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_account);

        unbinder = ButterKnife.bind(this);

        navibar.showBack();

        loadingDialog = PromptHelper.createLoadingDialog(this);

        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume, not only at creation, so changes saved on the edit screen
        // show up after returning.
        showLoading(true);
        ServiceLocator.getFinanceApi().listAccounts()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<ProductAccount>() {
                    @Override
                    public void accept(Res<ProductAccount> resAccount) throws ServerException, JSONException {
                        // The base consumer handles the response first, before any view is touched
                        // here.
                        super.accept(resAccount);
                        // The dialog is hidden before branching, so both branches finish with it
                        // closed.
                        showLoading(false);
                        // Both conditions are needed: an ok response whose result is null still
                        // shows the empty panel.
                        if (resAccount.isOk() && resAccount.getResult() != null) {
                            ProductAccount account = resAccount.getResult();
                            clBlank.setVisibility(View.GONE);
                            rlCard.setVisibility(View.VISIBLE);
                            navibar.setMenuText("编辑");
                            navibar.get_menuText().setTextColor(ViewUtils.getColor2(R.color.text_light));
                            // The local variable shadows the field, so the outer instance is named
                            // explicitly to store it for the menu handler.
                            ProductAccountActivity.this.account = account;
                            tvBankname.setText(account.getBankName());
                            // Only the masked form is displayed; the full card number stays in the
                            // stored account for the edit screen.
                            tvBankcard.setText(Validator.maskBankCard(account.getBankCard()));
                        } else {
                            clBlank.setVisibility(View.VISIBLE);
                            rlCard.setVisibility(View.GONE);
                            // Clears the menu text when no account is shown.
                            navibar.setMenuText("");
                        }
                    }
                }, this::onLoadError);
    }
}
