/*
 * Builds a dialog for choosing a year and a month. createYearMonthDialog shows the starting values
 * in two text views whose tags hold the numbers. Four arrow buttons share one click listener that
 * dispatches on view id; they step the month through 1 to 12 and the year through 2013 to 2099,
 * wrapping at each end. Confirm reads both tags and passes them to the listener, while cancel only
 * dismisses. The dialog is shown before it is returned.
 */
package com.zenbevio.secure.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.res.IdRes;
import com.zenbevio.secure.res.StringRes;
import com.zenbevio.secure.res.YearMonthLayout;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

import java.util.Locale;

public class YearMonthPicker {
	
	/**
	 * @Description:设置月份
	 * @Title: setMonthText
	 * @return: void
	 */
	private static void setMonthText(Context context,TextView textView, int month) {
		textView.setText(String.format(Locale.getDefault(),StringRes.monthFormat, month));
		// The tag, not the displayed text, holds the value: the step methods and the confirm
		// button read it back as an Integer.
		textView.setTag(month);
	}
	

	private static void nextMonth(Context context, TextView textView) {
		Integer month = (Integer) textView.getTag();
		// Wraps 12 around to 1 without touching the year, so stepping past December does not
		// advance the year view.
		int newMonth = (month == 12) ? 1 : (month + 1); 
		setMonthText(context, textView, newMonth);
	}

 
	private static void previousMonth(Context context, TextView textView) {
		Integer month = (Integer) textView.getTag();
		// Wraps 1 back to 12, again without changing the year.
		int newMonth = (month == 1) ? 12 : (month - 1); 
		setMonthText(context, textView, newMonth);
	}
	

	
	/**
	 * @Description:设置年
	 * @Title: setYearText
	 * @return: void
	 */
	private static void setYearText(Context context,TextView textView, int year) {
		textView.setText(year + "");
		textView.setTag(year);
	}
	

	
	/**
	 * @Description:下一年
	 * @Title: nextYear
	 * @return: void
	 */
	private static void nextYear(Context context, TextView textView) {//年份范围2013~2099
		Integer year = (Integer) textView.getTag();
		// Stepping forward from 2099 wraps to 2013. Every other year moves up by one.
		int newYear = (year == 2099) ? 2013 : (year + 1); 
		setYearText(context, textView, newYear);
	}

	
	/**
	 * @Description:上一年
	 * @Title: previousYear
	 * @return: void
	 */
	private static void previousYear(Context context,final TextView textView) {//年份范围2013~2099
		Integer year = (Integer) textView.getTag();
		// Stepping back from 2013 wraps to 2099, the mirror of nextYear.
		int newYear = (year == 2013) ? 2099 : (year - 1); 
		setYearText(context, textView, newYear);
	}
	
	
	/**
	 * @Description:年月选择器监听接口
	 */
	public interface YearMonthSetListener {
		public void onYearMonthSet(int year, int month);
	}
	
	
	/**
	 * @Title: createYearMonthDialog
	 * @return: Dialog
	 */
	public static Dialog createYearMonthDialog(final Context context,
			int year, int month, final YearMonthSetListener listener) {

		final CustomDialog dialog = new CustomDialog(context);
		View yearMonthLayout = new YearMonthLayout(context); 

		final TextView monthTextView = (TextView)yearMonthLayout.findViewById(IdRes.monthText);
		final TextView yearTextView = (TextView)yearMonthLayout.findViewById(IdRes.yearText);
        
		// These calls must run first, because every step method and the confirm button unbox the
		// tags they set.
		setYearText(context, yearTextView, year);
		setMonthText(context, monthTextView, month);
		
		// One shared listener tells the four arrows apart by view id and ignores any other id.
		View.OnClickListener listener2 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == IdRes.nextMonthButton) { // 下个月
					nextMonth(context,monthTextView);
				} else if (id == IdRes.previousMonthButton) { // 上个月
					previousMonth(context,monthTextView);
				} else if (id == IdRes.nextYearButton) { // 下一年
					nextYear(context,yearTextView);
				} else if (id == IdRes.previousYearButton) { // 上一年
					previousYear(context,yearTextView);
				} 
			}
		};
		yearMonthLayout.findViewById(IdRes.nextMonthButton).setOnClickListener(
				listener2);
		yearMonthLayout.findViewById(IdRes.previousMonthButton).setOnClickListener(
				listener2);
		
		yearMonthLayout.findViewById(IdRes.nextYearButton)
				.setOnClickListener(listener2);
		yearMonthLayout.findViewById(IdRes.previousYearButton)
				.setOnClickListener(listener2);
		dialog.addButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, StringRes.cancelText, new ButtonGray(context));
		
	    dialog.addButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null listener the confirm button does nothing, not even dismiss, so the
                // dialog stays open.
                if (listener != null) {
                    // The values come straight from the tags and are not compared with today's
                    // date here. CardInputDialog's callback performs that check.
                    int year = (Integer)yearTextView.getTag();
                    int month = (Integer)monthTextView.getTag();
                    listener.onYearMonthSet(year, month);
                    dialog.dismiss();
                }
            }
        }, StringRes.confirmText, new ButtonBright(context));
	    dialog.arrangeButtons();
	    
	    dialog.setDialogTitle(StringRes.yearMonthTitle);
	    dialog.setContentLayout(yearMonthLayout);
	    dialog.show();
	    return dialog;
	}

}
