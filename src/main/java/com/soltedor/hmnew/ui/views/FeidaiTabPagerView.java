/*
 * Shows a screen with a navigation bar, a button that checks for a settlement account, and a tab
 * strip driven by a pager adapter. getLayoutId names the layout, and the binding class fills the
 * annotated fields from the inflated views. Before the button is used and the tabs appear, a host
 * supplies fragmentManager, listActivity and an adapter through setAdapter. A button click fetches
 * the account list on a background thread. Back on the main thread, it either opens a withdraw
 * payment dialog or prompts the user to bind an account.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.TitledFragmentPagerAdapter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.ProductAccount;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.activity.FeidaiListActivity;
import com.soltedor.hmnew.ui.activity.ProductAccountActivity;
import com.soltedor.hmnew.ui.activity.ProductEditAccountActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.PayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;

public class FeidaiTabPagerView extends BaseNaviBarView {
    @BindView(R.id.ll_feidai)
    public LinearLayout llFeidai;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.rl_period)
    public RelativeLayout rlPeriod;
    @BindView(R.id.tv_period_amount)
    public TextView tvPeriodAmount;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    /**
     * Left package-private rather than public, because the binding class in the same package
     * assigns it directly.
     */
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Tab title colors are resolved once in the three-argument constructor, which the shorter
     * constructors delegate to. They are read later when setAdapter builds each title view.
     */
    private int normalColor;
    private int selectedColor;
    /**
     * Both must be set by the host before the button is clicked, because the withdraw dialog is
     * shown through fragmentManager and is handed listActivity.
     */
    public FragmentManager fragmentManager;
    public FeidaiListActivity listActivity;

    public FeidaiTabPagerView(Context context) {
        this(context, null);
    }

    public FeidaiTabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FeidaiTabPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ContextCompat.getColor(context, R.color.text_light2);
        selectedColor = ContextCompat.getColor(context, R.color.text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_feidai_tabpager;
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * Only menu index 1 has an action, which opens the account screen; any other index is ignored.
     */
    @Override
    public void onMenuClick(View v, int menu_index) {
        if (menu_index == 1) {
            launchIntent(ProductAccountActivity.newIntent(context));
        }
    }

    @Override
    protected void initViews() {
        naviBar.showBack();
    }

    @Override
    protected void initData() {
        // Clicks pass through CommonUtils' throttle before each one starts an account request with
        // its own loading state.
        CommonUtils.observeClicksThrottled(btn, (o) -> checkPaymentAccount(o));
    }

    private void checkPaymentAccount(Object o) {
        // Loading is shown before the request and is cleared both on the success path and in
        // handleError.
        setLoading(true);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the dialogs and activity launches below run on the UI thread.
        ServiceLocator.getApi().listAccounts()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<ProductAccount>() {
                    @Override
                    public void accept(Res<ProductAccount> response) throws ServerException, JSONException {
                        // The base consumer's check runs first. If it throws, RxJava routes the
                        // exception to the error lambda, and handleError still clears the loading
                        // state.
                        super.accept(response);
                        setLoading(false);

                        // An ok response with a null result means no account is bound yet, so the
                        // user is asked to bind one instead of seeing the withdraw dialog.
                        if (response.isOk()) {
                            if (response.getResult() != null) { // 已设置账户
                                PayDialog dialog = PayDialog.newWithdrawInstance();
                                dialog.withCancelable(true);
                                dialog.withCanceledOnTouchOutside(true);
                                dialog.withFeidaiActivity(listActivity);
                                dialog.showIn(fragmentManager);
                            } else {
                                // Confirming the prompt calls showBindDialog, which opens the
                                // account edit screen.
                                PromptHelper.showDialog(context, "未绑定结算账户！", "", "去绑定", R.drawable.ic_toast_warn,
                                        (dialog) -> {
                                            showBindDialog(dialog);
                                        });
                            }
                        } else {
                            showError(response.getErrorMsg());
                        }
                    }
                }, (error) -> {
                    handleError(error);
                });
    }

    private void showBindDialog(AlertDialog dialog) {
        launchIntent(ProductEditAccountActivity.newIntent(context, 1, null));
    }

    /**
     * Shared failure path for request errors and anything thrown inside accept. It clears loading
     * and shows ErrorMapper's text for the throwable.
     */
    private void handleError(Throwable error) {
        setLoading(false);
        showError(ErrorMapper.toMessage(error));
    }

    /**
     * Does nothing if pager is null, as it is before binding and after unbind. The navigator takes
     * its tab count and titles from the same adapter the pager uses.
     */
    public void setAdapter(TitledFragmentPagerAdapter adapter) {
        if (pager != null) {
            pager.setAdapter(adapter);
            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return adapter.getCount();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setNormalColor(normalColor);
                    titleView.setSelectedColor(selectedColor);
                    titleView.setText(adapter.getPageTitle(index));
                    // Clicking a title smooth-scrolls the pager to that tab, and the pager's page
                    // change then moves the indicator through the binding below.
                    titleView.setOnClickListener((v) -> selectItem(index, v));
                    return titleView;
                }

                private void selectItem(int index, View v) {
                    pager.setCurrentItem(index, true);
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    // The underline spans the title's content width rather than the whole tab, and
                    // it is drawn in the main color.
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    linePagerIndicator.setColors(ViewUtils.getColor2(R.color.main));
                    return linePagerIndicator;
                }
            });

            // Adjust mode spreads the titles evenly across the strip's width instead of letting
            // them scroll.
            commonNavigator.setAdjustMode(true);
            magicIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and selection callbacks to the indicator so that swipes
            // update the highlighted tab. Without this, title clicks would move the pager but the
            // strip would not follow.
            ViewPagerHelper.bind(magicIndicator, pager);
        }
    }


    /**
     * Requires the view to be bound, because pager is used here without a null check.
     */
    public void setPage(int index) {
        pager.setCurrentItem(index);
    }

}
