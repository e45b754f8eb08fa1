/*
 * Shows one of three list screens inside a tabbed pager view, chosen by the integer type extra:
 * withdrawable balance (type 1), pending commission (type 2) or an instalment plan (type 3).
 * onCreate binds the views and hands the pager view the fragment manager and this activity.
 * loadTabs then builds the tabs and shows a cached amount. loadBalance refreshes both cached
 * amounts from the server, saves them under the preference keys that loadTabs reads, and updates
 * the visible amount for types 1 and 2.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.TitledFragmentPagerAdapter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.ProductBalance;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.FeidaiSegFragment;
import com.soltedor.hmnew.ui.views.FeidaiTabPagerView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONException;

public class FeidaiListActivity extends BaseActivity2 {
    @BindView(R.id.tabpager)
    FeidaiTabPagerView pagerView;

    private int pageType;

    private void loadTabs() {
        // A missing type gives -1, which matches no case below, so the pager gets no adapter or
        // title.
        pageType = getIntent().getIntExtra("type", -1);
        double periodAmount = getIntent().getDoubleExtra("periodAmount", 0);
        String signNo = getIntent().getStringExtra("signNo");

        // Type 1 adds a bank-card icon to menu slot 1. Type 2 makes the button invisible, which
        // unlike GONE keeps its layout space.
        if (pageType == 1) {
            pagerView.naviBar.setMenuIcon(1, R.drawable.ic_bankcard);
        } else if (pageType == 2) {
            pagerView.btn.setVisibility(View.INVISIBLE);
        }

        switch (pageType) {
            case 1: {
                pagerView.setTitle("可提现余额");
                pagerView.tvTitle.setText("可提现余额");
                TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"可提现佣金记录", "提现记录"}, FeidaiSegFragment.newInstance(1), FeidaiSegFragment.newInstance(2));
                pagerView.setAdapter(adapter);

                // Shows the last value saved by loadBalance, or whatever getFloat2 returns when
                // nothing is stored. %.2f with Locale.CHINA uses a dot separator, so 12.5 shows as
                // 12.50.
                float balance = SPUtil.getFloat2("productApplyCash");
                pagerView.tvAmount.setText(String.format(Locale.CHINA, "%.2f", balance));
                break;
            }
            case 2: {
                pagerView.setTitle("待到账佣金");
                pagerView.tvTitle.setText("待到账佣金");
                TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"待到账佣金记录"}, FeidaiSegFragment.newInstance(3));
                pagerView.setAdapter(adapter);

                float balance = SPUtil.getFloat2("productCommission");
                pagerView.tvAmount.setText(String.format(Locale.CHINA, "%.2f", balance));
                break;
            }
            // Type 3 swaps the balance block for the period row and hides the tab indicator; its
            // single tab is driven by the sign number, and periodAmount is 0 when the extra is
            // missing.
            case 3: {
                pagerView.setTitle("分期计划");
                pagerView.llFeidai.setVisibility(View.GONE);
                pagerView.rlPeriod.setVisibility(View.VISIBLE);
                pagerView.magicIndicator.setVisibility(View.GONE);
                pagerView.tvPeriodAmount.setText(CommonUtils.formatMoneyWithSymbol(periodAmount));
                TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"分期"}, FeidaiSegFragment.newInstanceWithSign(4, signNo));
                pagerView.setAdapter(adapter);
                break;
            }
        }
    }

    /**
     * Type 3 reads periodAmount and signNo, which only createIntentWithPeriod puts in the intent.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, FeidaiListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    public static Intent createIntentWithPeriod(Context context, int type, double periodAmount, String signNo) {
        Intent intent = new Intent();
        intent.setClass(context, FeidaiListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("periodAmount", periodAmount);
        intent.putExtra("signNo", signNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feidai_list);

        unbinder = ButterKnife.bind(this);

        // Set before loadTabs, which attaches the adapter through the pager view.
        pagerView.fragmentManager = getSupportFragmentManager();
        pagerView.listActivity = this;

        loadTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void loadBalance() {
        // The subscription is registered through addDisposable. The request runs on the io
        // scheduler and the result is handled on the main thread, where the views are touched.
        addDisposable(ServiceLocator.getApi().getApplyCashBalance()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<ProductBalance>() {
                    @Override
                    public void accept(Res<ProductBalance> res) throws ServerException, JSONException {
                        super.accept(res);
                        // Both amounts are cached whatever the page type, so a later loadTabs for
                        // either type shows the refreshed figure. Only types 1 and 2 update a
                        // visible amount; type 3 has none.
                        ProductBalance b = res.getResult();

                        SPUtil.putFloat2("productApplyCash", b.getApplyMoney());
                        SPUtil.putFloat2("productCommission", b.getCommission());

                        switch (pageType) {
                            case 1: {
                                pagerView.tvAmount.setText(String.format(Locale.CHINA, "%.2f", b.getApplyMoney()));
                                break;
                            }
                            case 2: {
                                pagerView.tvAmount.setText(String.format(Locale.CHINA, "%.2f", b.getCommission()));
                                break;
                            }
                        }
                    }
                }, e -> handleLoadError(e)));
    }

    /**
     * Only a message is shown; the cached and displayed amounts stay as they were.
     */
    private void handleLoadError(Throwable e) {
        showError(ErrorMapper.toMessage(e));
    }
}
