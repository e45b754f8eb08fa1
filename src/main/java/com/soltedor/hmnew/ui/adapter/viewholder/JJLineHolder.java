/*
 * Renders one row of a form described by JJLine data and keeps the adapter's item list in step
 * with what the user enters. bind branches on the line's type. OCR and input rows copy each text
 * change into the line's val. auto rows are read-only and mirror another row as a Chinese amount.
 * select rows open a single-column option picker, and Date rows open a date picker. A select
 * choice can show dependent sub-rows, after hiding and clearing the ones it showed before, which
 * are tracked in linkedRows, and then asks the adapter to refresh.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.JJLineAdapter;
import com.soltedor.hmnew.model.JJLine;
import com.soltedor.hmnew.model.JJLineOption;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.text.SimpleTextWatcher;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.view.PickerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One form line. setDataSource must be called before bind, because every input path writes back
 * through dataSource. getLine() is used as the index into dataSource.getItems(), so it must be the
 * line's own position in that list.
 */
public class JJLineHolder extends ItemViewHolder<JJLine> {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et)
    EditText et;
    private Context context;
    private JJLineAdapter dataSource;
    /**
     * Item indexes made visible by the last option chosen in this row; the next choice clears and
     * hides them before showing its own.
     */
    private List<Integer> linkedRows = new ArrayList<>();
    private ViewGroup pickerParent;
    /**
     * Last picked date, reused as the picker's starting date when it is reopened; null until a
     * first pick.
     */
    private Calendar calendar;
    /**
     * Watcher that writes this field's text into the bound line's value.
     */
    private SimpleTextWatcher lineWatcher;

    public JJLineHolder(Context context) {
        this.context = context;
    }

    private void applyDate(final JJLine jjLine, Date date, View v) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);

        this.calendar = ca;//保存回显日期。
        String format = CommonUtils.formatDayFromCalendar(ca);
        et.setText(format);
        // The formatted day string, not the Date, is what the line stores as its value.
        dataSource.getItems().get(jjLine.getLine()).setVal(format);
    }

    private void showDatePicker(final JJLine jjLine, Object v) {
        //隐藏键盘。
        ViewUtils.hideSoftInput(context, view);

        String title = "选择" + tvName.getText();
        TimePickerView pv = PickerUtils.createDatePicker(context, title, pickerParent, false,
                (date, v1) -> applyDate(jjLine, date, v1));

        pv.setDate(calendar);//控制回显日期。
        pv.show();
    }

    private void onOptionSelected(final List optionArray, final JJLine jjLine, int optionsPos1, int optionsPos2, int optionsPos3, View v) {
        // Only the first picker column is read, and optionsPos1 indexes the filtered optionArray
        // (hint entries removed), not jjLine.getOption().
        final JJLineOption option = (JJLineOption)optionArray.get(optionsPos1);
        et.setText(option.getRowName());
        dataSource.getItems().get(jjLine.getLine()).setVal(option.getRowName());
        //隐藏双重的子项。
        for (int row : linkedRows) {
            // Previous dependents are reset even when the same option is picked again; they are
            // shown again below if the option still lists them.
            dataSource.getItems().get(row).setVal("");
            dataSource.getItems().get(row).setShow(false);
        }
        // Refreshing here as well as at the end makes the old sub-rows disappear even when the new
        // option has no sub-lines and the method returns early.
        dataSource.refreshListView();
        linkedRows.clear();

        if (option.getList() == null) {
            return;
        }
        JJLine[] currentSubLines = option.getList();
        for (JJLine line : currentSubLines) {
            linkedRows.add(line.getLine());//将当期依赖的对象放入集合，后续关联。后面根据行号重置当前依赖以后的对象的值。
            dataSource.getItems().get(line.getLine()).setShow(true);
        }
        dataSource.refreshListView();
    }

    private void showOptionPicker(final JJLine jjLine, final List optionArray, Object v) {
        //隐藏键盘。
        ViewUtils.hideSoftInput(context, view);
        String title = "选择" + jjLine.getRowName();
        // The lambda captures the same filtered optionArray, so the picked position maps back to
        // the option the user saw.
        PickerUtils.createSinglePicker(context, title, optionArray, (ViewGroup) view.getRootView(), false,
                (optionsPos1, optionsPos2, optionsPos3, v1) -> onOptionSelected(optionArray, jjLine, optionsPos1, optionsPos2, optionsPos3, v1)).show();
    }

    /**
     * 监听指定行的输入，并把转换后的金额显示在本行。
     */
    private void watchLinkedRow(String jjLine) {
        // Scans items in order for the first whose getRow() equals the given key. The loop stops
        // at the first position that lacks an item or a bound holder in holdersByPosition, so the
        // source row must already be bound.
        for (int index = 0; index < dataSource.getItems().size(); index++) {
            JJLine jj = dataSource.getItems().get(index);
            JJLineHolder holder = dataSource.holdersByPosition.get(index);
            if (jj == null || holder == null) {
                break;
            }

            if (!jjLine.equals(jj.getRow())) {
                continue;
            }

            EditText editText = holder.et;
            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change in the source row replaces this row's text with
                    // Validator.toChineseAmount of it. That setText fires lineWatcher, so the
                    // converted text also lands in this line's val.
                    et.setText(Validator.toChineseAmount(CommonUtils.getText(editText)));
                }
            });
            // Only the first matching row is watched.
            break;
        }
    }

    private void bindDateClick(final JJLine jjLine) {
        CommonUtils.observeClicksThrottled(et, v -> {
            showDatePicker(jjLine, v);
        });
    }

    private void bindOptionClick(final JJLine jjLine) {
        // A row with no options gets no click handler.
        JJLineOption[] itemObjects = jjLine.getOption();
        if (itemObjects == null) {
            return;
        }

        final List optionArray = new ArrayList();
        for (JJLineOption option : itemObjects) {
            // An option whose row is "hint" is not offered in the picker; its name becomes the
            // field's hint instead.
            if (!"hint".equals(option.getRow())) {
                optionArray.add(option);
                continue;
            }

            et.setHint(option.getRowName());
        }

        CommonUtils.observeClicksThrottled(et, v -> {
            showOptionPicker(jjLine, optionArray, v);
        });
    }

    /**
     * 创建视图并初始化。
     *
     * @return the view
     */
    @Override
    protected View createView() {
        View view = ViewUtils.inflateView(R.layout.view_jujian_line);
        // Fills the @BindView fields; bind relies on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    public void setDataSource(JJLineAdapter dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 绑定视图。
     */
    @Override
    public void bind(final JJLine jjLine) {
        tvName.setText(jjLine.getRowName());

        // Only bold rows change typeface and label size, to 14.
        if (TextUtils.equals(jjLine.getFontWeight(), "bold")) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.setTextSize(14);
        }
        String type = jjLine.getType();
        // Removing the previous watcher first stops a reused holder from writing into the item of
        // the line it showed before.
        et.removeTextChangedListener(lineWatcher);
        switch (type) {
            case "OCR":
                et.setHint(jjLine.getHint());
                // OCR fields are disabled and get their text from code, for example through
                // setValue; the watcher still copies that text into val.
                et.setCompoundDrawables(null, null, null, null);
                et.setEnabled(false);
                lineWatcher = new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        dataSource.getItems().get(jjLine.getLine()).setVal(s.toString());
                    }
                };
                et.addTextChangedListener(lineWatcher);
                break;
            case "auto":
            case "input":
                // The stored val is set before the new watcher is attached, so restoring it does
                // not write it back to the item.
                et.setText(jjLine.getVal());
                et.setVisibility(View.VISIBLE);
                et.setCompoundDrawables(null, null, null, null);
                et.setEnabled(true);
                et.setHint(jjLine.getHint());
                lineWatcher = new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        dataSource.getItems().get(jjLine.getLine()).setVal(s.toString());
                    }
                };
                et.addTextChangedListener(lineWatcher);
                // auto rows reuse the input setup, are then disabled, and take their text from the
                // row whose getRow() equals this line's getValue().
                if (type.equals("auto")) {
                    et.setEnabled(false);
                    watchLinkedRow(jjLine.getValue());
                }
                break;
            case "select2":
            case "select":
                // select and Date rows react to taps but never raise the keyboard: no focus from
                // touch and no input type.
                et.setFocusableInTouchMode(false);// 不可获取焦点。
                et.setInputType(InputType.TYPE_NULL);
                bindOptionClick(jjLine);
                break;
            case "Date": //日期
                et.setHint(jjLine.getHint());
                et.setFocusableInTouchMode(false);// 不可获取焦点。
                et.setInputType(InputType.TYPE_NULL);
                bindDateClick(jjLine);
                break;
        }

        // Visibility follows isShow(), which option choices in other rows flip before calling
        // refreshListView.
        CommonUtils.setVisible(rl, jjLine.isShow());
    }

    /**
     * Also re-enables the field, which undoes the disabled state set for OCR and auto rows.
     */
    public void setValue(String text) {
        et.setText(text);
        et.setEnabled(true);
    }
}
