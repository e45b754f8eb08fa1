/*
 * Shows a tabbed list of orders whose title, tabs and filter bar depend on the OrderType passed in
 * the "pt" extra, with an "auth" extra added for authSign pages. The navigation bar's search and
 * date icons, the amount and bank dropdowns, and the closing of each picker or dialog all go
 * through selectFilter. selectFilter toggles the shared filterType and opens the matching picker.
 * Pickers and the search box write into the shared searchKeys, then refreshOrders tells the
 * OrderSegFragment on the visible tab to reload, and so does every tab change. On product pages
 * the amount dropdown first fetches product names from the network and then shows them in a
 * picker.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.adapter.TitledFragmentPagerAdapter;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.model.AppInfo;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.DeductAuthFourEle;
import com.soltedor.hmnew.model.ProductName;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.SearchKeys;
import com.soltedor.hmnew.model.SpinnerValue;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.OrderSegFragment;
import com.soltedor.hmnew.ui.views.MyTabPagerView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.view.PickerUtils;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class OrderActivity extends BaseActivity2 {

    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.tabpager)
    public MyTabPagerView pagerView;

    /**
     * Read from the "pt" extra in onCreate; the switch on it throws a NullPointerException if the
     * extra is absent, so launch through newIntent or newAuthIntent.
     */
    OrderType pageType;
    /**
     * Which filter control is active right now; selectFilter toggles it, and every picker or
     * dialog sets it back to none when it closes.
     */
    FilterType filterType = FilterType.none;

    /**
     * Filter criteria kept across tabs and refreshes; the search box and pickers write name,
     * amount, bank and date range here before each reload.
     */
    public SearchKeys searchKeys = new SearchKeys();
    TitledFragmentPagerAdapter pagerAdapter;

    private Dialog loadingDialog;
    private Disposable productNamesDisposable;

    /**
     * Set only for authSign pages, from the "auth" extra, and handed to
     * OrderSegFragment.newAuthInstance.
     */
    DeductAuthFourEle deductAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_orders);
        unbinder = ButterKnife.bind(this);

        // Built once and reused by showLoading, so showLoading must not run before this line.
        loadingDialog = PromptHelper.createLoadingDialog(this);

        pageType = (OrderType) getIntent().getSerializableExtra("pt");
        if (pageType == OrderType.authSign) deductAuth = (DeductAuthFourEle) getIntent().getSerializableExtra("auth");

        // Stays empty for any OrderType without a case below.
        String title = "";
        switch (pageType) {
            case auth:
            case authSign:
                title = "鉴权"; break;
            case sign:
                title = "签约订单"; break;
            case record:
                title = "协议支付扣款"; break;
            case resign:
                title = "补签订单"; break;
            case order:
                title = "协议支付订单"; break;
            case product:
                title = "合金库订单"; break;
            case jujian:
                title = "电子合同订单"; break;
            case mocha:
                title = "墨查个人信用查询订单"; break;
            case mochaFail:
                title = "墨查三要素失败订单"; break;
            case mochaEnter:
                title = "墨查企业信用查询订单"; break;
            case mochaEnterPay:
                title = "墨查企业支付订单"; break;
            case faq:
                title = "常见问题"; break;
            case productComm:
                title = "待到账佣金"; break;
            case productCash:
                title = "可提现余额"; break;
            case msg:
                title = "我的消息"; break;
            case period:
                title = "分期计划"; break;
        }
        pagerView.setTitle(title);

        // Only these seven page types get the search bar; menu 1 is search and menu 2 is date, and
        // the date icon is left off for resign and auth, which is the same check selectFilter uses
        // when repainting it.
        if (pageType == OrderType.auth || pageType == OrderType.authSign
                || pageType == OrderType.record
                || pageType == OrderType.order
                || pageType == OrderType.sign
                || pageType == OrderType.resign
                || pageType == OrderType.product) {
            //显示搜索、日期筛选栏
            pagerView.naviBar.setMenuIcon(1, R.drawable.ic_search);
            if (pageType != OrderType.resign && pageType != OrderType.auth) pagerView.naviBar.setMenuIcon(2, R.drawable.ic_date);

            pagerView.naviBar.setOnNaviBarEventListener(new NaviBar.OnNaviBarEventListener() {
                @Override public void onSearchFilterClick(View v) {}
                @Override public void launchQuerySearch(String keyword) {}
                @Override public boolean onBackClick(View leftMenu) { return false; }
                @Override public boolean onLeftMenuTextClick(View leftMenuText) { return false; }

                // menuId values match the indices given to setMenuIcon above.
                @Override public void onMenuClick(View menuView, int menuId) {
                    switch (menuId) {
                        case 1: //搜索
                            selectFilter(FilterType.name);
                            break;
                        case 2: //日期筛选
                            selectFilter(FilterType.date);
                            break;
                    }
                }
            });
            pagerView.etName.setOnEditorActionListener(this::onSearchEditorAction);
            // Search button clicks are throttled; the two dropdown clicks are not.
            CommonUtils.observeClicksThrottled(pagerView.btnSearch, this::onSearchClick);
            CommonUtils.observeClicks(pagerView.llAmount, this::onAmountFilterClick);
            CommonUtils.observeClicks(pagerView.llBank, this::onBankFilterClick);
            // filterType is already none here, so this call keeps it none and only paints every
            // control idle and hides rl1.
            selectFilter(FilterType.none);

            // These pages keep the search controls but hide rl2.
            if (pageType == OrderType.auth || pageType == OrderType.authSign || pageType == OrderType.sign || pageType == OrderType.resign) {
                pagerView.rl2.setVisibility(View.GONE);
            }
        }
        else {
            // Pages without search hide both filter rows.
            pagerView.rl1.setVisibility(View.GONE);
            pagerView.rl2.setVisibility(View.GONE);
        }

        // Each branch builds the tabs for one page type; the int passed to newInstance is set per
        // tab and need not equal the tab position, e.g. jujian passes 2 for tab 0 and 1 for tab 1,
        // and mochaEnterPay passes 1, 4 and 2.
        if (pageType == OrderType.auth) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"鉴权"},
                    OrderSegFragment.newInstance(pageType,0));
            pagerView.etName.setHint("搜索客户姓名、手机号或身份证号");
            // For auth the search row starts open: filterType is none at this point, so this
            // toggles it to name and focuses the input.
            selectFilter(FilterType.name);
        } else if (pageType == OrderType.authSign) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"鉴权签约"},
                    OrderSegFragment.newAuthInstance(deductAuth));
            pagerView.etName.setHint("搜索关键字");
        } else if (pageType == OrderType.record) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"扣款"},
                    OrderSegFragment.newInstance(pageType,0));
            // Only the record page can show the deduct tip banner.
            showDeductTip();
        } else if (pageType == OrderType.order) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"正常", "异常"},
                    OrderSegFragment.newInstance(pageType,0),
                    OrderSegFragment.newInstance(pageType,1));
            pagerView.etName.setHint("输入关键词");
        } else if (pageType == OrderType.sign) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"签约"},
                    OrderSegFragment.newInstance(pageType,0));
        } else if (pageType == OrderType.resign) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"补签"},
                    OrderSegFragment.newInstance(pageType,0));
        } else if (pageType == OrderType.product) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"合金库"},
                    OrderSegFragment.newInstance(pageType,0));
            pagerView.etName.setHint("输入借款人信息");
            // On product pages the amount dropdown is reused for product names and the bank
            // dropdown for order status; see selectFilter and showBankOrStatusPicker.
            pagerView.tvAmount.setText("选择产品名称");
            pagerView.tvBank.setText("选择状态");
        } else if (pageType == OrderType.jujian) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"新电子合同", "旧电子合同"},
                    OrderSegFragment.newInstance(pageType, 2),
                    OrderSegFragment.newInstance(pageType, 1));
        } else if (pageType == OrderType.mocha) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"待确认", "成功", "异常"},
                    OrderSegFragment.newInstance(pageType, 0),
                    OrderSegFragment.newInstance(pageType, 1),
                    OrderSegFragment.newInstance(pageType, 2));
        } else if (pageType == OrderType.mochaFail) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"三要素失败"},
                    OrderSegFragment.newInstance(pageType, -1));
        } else if (pageType == OrderType.mochaEnter) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"待生成", "成功", "失败"},
                    OrderSegFragment.newInstance(pageType, 0),
                    OrderSegFragment.newInstance(pageType, 1),
                    OrderSegFragment.newInstance(pageType, 2));
        } else if (pageType == OrderType.mochaEnterPay) {
            pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), new String[]{"成功", "失败", "退款"},
                    OrderSegFragment.newInstance(pageType, 1),
                    OrderSegFragment.newInstance(pageType, 4),
                    OrderSegFragment.newInstance(pageType, 2));
        }

        pagerView.setAdapter(pagerAdapter);

        // Every tab switch reloads the newly selected fragment with the current searchKeys, so
        // filters chosen on one tab also apply on the next.
        pagerView.getPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshOrders();
            }
        });
    }

    /**
     * authSign pages should use newAuthIntent instead, because only that adds the auth extra
     * onCreate reads for them.
     */
    public static Intent newIntent(Context packageContext, OrderType pt) {
        Intent intent = new Intent();
        intent.setClass(packageContext, OrderActivity.class);
        intent.putExtra("pt", pt);
        return intent;
    }

    public static Intent newAuthIntent(Context packageContext, DeductAuthFourEle auth) {
        Intent intent = new Intent();
        intent.setClass(packageContext, OrderActivity.class);
        intent.putExtra("pt", OrderType.authSign);
        intent.putExtra("auth", auth);
        return intent;
    }

    /**
     * Shows the banner only when the stored app info has a non-empty deduct tip; otherwise the
     * banner's visibility is left as the layout sets it.
     */
    private void showDeductTip() {
        AppInfo appInfo = SPUtil.getAppInfo();
        if (!TextUtils.isEmpty(appInfo.getDeduct_tip())) {
            pagerView.rlDeductTip.setVisibility(View.VISIBLE);
            pagerView.tvDeductTip.setText(appInfo.getDeduct_tip());
        }
    }

    /**
     * Searches only on the Enter key's ACTION_DOWN; an IME action button sends a null event, so
     * this returns false and the editor handles the action itself.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event == null) {
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            pagerView.etName.clearFocus();
            ViewUtils.hideSoftInput(this, cl);

            // The trimmed text replaces the previous name filter before the reload.
            searchKeys.setName(CommonUtils.getTrimmedText(pagerView.etName));
            refreshOrders();
            return true;
        }
        return false;
    }

    /**
     * Reloads only the fragment on the visible tab, by calling its onRefresh with null; other tabs
     * reload when they are selected, through the page-change listener.
     */
    private void refreshOrders() {
        DebugLog.debug(searchKeys);

        int segIndex = pagerView.getPager().getCurrentItem();
        ((OrderSegFragment)pagerAdapter.getItem(segIndex)).onRefresh(null);
    }

    //搜索点击
    private void onSearchClick(Object o) {
        pagerView.etName.clearFocus();
        ViewUtils.hideSoftInput(this, cl);

        searchKeys.setName(CommonUtils.getTrimmedText(pagerView.etName));
        refreshOrders();
    }

    //金额筛选点击
    private void onAmountFilterClick(Object o) {
        selectFilter(FilterType.amount);
    }

    //协议银行筛选点击
    private void onBankFilterClick(Object o) {
        selectFilter(FilterType.bank);
    }

    /**
     * Values 0 to 5 stand for the amount ranges shown; the chosen value goes into searchKeys'
     * amount field and the list reloads.
     */
    private void showAmountPicker() {
        ViewUtils.hideSoftInput(this, cl);
        List<SpinnerValue> spinnerValues = new ArrayList<>();
        spinnerValues.add(new SpinnerValue("0", "不限"));
        spinnerValues.add(new SpinnerValue("1", "1000以下"));
        spinnerValues.add(new SpinnerValue("2", "1000-5000"));
        spinnerValues.add(new SpinnerValue("3", "5000-10000"));
        spinnerValues.add(new SpinnerValue("4", "10000-20000"));
        spinnerValues.add(new SpinnerValue("5", "20000以上"));
        // o1 is the chosen row index, and it is the only index the handler reads.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = PickerUtils.createSinglePicker(this, "选择金额区间", spinnerValues, cl,false, (o1, o2, o3, v) -> {
            onAmountPicked(spinnerValues, o1, o2, o3, v);
        });
        // Whenever the picker closes, the filter returns to none, so the amount dropdown loses its
        // gold highlight.
        pickerView.setOnDismissListener((o) -> {
            onAmountPickerCancel(o);
        });
        pickerView.show();
    }

    private void onAmountPicked(List<SpinnerValue> list, int o1, int o2, int o3, View v) {
        SpinnerValue value = list.get(o1);
        searchKeys.setAmount(value.getVal());
        pagerView.tvAmount.setText(value.getName());
        refreshOrders();
    }

    private void onAmountPickerCancel(Object o) {
        selectFilter(FilterType.none);
    }

    private void showBankOrStatusPicker() {
        ViewUtils.hideSoftInput(this, cl);
        // Product pages list order statuses here and store the chosen value in searchKeys' bank
        // field, because the bank dropdown doubles as the status filter.
        if (pageType == OrderType.product) {    //合金库订单页，显示状态列表
            List<SpinnerValue> spinnerValues = new ArrayList<>();
            spinnerValues.add(new SpinnerValue("", "不限"));

            spinnerValues.add(new SpinnerValue("0", "审核中"));
            spinnerValues.add(new SpinnerValue("1", "已核额"));
            spinnerValues.add(new SpinnerValue("2", "已放款"));
            spinnerValues.add(new SpinnerValue("3", "已拒单"));
            spinnerValues.add(new SpinnerValue("4", "已初审"));
            spinnerValues.add(new SpinnerValue("5", "申请中"));
            spinnerValues.add(new SpinnerValue("6", "申请未完成"));
            spinnerValues.add(new SpinnerValue("7", "发卡"));
            spinnerValues.add(new SpinnerValue("8", "面签激活"));
            spinnerValues.add(new SpinnerValue("9", "已暂停"));
            
            com.bigkoo.pickerview.view.OptionsPickerView pickerView = PickerUtils.createSinglePicker(this, "选择状态", spinnerValues, cl, false, (o1, o2, o3, v) -> {
                onStatusPicked(spinnerValues, o1, o2, o3, v);
            });
            pickerView.setOnDismissListener((o) -> {
                onStatusPickerCancel(o);
            });
            pickerView.show();
        } else {    //显示银行列表
            List<Bank> banks = new ArrayList<>();
            banks.add(new Bank("", "不限"));
            // Banks come from the cached list stored under the key bankList, placed after a
            // leading 不限 entry.
            banks.addAll(SPUtil.getList("bankList", Bank.class));

            com.bigkoo.pickerview.view.OptionsPickerView pickerView = PickerUtils.createSinglePicker(this, "选择银行", banks, cl,false, (o1, o2, o3, v) -> {
                onBankPicked(banks, o1, o2, o3, v);
            });
            pickerView.setOnDismissListener((o) -> {
                onBankPickerCancel(o);
            });
            pickerView.show();
        }
    }

    private void onStatusPicked(List<SpinnerValue> list, int o1, int o2, int o3, View v) {
        SpinnerValue value = list.get(o1);
        // Status shares the bank field of searchKeys, so the product page's status and other
        // pages' bank codes go through the same key.
        searchKeys.setBank(value.getVal());
        pagerView.tvBank.setText(value.getName());
        refreshOrders();
    }

    private void onStatusPickerCancel(Object o) {
        selectFilter(FilterType.none);
    }

    private void onBankPicked(List<Bank> list, int o1, int o2, int o3, View v) {
        Bank bank = list.get(o1);
        searchKeys.setBank(bank.getBankCode());
        pagerView.tvBank.setText(bank.getName());
        refreshOrders();
    }

    private void onBankPickerCancel(Object o) {
        selectFilter(FilterType.none);
    }

    //日期筛选弹框
    private void showDateRangePicker() {
        View v = View.inflate(OrderActivity.this, R.layout.dialog_date, null);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        DateRangeCalendarView calendarView = v.findViewById(R.id.cv);
        Button btnReset = v.findViewById(R.id.btn_reset);
        Button btnOK = v.findViewById(R.id.btn);

        //Initialization
        calendarView.setFonts(Typeface.DEFAULT);
        calendarView.setNavLeftImage(ViewUtils.getDrawable2(R.drawable.ic_date_left));
        calendarView.setNavRightImage(ViewUtils.getDrawable2(R.drawable.ic_date_right));

        //可选月份：2017年6月至今
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        min.set(Calendar.YEAR, 2017);
        min.set(Calendar.MONTH, 5);
        min.set(Calendar.DAY_OF_MONTH, 1);
        calendarView.setVisibleMonthRange(min,max);

        // Reopening the dialog restores the last chosen range and jumps to its start month;
        // otherwise it opens on the current month.
        if (searchKeys.getStartDate() != null) {
            calendarView.setSelectedDateRange(searchKeys.getStartDate(), searchKeys.getEndDate());
            calendarView.setCurrentMonth(searchKeys.getStartDate());
        } else {
            calendarView.setCurrentMonth(max);
        }

        // A first tap sets start and end to the same day, with end held in a separate Calendar
        // copy, so a single day already counts as a range; a second tap overwrites both.
        calendarView.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar selectedDate) {
                searchKeys.setStartDate(selectedDate);
                Calendar end = Calendar.getInstance();
                end.setTime(selectedDate.getTime());
                searchKeys.setEndDate(end);
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                searchKeys.setStartDate(startDate);
                searchKeys.setEndDate(endDate);
            }
        });
        btnReset.setOnClickListener((view) -> {
            onDateRangeReset(calendarView, view);
        });
        btnOK.setOnClickListener((view) -> {
            onDateDialogConfirm(dialog, view);
        });
        // Calendar taps are written to searchKeys at once, so closing the dialog by tapping
        // outside keeps the range for the next refresh without reloading now; the filter itself
        // resets to none.
        dialog.setOnDismissListener((dialogInterface) -> {
            onDateDialogDismiss(dialogInterface);
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Clears the range in searchKeys and in the calendar, but does not reload; the list reloads
     * only when OK is pressed.
     */
    private void onDateRangeReset(DateRangeCalendarView calendarView, View view) {
        searchKeys.setStartDate(null);
        searchKeys.setEndDate(null);
        calendarView.setSelectedDateRange(null, null);
    }

    /**
     * Dismissing also fires the dismiss listener, which sets filterType back to none; the list
     * then reloads with the range chosen so far.
     */
    private void onDateDialogConfirm(AlertDialog dialog, View view) {
        dialog.dismiss();
        refreshOrders();
    }

    private void onDateDialogDismiss(DialogInterface dialogInterface) {
        selectFilter(FilterType.none);
    }

    /**
     * Works like the amount picker, but lists the product names just fetched.
     */
    private void showProductPicker(List<SpinnerValue> names) {
        com.bigkoo.pickerview.view.OptionsPickerView picker = PickerUtils.createSinglePicker(this, "选择产品名称", names, cl, false, (o, o2, o3, v) -> {
            onProductPicked(names, o, o2, o3, v);
        });
        picker.setOnDismissListener((o) -> {
            onProductPickerCancel(o);
        });
        picker.show();
    }

    /**
     * Stores the chosen entry's value in the amount field of searchKeys, because on product pages
     * the amount dropdown is the product-name filter.
     */
    private void onProductPicked(List<SpinnerValue> list, int o1, int o2, int o3, View v) {
        SpinnerValue value = list.get(o1);
        searchKeys.setAmount(value.getVal());
        pagerView.tvAmount.setText(value.getName());
        refreshOrders();
    }

    private void onProductPickerCancel(Object o) {
        selectFilter(FilterType.none);
    }

    /**
     * Fetches product names every time the dropdown opens and shows the loading dialog meanwhile;
     * on success it builds the picker list with a leading 不限 entry.
     */
    private void loadProductNames() {
        ViewUtils.hideSoftInput(this, cl);
        showLoading(true);

        // Disposing any request still in flight stops a late reply from an earlier open from
        // showing a second picker.
        if (productNamesDisposable != null) productNamesDisposable.dispose();
        productNamesDisposable = ServiceLocator.getFinanceApi().listProductNames()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<ProductName>>(){
                    @Override
                    public void accept(Res<List<ProductName>> res) throws ServerException, JSONException {
                        super.accept(res);

                        showLoading(false);

                        if (res.isOk()) {
                            List<ProductName> names = res.getResult();
                            List<SpinnerValue> list = new ArrayList<>();
                            list.add(new SpinnerValue("", "不限"));
                            for (ProductName name : names) {
                                list.add(new SpinnerValue(name.getName()));
                            }

                            showProductPicker(list);
                        } else {
                            // A failed response shows its message and closes the filter, so the
                            // dropdown highlight resets.
                            showError(res.getErrorMsg());
                            selectFilter(FilterType.none);
                        }
                    }
                }, (error) -> {
                    onProductLoadError(error);
                });
    }

    /**
     * Handles errors thrown by the request itself; as with a failed response, it hides the loading
     * dialog, shows the mapped message and resets the filter.
     */
    private void onProductLoadError(Throwable error) {
        showLoading(false);
        showError(ErrorMapper.toMessage(error));
        selectFilter(FilterType.none);
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps its callback from touching views after the activity
        // is gone, and dismissing the loading dialog avoids leaking its window.
        if (productNamesDisposable != null) productNamesDisposable.dispose();
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 切换筛选项（搜索框、日期、金额等）
     */
    private void selectFilter(FilterType type) {
        // Choosing the active filter again turns it off: with filterType date, tapping the date
        // icon sets it to none, repaints every control idle and opens no dialog, while choosing a
        // different filter switches straight to it.
        if (filterType == type) {
            filterType = FilterType.none;
        } else {
            filterType = type;
        }

        boolean isName = filterType == FilterType.name;
        boolean isDate = filterType == FilterType.date;

        boolean isAmount = filterType == FilterType.amount;
        boolean isBank = filterType == FilterType.bank;

        // Each control turns gold while its filter is active, and rl1 with the search box shows
        // only while name is active.
        pagerView.naviBar.setMenuIcon(1, isName ? R.drawable.ic_search_gold : R.drawable.ic_search);
        CommonUtils.setVisible(pagerView.rl1, isName);
        if (isName) pagerView.etName.requestFocus(); else pagerView.etName.clearFocus();

        // Same page-type check as in onCreate, so menu 2 is repainted only on pages that were
        // given a date icon.
        if (pageType != OrderType.resign && pageType != OrderType.auth)
            pagerView.naviBar.setMenuIcon(2, isDate ? R.drawable.ic_date_gold : R.drawable.ic_date);

        pagerView.tvAmount.setTextColor(ViewUtils.getColor2(isAmount ? R.color.main : R.color.text_light2));
        pagerView.ivAmount.setImageResource(isAmount ? R.drawable.ic_dropdown_gold : R.drawable.ic_dropdown);

        pagerView.tvBank.setTextColor(ViewUtils.getColor2(isBank ? R.color.main : R.color.text_light2));
        pagerView.ivBank.setImageResource(isBank ? R.drawable.ic_dropdown_gold : R.drawable.ic_dropdown);

        // Only the newly active filter opens a picker; name just shows the search row, and none
        // opens nothing.
        switch (filterType) {
            case date:
                showDateRangePicker(); break;
            case amount:
                // Product pages fetch names first and open the picker when they arrive.
                if (pageType == OrderType.product) {
                    loadProductNames();
                } else {
                    showAmountPicker();
                }
                break;
            case bank:
                showBankOrStatusPicker(); break;
        }
    }

    public void showLoading(boolean v) {
        if (v) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * none means no filter control is open.
     */
    enum FilterType {
        none, name, date, amount, bank;
    }
}
