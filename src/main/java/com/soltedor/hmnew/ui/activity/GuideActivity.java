/*
 * Builds a four-page guide in a ViewPager, all pages inflated from the same p_guide layout, each
 * with its own background image. A dot indicator follows the selected page. Tapping a page's rl
 * area moves to the next page. The skip button on pages one to three and the start button on page
 * four both call onGuideFinished. That method opens the main activity when App.ready is true and
 * the login activity otherwise, then writes false to "showGuide" and finishes. The back key is
 * ignored.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.text.ViewPagerAdapter;
import com.soltedor.hmnew.ui.container.CycleCircleIndicator;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.StatusBarUtils;
import com.soltedor.hmnew.util.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;

public class GuideActivity extends BaseMvpActivity {
	public static Intent getStartIntent(Context ctx) {
		Intent it = new Intent();
		it.setClass(ctx, GuideActivity.class);
		return it;
	}
	@BindView(R.id.vp)
	ViewPager vp;
	@BindView(R.id.cycle_indicator)
	CycleCircleIndicator cycleIndicator;

	ViewPagerAdapter adapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		useStatusBarLayout = false;
		StatusBarUtils.setTransparent(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		unbinder = ButterKnife.bind(this);
		// setupPages reads the bound vp and cycleIndicator, so it has to follow ButterKnife.bind.
		setupPages();
		setupListeners();
	}

	@Override public void onBackPressed() { }
	private void setupListeners() {

	}

	private void setupPages() {
		final ArrayList pages = new ArrayList<View>();
		View p1 = ViewUtils.inflateView(R.layout.p_guide);
		View p2 = ViewUtils.inflateView(R.layout.p_guide);
		View p3 = ViewUtils.inflateView(R.layout.p_guide);
		View p4 = ViewUtils.inflateView(R.layout.p_guide);

		ImageView p1bg = (ImageView)p1.findViewById(R.id.bg);
		ImageView p2bg = (ImageView)p2.findViewById(R.id.bg);
		ImageView p3bg = (ImageView)p3.findViewById(R.id.bg);
		ImageView p4bg = (ImageView)p4.findViewById(R.id.bg);
		p1bg.setImageResource(R.drawable.bg_guide1);
		p2bg.setImageResource(R.drawable.bg_guide2);
		p3bg.setImageResource(R.drawable.bg_guide3);
		p4bg.setImageResource(R.drawable.bg_guide4);
		pages.add(p1);
		pages.add(p2);
		pages.add(p3);
		pages.add(p4);

		// Pages one to three keep only their skip button and page four keeps only its start
		// button, so each page shows exactly one way to leave the guide.
		p1.findViewById(R.id.btn_start).setVisibility(View.GONE);
		p2.findViewById(R.id.btn_start).setVisibility(View.GONE);
		p3.findViewById(R.id.btn_start).setVisibility(View.GONE);
		p4.findViewById(R.id.btn_skip).setVisibility(View.GONE);

		// One consumer is shared by every skip and start button, so any of them ends the guide the
		// same way.
		final Consumer c = new Consumer() {
			@Override
			public void accept(Object v) throws Exception {

				onGuideFinished(v);

			}
		};
		Iterator it = pages.iterator();
        while (it.hasNext()) {
            View p = (View) it.next();
			// Buttons hidden with GONE still get listeners, but they cannot be tapped while
			// hidden.
			CommonUtils.observeClicksThrottled(p.findViewById(R.id.btn_skip), c);
			CommonUtils.observeClicksThrottled(p.findViewById(R.id.btn_start), c);

            CommonUtils.observeClicksThrottled(p.findViewById(R.id.rl), new Consumer() {
				@Override
				public void accept(Object o) throws Exception {
					onNextPage(o);
				}
			});

		}

		adapter = new ViewPagerAdapter(pages);
		cycleIndicator.setNormalImage(R.drawable.dot2);
		cycleIndicator.setFocusImage(R.drawable.dot2_focus);
		cycleIndicator.setPadding(ViewUtils.dpToPx(9));
		// Four dots for the four pages, with dot 0 focused to match the pager's starting page.
		cycleIndicator.initDots(4, 0);
		// The listener is added before setAdapter, so every later page change updates the focused
		// dot.
		vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				cycleIndicator.setChecked(position);
			}
		});
		vp.setAdapter(adapter);
	}
	private void onGuideFinished(Object o) {
		// App.ready chooses between the main screen and the login screen.
		if (App.ready) {
			startActivity(MainActivity.createIntent(this, 0));
		} else {
			startActivity(LoginActivity.getStartIntent(this));
		}
		// The flag is written whether the guide ended through skip or start.
		SPUtil.putBoolean2("showGuide", false);
		finish();
	}
	private void onNextPage(Object o) {
	    // 切换到下一页
		vp.setCurrentItem(vp.getCurrentItem() + 1);
	}
}
