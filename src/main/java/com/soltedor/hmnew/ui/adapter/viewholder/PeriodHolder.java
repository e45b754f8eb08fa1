/*
 * Binds one period row (number, date, amount) and writes each change into the matching Period
 * stored in a shared PeriodDataSource list, not into the object passed to bind. bind() fills the
 * views, then copies the text the views already show into the stored period when its calendar or
 * amount is missing. It then installs listeners: a tap on the date opens a picker that leads to
 * onDateChosen, and the amount watcher stores each edit while a focus loss starts a deferred
 * minimum-amount check.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.text.SimpleTextWatcher;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.adapter.PeriodDataSource;
import com.soltedor.hmnew.model.Period;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.view.PickerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PeriodHolder extends ItemViewHolder<Period> {

  @BindView(R.id.tv_number)
  TextView tvNumber;

  @BindView(R.id.tv_date)
  TextView tvDate;

  @BindView(R.id.et_amount)
  EditText etAmount;

  private Context context;
  private PeriodDataSource periodSource;
  private ViewGroup container;
  /**
   * naviBar is used only to show the minimum-amount error; container hosts the date picker.
   */
  private BaseNaviBarView naviBar;

  public PeriodHolder(Context context, PeriodDataSource periodSource,
      ViewGroup container, BaseNaviBarView naviBar) {
    this.context = context;
    this.periodSource = periodSource;
    this.container = container;
    this.naviBar = naviBar;
  }

  // The shared period list is indexed by period number, starting at 1
  private Period findPeriod(final Period period) {
    // Example: a period numbered 3 is read from index 2.
    return (Period) periodSource.getPeriods().get(period.getNumber() - 1);
  }

  /**
   * Updates both the text and the stored period's calendar, so a later bind of the same period
   * shows the chosen date.
   */
  private void onDateChosen(final Period period, Date date, View view) {
    String dateStr = CommonUtils.formatDay(date);
    tvDate.setText(dateStr);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    findPeriod(period).setCalendar(calendar);
  }

  /**
   * Only periods with a custom calendar open the picker; it starts at the period's calendar and
   * reports the choice to onDateChosen.
   */
  private void showDatePicker(final Period period, Object view) {
    if (period.isCustomCalendar()) {
      TimePickerView picker = PickerUtils.createDatePicker(context, "选择扣款日期", container, false,
          (date, v) -> onDateChosen(period, date, v));
      picker.setDate(period.getCalendar());
      picker.show();
    }
  }

  private boolean amountFocused = false;

  private SimpleTextWatcher amountWatcher;

  /**
   * Example: "4.5" shows the error, "5" does not, and an empty field is skipped.
   */
  private void checkAmount() {
    if (amountFocused) {
      return;
    }
    if (CommonUtils.getText(etAmount).isEmpty()) {
      return;
    }
    if (CommonUtils.parseDoubleSafe(CommonUtils.getTrimmedText(etAmount)) < 5) {
      naviBar.showError("单期扣款金额不得小于5元");
    }
  }

  private void onAmountFocusChanged(View v, boolean hasFocus) {
    amountFocused = hasFocus;
    if (!hasFocus) {
      // Deferred rather than run inline; checkAmount rereads amountFocused when it runs, so no
      // error appears if focus has come back by then.
      CommonUtils.runDelayed(0L, () -> checkAmount());
    }
  }

  @Override
  protected View createView() {
    View view = ViewUtils.inflateView(R.layout.item_period);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void bind(final Period period) {
    // Must run before setText below, or the previous item's watcher would copy this item's amount
    // into the previous item's stored period.
    if (amountWatcher != null) {
      etAmount.removeTextChangedListener(amountWatcher);
    }
    DebugLog.debug(period);
    tvNumber.setText("第" + period.getNumber() + "期");
    if (period.getCalendar() != null) {
      tvDate.setText(CommonUtils.formatDayFromCalendar(period.getCalendar()));
    }
    // With no stored calendar, the date text shown is parsed as yyyy-MM-dd and saved; if parsing
    // fails, the stack trace is printed and the period keeps no calendar.
    if (period.getCalendar() == null) {
      try {
        Date d =
            new SimpleDateFormat("yyyy-MM-dd").parse(CommonUtils.getTrimmedText(tvDate));
        final Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        findPeriod(period).setCalendar(cal);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    tvDate.setEnabled(period.isCustomCalendar());
    Drawable right = ViewUtils.getDrawable2(R.drawable.ic_my_right);
    // setCompoundDrawables needs bounds set on the drawable; the arrow is shown only on dates the
    // user can change.
    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
    tvDate.setCompoundDrawables(null, null,
        period.isCustomCalendar() ? right : null,
        null);
    if (period.getAmount() != 0) {
      etAmount.setText(period.getAmount() + "");
    }
    // A zero amount counts as unset and is replaced by whatever the field shows.
    if (period.getAmount() == 0) {
      findPeriod(period).setAmount(
          CommonUtils.parseDoubleSafe(CommonUtils.getTrimmedText(etAmount)));
    }
    etAmount.setEnabled(period.isCustomAmount());
    CommonUtils.observeClicksThrottled(tvDate, v -> showDatePicker(period, v));
    amountWatcher = new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        findPeriod(period).setAmount(CommonUtils.parseDoubleSafe(s.toString()));
      }
    };
    etAmount.addTextChangedListener(amountWatcher);
    // setOnFocusChangeListener replaces the previous listener, so unlike the watcher it needs no
    // removal.
    etAmount.setOnFocusChangeListener(
        (v, hasFocus) -> onAmountFocusChanged(v, hasFocus));
  }
}
