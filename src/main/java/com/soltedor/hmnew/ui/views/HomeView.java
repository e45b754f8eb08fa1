/*
 * Drives the home screen panel: it binds its views by id, fills a banner pager, a
 * permission-filtered shortcut grid, a message ticker, a statistics card and a product list.
 * initViews reads the saved launch config and builds each section from its parts p1 to p5, and it
 * also sets the three card colors. initData starts the network requests and wires the spinner and
 * the day, month and year buttons. The fields tabIndex and homeData, together with the spinner's
 * selection, decide what refreshData draws. Bus events re-fetch the ticker and statistics or
 * reapply the theme's title colors.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.event.PlaceholderEvent;
import com.soltedor.hmnew.agent.event.SwitchThemesEvent;
import com.soltedor.hmnew.agent.event.UpdateThemesViewFinishEvent;
import com.soltedor.hmnew.thememanager.HemoInfo;
import com.soltedor.hmnew.thememanager.ThemeManager;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.BannerPresenter;
import com.soltedor.hmnew.g.contract.BannerView;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.adapter.BannerPagerAdapter;
import com.soltedor.hmnew.adapter.HomeGridAdapter;
import com.soltedor.hmnew.adapter.HomeProductAdapter;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.HomeData;
import com.soltedor.hmnew.model.HomeData2;
import com.soltedor.hmnew.model.HomeGrid;
import com.soltedor.hmnew.model.HomeProduct;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.Msg;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.model.Part;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.ResInfo;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.activity.MyMsgActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.container.BannerPager;
import com.soltedor.hmnew.ui.container.CycleCircleIndicator;
import com.soltedor.hmnew.view.TopCropImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the BannerView for its BannerPresenter, which hands it banners and launch data through
 * showBanners and showLaunch.
 */
