/*
 * Shows a caller-supplied title and body on a screen with a back button; createIntent packs both
 * into extras and onCreate reads them back. The body is rendered as HTML, with newlines turned
 * into BR tags. An empty body shows a toast and leaves the screen.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.alronia.androidkit.widget.NaviBar;

public class TextViewActivity extends BaseActivity2 {

	@BindView(R.id.navibar)
	NaviBar navibar;
	@BindView(R.id.textView)
	TextView textView;

	/**
	 * Either value may be null or empty: onCreate then keeps the default title, or closes the
	 * screen when the content is missing.
	 */
	public static Intent createIntent(Context context, String title, String content) {
		Intent intent = new Intent();
		intent.setClass(context, TextViewActivity.class);
		intent.putExtra("INTENT_TITLE", title);
		intent.putExtra("INTENT_TEXT_CONTENT", content);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textview);
		unbinder = ButterKnife.bind(this);

		Intent intent = getIntent();
		String title = intent.getStringExtra("INTENT_TITLE");
		String content = intent.getStringExtra("INTENT_TEXT_CONTENT");

		// 显示导航条
		navibar.showBack();
		// With an empty title, the navibar keeps whatever title it already has.
		if (!Validator.isEmpty(title)) {
			navibar.setTitle(title);
		}
		// Example: "a\nb" becomes "a<BR/>b", so line breaks survive HTML parsing, which would
		// otherwise fold them into spaces. API 24 and up use the compact flag; older versions use
		// the single-argument form.
		if (!Validator.isEmpty(content)) {
			// 兼容7.0
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				textView.setText(Html.fromHtml(content.replaceAll("\n", "<BR/>"), Html.FROM_HTML_MODE_COMPACT));
			} else {
				textView.setText(Html.fromHtml(content.replaceAll("\n", "<BR/>")));
			}
		} else {
			PromptHelper.showProgressToast("\u7a7a\u9875\u9762\u65e0\u6cd5\u8bbf\u95ee");
			onBackPressed();
		}
	}
}
