/*
 * Shows the order hub as a grid of entry cells, each opening an order list after a service check.
 * initViews trims the grid by user type, permission levels and the financial switch, and sets the
 * title from the current theme. initData attaches throttled click handlers that all funnel into
 * onItemClick, which maps the cell id to an order type and permission key. Bus subscriptions
 * re-apply the theme on a switch and refresh two badges from unread-order events.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.SwitchThemesEvent;
import com.soltedor.hmnew.agent.event.UpdateThemesViewFinishEvent;
import com.soltedor.hmnew.thememanager.HemoInfo;
import com.soltedor.hmnew.thememanager.ThemeManager;
import com.soltedor.hmnew.enums.OrderType;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.model.UnreadOrder;
import com.soltedor.hmnew.ui.activity.MochaOrderActivity;
import com.soltedor.hmnew.ui.activity.OrderActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;

import io.reactivex.disposables.CompositeDisposable;

public class OrderView extends BaseNaviBarView<Presenter>
		implements View2<Presenter> {

	@BindView(R.id.gl)
	GridLayout gl;
	@BindView(R.id.rl_sign)
	RelativeLayout rlSign;
	@BindView(R.id.rl_xieyi)
	RelativeLayout rlXieyi;
	@BindView(R.id.rl_product)
	RelativeLayout rlProduct;
	@BindView(R.id.rl_jujian)
	RelativeLayout rlJujian;
	@BindView(R.id.rl_mocha)
	RelativeLayout rlMocha;
	@BindView(R.id.rl_mocha_fail)
	RelativeLayout rlMochaFail;

	/**
	 * Filled by updateBadges from each UnreadOrder event.
	 */
	@BindView(R.id.tv_xieyi_badge)
	TextView tvXieyiBadge;
	@BindView(R.id.tv_product_badge)
	TextView tvProductBadge;

	public OrderView(Context context) {
		this(context, null);
	}

	public OrderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.p_order;
	}

	@Override
	protected void initViews() {
		// This literal title stays only when applyTheme finds no theme title.
		naviBar.setTitle("订单");
		naviBar.addStatusHeight();
		// 主题：当前主题，切换后重新读取并告知主题详情页（位置 1）
		applyTheme();

		// POS-only users lose the sign and xieyi cells entirely, while jujian and mocha become
		// INVISIBLE, which keeps their grid slots as empty space unless a permission check below
		// removes them too.
		if (SPUtil.getUser().isOnlyPos()) {
			gl.removeView(rlSign);
			gl.removeView(rlXieyi);
			rlJujian.setVisibility(View.INVISIBLE);
			rlMocha.setVisibility(View.INVISIBLE);
		}
		// hide entries the user has no permission for
		if (App.getPermissionLevel("订单-签约订单-签约订单") == 0) {
			gl.removeView(rlSign);
		}
		// Removing a cell that an earlier branch already removed has no effect, so these checks
		// may overlap freely.
		if (App.getPermissionLevel("订单-支付订单-支付订单") == 0) {
			gl.removeView(rlXieyi);
		}
		// The product cell also goes when the financial switch is off, even with permission
		// granted.
		if (App.getPermissionLevel("订单-墨推订单-墨推订单") == 0
				|| !CommonUtils.isFinancialSwitchOn()) {
			gl.removeView(rlProduct);
		}
		if (App.getPermissionLevel("订单-电子合同订单-电子合同订单") == 0) {
			gl.removeView(rlJujian);
		}
		if (App.getPermissionLevel("订单-墨查订单-墨查订单") == 0) {
			gl.removeView(rlMocha);
		}
	}

	@Override
	protected void subscribeBus(CompositeDisposable bus) {
		// Each theme switch re-reads the title and posts the completion event; each UnreadOrder
		// event refreshes both badges.
		bus.add(RxBusHelper.observeOnMain(SwitchThemesEvent.class).subscribe(e -> onSwitchThemes(e)));
		bus.add(RxBusHelper.observeOnMain(UnreadOrder.class)
				.subscribe(e -> updateBadges(e)));
	}

	@Override
	public void setPresenter(Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onMenuClick(View v, int id) {

	}

	@Override
	protected void initData() {
		// Handlers are attached even to cells removed above; those are detached and cannot be
		// tapped. rlMochaFail gets no handler here.
		CommonUtils.observeClicksThrottled(rlSign, o -> onSignClick(o));
		CommonUtils.observeClicksThrottled(rlXieyi, o -> onXieyiClick(o));
		CommonUtils.observeClicksThrottled(rlProduct, o -> onProductClick(o));
		CommonUtils.observeClicksThrottled(rlJujian, o -> onJujianClick(o));
		CommonUtils.observeClicksThrottled(rlMocha, o -> onMochaClick(o));
	}

	private void onSignClick(Object o) {
		onItemClick(rlSign);
	}

	private void onXieyiClick(Object o) {
		onItemClick(rlXieyi);
	}

	private void onProductClick(Object o) {
		onItemClick(rlProduct);
	}

	private void onJujianClick(Object o) {
		onItemClick(rlJujian);
	}

	private void onMochaClick(Object o) {
		onItemClick(rlMocha);
	}

	private void updateBadges(UnreadOrder e) {
		// The xieyi badge shows the total count, the product badge only the financial count.
		CommonUtils.setBadgeCount(tvXieyiBadge, e.getSumCount());
		CommonUtils.setBadgeCount(tvProductBadge, e.getFinancialCount());
	}

	/**
	 * Works from the view's id, so tapping rlXieyi yields OrderType.order and its permission key,
	 * then the shared check and launch at the end.
	 */
	public void onItemClick(View v) {
		Intent it;
		OrderType ot;
		String permissionId;
		switch (v.getId()) {
		case R.id.rl_product:
			ot = OrderType.product;
			permissionId = "订单-墨推订单-墨推订单";
			break;
		case R.id.rl_sign:
			ot = OrderType.sign;
			permissionId = "订单-签约订单-签约订单";
			break;
		case R.id.rl_xieyi:
			ot = OrderType.order;
			permissionId = "订单-支付订单-支付订单";
			break;
		case R.id.rl_jujian:
			ot = OrderType.jujian;
			permissionId = "订单-电子合同订单-电子合同订单";
			break;
		case R.id.rl_mocha:
			// The mocha entry has no OrderType and opens its own activity, so it checks and
			// launches here and returns before the shared path.
			permissionId = "订单-墨查订单-墨查订单";
			if (PromptHelper.isServiceBlocked(context, permissionId))
				return;
			it = MochaOrderActivity.newIntent(context);
			launchIntent(it);
			return;
		default:
			// Views with any other id do nothing.
			return;
		}
		// The service check runs before any intent is built, so a blocked service opens nothing.
		if (PromptHelper.isServiceBlocked(context, permissionId))
			return;
		it = OrderActivity.newIntent(context, ot);
		launchIntent(it);
	}


	private void onSwitchThemes(SwitchThemesEvent event) {
		applyTheme();
		// Posted only after the title is updated, so listeners receive it once this view has
		// finished.
		RxBusHelper.post(new UpdateThemesViewFinishEvent(1));
	}

	/**
	 * 订单页主题：标题文字（主题没有给出时为“订单”）。
	 */
	private void applyTheme() {
		// Any missing link in the chain, or empty title text, falls back to the default; a theme
		// whose title text is an empty string therefore still shows the default title.
		HemoInfo hemo = ThemeManager.getHemoInfo();
		String title = null;
		if (hemo != null && hemo.getOrder() != null && hemo.getOrder().getP1() != null
				&& hemo.getOrder().getP1().getTitle() != null) {
			title = hemo.getOrder().getP1().getTitle().getText();
		}
		naviBar.setTitle(android.text.TextUtils.isEmpty(title) ? "订单" : title);
	}
}
