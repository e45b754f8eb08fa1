/*
 * Builds, entirely in code, a scrolling form for entering bank-card holder details: a title line,
 * then rows for cardholder name, ID number, CVV2 and expiry. The constructor calls one builder,
 * which wraps a vertical LinearLayout in a ScrollView and calls the four row builders in a fixed
 * order, so the rows appear top to bottom in that order. Every row is created hidden and carries
 * an IdRes id, as do its input or value view, so other code must look views up by id to show rows,
 * fill the title and expiry text, and read what was typed. Sizes, colours and drawables come
 * through PayUtils and the DimenRes, ColorRes and StringRes tables.
 */
package com.zenbevio.secure.card;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.InputEditText;

public class CardInfoLayout extends FrameLayout {
	public CardInfoLayout(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The returned ScrollView is not needed here, because buildContentView has already
		// attached it as this layout's child.
		buildContentView(context);
	}

	/**
	 * Returns the ScrollView it has already added to this layout, so a caller must not add it a
	 * second time.
	 */
	private View buildContentView(Context context) {
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.setScrollBarStyle(8);
		// Attached while still empty; the content LinearLayout becomes its single child at the end
		// of this method.
		addView(scrollView);

		LinearLayout ll_content = new LinearLayout(context);
		FrameLayout.LayoutParams ll_contentLp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// These horizontal margins add to the same margins set on the title and on each row, so
		// row content sits two marginHorizontal widths in from each edge.
		ll_contentLp.setMargins(
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0,
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0);
		ll_content.setLayoutParams(ll_contentLp);
		// The same 18 dp value, converted to pixels for the screen density, pads the top and
		// bottom of the form.
		int dp18 = PayUtils.dpToPx(context, 18.0F);
		ll_content.setPadding(0, dp18, 0, dp18);
		ll_content.setOrientation(LinearLayout.VERTICAL);

		TextView titleTv = new TextView(context);
		LinearLayout.LayoutParams _tvlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_tvlp.setMargins(PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0,
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0);
		titleTv.setLayoutParams(_tvlp);
		titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setTextSize(14);
		// No text is set on the title here, so it stays empty until code that finds it by
		// IdRes.titleText fills it.
		titleTv.setId(IdRes.titleText);
		ll_content.addView(titleTv);

		// Rows are added in this order, so the CVV2 row shows above the expiry row even though its
		// builder comes last in the class.
		ll_content.addView(buildCardholderNameRow(context));
		ll_content.addView(buildIdNumberRow(context));
		ll_content.addView(buildCvv2Row(context));
		ll_content.addView(buildExpiryRow(context));

		scrollView.addView(ll_content);
		return scrollView;
	}

	/**
	 * Builds the name row: a fixed-width label beside a weight-filled input, inside a hidden row
	 * of fixed height whose background follows the input's state.
	 */
	private View buildCardholderNameRow(Context context) {
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams _ll = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				PayUtils.getDimenPx(context, DimenRes.rowHeight));
		_ll.setMargins(PayUtils.getDimenPx(context, DimenRes.marginHorizontal),
				PayUtils.getDimenPx(context, DimenRes.marginVertical),
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0);
		ll.setLayoutParams(_ll);
		// Lets the row take on its children's focused or pressed state, so a stateful background
		// drawable can mark the whole row while the input has focus.
		ll.setAddStatesFromChildren(true);
		ll.setBackgroundDrawable(PayUtils.getDrawable(context, 300102));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// Hidden and taking no space until some caller finds the row by IdRes.cardholderNameRow
		// and makes it visible.
		ll.setVisibility(View.GONE);
		ll.setId(IdRes.cardholderNameRow);

