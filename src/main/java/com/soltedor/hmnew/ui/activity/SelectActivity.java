/*
 * Shows a searchable list to pick from, in one of three modes chosen by the "type" extra: 10 for
 * banks, 11 for deduct orders and 14 for tickable options. initData reads the extras and fills
 * items. setupListeners wires the search box and, in bank mode, a sticky bus subscription with a
 * one-second fallback to the server. onItemClick acts on the tapped entry of filteredItems.
 * Picking a bank or order fetches its limit data, posts the result and the picked item on the bus,
 * and closes the screen; options are toggled in place, and the whole items list is posted on back
 * press.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.BankList;
import com.soltedor.hmnew.agent.event.SelectActivityCalBackEvent;
import com.soltedor.hmnew.loaddata.OptionModel;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.BankInfo;
import com.soltedor.hmnew.model.ProductDeductOrder;
import com.soltedor.hmnew.model.ProductLimit;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.text.SimpleTextWatcher;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.adapter.AdapterEvents;
import com.soltedor.hmnew.ui.adapter.SelectAdapter;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class SelectActivity extends BaseActivity2 implements AdapterEvents.BaseRecyclerAdapterEvent {
    @BindView(R.id.rll)
    RecyclerLayersLayout rll;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.navibar)
    NaviBar navibar;

    private Dialog loadingDialog;

    /**
     * Full list for the current mode; its elements are Bank, ProductDeductOrder or OptionModel
     * depending on type.
     */
    List items = new ArrayList();
    /**
     * The subset of items that matches the search text and that the adapter shows. Click positions
     * index into this list, so the adapter must be handed this same list each time it changes.
     */
    List filteredItems = new ArrayList();
    SelectAdapter adapter;

    /**
     * initData overwrites this from the "type" extra, which defaults to -1 when absent, so no mode
     * branch runs then.
     */
    int type = 10;

    /**
     * Passed through to the bank list and bank info requests; initData reads them from the extras
     * with the same defaults, 1 and 0.
     */
    int routeProductType = 1;
    int tradeType = 0;

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter, which holds filteredItems, so the lookup matches the
        // tapped row even while a search is active.
        Object item = filteredItems.get(position);
        if (item instanceof Bank) {
            Bank bank = (Bank) item;
            showLoading(true);
            addDisposable(
                    ServiceLocator.getHomeApi().getBankExSpId(bank.getBankId(), routeProductType, tradeType)
                            .compose(RxHelper.checkNotNullTransformer())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorCodeConsumer<BankInfo>() {
                                @Override
                                public void accept(Res<BankInfo> res) throws ServerException, JSONException {
                                    super.accept(res);
                                    showLoading(false);
                                    BankInfo bankInfo = res.getResult();
                                    if (res.isOk() && bankInfo != null) {
                                        // A bank whose once_max is 0 for both installment and
                                        // non-installment is rejected. If either is above 0, the
                                        // info and then the bank are posted, BankInfo first, and
                                        // the picker closes.
                                        if (bankInfo.getNotinstallment().getOnce_max() == 0 &&
                                                bankInfo.getInstallment().getOnce_max() == 0) {
                                            showError("暂不支持该银行");
                                        } else {
                                            RxBusHelper.post(bankInfo);
                                            RxBusHelper.post(bank);
                                            finish();
                                        }


                                    } else {
                                        showError(res.getErrorMsg());
                                    }
                                }
                            }, error -> handleBankInfoError(error))
            );
        } else if (item instanceof OptionModel) {
            // Values (type 14) are ticked on and off; the list goes back when the picker closes.
            OptionModel option = (OptionModel) item;
            // The option object is shared by items and filteredItems, so the flag flipped here is
            // what onBackPressed later posts.
            option.setSelected(!option.isSelected());
            adapter.notifyDataSetChanged();
        } else if (item instanceof ProductDeductOrder) {
            ProductDeductOrder order = (ProductDeductOrder) item;
            showLoading(true);
            addDisposable(
                    ServiceLocator.getFinanceApi().getLimitData(order.getId())
                            .compose(RxHelper.checkNotNullTransformer())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorCodeConsumer<ProductLimit>() {
                                @Override
                                public void accept(Res<ProductLimit> res) throws ServerException, JSONException {
                                    super.accept(res);
                                    showLoading(false);
                                    if (res.isOk() && res.getResult() != null) {
                                        // The limit result is posted before the order itself.
                                        RxBusHelper.post(res.getResult());
                                        RxBusHelper.post(order);
                                        finish();
                                    } else {
                                        showError(res.getErrorMsg());
                                    }
                                }
                            }, error -> handleProductLimitError(error))
            );
        }
    }

    /**
     * The three error handlers share one behaviour: hide the loading dialog and show the message
     * ErrorMapper derives from the throwable.
     */
    private void handleBankInfoError(Throwable error) {
        showLoading(false);
        String errorMessage = ErrorMapper.toMessage(error);
        showError(errorMessage);
    }

    private void handleBankListError(Throwable error) {
        showLoading(false);
        String errorMessage = ErrorMapper.toMessage(error);
        showError(errorMessage);
    }

    private void handleProductLimitError(Throwable error) {
        showLoading(false);
        String errorMessage = ErrorMapper.toMessage(error);
        showError(errorMessage);
    }

    /**
     * Opens the picker without a list. In type 10 the banks then come from the sticky BankList
     * event or, after one second, from the server.
     */
    public static Intent createIntent(Context context, int type, int routeProductType, int tradeType) {
        Intent t = new Intent();
        t.setClass(context, SelectActivity.class);
        t.putExtra("type", type);
        t.putExtra("routeProductType", routeProductType);
        t.putExtra("tradeType", tradeType);

        return t;
    }

    public static Intent createIntentWithList(Context context, int type, List list) {
        Intent t = new Intent();
        t.setClass(context, SelectActivity.class);
        t.putExtra("type", type);
        // The list travels as a JSON string, which initData parses back into Bank objects (type
        // 10) or ProductDeductOrder objects (type 11); other types ignore it.
        t.putExtra("list", JSON.toJSONString(list));

        return t;
    }

    /**
     * Value mode (type 14, a sign-form line's options): the options to tick under the given title.
     * The options travel as a Serializable list; the ticked list is posted as a
     * SelectActivityCalBackEvent when the picker closes.
     */
    public static Intent newIntent(Context context, String title, int type, List list) {
        Intent t = new Intent();
        t.setClass(context, SelectActivity.class);
        t.putExtra("type", type);
        t.putExtra("title", title);
        // Copied into an ArrayList so the extra is Serializable whatever List implementation the
        // caller passed; the elements must be serializable too.
        t.putExtra("options", (Serializable) new ArrayList(list));
        return t;
    }

    @Override
    public void onBackPressed() {
        // Only the option mode reports back. items is posted rather than filteredItems, so options
        // hidden by the search are included with their current flags.
        if (type == 14) {
            RxBusHelper.post(new SelectActivityCalBackEvent(items));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        unbinder = ButterKnife.bind(this);

        // Created before initData and setupListeners, because setupListeners shows it at once in
        // bank mode.
        loadingDialog = PromptHelper.createLoadingDialog(this);

        initData();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only bank mode registered the sticky subscription in setupListeners.
        if (type == 10) {
            RxBusHelper.unregister(this);
        }
    }

    private void setupListeners() {
        if (type == 10) {
            showLoading(true);
            // The sticky callback replaces items with the bus copy and refills the current
            // filteredItems in place before handing it back to the adapter.
            RxBusHelper.subscribeSticky(this, BankList.class, new RxBusHelper.Callback<BankList>() {
                @Override
                public void onEvent(BankList bankList) {
                    showLoading(false);
                    items = bankList.getBanks();
                    filteredItems.clear();
                    filteredItems.addAll(items);
                    adapter.setItems(filteredItems);
                }
            });
            // if no sticky bank list has arrived after a second, load it from the server
            addDisposable(Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> onDelayElapsed(aLong)));
        }

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh list is built on each keystroke and handed to the adapter, so
                // filteredItems and the adapter's list stay the same object for onItemClick.
                // Matching is a case-sensitive substring test on the name (orders also on the loan
                // name), and empty text keeps every item; for example, with banks "ABC Bank" and
                // "Abc", typing "ABC" keeps only the first.
                filteredItems = new ArrayList();
                for (Object object: items) {
                    if (object instanceof Bank) {
                        Bank bank = (Bank)object;
                        if (bank.getBankName().contains(s) || TextUtils.isEmpty(s)) {
                            filteredItems.add(bank);
                        }
                    } else if (object instanceof ProductDeductOrder) {
                        ProductDeductOrder order = (ProductDeductOrder)object;
                        if (order.getProductName().contains(s) || order.getLoanName().contains(s) || TextUtils.isEmpty(s)) {
                            filteredItems.add(order);
                        }
                    } else if (object instanceof OptionModel) {
                        OptionModel option = (OptionModel) object;
                        if (option.getName().contains(s) || TextUtils.isEmpty(s)) {
                            filteredItems.add(option);
                        }
                    }
                }

                adapter.setItems(filteredItems);
            }
        });
    }

    private void onDelayElapsed(Long aLong) {
        // If the list is still empty after one second, the sticky subscription is dropped before
        // the list is requested from the server.
        if (CommonUtils.isListEmpty(items)) {
            RxBusHelper.unregister(this);
            loadBankList();
        } else {
            showLoading(false);
        }
    }

    private void loadBankList() {
        addDisposable(
                ServiceLocator.getHomeApi().getBanksOnSign(routeProductType, tradeType)
                        .compose(RxHelper.checkNotNullTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorCodeConsumer<List<Bank>>() {
                            @Override
                            public void accept(Res<List<Bank>> res) throws ServerException, JSONException {
                                super.accept(res);
                                showLoading(false);
                                // An empty list counts as a failure and shows the response's error
                                // message.
                                if (res.isOk() && !CommonUtils.isListEmpty(res.getResult())) {
                                    items = res.getResult();
                                    filteredItems.clear();
                                    filteredItems.addAll(items);
                                    adapter.setItems(filteredItems);

                                    // Posted sticky so that the next bank picker opened with
                                    // createIntent gets the list through its subscription instead
                                    // of waiting for this request.
                                    RxBusHelper.postSticky(new BankList(res.getResult()));
                                } else {
                                    showError(res.getErrorMsg());
                                }
                            }
                        }, error -> handleBankListError(error))
        );
    }

    private void initData() {
        type = getIntent().getIntExtra("type", -1);
        routeProductType = getIntent().getIntExtra("routeProductType", 1);
        tradeType = getIntent().getIntExtra("tradeType", 0);

        if (type == 10) {
            // With no "list" extra, items starts empty here. Only a non-empty list is
            // copied into filteredItems below.
            items = JSON.parseArray(getIntent().getStringExtra("list"), Bank.class);
            if (items == null) {
                items = new ArrayList();
            }
            navibar.setTitle("选择银行");
        } else if (type == 11) {
            items = JSON.parseArray(getIntent().getStringExtra("list"), ProductDeductOrder.class);
            navibar.setTitle("选择合金库订单");
            etSearch.setHint("输入关键词");
        } else if (type == 14) {
            // Reads the list that newIntent stored under "options"; the "list" extra is not used
            // in this mode.
            items = (List) getIntent().getSerializableExtra("options");
            navibar.setTitle(getIntent().getStringExtra("title"));
            etSearch.setHint("输入关键词");
        }

        // The adapter starts empty. Items are handed over below only when the extras supplied
        // some; otherwise bank mode waits for the sources set up in setupListeners.
        adapter = new SelectAdapter(this, null);
        adapter.setOnBaseRecyclerAdapterEvent(this);
        rll.recyclerView.setAdapter(adapter);
        rll.refreshLayout.setEnableRefresh(false);
        rll.refreshLayout.setEnableLoadMore(false);
        rll.showLayer(LayersLayout.LAYER_CUSTOM);

        if (!CommonUtils.isListEmpty(items)) {
            filteredItems.addAll(items);
            adapter.setItems(filteredItems);
        }
    }

    public void showLoading(boolean show) {
        // Does nothing until onCreate has created the dialog.
        if (loadingDialog == null) {
            return;
        }

        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
