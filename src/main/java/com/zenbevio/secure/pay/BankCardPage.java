/*
 * Drives a card-binding payment form. The user types a card number, the page looks up the issuing
 * bank by the first ten digits, shows the extra fields that bank's rule string asks for, and sends
 * the form to a signing task. Text watchers on each input reformat the text, move focus onward and
 * post messages to uiHandler, which recomputes the submit and confirm buttons. Lookup results fill
 * bankList and selectedBank, which then drive showCardFields, isFieldRequired and submitPayment.
 * Values from the session's order override typed ones and lock their fields, and a countdown
 * locked on submit gates the submit button.
 */
package com.zenbevio.secure.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.DimenRes;
import com.zenbevio.secure.ui.IdRes;
import com.zenbevio.secure.ui.KeyboardLayout;
import com.zenbevio.secure.ui.StringRes;
import com.zenbevio.secure.util.BankListUtils;
import com.zenbevio.secure.util.CardValidator;
import com.zenbevio.secure.util.IdCardValidator;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.PhoneFormatter;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.ViewUtils;
import com.zenbevio.secure.net.BankQuery;
import com.zenbevio.secure.net.CardAuthSignTask;
import com.zenbevio.secure.model.BankCardList;
import com.zenbevio.secure.model.BankInfo2;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.pay.CustomDialog;
import com.zenbevio.secure.widget.pay.DialogFactory;
import com.zenbevio.secure.widget.pay.ItemListDialog;
import com.zenbevio.secure.widget.pay.YearMonthPicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardPage extends BasePage implements
                OnClickListener
{
    private LinearLayout              fieldsContainer;
    private LinearLayout              extraContainer;
    private TextView                  bankNameText;
    private ImageView                 helpIconFirst;
    private ImageView                 helpIconSecond;
    private ImageView                 helpIconFourth;
    private ImageView                 helpIconFifth;
    private ImageView                 helpIconThird;
    private ImageView                 helpIconSixth;
    private EditText                  bankNoInput;
    private EditText                  nameInput;
    private EditText                  idNoInput;
    private EditText                  phoneInput;
    private EditText                  cvv2Input;
    private InputSmsEditText          smsInput;
    private Button                    submitButton;
    private Button                    confirmButton;
    private TextView                  agreementLink;
    private TextView                  cvv2Hint;
    private TextView                  expiryInput;
    private TextView                  cardTypeText;

    /**
     * Created in onCreate. submitPayment locks it, and updateSubmitState enables submit only while
     * isIdle() reports true.
     */
    private CountDownTimer            countDownTimer             = null;
    /**
     * Captured once when the page is built and never refreshed, so the current year and month used
     * for the expiry default and the picker's lower bound stay fixed while the page is open.
     */
    private final Calendar            calendar                   = Calendar.getInstance();
    private PayOrder paySession;
    /**
     * Bank matched to the card number. It is null until a lookup or cache hit finds one, and
     * onBankNoComplete sets it back to null when the cached list has no match.
     */
    private BankItem selectedBank;
    /**
     * Last list returned for the current prefix. onBankNoComplete searches it by full card number,
     * and showFirstBankMatch treats null as nothing to show.
     */
    private List<BankItem> bankList                   = null;

    /**
     * True from the start of a BankQuery until one of its result, error or failure callbacks runs.
     * While true, a cache miss produces no toast and validateInputs skips the card-length
     * comparison.
     */
    boolean queryingBank                            = false;
    /**
     * Name and ID from the order, kept unmasked so validateInputs can send the real value while
     * the field still shows the masked form.
     */
    private String presetName                          = "";
    private String presetIdNo                          = "";
    private BankCardList cardConfig;
    /**
     * "1" makes onBankNoChanged redraw the fields from bankInfoResult and makes showCardFields
     * rebuild the row order first; showCardFields and both hide methods set it back to "0".
     */
    private String bankNoFlag                          = "0";
    private PayOrder2      orderInfo;
    private BankQuery           bankQueryTask              = null;
    /**
     * Prefix whose lookup last returned a list. queryBankInfo skips a repeat query for it, and
     * onBankNoChanged clears it once fewer than ten digits remain.
     */
    private String lastQueriedPrefix                   = "";

    private TextView                  phoneHelpLink;
    /**
     * Key of the ID type chosen in the expiry-row dialog. The default "0" is the only value for
     * which validateInputs checks the ID number format, and submitPayment sends it as idType.
     */
    private String                    selectedCardType           = "0";
    private Dialog                    datePickerDialog;

    private CustomDialog              currentDialog;

    private View                      bankInfoLayout, nameRow, cvv2Row,
                    idRow, phoneRow, agreementRow, expiryRow;
    private KeyboardLayout       keyboardLayout;
    /**
     * Expected card length of the matched bank, as text. validateInputs parses it with
     * Integer.valueOf, so any non-empty value must be numeric.
     */
    private String                    bankLengthHint;
    private Dialog                    errorDialog                = null;
    private BankInfo2       bankInfoResult;
    /**
     * Message 1 recomputes the submit button and message 2 the confirm button. Watchers post these
     * messages instead of calling directly, so each update runs after the current text-change
     * callback has returned.
     */
    private Handler                   uiHandler                  = new Handler()
                                                                 {
                                                                     @Override
                                                                     public void handleMessage(
                                                                                     Message msg)
                                                                     {
                                                                         if (msg.what==1)
                                                                         {
                                                                             updateSubmitState();
                                                                         }else if (msg.what==2) {
                                                                             updateConfirmButton();
                                                                         }
                                                                     }
                                                                 };

	@Override
    public void onStart()
    {
    }

	@Override
    public void onResume()
    {
    }

    /**
     * Opens the year-month picker, seeded from the expiry text. The text must start with a
     * two-digit month and end with a four-digit year followed by one character; otherwise
     * substring or parseInt throws before the showing-check runs. If the picker is already
     * showing, a second call returns without building another.
     */
    private void showExpiryPicker()
    {
        String expiryStr = expiryInput.getText().toString()
                        .trim();
        // For text of length n, characters n-5 through n-2 are read as the year, so the last
        // character is skipped.
        int year = Integer
                        .parseInt(expiryStr.substring(
                                        expiryStr.length() - 5,
                                        expiryStr.length() - 1));
        int month = Integer.parseInt(expiryStr.substring(0, 2));
        if (null!=datePickerDialog&&datePickerDialog.isShowing()) {
            return;
        }
        datePickerDialog = YearMonthPicker.createYearMonthDialog(activity, year,
                        month, new YearMonthPicker.YearMonthSetListener()
                        {
                            @Override
                            public void onYearMonthSet(int year, int month)
                            {
                                // Month strings are padded to two digits so that year followed by
                                // month forms a number that orders by date. For example, month 3
                                // of year Y gives Y03, and month 11 of year Y-1 gives (Y-1)11,
                                // which is smaller.
                                String monthStr = month < 10 ? "0" + month : ""
                                                + month;
                                String yearStr = year + "";
                                String month2 = ""
                                                + (calendar.get(Calendar.MONTH)
                                                                + 1);
                                month2 = (int) (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                                                + month2
                                                : month2;
                                String nowYM = calendar.get(Calendar.YEAR)
                                                + month2;
                                String earlyYM = yearStr + monthStr;
                                // A choice earlier than the current month is replaced by the
                                // current month and year, so the field never shows a past expiry.
                                if (Integer.parseInt(earlyYM) < Integer
                                                .parseInt(nowYM))
                                {
                                    expiryInput.setText(String.format(Locale.getDefault(),StringRes.EXPIRY_FORMAT, month2,
                                                    calendar.get(Calendar.YEAR)));
                                }
                                else
                                {
                                    expiryInput.setText(String.format(Locale.getDefault(),StringRes.EXPIRY_FORMAT, monthStr,
                                                    yearStr));
                                }
                            }
                        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Every later lookup uses this session. orderInfo is dereferenced without a null check in
        // many methods, so the session must supply it.
        paySession = SessionManager
                        .getInstance(activity.sessionKey);
        cardConfig = paySession.getBankCardList();
        orderInfo = paySession.getOrderInfo();
        bankInfoResult = paySession.getBankInfo();
        setPageView(new KeyboardLayout(
                        activity));

        keyboardLayout = (KeyboardLayout) findView(IdRes.KEYBOARD_LAYOUT);
        bankInfoLayout = findView(IdRes.BANK_INFO_LAYOUT);
        fieldsContainer = (LinearLayout) findView(IdRes.FIELDS_CONTAINER);
        extraContainer = (LinearLayout) findView(IdRes.EXTRA_CONTAINER);
        nameRow = findView(IdRes.NAME_ROW);
        cvv2Row = findView(IdRes.CVV2_ROW);
        idRow = findView(IdRes.ID_ROW);
        phoneRow = findView(IdRes.PHONE_ROW);
        agreementRow = findView(IdRes.AGREEMENT_ROW);
        agreementLink = (TextView) findView(IdRes.AGREEMENT_LINK);
        cvv2Hint = (TextView) findView(IdRes.CVV2_HINT);

        // Pay products "1", "6" and "7" use a different agreement text. The colour span covers
        // index 2 to the end, so the chosen text needs at least two characters or setSpan throws.
        SpannableString spannableString = new SpannableString(
                        orderInfo.pay_product.equals("1") || orderInfo.pay_product.equals("6") || orderInfo.pay_product.equals("7")
                                        ? StringRes.AGREEMENT_TEXT_PRODUCT
                                        : StringRes.AGREEMENT_TEXT);

        spannableString.setSpan(new ForegroundColorSpan(
                        PayUtils.getColor(
                                        activity,
                                        "ll_stand_blue_color")),
                        2, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementLink.setText(spannableString);
        expiryInput = (TextView) findView(IdRes.EXPIRY_INPUT);
        // The expiry field starts at the current month and year. This setText runs before the
        // expiry watcher below is attached, so it does not move focus or toggle the keyboard.
        int year = calendar.get(Calendar.YEAR);
        int month = (int) (calendar.get(Calendar.MONTH) + 1);
        expiryInput.setText(String.format(Locale.getDefault(),StringRes.EXPIRY_FORMAT, month < 10 ? "0" + month : ""
                        + month, year + ""));

        bankNameText = (TextView) findView(IdRes.BANK_NAME_TEXT);
       
        helpIconFirst = (ImageView) findView(IdRes.HELP_ICON_FIRST);
        helpIconSecond = (ImageView) findView(IdRes.HELP_ICON_SECOND);
        helpIconFourth = (ImageView) findView(IdRes.HELP_ICON_FOURTH);
        helpIconFifth = (ImageView) findView(IdRes.HELP_ICON_FIFTH);
        
        bankNoInput = (EditText) findView(IdRes.BANK_NO_INPUT);
        bankNoInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // The watcher detaches itself before the reformatting setText so that setText does
                // not call it again. It reattaches afterwards for the next keystroke, so
                // onBankNoChanged runs once per edit and sees the formatted text.
                bankNoInput.removeTextChangedListener(this);
                PhoneFormatter.FormattedText formattedText = new PhoneFormatter.FormattedText(s.toString(), bankNoInput.getSelectionStart());
                PhoneFormatter.formatBankCard(formattedText);
                bankNoInput.setText(formattedText.text);
                bankNoInput.setSelection(formattedText.cursor);
                bankNoInput.addTextChangedListener(this);
                onBankNoChanged();
            }
        });
        bankNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // DONE completes the card number and consumes the action. NEXT also completes it
                // but returns false, so the editor still makes its default move to the next field.
                if (EditorInfo.IME_ACTION_DONE == actionId)
                {
                    onBankNoComplete();
                    return true;
                }
                if (EditorInfo.IME_ACTION_NEXT == actionId)
                    onBankNoComplete();

                return false;
            }
        });
        nameInput = (EditText) findView(IdRes.NAME_INPUT);
        nameInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                uiHandler.obtainMessage(1).sendToTarget();
            }
        });
        idNoInput = (EditText) findView(IdRes.ID_NO_INPUT);
        idNoInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                PhoneFormatter.FormattedText formattedText = new PhoneFormatter.FormattedText(s.toString(), idNoInput.getSelectionStart());
                //统一身份证号码中x的大小写
                if (!PayUtils.isEmpty(formattedText.text)&&formattedText.text.contains("x")&&formattedText.text.length()<18) {
                    // A lowercase x in fewer than 18 characters is stripped, and the cursor goes
                    // to one before the old length. For example, "12x4" becomes "124" with the
                    // cursor at 3. The watcher stays attached, so this setText calls it again with
                    // the cleaned text.
                    idNoInput.setText(formattedText.text.replaceAll("x", ""));
                    idNoInput.setSelection(formattedText.text.length()-1);
                }
                // At the full length of 18, an uppercase X is lowered. On the pass that this
                // setText triggers, neither rule matches, so the calls stop there.
                if (!PayUtils.isEmpty(formattedText.text)&&formattedText.text.contains("X")&&formattedText.text.length()==18) {
                    idNoInput.setText(formattedText.text.replace("X", "x"));
                    idNoInput.setSelection(formattedText.cursor);
                }
                // When the focused field holds 18 characters, focus moves to the expiry field if
                // the cvv2 row shows and field 6 is not required. Otherwise it moves to phone if
                // the ID row shows and field 6 is not required, and to cvv2 in every other case.
                if (idNoInput.isFocused()&&!PayUtils.isEmpty(formattedText.text) &&formattedText.text.length() == 18)
                {
                    ViewUtils.requestFocus((cvv2Row.getVisibility()==View.VISIBLE && !isFieldRequired(6))? expiryInput
                                    : (idRow
                                                    .getVisibility() == View.VISIBLE && !isFieldRequired(6))
                                                    ? phoneInput
                                                    : cvv2Input);
                }

                uiHandler.obtainMessage(1).sendToTarget();
            }
        });
        // Gaining focus opens the picker, as a click on the field does.
        expiryInput.setOnFocusChangeListener(new OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                    showExpiryPicker();
            }
        });
        expiryInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
            	View next;
            	// After each new expiry value, focus goes to the SMS field when the ID row shows
            	// and field 6 is required. Otherwise it goes to phone when the ID row shows, and
            	// to cvv2 if not. The soft keyboard is then toggled with HIDE_NOT_ALWAYS.
            	if (idRow.getVisibility()==View.VISIBLE&&isFieldRequired(6)) {
            		next = smsInput;
				}else {
					 next = (idRow
	                                .getVisibility() == View.VISIBLE)
	                                ? phoneInput
	                                : cvv2Input;	
					}
               
                ViewUtils.requestFocus(next);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//获取系统输入法管理
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 自动控制输入法的弹出消失
            }
        });
        phoneInput = (EditText) findView(IdRes.PHONE_INPUT);
        phoneInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                String phoneStr = s.toString();
                // Exactly three characters is also the only phone length validateInputs accepts.
                // Reaching that length opens the picker when field 6 is required and moves focus
                // to cvv2 otherwise.
                if (!PayUtils.isEmpty(phoneStr) && phoneStr.length() == 3)
                {
                	if (isFieldRequired(6)) {
                		showExpiryPicker();
					} else {
						ViewUtils.requestFocus(cvv2Input);
					}
                }
                uiHandler.obtainMessage(1).sendToTarget();
            }
        });
        cvv2Input = (EditText) findView(IdRes.CVV2_INPUT);
        cvv2Input.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // The watcher detaches during its own setText for the same reason as the
                // card-number watcher, then reattaches.
                cvv2Input.removeTextChangedListener(this);
                PhoneFormatter.FormattedText formattedText = new PhoneFormatter.FormattedText(s.toString(), cvv2Input.getSelectionStart());
                PhoneFormatter.formatGroup(formattedText);
                cvv2Input.setText(formattedText.text);
                cvv2Input.setSelection(formattedText.cursor);
                cvv2Input.addTextChangedListener(this);
                String cvv2Str = s.toString();
                // When the edited text reaches 13 characters, focus moves to phone if field 5 is
                // required, else to name if field 1 is required, else to the SMS field.
                if (!PayUtils.isEmpty(cvv2Str) && cvv2Str.length() == 13)
                {
                    ViewUtils.requestFocus(isFieldRequired(5) ? phoneInput :
                                    (isFieldRequired(1) ? nameInput
                                                    : smsInput));
                }
                uiHandler.obtainMessage(1).sendToTarget();
            }
        });
        smsInput = (InputSmsEditText) findView(IdRes.SMS_INPUT);
        smsInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
            	// Only a non-empty code posts a confirm-button update, so clearing the field
            	// leaves the button's state as it was.
            	if (smsInput.length()>0) {
					uiHandler.obtainMessage(2).sendToTarget();
				}
            }
        });
        // Restricts the SMS field to the numeric input class.
        smsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        submitButton = (Button) findView(IdRes.SUBMIT_BUTTON);
        confirmButton = (Button) findView(IdRes.CONFIRM_BUTTON);
        phoneHelpLink = (TextView)findView(IdRes.PHONE_HELP_LINK);

        agreementLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        expiryInput.setOnClickListener(this);
        helpIconFirst.setOnClickListener(this);
        helpIconSecond.setOnClickListener(this);
        helpIconFourth.setOnClickListener(this);
        helpIconFifth.setOnClickListener(this);
        phoneHelpLink.setOnClickListener(this);
        expiryRow = findView(IdRes.EXPIRY_ROW);
        expiryRow.setOnClickListener(this);
        cardTypeText = (TextView) findView(IdRes.CARD_TYPE_TEXT);
        expiryLabel = (TextView) findView(IdRes.EXPIRY_LABEL);
        helpIconThird = (ImageView) findView(IdRes.HELP_ICON_THIRD);
        helpIconThird.setOnClickListener(this);
        helpIconSixth = (ImageView) findView(IdRes.HELP_ICON_SIXTH);
        helpIconSixth.setOnClickListener(this);

        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener()
        {
            @Override
            public void onKbdStateChanged(int state)
            {
                // The keyboard's hide state completes the card number, as the DONE key does.
                if (state == KeyboardLayout.KEYBOARD_STATE_HIDE)
                {
                    onBankNoComplete();
                }
            }
        });

        // The timer is created after the submit button is bound, because its listener writes to
        // submitButton on every tick and on finish.
        countDownTimer = CountDownTimer.create(4);
        countDownTimer.setListener(countDownListener);
    }

    private TextView expiryLabel;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false leaves every key event to the default handling.
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Branches that end in return handle their click fully. Only the first help icon, the
        // phone help link and the fifth help icon fall through to the shared intent setup at the
        // end, which opens the proxy page with the selected bank.
        Intent intent = null;
        if (v == agreementLink)
        {
            intent = new Intent(
                            activity, BaseActivity.class);
            intent.putExtra("activity_proxy", "Agreement");
            startPage(intent);
            return;
        }
        else if (v == submitButton)
        {
            // The submit path sends an empty SMS code and empty tips text. The confirm path below
            // sends both, and only when the code is non-blank once spaces are removed.
            if (validateInputs())
                submitPayment("", "");
            return;
        }
        else if (v == confirmButton)
        {
            String sms = smsInput.getText().toString()
                            .replace(" ", "");
            if (sms.length() > 0)
            {
                submitPayment(sms, StringRes.SMS_TIPS);
            }
            return;
        }
        else if (v == helpIconFirst)
        {
            intent = new Intent(
                            activity, BaseActivity.class);
        }else if(v==helpIconSecond||v==helpIconFourth){
        	// Any open help dialog is dismissed before a new one replaces it in currentDialog, so
        	// only one is referenced at a time. The text uses the bank's service phone from
        	// bankInfoResult, which must be non-null here.
        	PayUtils.dismissDialog(currentDialog);
        	currentDialog = DialogFactory.createTwoButtonDialog(
                            activity,
                            String.format(Locale.getDefault(),StringRes.HELP_PHONE_FORMAT, bankInfoResult.service_phone),
                            null, new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    PayUtils
                                                    .dismissDialog(currentDialog);
                                }
                            });
            currentDialog.setMessage(StringRes.HELP_DIALOG_MESSAGE);
            return;
        }
        else if (v == expiryInput)
        {
        	showExpiryPicker();
            return;
        }
        else if (v == phoneHelpLink)
        {
            intent = new Intent(
                            activity, BaseActivity.class);
        }else if (v==helpIconFifth) {
        	intent = new Intent(
        			activity, BaseActivity.class);
		}else if (v==expiryRow) {
			// Offers the selected bank's ID types as rows of map key and value, in the map's
			// iteration order. With no bank or no type map, the click does nothing.
			if (selectedBank != null
                    && selectedBank.idTypeList != null)
            {
                Iterator<String> iterator = selectedBank.idTypeList
                                .keySet().iterator();
                String[][] items = new String[selectedBank.idTypeList
                                .size()][2];
                for (int j = 0; j < selectedBank.idTypeList.size(); j++)
                {
                    items[j][0] = iterator.next();
                    items[j][1] = selectedBank.idTypeList.get(
                                    items[j][0]);
                }
                ItemListDialog itemListDialog = new ItemListDialog();
                itemListDialog.setItems(items);
                itemListDialog.showItemDialog(activity,
                                new ItemListDialog.ItemSelectListener()
                                {
                                    @Override
                                    public void onItemSelected(String[] item)
                                    {
                                        // The key becomes what submitPayment sends as idType. The
                                        // value is only displayed.
                                        selectedCardType = item[0];
                                        cardTypeText.setText(
                                                        item[1]);
                                    }
                                });
            }
			return;
		}else if (v==helpIconThird) {
			PayUtils
			.dismissDialog(currentDialog);
			// Uses the same dismiss-then-replace pattern as the service-phone dialog, with an
			// image added.
			currentDialog = DialogFactory.createIconDialog(activity, String.format(Locale.getDefault(),StringRes.EXPIRY_HELP_FORMAT, bankInfoResult.service_phone),
					null, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PayUtils.dismissDialog(currentDialog);
						}
					}, PayUtils.getDrawable(activity , "ll_credit_time"));
			currentDialog.setMessage(StringRes.EXPIRY_HELP_MESSAGE);
			return;
		}else if (v==helpIconSixth) {
			PayUtils
			.dismissDialog(currentDialog);
			currentDialog = DialogFactory.createIconDialog(activity, String.format(Locale.getDefault(),StringRes.CVV2_HELP_FORMAT, bankInfoResult.service_phone),
					null, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PayUtils.dismissDialog(currentDialog);
						}
					}, PayUtils.getDrawable(activity , "ll_credit_cvv2"));
			currentDialog.setMessage(StringRes.CVV2_HELP_MESSAGE);
			return;
		}else {
			return;
		}

        // Only the three branches that created an intent above reach this point; every other
        // branch has returned.
        intent.putExtra("activity_proxy", "PayIntro");
        intent.putExtra(
                        "EXTRA_SUPPORT_BANKITEM",
                        selectedBank);
        startPage(intent);
    }

    /**
     * Sends the form to CardAuthSignTask. pageSmsCode is empty on the first submit and holds the
     * typed code on confirm, and only a non-empty code turns a success into a PayResult.
     */
    private void submitPayment(final String pageSmsCode,
                    String smsTips)
    {
        // The countdown is locked first. The error dialog's buttons and onBankNoChanged are the
        // calls in this page that reset it.
        countDownTimer.lock();

        // After spaces are removed, the two characters before the last one (the year's last two
        // digits) are placed before the first two (the month). For example, text starting "05" and
        // ending in year digits ab cd plus one character yields "cd05".
        String d = expiryInput.getText().toString()
                        .replace(" ", "");
        d = d.substring(d.length() - 3, d.length() - 1)
                        + d.substring(0, 2);

        if (selectedBank != null)
        {
            // Order values take precedence over typed ones for name, ID and card number, so preset
            // data is sent unmasked even though the fields show masked text.
            selectedBank.acctName = PayUtils.isEmpty(orderInfo.acct_name)
                            ? nameInput.getText().toString().trim()
                            : orderInfo.acct_name;
            selectedBank.idNo = PayUtils.isEmpty(orderInfo.id_no)
                            ? idNoInput.getText().toString().trim()
                            : orderInfo.id_no;
            selectedBank.cardNo =  PayUtils.isEmpty(orderInfo.bank_no) ? bankNoInput.getText().toString()
                            .replace(" ", "").trim():orderInfo.bank_no;
            selectedBank.idType = selectedCardType;
        }
        // The task is an anonymous subclass, so its callbacks can reach this page's fields and the
        // final pageSmsCode.
        CardAuthSignTask cardAuthSignTask = new CardAuthSignTask(
                        activity, paySession,
                        smsTips, selectedBank)
        {
            @Override
            public void onNeedHelp(
                            final JSONObject result)
            {
                showHelpIcons(result.optString(
                                "binary_help",
                                ""));
            }

            @Override
            public void onError(
                            final JSONObject result,
                            String ret_code, String ret_msg)
            {
                // A return code ending in 888888 goes to onCodeMatched, which does nothing here,
                // so no dialog appears. Otherwise a binary_help containing any "1" shows help
                // icons instead of the error dialog.
                if (ret_code.endsWith("888888")) {
					onCodeMatched();
				}else {
					String binaryHelp = result.optString(
	                                "binary_help",
	                                "");
	                if (binaryHelp.indexOf("1") >= 0)
	                {
	                    onNeedHelp(result);
	                    return;
	                }
	                showServerError(result);
				}           
            }

            @Override
            public void onSuccess(
                            final JSONObject result)
            {
                // Only the confirm path builds a result. In the stored JSON, the partner signature
                // keys are renamed to sign_type and sign, and absent keys become empty strings.
                if (pageSmsCode.length() > 0)
                {
                    JSONObject json = new JSONObject();
                    try
                    {
                        json.put("ret_code", result.optString(
                                        "ret_code", ""));
                        json.put("ret_msg", result.optString(
                                        "ret_msg", ""));
                        json.put("sign_type", result.optString(
                                        "partner_sign_type",
                                        ""));
                        json.put("sign", result.optString(
                                        "partner_sign", ""));
                        json.put("oid_partner", result.optString(
                                        "oid_partner", ""));
                        json.put("user_id", result.optString(
                                        "user_id", ""));
                        json.put("result_sign", result.optString(
                                        "result_sign", ""));
                        json.put("no_agree", result.optString(
                                        "no_agree", ""));
                    }
                    catch (JSONException e)
                    {
                        // If a JSONException occurs, the keys added before it are kept, and that
                        // partial object is still stored.
                        e.printStackTrace();
                    }
                    request.setPayResult(new PayResult(
                                    json.toString()));
                }
            }

            @Override
            public void onCodeMatched()
            {
            }
        };
        // Arguments are passed in this order: SMS code, cvv2 without spaces, the derived value d,
        // phone without spaces, then the order's user number.
        cardAuthSignTask.execute(new String[] {
                        pageSmsCode,
                        cvv2Input.getText().toString()
                                        .replace(" ", ""),
                        d,
                        phoneInput.getText()
                                        .toString()
                                        .replace(" ", ""),
                        orderInfo.oid_userno });

    }

    /**
     * Shows the matched bank and the rows its checkFields string asks for. Index 1 shows the name
     * row (a preset account name also forces it), index 5 the ID row and index 6 the cvv2 row. A
     * string too short to reach an index hides that row; for example, "0100011" shows all three.
     */
    private void showCardFields(String cardType,
                    String checkFields, String bankName,
                    HashMap<String, String> idtype_list)
    {
    	// Flag "1" means the rows may be out of order, so the fixed order is rebuilt first.
    	if (bankNoFlag.equals("1")) {
    		resetFieldLayout();
            bankNoFlag = "0";
		}
        // Any typed SMS code is cleared whenever the fields are redrawn for a card.
        smsInput.setText("");
        bankInfoLayout.setVisibility(View.VISIBLE);
        String credit = cardType
                        .equals("1")
                                        ? StringRes.CARD_TYPE_ONE_LABEL
                                        : StringRes.CARD_TYPE_OTHER_LABEL;
        bankNameText.setText(bankName + "  " + credit);

        fieldsContainer.setVisibility(View.VISIBLE);
        extraContainer.setVisibility(View.VISIBLE);
        // The expiry row doubles as an ID type chooser when the bank has no type map or more than
        // one type and the order carries no ID number. Its label is then set 20 wider than the
        // label-width dimension to fit the longer text.
        if ((idtype_list == null || idtype_list.size() > 1) && PayUtils.isEmpty(orderInfo.id_no)) {
        	expiryRow.setVisibility(View.VISIBLE);
        	expiryLabel.setText(StringRes.ID_TYPE_LABEL_TEXT);
        	ViewGroup.LayoutParams layoutParams = expiryLabel.getLayoutParams();
        	layoutParams.width =20+ PayUtils.getDimenPixel(activity, DimenRes.LABEL_WIDTH);
        	expiryLabel.setLayoutParams(layoutParams);
		}else {
			expiryRow.setVisibility(View.GONE);
			expiryLabel.setText(StringRes.EXPIRY_LABEL_TEXT);
			
		}
        // Java groups this as (checkFields has '1' at index 1) || (the order has an account name).
        boolean isNoName = checkFields != null && checkFields.length() >= 2
                        && checkFields.charAt(1) == '1' || !PayUtils.isEmpty(orderInfo.acct_name);
        if (isNoName)
        {
            nameRow.setVisibility(View.VISIBLE);
        }
        else
        {
            nameRow.setVisibility(View.GONE);
        }
        if ((checkFields != null && checkFields.length() >= 6
                        && checkFields.charAt(5) == '1'))
        {
            idRow.setVisibility(View.VISIBLE);
        }
        else
        {
            idRow.setVisibility(View.GONE);
        }
        if ((checkFields != null && checkFields.length() >= 7
                        && checkFields.charAt(6) == '1'))
        {
            cvv2Row.setVisibility(View.VISIBLE);
        }
        else
        {
            cvv2Row.setVisibility(View.GONE);
        }

      //若身份信息不为空，直接显示
        if (null!=orderInfo) {
        	 // Because of short-circuit evaluation, the assignment inside the condition stores
        	 // presetName only when the name row is visible. Preset values are shown masked, and
        	 // their fields are made unfocusable.
        	 if (nameRow.getVisibility()==View.VISIBLE&&!PayUtils.isEmpty(presetName=orderInfo.acct_name)) {
                 nameInput.setText(PayUtils.maskName(presetName));
                 nameRow.setOnKeyListener(null);
                 nameRow.setFocusable(false);
                 nameInput.setOnKeyListener(null);
                 nameInput.setFocusable(false);
			}
             // presetIdNo is stored whenever the order carries one, regardless of which rows are
             // visible.
             if (!PayUtils.isEmpty(presetIdNo=orderInfo.id_no)) {
                 idNoInput.setText(PayUtils.maskIdNo(presetIdNo));
                 idNoInput.setOnKeyListener(null);
                 idNoInput.setFocusable(false);
			}
		}
       
        uiHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * Looks up the rule string under bankCode concatenated with cardType and reports whether the
     * given index holds '1'. A missing config, bank, rule map or entry, or a string shorter than
     * seven characters, gives false; callers use indexes 1, 5 and 6.
     */
    private boolean isFieldRequired(int index)
    {
        if (cardConfig != null && selectedBank != null)
        {
            Map map = cardConfig.fieldRules;
            if (map == null)
                return false;
            String fields = (String) map.get(selectedBank.bankCode
                            + selectedBank.cardType);
            return (fields != null && fields.length() >= 7
                            && fields.charAt(index) == '1');
        }
        return false;
    }

    /**
     * Restores a fixed row order in fieldsContainer and hides the optional rows while leaving the
     * phone row's visibility alone. The rows must already be bound, as onCreate does.
     */
    private void resetFieldLayout() {
    	if (null!=fieldsContainer) {
    		fieldsContainer.removeAllViews();
            fieldsContainer.addView(nameRow);
            fieldsContainer.addView(phoneRow);
            fieldsContainer.addView(cvv2Row);
            fieldsContainer.addView(idRow);
            fieldsContainer.addView(agreementRow);
            fieldsContainer.addView(cvv2Hint);
		}
    
        nameRow.setVisibility(View.GONE);
        cvv2Row.setVisibility(View.GONE);
        idRow.setVisibility(View.GONE);
        cvv2Hint.setVisibility(View.GONE);
    }

    /**
     * onTick disables submit and shows whole seconds left using integer division; for example,
     * 3500 ms shows 3.
     */
    CountDownTimer.CountdownListener countDownListener = new CountDownTimer.CountdownListener()
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            submitButton.setEnabled(false);
            submitButton.setText(
                            String.format(Locale.getDefault(),
                                            StringRes.COUNTDOWN_FORMAT, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish()
        {
            // updateSubmitState runs before the label is restored, so submit becomes enabled again
            // only if the form is complete.
            updateSubmitState();
            submitButton.setText(StringRes.SUBMIT_BUTTON_TEXT);
        }
    };

    private void updateSubmitState()
    {
        String pageName = nameInput.getText().toString().replace(" ", "");
        String pageId = idNoInput.getText().toString().replace(" ", "");
        String pageCvv2 = cvv2Input.getText().toString().replace(" ", "");
        String pagePhone = phoneInput.getText().toString().replace(" ", "");
        // Submit can be enabled only while no countdown runs. The required non-empty
        // fields depend on which of the name and ID rows are visible, and every case requires ID
        // and CVV2 text. In any other case the button is disabled.
        if (countDownTimer.isIdle())
        {
            if (nameRow.getVisibility()==View.VISIBLE&&idRow.getVisibility()==View.VISIBLE)
            {
                if (!PayUtils.isEmpty(pageName) && !PayUtils.isEmpty(pageId) && !PayUtils.isEmpty(pageCvv2) && !PayUtils.isEmpty(pagePhone))
                {
                    submitButton.setEnabled(true);
                    return;
                }
            } else if (nameRow.getVisibility()==View.VISIBLE&&idRow.getVisibility()==View.GONE) {
                if (!PayUtils.isEmpty(pageName) && !PayUtils.isEmpty(pageId) && !PayUtils.isEmpty(pageCvv2))
                {
                    submitButton.setEnabled(true);
                    return;
                }
            } else if (nameRow.getVisibility()==View.GONE&&idRow.getVisibility()==View.VISIBLE) {
                if (!PayUtils.isEmpty(pageId) && !PayUtils.isEmpty(pageCvv2) && !PayUtils.isEmpty(pagePhone))
                {
                    submitButton.setEnabled(true);
                    return;
                }
            } else if (nameRow.getVisibility()==View.GONE&&idRow.getVisibility()==View.GONE) {
                if (!PayUtils.isEmpty(pageId) && !PayUtils.isEmpty(pageCvv2))
                {
                    submitButton.setEnabled(true);
                    return;
                }
            } else {
                // A row in the INVISIBLE state reaches this branch, which returns without changing
                // the button.
                return;
            }
        }
        submitButton.setEnabled(false);
    }

    /**
     * Labels the bank with its name and supported-card tips and leaves the field rows untouched.
     */
    private void showBankItem(BankItem bankItem)
    {
        bankInfoLayout.setVisibility(View.VISIBLE);
        String supportedTips = bankItem.getSupportedTips();
        bankNameText.setText(bankItem.bankName + "  " + supportedTips);
    }

    @Override
    public void onSaveState(Bundle outState)
    {
    	// Whenever state is saved, a preset card number is shown masked and locked.
    	if (!PayUtils.isEmpty(orderInfo.bank_no)) {
            bankNoInput.setText(PayUtils.maskBankNo(orderInfo.bank_no));
            bankNoInput.setOnKeyListener(null);
            bankNoInput.setFocusable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                    int resultCode, Intent data)
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onStop()
    {
    	// Closes any help dialog when the page stops.
    	PayUtils.dismissDialog(currentDialog);
    }

    /**
     * Starts a lookup for a prefix unless a task for that same prefix exists or that prefix was
     * the last to return. A different running task is cancelled first, and its late callbacks
     * return early through isCancelled.
     */
    public void queryBankInfo(final String bankPrefix)
    {
        if ((bankQueryTask == null
                        || !bankQueryTask.prefix.equals(
                                        bankPrefix))
                        && !lastQueriedPrefix.equals(
                                        bankPrefix))
        {
            if (bankQueryTask != null)
            {
                bankQueryTask.cancel(true);
                bankQueryTask = null;
            }
            bankQueryTask = new BankQuery(activity, paySession, 0)
            {
                @Override
                public void onBankListResult(final List list, String prefix)
                {
                	if (isCancelled()) {
    					return;
    				}
                    queryingBank = false;
                    lastQueriedPrefix = prefix;
                    // A result is applied only if its prefix still matches the current card
                    // number. An answer for digits the user has since changed is recorded in
                    // lastQueriedPrefix but not shown.
                    if (prefix.equals(getBankNoPrefix()) && list != null)
                    {
                        // With a single match, the bank is chosen by the typed card length.
                        // findByLength can return null, and then no fields are shown.
                        if (1 == list.size())
                        {
                            String bankNo = bankNoInput.getText().toString().replace(" ", "");
                            selectedBank = BankListUtils
                                            .findByLength(list, bankNo.length());
                            if (selectedBank != null)
                            {
                                showCardFields(
                                                selectedBank.cardType,
                                                selectedBank.bankPara,
                                                selectedBank.bankName,
                                                
                                                selectedBank.idTypeList);
                                bankLengthHint = selectedBank.cardLength;
                            }
                        }
                        bankList = list;
                        // A preset card number is completed right away. Otherwise only the bank
                        // label is shown until the user finishes typing.
                        if (!PayUtils.isEmpty(orderInfo.bank_no)) {
                        	 onBankNoComplete();
						}else {
							 showFirstBankMatch();
						}
                    }
                    queryingBank = false;
                }
                @Override
                protected void handleResult(Object data) {
                	// Any result routed here is handled as an error. handleError clears the task
                	// and leaves lastQueriedPrefix unchanged, so the same prefix can be queried
                	// again.
                	handleError((JSONObject)data);
                }
                @Override
                protected void handleError(
                		JSONObject json) {
                	super.handleError(json);
                	bankQueryTask = null;
                	queryingBank = false;
                }
                @Override
                public void onFailure() {
                	if (isCancelled()) {
    					return;
    				}
                	queryingBank = false;
                	Toast.makeText(activity, StringRes.BANK_QUERY_FAILED, Toast.LENGTH_LONG).show();
                }
            };
            // The flag is set before execute, so validateInputs and onBankNoComplete already see a
            // running lookup.
            queryingBank = true;
            bankQueryTask.execute(new String[] { bankPrefix, "1" });
        }
    }

    /**
     * Uses the order's card number when present and the typed digits otherwise. Longer values are
     * cut to their first ten characters; shorter ones are returned whole.
     */
    private String getBankNoPrefix()
    {
        String bankPrefix = "";
        if (!PayUtils.isEmpty(orderInfo.bank_no)) {
        	bankPrefix = orderInfo.bank_no;
		}else {
			bankPrefix = bankNoInput.getText().toString().replace(" ", "");
		}
        if (bankPrefix.length() >= 10)
            bankPrefix = bankPrefix.substring(0, 10);
        return bankPrefix;
    }

    /**
     * Checks the form in a fixed order and toasts the first problem found: name (when its row
     * shows), phone (when the ID row shows), card length 14 to 19, length against the matched
     * bank, ID number (only for type "0"), then cvv2. As a side effect, hidden name and phone
     * fields are cleared.
     */
    private boolean validateInputs()
    {
        int bankNoLength = bankNoInput.getText()
                        .toString().replace(" ", "")
                        .length();
        // A field still showing the masked preset maps back to the unmasked value; an edited field
        // is used as typed. The ID comparison ignores case, in line with the x handling in the ID
        // watcher.
        String name = PayUtils.maskName(presetName).equals(nameInput.getText().toString().replace(" ", "")) ? presetName
                        : nameInput.getText().toString()
                                        .replace(" ", "");
        String id = PayUtils.maskIdNo(presetIdNo).equalsIgnoreCase(idNoInput.getText().toString().replace(" ", "")) ? presetIdNo
                        : idNoInput.getText().toString()
                                        .replace(" ", "");
        String cvv2 = cvv2Input.getText().toString()
                        .replace(" ", "");
        String phone = phoneInput.getText().toString()
                        .replace(" ", "");
        BaseActivity context = activity;
        if (nameRow.getVisibility()==View.VISIBLE)
        {
        	if (!CardValidator.isValidName(name))
            {
                PayUtils.showToast(context,
                		StringRes.INVALID_NAME, Toast.LENGTH_SHORT);
                return false;
            }
		}else {
			nameInput.setText("");
		}
        if (idRow.getVisibility()==View.VISIBLE)
        {
			// An empty phone fails with no toast, unlike a phone of the wrong length.
			if (PayUtils.isEmpty(phone)) {
				return false;
			}
        	if (phone.length()!=3) {
        		 PayUtils.showToast(context,
                		 StringRes.INVALID_PHONE, Toast.LENGTH_SHORT);
                 return false;
			}
		}else {
			phoneInput.setText("");
		}        
        
		
        if (bankNoLength >= 14 && bankNoLength <= 19)
        {
            // The bank-length check is skipped while a lookup runs or when no length is known. For
            // example, a 16-digit number with hint "19" fails, but the same number during a lookup
            // passes on to the ID and cvv2 checks.
            if (queryingBank || PayUtils.isEmpty(bankLengthHint)
                            || bankNoLength == Integer.valueOf(
                                            bankLengthHint))
            {
            	// Each failing check toasts and falls through to the final return false; only
            	// passing both returns true.
            	if (selectedCardType.equals("0")
                        && !IdCardValidator.isValidIdNo(id))
        			{
        				PayUtils.showToast(context,
        						StringRes.INVALID_ID_NO,
        						Toast.LENGTH_SHORT);
        			}
        			else if (!CardValidator.isValidCvv2(cvv2))
        			{
        				PayUtils.showToast(context,
        						StringRes.INVALID_CVV2, Toast.LENGTH_SHORT);
        				
        			}
        			else {
        				return true;
        			}
            }
            else
            {
            	PayUtils.showToast(context, StringRes.INVALID_BANK_NO, Toast.LENGTH_SHORT);
            }
        }
        else
        {
        	PayUtils.showToast(context, StringRes.INVALID_BANK_NO, Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * Runs validateInputs on each SMS update, so its toasts and field clearing also happen while
     * the code is typed.
     */
    private void updateConfirmButton()
    {
        String sms = smsInput.getText().toString()
                        .replace(" ", "");
        if (validateInputs() && !PayUtils.isEmpty(sms))
        {
            confirmButton.setEnabled(true);
        }
        else
            confirmButton.setEnabled(false);
    }

    private void showServerError(final JSONObject result)
    {
        // Any previous error dialog is dismissed first, so errorDialog references at most one at a
        // time.
        PayUtils.dismissDialog(errorDialog);
        String msg = result.optString(
                        "ret_msg", "");
        errorDialog = DialogFactory.createTwoButtonDialog(
                        activity, msg,
                        new OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                PayUtils.dismissDialog(
                                                errorDialog);
                                // Only this button stores the server result on the session. Both
                                // buttons end the countdown.
                                if (null != paySession)
                                {
                                    PayResult payResult = new PayResult(
                                                    result.toString());
                                    paySession.setPayResult(
                                                    payResult);
                                }
                                countDownTimer.reset();
                            }
                        }, new OnClickListener()
                        {
                            @Override
                            public void onClick(
                                            View v)
                            {
                                PayUtils.dismissDialog(
                                                errorDialog);
                                countDownTimer.reset();
                            }
                        });
    }

    /**
     * Reads binary_help by position: characters 0, 1, 3 and 4 reveal the first, second, fourth and
     * fifth help icons, and position 2 is skipped. A non-empty string shorter than five characters
     * throws StringIndexOutOfBoundsException. For example, "11001" shows the first, second and
     * fifth icons. The phone help link appears for any non-empty string.
     */
    private void showHelpIcons(String binaryHelp)
    {
        if (PayUtils.isEmpty(binaryHelp))
            return;
        int index = 0;
        Drawable helpDrawable = PayUtils.getDrawable(   activity ,"ll_help_hint");
        if (binaryHelp.charAt(index++) == '1')
        {
            helpIconFirst.setVisibility(View.VISIBLE);
            helpIconFirst.setImageDrawable(helpDrawable);
        }
        if (binaryHelp.charAt(index++) == '1')
        {
            helpIconSecond.setVisibility(View.VISIBLE);
            helpIconSecond.setImageDrawable(helpDrawable);
        }
        index++;
        if (binaryHelp.charAt(index++) == '1')
        {
            helpIconFourth.setVisibility(View.VISIBLE);
            helpIconFourth.setImageDrawable(helpDrawable);
        }
        if (binaryHelp.charAt(index++) == '1')
        {
            helpIconFifth.setVisibility(View.VISIBLE);
            helpIconFifth.setImageDrawable(helpDrawable);
            helpIconFifth.setOnClickListener(this);
        }
        
        phoneHelpLink.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the full card number against the cached bankList, and a hit shows its fields. A
     * miss while no lookup runs toasts, then keeps the bank label but hides the fields for ten or
     * more digits, or hides everything for fewer. A miss during a lookup does nothing;
     * onBankListResult calls this again only for a preset card number.
     */
    private void onBankNoComplete() {
    	String pageBankNo;
    	if (!PayUtils.isEmpty(orderInfo.bank_no)) {
    		pageBankNo = orderInfo.bank_no;
		}else {
			pageBankNo = bankNoInput.getText()
                    .toString()
                    .replace(" ", "");
		}
        if (pageBankNo != null && pageBankNo.length() > 0)
        {
            //首先从缓存中获取卡
            selectedBank = BankListUtils.findByCardNo(bankList,
                            pageBankNo);
            if (selectedBank != null)
            {
                showCardFields(selectedBank.cardType, selectedBank.bankPara,
                                selectedBank.bankName,
                                selectedBank.idTypeList);
                bankLengthHint = selectedBank.cardLength;
            }
            //缓存中不存在该卡时提示未查询到卡信息
            else if (!queryingBank)
            {
                Toast.makeText(activity, StringRes.BANK_QUERY_FAILED,
                                Toast.LENGTH_LONG).show();
                if (pageBankNo.length() >= 10)
                {
                    showFirstBankMatch();
                    hideCardFieldsPartial();
                }
                else
                    hideCardFields();
            }
        }
	}
    /**
     * Hides the bank label and every field area, clears the phone and hint text, and resets
     * bankNoFlag. hideCardFieldsPartial does the same but keeps the bank label visible.
     */
    private void hideCardFields()
    {
        bankInfoLayout.setVisibility(View.GONE);
        nameRow.setVisibility(View.GONE);
        fieldsContainer.setVisibility(View.GONE);
        extraContainer.setVisibility(View.GONE);
        phoneInput.setText("");
        cvv2Hint.setText("");
        cvv2Hint.setVisibility(View.GONE);
        bankNoFlag = "0";
    }
    
    private void hideCardFieldsPartial() {
    	nameRow.setVisibility(View.GONE);
        fieldsContainer.setVisibility(View.GONE);
        extraContainer.setVisibility(View.GONE);
        phoneInput.setText("");
        cvv2Hint.setText("");
        cvv2Hint.setVisibility(View.GONE);
        bankNoFlag = "0";
	}

    /**
     * One match, or matches sharing both card type and bank, show the full label with supported
     * tips. Matches sharing only the card type show the first bank's name, and mixed types change
     * nothing.
     */
    private void showFirstBankMatch()
    {
        if (bankList != null)
        {
            int matchCount = bankList.size();
            if (matchCount > 0)
            {
                BankItem bankItem = bankList.get(0);
                if (1 == matchCount || (BankListUtils.isSameCardType(bankList) && BankListUtils.isSameBank(bankList)))
                {
                    showBankItem(bankItem);
                }
                else if (BankListUtils.isSameCardType(bankList))
                {
                    bankInfoLayout.setVisibility(View.VISIBLE);
                    bankNameText.setText(bankItem.bankName);
                }
            }
        }
    }
    /**
     * Called after every formatted card-number edit. With ten or more digits it queries by the
     * first ten. With fewer it clears lastQueriedPrefix, so retyping the same prefix queries
     * again, and hides the fields.
     */
    protected void onBankNoChanged(){
    	String prefix;
		if (!PayUtils.isEmpty(orderInfo.bank_no)) {
			prefix = orderInfo.bank_no;
		}else {
			prefix = bankNoInput.getText()
                    .toString()
                    .replace(" ", "");
		}
    	
        if (prefix.length() >= 10)
        {
            queryBankInfo(prefix.substring(0, 10));
          //前一次卡号查询的结果
            if (bankNoFlag.equals("1")) {
            	// With flag "1", the fields are redrawn at once from the session's bankInfoResult,
            	// provided it has an ID type map, instead of waiting for the lookup.
            	if (null!=bankInfoResult&&null!=bankInfoResult.idtype_list) {
            		showCardFields(bankInfoResult.cardtype, bankInfoResult.bank_para, bankInfoResult.bankname, bankInfoResult.idtype_list);
				}          
            }
        }
        else
        {
            lastQueriedPrefix = "";
            hideCardFields();
        }
        // Every change to the card number ends a running countdown, so updateSubmitState can
        // enable submit again.
        if (!countDownTimer.isIdle()) {
            countDownTimer.reset();
		}
       
	}
 
}
