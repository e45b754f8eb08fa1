/*
 * Shows five guide pictures one at a time in a single full-screen ImageView and moves to the next
 * picture on each tap. The shared currentIndex field tracks which picture is shown. After the last
 * picture, the next tap writes false to the "showGuide2" preference, opens the main activity and
 * finishes. The back key is ignored, so tapping through is the only way out.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.StatusBarUtils;

import java.util.ArrayList;

public class Guide2Activity extends BaseMvpActivity {
	public static Intent getStartIntent(Context ctx) {
		Intent it = new Intent();
		it.setClass(ctx, Guide2Activity.class);
		return it;
	}
	@BindView(R.id.bg)
	ImageView bg;
	/**
	 * Position in the picture list of the image now on screen. It starts at 0 and only
	 * showNextGuideImage advances it.
	 */
	int currentIndex = 0;

	@Override protected void onCreate(Bundle savedInstanceState) {
		useStatusBarLayout = false;
		StatusBarUtils.setTransparent(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide2);
		unbinder = ButterKnife.bind(this);
		setupViews();
		// This has to run after ButterKnife.bind, because it writes to the bound bg view.
		showGuideImages();
	}
	private void showGuideImages() {
		final ArrayList ar = new ArrayList();
		// The order of insertion is the display order; the entries are drawable resource ids that
		// get cast back to Integer when read.
		ar.add(R.drawable.bg_guide21);
		ar.add(R.drawable.bg_guide22);
		ar.add(R.drawable.bg_guide23);
		ar.add(R.drawable.bg_guide24);
		ar.add(R.drawable.bg_guide25);
		bg.setImageResource((Integer)ar.get(currentIndex));
		// Every tap reuses the same list, so the list and currentIndex together decide which
		// picture comes next.
		CommonUtils.observeClicks(bg, o -> showNextGuideImage(ar, o));
	}
	private void showNextGuideImage(ArrayList ar, Object o) {
		// Trace: taps one to four raise the index to 1 through 4 and show pictures two to five;
		// the fifth tap makes it 5, which equals size 5, so the else branch ends the guide.
		currentIndex++;
		if (currentIndex < ar.size()) {
			bg.setImageResource((Integer)ar.get(currentIndex));
		} else {
			SPUtil.putBoolean2("showGuide2", false);
			startActivity(MainActivity.createIntent(this, 0));
			finish();
		}
	}

	/**
	 * Left empty so the back key cannot skip the guide.
	 */
	@Override public void onBackPressed() { }
	private void setupViews() {

	}
}