		TextView tv = new TextView(context);
		tv.setLayoutParams(new FrameLayout.LayoutParams(PayUtils.getDimenPx(context, DimenRes.labelWidth), LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(
				PayUtils.getDimenPx(context, DimenRes.labelPadding), 0,
				0, 0);
		// Color.parseColor throws IllegalArgumentException if ColorRes.labelColor is not a colour
		// string it can parse, such as one in #RRGGBB form.
		tv.setTextColor(Color.parseColor(ColorRes.labelColor));
		tv.setTextSize(PayUtils.getTextSizePx(context, DimenRes.textSize));
		tv.setText(StringRes.cardholderNameLabel);// "姓名"
		InputEditText ed = new InputEditText(context);
		LinearLayout.LayoutParams _edlp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Width 0 with weight 1 gives the input all the width left over after the fixed-width
		// label.
		_edlp.weight = 1;
		ed.setLayoutParams(_edlp);
		// Removing the edit text's own background leaves the row drawable as the only visible
		// frame around the field.
		ed.setBackgroundDrawable(null);
		ed.setHint(StringRes.cardholderNameHint);// "请输入持卡人姓名"
		ed.setId(IdRes.cardholderNameInput);
		ll.addView(tv);
		ll.addView(ed);
		return ll;
	}

	/**
	 * Same row shape as the name row, but with a single-line, character-filtered and length-capped
	 * input.
	 */
	private View buildIdNumberRow(Context context) {
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams _ll = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				PayUtils.getDimenPx(context, DimenRes.rowHeight));
		_ll.setMargins(PayUtils.getDimenPx(context, DimenRes.marginHorizontal),
				PayUtils.getDimenPx(context, DimenRes.marginVertical),
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0);
		ll.setLayoutParams(_ll);
		ll.setAddStatesFromChildren(true);
		ll.setBackgroundDrawable(PayUtils.getDrawable(context, 300102));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// Starts hidden like the other rows; it is shown through IdRes.idNumberRow.
		ll.setVisibility(View.GONE);
		ll.setId(IdRes.idNumberRow);

		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(PayUtils.getDimenPx(context, DimenRes.labelWidth), LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(
				PayUtils.getDimenPx(context, DimenRes.labelPadding), 0,
				0, 0);
		tv.setTextColor(Color.parseColor(ColorRes.labelColor));
		tv.setTextSize(PayUtils.getTextSizePx(context, DimenRes.textSize));
		tv.setText(StringRes.idCardLabel);// "身份证"

		InputEditText ed = new InputEditText(context);
		LinearLayout.LayoutParams _edlp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		_edlp.weight = 1;
		ed.setLayoutParams(_edlp);
		ed.setBackgroundDrawable(null);
		ed.setHint(StringRes.idCardHint);// "请输入持卡人证件证号"
		ed.setId(IdRes.cardholderNameInput);
		// The accepted set is the ten digits plus lowercase x; an uppercase X is not in it.
		ed.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9', 'x' };
			}

			@Override
			public int getInputType() {
				// Reporting the text class asks the soft keyboard for a text layout, so the letter
				// x can be entered as well as digits.
				return InputType.TYPE_CLASS_TEXT;
			}
		});
		// Caps the field at 20 characters; pasting 25 characters into an empty field keeps only
		// the first 20.
		ed.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		ed.setSingleLine();
		// A view holds one id, so this replaces the IdRes.cardholderNameInput id set above, and
		// the field is found by IdRes.idNumberInput.
		ed.setId(IdRes.idNumberInput);

		ll.addView(tv);
		ll.addView(ed);
		return ll;
	}

	/**
	 * Same row shape, but the right side is a read-only TextView in place of an input.
	 */
	private View buildExpiryRow(Context context) {
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams _ll = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				PayUtils.getDimenPx(context, DimenRes.rowHeight));
		_ll.setMargins(PayUtils.getDimenPx(context, DimenRes.marginHorizontal),
				PayUtils.getDimenPx(context, DimenRes.marginVertical),
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0);
		ll.setLayoutParams(_ll);
		ll.setAddStatesFromChildren(true);
		ll.setBackgroundDrawable(PayUtils.getDrawable(context, 300102));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setVisibility(View.GONE);
		ll.setId(IdRes.expiryRow);

		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(PayUtils.getDimenPx(context, DimenRes.labelWidth), LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(
				PayUtils.getDimenPx(context, DimenRes.labelPadding), 0,
				0, 0);
		tv.setTextColor(Color.parseColor(ColorRes.labelColor));
		tv.setTextSize(PayUtils.getTextSizePx(context, DimenRes.textSize));
		tv.setText(StringRes.expiryLabel);// 有效期

		// A plain TextView, not an input; nothing in this class sets its text, so it starts empty
		// and is reached by IdRes.expiryValue.
		TextView expiryValue = new TextView(context);
		LinearLayout.LayoutParams expiryValueLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		expiryValue.setLayoutParams(expiryValueLp);
		expiryValue.setGravity(Gravity.CENTER_VERTICAL);
		// The colour is resolved by resource name at run time rather than parsed from a literal
		// string.
		expiryValue.setTextColor(PayUtils.getColorByName(context,
				"ll_stand_blue_color"));
		expiryValue.setBackgroundDrawable(null);
		expiryValue.setTextSize(PayUtils.getTextSizePx(context, DimenRes.textSize));
		expiryValue.setId(IdRes.expiryValue);

		ll.addView(tv);
		ll.addView(expiryValue);

		return ll;
	}

	/**
	 * Same row shape, with a masked, numeric input limited to three characters.
	 */
	private View buildCvv2Row(Context context) {
		LinearLayout ll_cvv2 = new LinearLayout(context);
		LinearLayout.LayoutParams llLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				PayUtils.getDimenPx(context, DimenRes.rowHeight));
		llLP.setMargins(PayUtils.getDimenPx(context, DimenRes.marginHorizontal),
				PayUtils.getDimenPx(context, DimenRes.marginVertical),
				PayUtils.getDimenPx(context, DimenRes.marginHorizontal), 0);
		ll_cvv2.setLayoutParams(llLP);
		ll_cvv2.setAddStatesFromChildren(true);
		ll_cvv2.setBackgroundDrawable(PayUtils.getDrawable(context, 300102));
		ll_cvv2.setOrientation(LinearLayout.HORIZONTAL);
		ll_cvv2.setId(IdRes.cvv2Row);
		ll_cvv2.setVisibility(View.GONE);

		TextView tv_cvv2 = new TextView(context);
		tv_cvv2.setLayoutParams(new LinearLayout.LayoutParams(PayUtils.getDimenPx(context, DimenRes.labelWidth), LayoutParams.MATCH_PARENT));
		tv_cvv2.setGravity(Gravity.CENTER_VERTICAL);
		tv_cvv2.setPadding(
				PayUtils.getDimenPx(context, DimenRes.labelPadding), 0,
				0, 0);
		tv_cvv2.setTextColor(Color.parseColor(ColorRes.labelColor));
		tv_cvv2.setTextSize(PayUtils.getTextSizePx(context, DimenRes.textSize));
		tv_cvv2.setText(StringRes.cvv2Label); // cvv2

		InputEditText ed_cvv2 = new InputEditText(context);
		LinearLayout.LayoutParams _edlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ed_cvv2.setLayoutParams(_edlp);
		ed_cvv2.setBackgroundDrawable(null);
		ed_cvv2.setHint(StringRes.cvv2Hint);// "请输入卡背面三位"
		// Three characters at most, so a fourth typed digit is dropped.
		ed_cvv2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		ed_cvv2.setSingleLine();
		ed_cvv2.setId(IdRes.cvv2Input);
		// The number class brings up a numeric soft keyboard for this field.
		ed_cvv2.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Set after setInputType, because setting a non-password input type can replace the
		// transformation method, which in the other order would leave the digits shown unmasked.
		ed_cvv2.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		ll_cvv2.addView(tv_cvv2);
		ll_cvv2.addView(ed_cvv2);
		return ll_cvv2;
	}
}