public class HomeView extends BaseNaviBarView<BannerPresenter> implements BannerView {
    @BindView(R.id.banner)
    BannerPager banner;
    @BindView(R.id.lv_product)
    ListView lvProduct;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.cycle_indicator)
    CycleCircleIndicator cycleIndicator;
    @BindView(R.id.spinner_data)
    Spinner spinnerData;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.iv_p1)
    ImageView ivP1;
    @BindView(R.id.iv_p2)
    ImageView ivP2;
    @BindView(R.id.iv_p3)
    ImageView ivP3;
    @BindView(R.id.iv_p4)
    ImageView ivP4;
    @BindView(R.id.iv_p5)
    TopCropImageView ivP5;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_msg_type)
    ImageView ivMsgType;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.iv_dae)
    ImageView ivDae;
    @BindView(R.id.iv_difang)
    ImageView ivDifang;
    @BindView(R.id.iv_credit)
    ImageView ivCredit;
    @BindView(R.id.btn_data_day)
    Button btnDataDay;
    @BindView(R.id.btn_data_month)
    Button btnDataMonth;
    @BindView(R.id.btn_data_year)
    Button btnDataYear;
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_data3)
    TextView tvData3;
    @BindView(R.id.tv_data1_title)
    TextView tvData1Title;
    @BindView(R.id.tv_data2_title)
    TextView tvData2Title;
    @BindView(R.id.tv_data3_title)
    TextView tvData3Title;
    @BindView(R.id.tv_title_p3)
    TextView tvTitleP3;
    @BindView(R.id.tv_title_p4)
    TextView tvTitleP4;
    @BindView(R.id.tv_title_p5)
    TextView tvTitleP5;
    @BindView(R.id.cl1)
    ConstraintLayout cl1;
    @BindView(R.id.cl2)
    ConstraintLayout cl2;
    @BindView(R.id.cl3)
    ConstraintLayout cl3;
    @BindView(R.id.cl4)
    ConstraintLayout cl4;
    @BindView(R.id.ll_vip)
    LinearLayout llVIP;
    @BindView(R.id.cl5)
    ConstraintLayout cl5;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    /**
     * Created in initViews and seeded with the banners cached by App, so the pager has content
     * before showBanners delivers fresh ones.
     */
    private BannerPagerAdapter<Banner> bannerAdapter;

    private Launch launch;
    /**
     * Stays null when the product-recommendation permission level is 0 or res_info is missing; the
     * product result handler treats null as a reason to hide cl5.
     */
    HomeProductAdapter productAdapter;
    /**
     * 0 selects day, 1 month and 2 year figures; it is also the index of the highlighted button in
     * refreshData, and it starts on month.
     */
    private int tabIndex = 1;
    /**
     * Null until getHomeData first succeeds; until then refreshData returns before touching any
     * button or text.
     */
    private HomeData homeData;
    /**
     * The three card colors come from p4 in initViews, or from fixed fallbacks for POS-only users;
     * if res_info is null they keep the int default 0.
     */
    private int mainColor;
    private int titleColor;
    private int valueColor;

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.p_home;
    }

    /**
     * The banner field may not be bound yet when this is called, so a null banner makes pause and
     * resume a no-op.
     */
    public void setBannerPaused(boolean paused) {
        if (banner == null) {
            return;
        }
        if (paused) {
            banner.stopAutoScroll();
        } else {
            banner.startAutoScroll();
        }
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // A null or empty list is ignored, so the pager keeps the cached banners; a non-empty list
        // is cached in App first so the next HomeView starts with it.
        if (banners != null && banners.size() > 0) {
            App.getInstance().cacheBanners(banners);
            bannerAdapter.setItems(banners);
            bannerAdapter.notifyDataSetChanged();
            // Rebuilds the dots for the new count with the first dot checked, matching the pager's
            // first page.
            cycleIndicator.initDots(banners.size(), 0);
            banner.startAutoScroll();
        }
    }

    @Override
    public void showLaunch(Launch launch) {
        PromptHelper.handleLaunch(getContext(), launch);
    }

    @Override
    public void onMenuClick(View v, int position) {
        super.onMenuClick(v,position);
    }

    @Override
    protected void initData() {
        super.initData();
        // The ticker starts with the app's default text and is disabled so it can't be clicked;
        // getP2P4Data enables it only when a real message arrives.
        tvMsg.setText(SPUtil.getAppInfo().getApp_default_information());
        tvMsg.setEnabled(false);
        tvMsg.setOnClickListener(this::onMsgClick);

        // The four VIP signing images use throttled click observation, so rapid taps don't open
        // the signing screen several times.
        CommonUtils.observeClicksThrottled(ivT0, this::onT0Click);
        CommonUtils.observeClicksThrottled(ivDae, this::onLargeClick);
        CommonUtils.observeClicksThrottled(ivDifang, this::onLocalClick);
        CommonUtils.observeClicksThrottled(ivCredit, this::onCreditCardClick);
        getP2P4Data();

        // 主题：当前主题，切换后重新读取并告知主题详情页（位置 0）
        applyTheme();
        // A mutable ArrayList is needed because the list from Arrays.asList is fixed-size and
        // remove would throw UnsupportedOperationException; the adapter holds the same list, so
        // notifyDataSetChanged shows the removal.
        List<String> strings = new ArrayList<>(Arrays.asList("协议支付", "合金库"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, strings);

        // POS-only users lose the first option and test users the second; a user who is both ends
        // up with an empty spinner.
        if (SPUtil.getUser().isOnlyPos()) {
            strings.remove("协议支付");
            adapter.notifyDataSetChanged();
        }

        if (CommonUtils.isTestUser()) {
            strings.remove("合金库");
            adapter.notifyDataSetChanged();
        }

        spinnerData.setAdapter(adapter);
        spinnerData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The closed spinner shows its selection as its first child; if that child is not
                // laid out yet, nothing is restyled and refreshData is skipped for this selection.
                TextView tv = (TextView) parent.getChildAt(0);

                if (tv == null) {
                    return;
                }

                tv.setPadding(0, 0, 0, 0);


                tv.setTextColor(mainColor);

                // The single-argument setTextSize uses scaled pixels, so this is 12sp.
                tv.setTextSize(12);

                tv.setTypeface(null, Typeface.BOLD);

                // Redraws the card because the selected option decides which of the two figure
                // sets is shown.
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btnDataDay.setOnClickListener(this::onDayClick);
        btnDataMonth.setOnClickListener(this::onMonthClick);
        btnDataYear.setOnClickListener(this::onYearClick);

        // Loads the recommended products on the io scheduler and handles the result on the main
        // thread, where the list view can be touched.
        ServiceLocator.getHomeApi().getProductList()
                .compose(RxHelper.<Res<List<HomeProduct>>>checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<List<HomeProduct>>(){
                    @Override
                    public void accept(Res<List<HomeProduct>> res) throws ServerException, JSONException {
                        super.accept(res);
                        // A failed or empty product result hides the whole product section, as
                        // onProductError does for a request error; so does a missing adapter
                        // (no product permission or no res_info).
                        if (productAdapter != null && res.isOk() && !CommonUtils.isListEmpty(res.getResult())){
                            productAdapter.setItems(res.getResult());
                            productAdapter.refreshListView();
                        } else {
                            cl5.setVisibility(GONE);
                        }
                    }
                }, this::onProductError);

    }

    /**
     * Any request error hides the product section, just as an empty result does.
     */
    private void onProductError(Throwable throwable) {
        cl5.setVisibility(GONE);
    }

    @Override
    protected void subscribeBus(CompositeDisposable bus) {
        // A PlaceholderEvent reloads only the ticker and statistics, not banners or products; a
        // SwitchThemesEvent reapplies the theme colors.
        bus.add(RxBusHelper.observeOnMain(PlaceholderEvent.class).subscribe(this::onRefreshEvent));
        bus.add(RxBusHelper.observeOnMain(SwitchThemesEvent.class).subscribe(this::onSwitchThemes));
    }

    /**
     * Example: with tabIndex 2, the year button gets a mainColor fill and valueColor text, the
     * other two get a transparent fill and mainColor text, and the year figures fill the card;
     * with the second spinner option selected they are the three motui counts.
     */
    private void refreshData() {
        if (homeData == null){
            return;
        }
        // A tabIndex outside 0 to 2 leaves data null, so only the buttons are restyled.
        HomeData2 data = null;
        List<Button> list = new ArrayList<>();
        list.add(btnDataDay);
        list.add(btnDataMonth);
        list.add(btnDataYear);
        for (int i = 0; i < list.size(); i++) {
            Button button = list.get(i);
            // Buttons are indexed in day, month, year order so that position i matches tabIndex;
            // the selected one gets mainColor as fill and valueColor as text, the others a
            // transparent fill and mainColor text.
            button.setTextColor(i == tabIndex ? valueColor : mainColor);
            ((GradientDrawable) button.getBackground()).setColor(i == tabIndex ? mainColor : Color.TRANSPARENT);
        }
        if (tabIndex == 0){
            data = homeData.getDay();
        } else if (tabIndex == 1){
            data = homeData.getMonth();
        } else if (tabIndex == 2){
            data = homeData.getYear();
        }
        if (data == null){
            return;
        }
        // An empty spinner returns a null selected item, which fails this test and falls through
        // to the second figure set.
        if ("协议支付".equals(spinnerData.getSelectedItem())){
            tvData1Title.setText("签约(笔)");
            tvData2Title.setText("扣款(笔)");
            tvData3Title.setText("总扣款(元)");

            tvData1.setText(data.getSign_count());
            tvData2.setText(data.getPay_count());
            tvData3.setText(data.getPay_sum());
        } else {
            tvData1Title.setText("进件(笔)");
            tvData2Title.setText("放款(笔)");
            tvData3Title.setText("总放款(元)");

            tvData1.setText(data.getMotui_apply_count());
            tvData2.setText(data.getMotui_accept_count());
            tvData3.setText(data.getMotui_accept_sum());
        }
    }

    private void getP2P4Data() {
        // Requests the current user's push messages; only the first entry of the returned list is
        // used, as the ticker text.
        ServiceLocator.getHomeApi().getPushMessages(SPUtil.getUserId(), 1, 1)
                .compose(RxHelper.<Res<Page2<List<Msg>>>>checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Page2<List<Msg>>>() {
                    @Override
                    public void accept(Res<Page2<List<Msg>>> res) throws ServerException, JSONException {
                        super.accept(res);
                        // A result that is not ok leaves the ticker as it was, while an ok but
                        // empty list puts back the default text and disables clicks.
                        if (res.isOk()){
                            if (!CommonUtils.isListEmpty(res.getResult().getList())) {
                                tvMsg.setText(res.getResult().getList().get(0).getTitle());
                                tvMsg.setEnabled(true);
                            } else {
                                tvMsg.setText(SPUtil.getAppInfo().getApp_default_information());
                                tvMsg.setEnabled(false);
                            }
                        }

                    }
                }, throwable -> {
                });

        // The statistics come back as Res2 and are read through getData; errors are dropped and
        // any earlier homeData stays in place.
        ServiceLocator.getPayrouteApi().getHomeData()
                .compose(RxHelper.<Res2<HomeData>>checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    onHomeDataLoaded(res);
                }, throwable ->{

                });
    }

    private void onHomeDataLoaded(Res2<HomeData> res) {
        // Only an ok result replaces homeData, and the card is then redrawn with the current tab
        // and spinner choice.
        if (res.isOk()){
            homeData = res.getData();
            refreshData();
        }
    }

    private void onMsgClick(View view) {
        launchIntent(MyMsgActivity.getStartIntent(context));
    }

    /**
     * The four VIP handlers differ only in the label passed to startGuardedActivity and the two
     * int arguments given to DeductSignActivity.createIntent.
     */
    private void onT0Click(Object view) {
        PromptHelper.startGuardedActivity(context, "首页-协议支付-VIP签约_普通", DeductSignActivity.createIntent(context, 0, 0));
    }

    private void onLargeClick(Object view) {
        PromptHelper.startGuardedActivity(context, "首页-协议支付-VIP签约_大额", DeductSignActivity.createIntent(context, 1, 1));

    }

    private void onLocalClick(Object view) {
        PromptHelper.startGuardedActivity(context, "首页-协议支付-VIP签约_地方", DeductSignActivity.createIntent(context, 1, 2));
    }

    private void onCreditCardClick(Object view) {
        PromptHelper.startGuardedActivity(context, "首页-协议支付-VIP签约_信用卡", DeductSignActivity.createIntent(context, 1, 4));
    }

    private void onRefreshEvent(PlaceholderEvent event) {
        getP2P4Data();
    }

    /**
     * The day, month and year handlers only change tabIndex and redraw the card from the homeData
     * already loaded, without a new request.
     */
    private void onDayClick(View v) {
        tabIndex = 0;
        refreshData();
    }

    private void onMonthClick(View v) {
        tabIndex = 1;
        refreshData();
    }

    private void onYearClick(View v) {
        tabIndex = 2;
        refreshData();
    }

    @Override
    protected void initViews() {
        // The home panel draws its own header, so the inherited navigation bar is hidden.
        naviBar.setVisibility(GONE);

        bannerAdapter = new BannerPagerAdapter<Banner>(getContext(), App.getInstance().getCachedBanners(), -1) {

            @Override
            public void bindItem(View convertView, Banner banner, final int pos) {
                super.bindItem(convertView, banner, pos);
                // bindItem can run when the view no longer holds a context; nothing is loaded
                // then.
                if (HomeView.this.context == null){
                    return;
                }
                // The URL is the configured image base plus the banner's path, and convertView
                // must be an ImageView for this cast to work.
                ImageLoader.getInstance().loadImageWithCookie(HomeView.this.context, AppConfig.getImageBaseUrl() + banner.getImageUrl(),
                        (ImageView) convertView);

                convertView.setOnClickListener((view) -> {
                    // A banner without a link ignores clicks; one with a link opens it in
                    // WebActivity and reports the click with its position as pic_num.
                    if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                        HomeView.this.context.startActivity(WebActivity.createIntent(HomeView.this.context, banner.getLinkUrl(), ""));
                        CommonUtils.reportEvent("联通", "CLICK", "main/banner", Collections.singletonMap("pic_num", pos), HomeView.this.presenter);
                    }
                });
            }


        };
        // Keeps the dot indicator on the same index as the selected page.
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                cycleIndicator.setChecked(i);
            }
        });

        banner.setAdapter(bannerAdapter);
        // A missing res_info returns here and skips the grid, the VIP images, the card colors and
        // the product adapter, so productAdapter stays null and the three colors stay 0.
        launch = SPUtil.getLaunch();
        ResInfo res_info = launch.getRes_info();
        if (res_info == null){
            return;
        }
        Part p1 = res_info.getP1();
        Part p2 = res_info.getP2();
        Part p3 = res_info.getP3();
        Part p4 = res_info.getP4();
        Part p5 = res_info.getP5();

        // POS-only users get no part images or title colors for p1 to p5.
        if (!SPUtil.getUser().isOnlyPos()){
            p1.setIV(context, ivP1);
            p2.setIV(context, ivP2);
            if (!TextUtils.isEmpty(p2.getBG())){
                llMsg.setBackground(null);
            }
            p3.setIV(context, ivP3);
            p4.setIV(context, ivP4);
            p5.setIV(context, ivP5);
            p3.setTitleColor(tvTitleP3);
            p4.setTitleColor(tvTitleP4);
            p5.setTitleColor(tvTitleP5);
        }

        // POS-only users keep just the loan and POS entries; others lose entries they lack permission for
        List<HomeGrid> content = p1.getContent();
        // Removing through the iterator avoids ConcurrentModificationException. Example: a
        // POS-only user with items LoanProducts, pos and x keeps the first two; for other users an
        // item with an empty permission requirement is always kept.
        Iterator<HomeGrid> iterator = content.iterator();
        while (iterator.hasNext()){
            HomeGrid grid = iterator.next();

            String permission_requirement = grid.getPermission_requirement();
            String item_name = grid.getItem_name();
            if(SPUtil.getUser().isOnlyPos()){
                if ((!"LoanProducts".equals(item_name))&&(!"pos".equals(item_name))){
                    iterator.remove();
                }
            } else {
                if (!TextUtils.isEmpty(permission_requirement)){
                    int permissionLevel = App.getPermissionLevel(permission_requirement);
                    if (permissionLevel == 0) {
                        iterator.remove();
                    }
                }
            }

        }

        final HomeGridAdapter gridAdapter = new HomeGridAdapter(context, gv, this);
        gv.setAdapter(gridAdapter);
        // The grid gets the already-filtered list, and refreshGrid then redraws it.
        gridAdapter.setItems(content);
        gridAdapter.refreshGrid();

        if (!SPUtil.getUser().isOnlyPos()){
            // The ticker icon comes from the first entry of p2's content, so an empty p2 content
            // list would throw IndexOutOfBoundsException here.
            ImageLoader.getInstance().loadImageWithCookie(context, p2.getIcon_img_host() + p2.getContent().get(0).getIcon_img(), ivMsg);

            if (!TextUtils.isEmpty(p2.getContent().get(0).getL2_icon_img())){
                ImageLoader.getInstance().loadImageWithCookie(context, p2.getIcon_img_host() + p2.getContent().get(0).getL2_icon_img(), ivMsgType);

            }

            if (!TextUtils.isEmpty(p2.getContent().get(0).getColor())){
                String color = p2.getContent().get(0).getColor();
                // Color.parseColor throws IllegalArgumentException if the string is not a format
                // it accepts.
                int i = Color.parseColor(color);
                tvMsg.setTextColor(i);
            }
        }


        List<HomeGrid> homeGrids = p3.getContent();
        // itemNames and views are parallel arrays: the name at index i picks the p3 item whose
        // icon goes into views[i].
        String[] itemNames = new String[]{
                "VIP_T0",
                "VIP_Large",
                "VIP_Local",
                "VIP_CreditCard",
        };
        ImageView[] views = new ImageView[]{
                ivT0,
                ivDae,
                ivDifang,
                ivCredit
        };
        int pass = 0;
        for (int i = 0; i < 4; i++) {
            String itemName = itemNames[i];
            ImageView imageView = views[i];
            boolean found = false;
            // The first p3 item with a matching name and a permission level above 0 wins; a
            // matching item without permission does not end the search. Each item name must be
            // non-null, or equals throws a NullPointerException.
            for (HomeGrid grid : homeGrids) {
                if (grid.getItem_name().equals(itemName)) {
                    int permissionLevel = App.getPermissionLevel(grid.getPermission_requirement());
                    if (permissionLevel > 0) {
                        found = true;
                        pass ++;
                        ImageLoader.getInstance().loadImageWithCookie(context, p3.getIcon_img_host() + grid.getIcon_img(), imageView);
                        break;
                    }
                }
            }
            if (!found) {
                imageView.setVisibility(GONE);
            }
        }
        // Example: if only VIP_Large is permitted, pass is 1, the other three images are hidden
        // and cl3 stays visible; with pass 0 the whole VIP section is hidden.
        if (pass == 0|| SPUtil.getUser().isOnlyPos()) {
            cl3.setVisibility(GONE);
        }
        // These values are the fixed fallbacks kept for POS-only users.
        mainColor = Color.WHITE;
        titleColor = -4480520;
        valueColor = -7775244;

        if (!SPUtil.getUser().isOnlyPos()){
            // Non-POS users take all three colors from p4's first item, and its icon becomes the
            // card's background.
            HomeGrid grid1 = p4.getContent().get(0);
            mainColor = Color.parseColor(grid1.getL1_color());
            titleColor = Color.parseColor(grid1.getL2_color());
            valueColor = Color.parseColor(grid1.getL3_color());

            tvData1Title.setTextColor(titleColor);
            tvData2Title.setTextColor(titleColor);
            tvData3Title.setTextColor(titleColor);

            tvData1.setTextColor(valueColor);
            tvData2.setTextColor(valueColor);
            tvData3.setTextColor(valueColor);

            ImageLoader.getInstance().loadBackground(context, p4.getIcon_img_host() + grid1.getIcon_img(), rlData);
        }


        // A level of 0 hides the product section and leaves productAdapter null, which the product
        // result handler checks.
        int permissionLevel5 = App.getPermissionLevel("首页-产品推荐-产品推荐");

        if (permissionLevel5 == 0) {
            cl5.setVisibility(GONE);
        } else {
            productAdapter = new HomeProductAdapter(context, lvProduct);
            lvProduct.setAdapter(productAdapter);
        }

    }

    private void onSwitchThemes(SwitchThemesEvent event) {
        applyTheme();
        // The finish event is posted only after the new title colors are in place.
        RxBusHelper.post(new UpdateThemesViewFinishEvent(0));
    }

    /**
     * 首页主题：常用功能、数据统计、产品推荐三栏标题的颜色（主题给出时）。
     */
    private void applyTheme() {
        // A part whose theme entry is missing or has an empty color keeps whatever title color it
        // already had, such as one set by setTitleColor in initViews.
        HemoInfo hemo = ThemeManager.getHemoInfo();
        if (hemo == null || hemo.getHome() == null) {
            return;
        }
        if (hemo.getHome().getP3() != null && !TextUtils.isEmpty(hemo.getHome().getP3().getColor())) {
            tvTitleP3.setTextColor(hemo.getHome().getP3().getPartTitleColor());
        }
        if (hemo.getHome().getP4() != null && !TextUtils.isEmpty(hemo.getHome().getP4().getColor())) {
            tvTitleP4.setTextColor(hemo.getHome().getP4().getPartTitleColor());
        }
        if (hemo.getHome().getP5() != null && !TextUtils.isEmpty(hemo.getHome().getP5().getColor())) {
            tvTitleP5.setTextColor(hemo.getHome().getP5().getPartTitleColor());
        }
    }
}
