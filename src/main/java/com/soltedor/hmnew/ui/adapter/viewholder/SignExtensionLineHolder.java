/*
 * Renders one line of a dynamic form as a label and an EditText whose behaviour depends on the
 * line's type. Select types open a single-choice picker, checkbox starts SelectActivity and waits
 * for its SelectActivityCalBackEvent on the bus, Date opens a date picker, input and auto take
 * typed or mirrored text, and OCR takes text set by other code. Typed text, picked options and
 * dates are written into the adapter's item at line.getLine(), and a SelectSpinnerValueEvent keyed
 * by the row is posted. Picking a select option rewrites the adapter's item list: it appends the
 * chosen option's lines and records their positions in hiddenLines, so the next pick can blank and
 * hide them. setAdapter must be called before bindItem runs on an auto line and before any handler
 * fires, because both dereference adapter.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import adapter.LineItemAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.text.SimpleTextWatcher;

import com.soltedor.hmnew.agent.RxBusHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.SelectActivityCalBackEvent;
import com.soltedor.hmnew.agent.event.SelectSpinnerValueEvent;
import com.soltedor.hmnew.loaddata.IputLineItem;
import com.soltedor.hmnew.loaddata.OptionModel;
import com.soltedor.hmnew.model.SPInfo;
import com.soltedor.hmnew.model.SpinnerValue;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.AppContextProvider;
import com.soltedor.hmnew.tools.BadgeViewUtils;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.activity.SelectActivity;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.view.PickerUtils;

import com.bigkoo.pickerview.view.TimePickerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SignExtensionLineHolder extends ItemViewHolder<Object> {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et)
    EditText et;

    /**
     * Holds the line from the latest bindItem. postSelectedValue uses its row as the event key and
     * posts nothing while it is null.
     */
    public IputLineItem currentItem;
    BaseActivity2 activity;
    /**
     * Holds the positions in adapter.getItems() of the lines appended for the currently chosen
     * select option. onSpinnerChosen blanks and hides them on the next pick, then refills the
     * list.
     */
    private List hiddenLines = new ArrayList();
    private Context context;
    /**
     * Holds the last date picked, which is handed back to the picker so it reopens on that date.
     */
    private Calendar calendar;
    private ViewGroup container;

    /**
     * Refers to the shared item list. Its items and its holders are indexed alike, which
     * linkAutoField relies on.
     */
    private LineItemAdapter adapter;


    /**
     * context serves keyboard hiding, the pickers and starting SelectActivity. The activity owns
     * the checkbox subscription and receives registrations when it is a DeductSignActivity.
     */
    public SignExtensionLineHolder(Context context, BaseActivity2 context1) {
        this.context = context;
        this.activity = context1;
    }

    @Override
    protected View createView() {
        View itemView = AppContextProvider.inflate(R.layout.view_jujian_line);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void bind(Object object) {
        IputLineItem line = (IputLineItem) object;
        bindItem(line);
    }

    public void setAdapter(LineItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindItem(IputLineItem line) {
        currentItem = line;
        tvName.setText(line.getRowName());
        if (TextUtils.equals(line.getFontWeight(), "bold")) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.setTextSize(14);
        }
        String type = line.getType();
        // Switching on a String throws NullPointerException for a null type, and a type not listed
        // here only gets the visibility step at the end.
        switch (type) {
            case "select":
            case "select2":
                // With no input type and no touch focus, a tap reaches the click listener instead
                // of raising a keyboard.
                et.setFocusableInTouchMode(false);
                et.setInputType(InputType.TYPE_NULL);
                setupSelectField(line);
                break;
            case "checkbox":
                et.setFocusableInTouchMode(false);
                et.setInputType(InputType.TYPE_NULL);
                setupCheckboxField(line);
                break;
            case "Date":
                et.setHint(line.getHint());
                et.setFocusableInTouchMode(false);
                et.setInputType(InputType.TYPE_NULL);
                setupDateField(line);
                break;
            case "input":
            case "auto":
                // The initial value is set before the watcher below is added, so it is not written
                // back to the adapter or posted.
                et.setText(line.getVal());
                et.setVisibility(View.VISIBLE);
                et.setCompoundDrawables(null, null, null, null);
                // forbid disables the field, while allow and any unlisted value enable it.
                // condition disables it and registers this holder with DeductSignActivity when
                // that is the activity in use.
                if ("forbid".equals(line.getData().getEdit_type())) {
                    et.setEnabled(false);
                } else if ("allow".equals(line.getData().getEdit_type())) {
                    et.setEnabled(true);
                } else if ("condition".equals(line.getData().getEdit_type())) {
                    et.setEnabled(false);
                    if (activity instanceof DeductSignActivity) {
                        ((DeductSignActivity) activity).registerConditionHolder(this);
                    }
                } else {
                    et.setEnabled(true);
                }
                et.setHint(line.getHint());
                et.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Each keystroke overwrites the adapter item's value at this line's index
                        // and posts the field text, so getLine() must be a valid index into
                        // adapter.getItems().
                        adapter.getItems().get(line.getLine()).setVal(charSequence.toString());
                        postSelectedValue(null);
                    }
                });

                // sp_info prefills from the stored user and SP info. This setText runs after the
                // watcher exists, so the prefilled value is also written to the adapter and
                // posted, and a null or empty lookup keeps the line's own value.
                if ("sp_info".equals(line.getData().getAccess_type())) {
                    String spInfoValue = getSpInfoValue(line.getSp_info_field());
                    if (spInfoValue != null && !spInfoValue.isEmpty()) {
                        et.setText(spInfoValue);
                    }
                } else if ("ocr".equals(line.getData().getAccess_type())) {
                    if (activity instanceof DeductSignActivity) {
                        ((DeductSignActivity) activity).registerOcrHolder(this);
                    }
                }
                // input_case takes precedence over digit, and with neither the input type is left
                // unchanged.
                if ("input_case".equals(line.getField_type())) {
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if ("digit".equals(line.getValue_type())) {
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // auto lines are read-only and copy the text of another line, named by getValue,
                // through linkAutoField.
                if (type.equals("auto")) {
                    et.setEnabled(false);
                    linkAutoField(line.getValue());
                }
                break;
            // OCR fields are read-only here, but text set by other code still passes through the
            // watcher into the adapter and onto the bus.
            case "OCR":
                et.setHint(line.getHint());
                et.setCompoundDrawables(null, null, null, null);
                et.setEnabled(false);
                et.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        adapter.getItems().get(line.getLine()).setVal(charSequence.toString());
                        postSelectedValue(null);
                    }
                });
                break;
        }
        boolean visible = !line.isHide();
        BadgeViewUtils.setVisible(rl, visible);
    }

    // Mirrors the text of the line whose row matches autoFieldName into this line
    private void linkAutoField(String autoFieldName) {
        if (autoFieldName == null) {
            return;
        }
        if (autoFieldName.isEmpty()) {
            return;
        }
        // Walks items and holders by the same index, skips holders of other kinds and stops at the
        // first null item or holder. Only the first line whose row equals the name gets a watcher.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            IputLineItem line = adapter.getItems().get(i);
            Object baseHolder = adapter.holders.get(i);
            if (!(baseHolder instanceof SignExtensionLineHolder)) {
                continue;
            }
            SignExtensionLineHolder holder = (SignExtensionLineHolder) baseHolder;
            if (line == null) {
                break;
            }
            if (holder == null) {
                break;
            }
            if (!autoFieldName.equals(line.getRow())) {
                continue;
            }
            // This local et is the source holder's field. The watcher converts its text with
            // Validator.toChineseAmount and writes the result into this holder's own et.
            EditText et = holder.et;
            holder.et.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    SignExtensionLineHolder.this.et.setText(Validator.toChineseAmount(BadgeViewUtils.getText(et)));
                }
            });
            break;
        }
    }

    /**
     * Returns an empty string for a null or unknown field name. The first four names read the
     * stored User and the rest read the stored SPInfo.
     */
    private String getSpInfoValue(String field) {
        if (field == null) {
            return "";
        }
        User user = SPUtil.getUser();
        SPInfo spInfo = SPUtil.getSPInfo();
        switch (field) {
            case "id":
                return user.getSpId();
            case "bd_name":
                return user.getRealName();
            case "bd_phone":
                return user.getPhone();
            case "sp_name":
                return user.getSpName();
            case "bus_no":
                return spInfo.getBusNo();
            case "legal_name":
                return spInfo.getLegalName();
            case "register_address":
                return spInfo.getRegisterAddress();
            case "contact_address":
                return spInfo.getContactAddress();
            case "work_address":
                return spInfo.getWorkAddress();
            case "legal_phone":
                return spInfo.getLegalPhone();
            case "legal_card":
                return spInfo.getLegalCard();
        }
        return "";
    }

    private void setupSelectField(IputLineItem line) {
        OptionModel[] options = line.getOption();
        // A null option array leaves the field without a click listener. Each SpinnerValue takes
        // its array index as id, so the position the picker returns indexes values and options
        // alike.
        if (options == null) {
            return;
        }
        List<SpinnerValue> values = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            values.add(new SpinnerValue(String.valueOf(i), options[i].getOption_name()));
        }
        BadgeViewUtils.setClickListener(et, o -> showSpinnerDialog(line, values, options, o));
    }

    private void setupCheckboxField(IputLineItem line) {
        // One subscription per holder, replaced on each bind and otherwise kept as long as the
        // activity. Only the line whose picker is open takes a SelectActivityCalBackEvent.
        if (optionsSubscription != null) {
            optionsSubscription.dispose();
        }
        optionsSubscription = RxBusHelper.getObservable(SelectActivityCalBackEvent.class)
                .subscribe(selectActivityCalBackEvent -> onOptionsLoaded(line, selectActivityCalBackEvent));
        activity.addDisposable(optionsSubscription);
        // The text starts with the 选择 prefix and switches to the 查看 prefix in onOptionsLoaded once
        // options come back.
        et.setText(String.format("选择%s", line.getField_name()));
        BadgeViewUtils.setClickListener(et, o -> onSelectClicked(line, o));
    }

    private void setupDateField(IputLineItem line) {
        BadgeViewUtils.setClickListener(et, o -> showDatePicker(line, o));
    }

    /**
     * Null until the first click, then seeded from the line's options, and later replaced by the
     * list SelectActivity returns.
     */
    List optionList = null;
    private Disposable optionsSubscription;
    /**
     * True from the moment this holder starts SelectActivity until the first callback event
     * consumes it.
     */
    private boolean selecting;

    private void onOptionsLoaded(IputLineItem line, SelectActivityCalBackEvent selectActivityCalBackEvent) {
        if (!selecting) {
            return;
        }
        selecting = false;
        optionList = selectActivityCalBackEvent.getActivities();
        et.setText(String.format("查看%s", line.getField_name()));
        // The returned items are written back to the line as an OptionModel array, so each one
        // must be an OptionModel for the copy to succeed.
        line.setOption((OptionModel[]) optionList.toArray(new OptionModel[0]));
    }

    private void onSelectClicked(IputLineItem line, Object event) {
        AppContextProvider.hideKeyboard(context, view);
        OptionModel[] options = line.getOption();
        if (optionList == null) {
            optionList = new ArrayList<>(Arrays.asList(options));
        }
        if (optionList.isEmpty()) return;
        String title = "选择" + line.getField_name();
        Intent i = SelectActivity.newIntent(context, title, 14, optionList);
        selecting = true;
        context.startActivity(i);
    }

    private void onDatePicked(IputLineItem line, Date date, View view) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        calendar = c;
        String selectDate = BadgeViewUtils.formatDate(c);
        // formatDate is the default. The format yyyy年MM月dd日 switches to formatChineseDate, while
        // yyyy-MM-dd or any other format keeps the default.
        String format = line.getData().getFormat();
        if ("yyyy年MM月dd日".equals(format)) {
            selectDate = BadgeViewUtils.formatChineseDate(c);
        } else if ("yyyy-MM-dd".equals(format)) {
            selectDate = BadgeViewUtils.formatDate(c);
        }
        et.setText(selectDate);
        // The date is stored both in the field and in the adapter item, and values are refreshed
        // before the post.
        adapter.getItems().get(line.getLine()).setVal(selectDate);
        adapter.refreshValues();
        postSelectedValue(null);
    }

    private void showDatePicker(IputLineItem line, Object event) {
        AppContextProvider.hideKeyboard(context, view);
        final TimePickerView pvTime = PickerUtils.createDatePicker(context, "选择" + tvName.getText(), container, false,
                (date, v) -> onDatePicked(line, date, v));
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void onSpinnerChosen(List values, IputLineItem line, OptionModel[] options, int option1, int option2, int option3, View view) {
        // option1 is the picked position, valid for both values and options because
        // setupSelectField built them in step.
        SpinnerValue spinnerValue = (SpinnerValue) values.get(option1);
        //更新选择响应的文本值
        et.setText(spinnerValue.getName());
        // 更新当前字段数值
        adapter.getItems().get(line.getLine()).setVal(spinnerValue.getName());
        postSelectedValue(spinnerValue.getName());
        // hide 上次选择显示的字段
        for (Iterator i_local = hiddenLines.iterator(); i_local.hasNext(); ) {
            // Blanking and hiding the previous pick's lines by index must happen before the
            // removals below, which shift positions.
            int i = (Integer) i_local.next();
            adapter.getItems().get(i).setVal("");
            adapter.getItems().get(i).setHide(true);
        }
        // remove 其他选项中的字段
        for (int i = 0; i < options.length; i++) {
            // Lines of every unchosen option are removed by object, except form-list lines, which
            // stay where they are.
            if (i != option1) {
                OptionModel opt = options[i];
                if (opt.getList() != null) {
                    for (IputLineItem iputLineItem : opt.getList()) {
                        if (!iputLineItem.isFormList()) {
                            adapter.getItems().remove(iputLineItem);
                        }
                    }
                }
            }
        }
        // 因选项被点击, 显示对应的字段
        OptionModel selectedOption = options[option1];
        // An option without its own list clears hiddenLines, refreshes the adapter and returns
        // here.
        if (selectedOption.getList() == null) {
            hiddenLines.clear();
            adapter.refreshValues();
            adapter.notifyDataSetChanged();
            adapter.refreshLayout();
            return;
        }
        hiddenLines.clear();
        for (IputLineItem l : selectedOption.getList()) {
            // Un-hides each line and drops an earlier copy of it; the loop below records the
            // appended lines by their new numbers.
            l.setHide(false);
            if (!l.isFormList()) {
                adapter.getItems().remove(l);
            }
        }
        // Appended lines take consecutive positions from the end of the list, and setLine keeps
        // getLine() equal to that position for their watchers. For example, with 5 items left
        // after the removals, a chosen option with two non-form lines puts them at 5 and 6 and
        // hiddenLines becomes [5, 6], while form-list lines go through addFormItem and are not
        // recorded.
        int startLineNum = adapter.getItems().size();
        IputLineItem[] options1 = selectedOption.getList();
        for (int j = 0; j < options1.length; j++) {
            IputLineItem lineItem = options1[j];
            if (lineItem.isFormList()) {
                adapter.addFormItem(lineItem);
            } else {
                lineItem.setLine(startLineNum);
                hiddenLines.add(startLineNum);
                adapter.getItems().add(lineItem);
                startLineNum++;
            }
        }
        adapter.refreshValues();
        adapter.notifyDataSetChanged();
        adapter.refreshLayout();

    }

    private void showSpinnerDialog(IputLineItem line, List values, OptionModel[] options, Object event) {
        AppContextProvider.hideKeyboard(context, view);
        // The single picker hangs off the root of this holder's view and hands the chosen position
        // to onSpinnerChosen.
        PickerUtils
                .createSinglePicker(context, "选择" + line.getRowName(), values, (ViewGroup) view.getRootView(), false, (option1, option2, option3, view) -> onSpinnerChosen(values, line, options, option1, option2, option3, view))
                .show();
    }

    private void postSelectedValue(String value) {
        if (currentItem == null) {
            return;
        }
        // A non-null value is posted as given, while null posts the field's current text, as the
        // watchers and the date handler do.
        if (value != null) {
            RxBusHelper.post(new SelectSpinnerValueEvent(currentItem.getRow(), value));
        } else {
            String e = String.valueOf(et.getText());
            RxBusHelper.post(new SelectSpinnerValueEvent(currentItem.getRow(), e));
        }
    }

    public void setInputEnabled(boolean enabled) {
        et.setEnabled(enabled);
    }

    /**
     * This also enables the field. On input and OCR lines the watcher then records the new text in
     * the adapter and posts it.
     */
    public void setTextValue(String value) {
        et.setText(value);
        et.setEnabled(true);
    }
}
