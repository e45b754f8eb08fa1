/*
 * Runs the bank card payment page. It loads the order from the session, fills in the masked holder
 * details, and uses a bank parameter string to decide whether the CVV and expiry rows show. It
 * then enables or disables two buttons from what the user has entered. Both buttons lead to
 * submitPayment, which locks the SMS countdown and runs a sign task with the phone, reordered
 * expiry, CVV and user number; only a call that carries an SMS code turns the reply into a
 * PayResult. Window-mode changes reach a Handler that refreshes one button or the other. onCreate
 * must run first, because every later callback uses the views, session and countdown it sets up.
 */
package com.zenbevio.secure.pay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.layout.IdRes;
import com.zenbevio.secure.layout.PayLayout;
import com.zenbevio.secure.layout.StringRes;
import com.zenbevio.secure.util.CardStore;
import com.zenbevio.secure.util.CardValidator;
import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.util.SessionManager;
import com.zenbevio.secure.util.ViewUtils;
import com.zenbevio.secure.net.AgreementListTask;
import com.zenbevio.secure.net.CardAuthSignTask;
import com.zenbevio.secure.model.Agreement;
import com.zenbevio.secure.model.BankInfo2;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CountDownTimer;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.pay.YearMonthPicker;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card payment page: phone, CVV, expiry and SMS code entry for a bank card.
 */
public class CardPayScreen extends BasePage implements View.OnClickListener
{

    private CVVEdit cvvEdit;

    /**
     * Holds the expiry text that onResume parses: the month from its first two characters and the
     * year from the four characters before the last one.
     */
    private ValidTimeTextView validTimeView;

    private CAPTCHAEdit captchaEdit;

    private Button nextButton;

    private HelpTextView helpView;

    private Button sendCodeButton;

    private PhoneNumberEdit phoneEdit;

    /**
     * Made visible only by showHelpText, when the help string asks for it.
     */
    private PhoneStateImageView phoneStateView;
    
    /**
     * The visibility of this row and of cvvLayout, set by applyBankParams, tells canSubmit and
     * updateNextButton which fields are required.
     */
    private LinearLayout expiryLayout;
    
    private LinearLayout cvvLayout;
    
    private LinearLayout repaymentLayout;

    private TextView traderNameView, accountNameView, idNumberView, bankCardNoView, cardTypeView;

    // agreement dialog
    private TextView agreementLinkView;

    /**
     * Loaded in onCreate and the source of bankInfo and payInfo; it is null until then.
     */
    private PayOrder session;

    private BankInfo2 bankInfo;

    private PayOrder2 payInfo;

    /**
     * Rebuilt on each onResume unless the previous picker is still showing.
     */
    private Dialog datePickerDialog;

    /**
     * Captured when the page object is built and never refreshed, so "current month" means the
     * month at that moment.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Created in onCreate; while it is not idle, updateNextButton keeps the next button disabled.
     */
    private CountDownTimer smsCountdown = null;

    /**
     * Seeded in onCreate with the bank code and card type and handed out by getBankItem.
     */
    private BankItem bankItem = new BankItem();

    /**
     * Stays null until the agreement list task returns; the agreement link passes whatever value
     * is here at click time.
     */
    private List<Agreement> bankItems = null;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The session is loaded first because bankInfo, payInfo and every view filled in initViews
        // read from it.
        session = SessionManager.load(activity.sessionArgs);
        bankInfo = session.getBankInfo();
        payInfo = session.getPayInfo();

        bankItem.bankCode = bankInfo.bankcode;
        bankItem.cardType = bankInfo.cardtype;

        // The layout must be set before initViews, because its findView calls look up views in
        // this content.
        activity.setContentView(new PayLayout(activity));

        // Starts the agreement list load asynchronously, so bankItems may still be null when the
        // views appear.
        loadBankItems(bankItem.bankCode);
        initViews();
        checkPayProduct();

        // Created after initViews, because the listener writes to nextButton, which must already
        // exist.
        smsCountdown = CountDownTimer.create(4);
        smsCountdown.setListener(countdownListener);
    }

    @Override
    public void onSaveState(Bundle outState)
    {
        // Writes nothing into outState and only hides the header extra view.
        this.findView(IdRes.HEADER_EXTRA).setVisibility(View.GONE);
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResume()
    {
        String currentDate = validTimeView.getText().toString().trim();
        // For a text of length n, the year comes from characters n-5 to n-2 and the month from
        // characters 0 and 1.
        int selectedYear = Integer.parseInt(currentDate.substring(currentDate.length() - 5,
                currentDate.length() - 1));
        int selectedMonth = Integer.parseInt(currentDate.substring(0, 2));
        // An open picker is left alone, so the user's choice in progress survives; otherwise a new
        // one is built from the parsed month and year.
        if (null != datePickerDialog && datePickerDialog.isShowing())
        {
            return;
        }
        datePickerDialog = YearMonthPicker.createYearMonthDialog(activity, selectedYear, selectedMonth,
                new YearMonthPicker.YearMonthSetListener()
                {
                    @Override
                    public void onYearMonthSet(int year, int month)
                    {
                        String currentMonth = "";
                        String currentYear = "";

                        // Pads the picked month to two digits, so month 3 becomes "03" and year
                        // plus month form one six-digit yyyymm number.
                        if (month < 10)
                        {
                            currentMonth = "0" + month;
                        }
                        else
                        {
                            currentMonth = "" + month;
                        }
                        currentYear = "" + year;
                        String currentTime = "";
                        // Builds the current month in the same yyyymm form, padded the same way,
                        // so both values compare as plain integers.
                        if (calendar.get(Calendar.MONTH) + 1 < 10)
                        {
                            currentTime = "0" + (calendar.get(Calendar.MONTH) + 1);
                        }
                        else
                        {
                            currentTime = (calendar.get(Calendar.MONTH) + 1) + "";
                        }
                        currentTime = calendar.get(Calendar.YEAR) + currentTime;
                        int intCurrentTime = Integer.parseInt(currentYear + currentMonth);
                        // A pick earlier than the current month is clamped to it; if it is now
                        // month 5, a pick of month 4 in the same year compares lower and the
                        // current month and year are shown instead.
                        if (intCurrentTime < Integer.parseInt(currentTime))
                        {
                            validTimeView.setText(String.format(Locale.getDefault(), StringRes.VALID_TIME_FORMAT,
                                    currentTime.substring(4, 6),
                                    calendar.get(Calendar.YEAR)));
                            return;
                        }
                        validTimeView.setText(String.format(Locale.getDefault(), StringRes.VALID_TIME_FORMAT,
                                currentMonth, currentYear));

                    }
                });
    }

    @Override
    public void onPause()
    {
        // Plays the shake animation on the phone field each time the page pauses.
        ViewUtils.shake(phoneEdit);
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onStop()
    {
        // A running countdown is reset on stop, so it does not keep ticking against the next
        // button while the page is not visible.
        if (!smsCountdown.isIdle())
        {
            smsCountdown.reset();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns false, so key events are never consumed here.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onWindowMode(int newMode)
    {
        // Posts newMode as the message code; the button refresh then runs later, when the handler
        // processes the message.
        mHandler.obtainMessage(newMode).sendToTarget();
    }

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Code 1 refreshes the next button and code 2 the send-code button; any other mode is
            // ignored.
            switch (msg.what)
            {
                case 1:
                    updateNextButton();
                    break;
                case 2:
                    updateSendCodeButton();
                    break;
            }
        }
    };

    @Override
    public void onEditChanged(Editable s)
    {
        // Shakes the captcha field when a non-empty edit reaches exactly 13 characters.
        if (!PayUtils.isEmpty(s.toString()) && s.length() == 13)
        {
            ViewUtils.shake(captchaEdit);
        }
    }

    CountDownTimer.CountdownListener countdownListener = new CountDownTimer.CountdownListener()
    {

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Each tick keeps the button disabled and shows whole seconds left; 3500 ms left shows
            // 3.
            nextButton.setEnabled(false);
            nextButton.setText(String.format(Locale.getDefault(),
                    StringRes.COUNTDOWN_FORMAT, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish()
        {
            // The enable state is re-evaluated first, then the finished label replaces the
            // countdown text.
            updateNextButton();
            nextButton.setText(StringRes.COUNTDOWN_DONE);
        }
    };

    @Override
    public void onEditFinished(Editable s)
    {
        String endTime = s.toString();
        // Shakes the expiry view when a finished, non-empty edit is exactly 3 characters long.
        if (!PayUtils.isEmpty(endTime) && endTime.length() == 3)
        {

            ViewUtils.shake(validTimeView);
        }
    }

    @Override
    public BankItem getBankItem()
    {
        return bankItem;
    }

    @Override
    public void onClick(View v)
    {

        if (v == nextButton)
        {
            if (canSubmit())
            {
                // Submits with an empty code and type; parseResult then returns early, so this
                // call delivers no result.
                submitPayment("", "");
            }
        }
        else if (v == sendCodeButton)
        {
            // An empty captcha does nothing, so the code path runs only with at least one
            // character entered.
            String smsCode = captchaEdit.getCaptcha();
            if (smsCode.length() > 0)
            {
                submitPayment(smsCode, StringRes.SMS_CODE_TYPE);
            }
        }
        else if (v == agreementLinkView)
        {
            // Opens the agreements with bankItems as they are, which is null if the list has not
            // loaded yet.
            CardStore.showAgreements(activity, session, bankItems);
        }
    }
    
    /**
     * 提交支付
     * @param smsCode
     * @param codeType
     */
    private void submitPayment(final String smsCode, String codeType){
    	// The countdown starts before every request. The task then receives the SMS code,
    	// phone, reordered expiry, CVV and oid_userno, in that order.
    	smsCountdown.lock();
        String expiryCode = validTimeView.getValidTime();
        // Puts the two characters before the last one ahead of the first two; a seven-character
        // value abcdefg becomes efab, so the value needs at least three characters.
        expiryCode = expiryCode.substring(expiryCode.length() - 3, expiryCode.length() - 1)
                + expiryCode.substring(0, 2);

        // verify payment
        new CardAuthSignTask(activity, session, codeType){
            
            @Override
            public void onCodeMatched() {
            }

            @Override
            public void onNeedHelp(JSONObject response) {
                // A missing binary_help key yields an empty string, and showHelpText then does
                // nothing.
                showHelpText(response.optString("binary_help", ""));
            }

            @Override
        	public void handleSmsResult(JSONObject response, String smsRetCode, String smsRetMsg){
        		// Defers entirely to the task's own SMS handling.
        		super.handleSmsResult(response, smsRetCode, smsRetMsg);
        		
        	}

            @Override
            public void parseResult(JSONObject response) {
            	
            	// only deliver the result once an SMS code was submitted
        		if (smsCode.length()== 0){
                    return;
                }
                // Builds a fresh reply that keeps only the listed fields; each missing key becomes
                // an empty string.
                JSONObject authResp = new JSONObject();
                try
                {
                    authResp.put("ret_code", response.optString("ret_code", ""));
                    authResp.put("ret_msg", response.optString("ret_msg", ""));
                    // The partner's sign type and signature are stored under the shorter names
                    // sign_type and sign.
                    authResp.put("sign_type", response.optString("partner_sign_type", ""));
                    authResp.put("sign", response.optString("partner_sign", ""));
                    authResp.put("oid_partner", response.optString("oid_partner", ""));
                    authResp.put("user_id", response.optString("user_id", ""));
                    authResp.put("result_sign", response.optString("result_sign", ""));

                    // repayment_no is added only when the response has it, unlike the other keys,
                    // which are always present.
                    if (response.has("repayment_no"))
                    {
                        authResp.put("repayment_no", response.optString("repayment_no", ""));
                    }
                    authResp.put("no_agree", response.optString("no_agree", ""));

                }
                catch (JSONException e)
                {
                    // The error is only printed, and the partly filled object is still delivered
                    // below.
                    e.printStackTrace();
                }
                // Hands the reply to the task's request as a PayResult built from its JSON text.
                request.deliverResult(new PayResult(authResp.toString()));
			}
            
        }.execute(smsCode, phoneEdit.getPhone(), expiryCode, cvvEdit.getCvv(), payInfo.oid_userno);
    	
    }

    private boolean applyBankParams(String bankPara)
    {
        boolean shouldShowExpiry = false;
        // Character 6 set to '1' shows the expiry row; "0000011" shows both rows, while "000001"
        // shows only CVV because a string shorter than 7 hides expiry.
        if (bankPara == null || bankPara.length() < 7 || bankPara.charAt(6) != '1')
        {
            expiryLayout.setVisibility(View.GONE);
            shouldShowExpiry = false;
        }
        else
        {
            expiryLayout.setVisibility(View.VISIBLE);
            shouldShowExpiry = true;
        }

        // Character 5 controls the CVV row in the same way; null or shorter strings hide it.
        if (bankPara == null || bankPara.length() < 6 || bankPara.charAt(5) != '1')
        {
            cvvLayout.setVisibility(View.GONE);
        }
        else
        {
            cvvLayout.setVisibility(View.VISIBLE);
        }

        // Returns whether the expiry row is now shown.
        return shouldShowExpiry;
    }

    private void loadBankItems(String bankCode)
    {
    	new AgreementListTask(activity, null, session, bankCode, true){
			
			@Override
			public void onAgreementsResult(List<Agreement> items) {
				// Replaces the list once the task reports; until then, agreement clicks see the
				// previous value.
				bankItems = items;
			}
    	}.execute();
    }

    private void showHelpText(String msg)
    {
        // Only the fifth character is read, and '1' shows the help icon and help text.
        if (PayUtils.isEmpty(msg))
        {
            return;
        }
        Drawable helpIcon = PayUtils.getDrawable(activity, "ll_help_hint");
        char c = msg.charAt(4);
        if (c == '1')
        {
            phoneStateView.setVisibility(View.VISIBLE);
            phoneStateView.setImageDrawable(helpIcon);
            helpView.setVisibility(View.VISIBLE);
        }

    }


    private boolean canSubmit()
    {
        String phoneNum = phoneEdit.getPhone();
        String CVV = cvvEdit.getCvv();
        String expiryTime = validTimeView.getValidTime();
        // A hidden phone field allows submission without checking any other field.
        if (View.GONE == phoneEdit.getVisibility())
        {
            return true;
        }
        else if (cvvLayout.getVisibility() == View.VISIBLE && expiryLayout.getVisibility() == View.GONE)
        {
            // The CVV must be exactly 3 characters; the phone is checked by CardValidator.
            if (CardValidator.isValidPhone(phoneNum) && CVV.length() == 3)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (cvvLayout.getVisibility() == View.VISIBLE && expiryLayout.getVisibility() == View.VISIBLE)
        {
            if (CardValidator.isValidPhone(phoneNum) && CVV.length() == 3 && !PayUtils.isEmpty(expiryTime))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (cvvLayout.getVisibility() == View.GONE && expiryLayout.getVisibility() == View.GONE)
        {
            if (CardValidator.isValidPhone(phoneNum))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (cvvLayout.getVisibility() == View.GONE && expiryLayout.getVisibility() == View.VISIBLE)
        {
            if (CardValidator.isValidPhone(phoneNum) && !PayUtils.isEmpty(expiryTime))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            // Reached when either row is INVISIBLE, which never counts as ready.
            return false;
        }
    }

    private void updateNextButton()
    {
        String phoneNum = phoneEdit.getPhone();
        String CVV = cvvEdit.getCvv();
        String expiryTime = validTimeView.getValidTime();

        // The button is enabled only while no SMS countdown runs and the visible fields pass the
        // same checks as canSubmit. If any row is INVISIBLE, the button state is left unchanged.
        if (smsCountdown.isIdle()){
	        // These branches mirror canSubmit one for one, so changes to the field rules must be
	        // made in both places.
	        if (View.GONE == phoneEdit.getVisibility())
	        {
	        	nextButton.setEnabled(true);
	        	return;
	        }
	        else if (cvvLayout.getVisibility() == View.VISIBLE && expiryLayout.getVisibility() == View.GONE)
	        {
	            if (CardValidator.isValidPhone(phoneNum) && CVV.length() == 3)
	            {
	            	nextButton.setEnabled(true);
	                return ;
	            }
	        }
	        else if (cvvLayout.getVisibility() == View.VISIBLE && expiryLayout.getVisibility() == View.VISIBLE)
	        {
	            if (CardValidator.isValidPhone(phoneNum) && CVV.length() == 3 && !PayUtils.isEmpty(expiryTime))
	            {
	            	nextButton.setEnabled(true);
	            	return;
	            }
	        }
	        else if (cvvLayout.getVisibility() == View.GONE && expiryLayout.getVisibility() == View.GONE)
	        {
	            if (CardValidator.isValidPhone(phoneNum))
	            {
	            	nextButton.setEnabled(true);
	            	return;
	            }
	        }
	        else if (cvvLayout.getVisibility() == View.GONE && expiryLayout.getVisibility() == View.VISIBLE)
	        {
	            if (CardValidator.isValidPhone(phoneNum) && !PayUtils.isEmpty(expiryTime))
	            {
	            	nextButton.setEnabled(true);
	            	return;
	            }
	        }
	        else
	        {
	            // An INVISIBLE row returns here, so the button keeps its previous state.
	            return;
	        }
        }
        // Reached while the countdown runs or the visible fields fail their checks.
        nextButton.setEnabled(false);
    }

    private void updateSendCodeButton()
    {
        boolean enabled = false;

        String smsCode = captchaEdit.getCaptcha();
        // Requires everything canSubmit checks plus a non-empty SMS code.
        if (canSubmit() && !PayUtils.isEmpty(smsCode))
        {
            enabled = true;
        }

        sendCodeButton.setEnabled(enabled);
    }

    /**
     * 初始化各项配置
     */
    private void initViews()
    {
        // Views are looked up in this order so that each helper below finds its views already
        // assigned.
        repaymentLayout = (LinearLayout) findView(IdRes.REPAYMENT_LAYOUT);
        traderNameView = (TextView) findView(IdRes.TRADER_NAME);

        accountNameView = (TextView) findView(IdRes.ACCOUNT_NAME);
        accountNameView.setText(PayUtils.maskName(payInfo.acct_name));

        idNumberView = (TextView) findView(IdRes.ID_NUMBER);
        idNumberView.setText(PayUtils.maskIdNo(payInfo.id_no));

        bankCardNoView = (TextView) findView(IdRes.BANK_CARD_NO);
        bankCardNoView.setText(PayUtils.maskBankNo(payInfo.bank_no));

        cardTypeView = (TextView) findView(IdRes.CARD_TYPE);
        // Card type "0" gets the debit label and any other value the credit label; the label
        // starts with two spaces to separate it from the bank name.
        String cardType = bankInfo.cardtype.equals("0") ? "  借记卡" : "  信用卡";
        cardTypeView.setText(bankInfo.bankname + cardType);

        phoneEdit = (PhoneNumberEdit) findView(IdRes.PHONE_EDIT);
        phoneEdit.setProxy(this);

        captchaEdit = (CAPTCHAEdit) findView(IdRes.CAPTCHA_EDIT);
        captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        captchaEdit.setProxy(this);

        nextButton = (Button) findView(IdRes.NEXT_BUTTON);
        sendCodeButton = (Button) findView(IdRes.SEND_CODE_BUTTON);

        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        expiryLayout = (LinearLayout) findView(IdRes.EXPIRY_LAYOUT);
        cvvLayout = (LinearLayout) findView(IdRes.CVV_LAYOUT);

        // Must come after both layouts are found, because it sets their visibility.
        applyBankParams(bankInfo.bank_para);
        cvvEdit = (CVVEdit) findView(IdRes.CVV_EDIT);
        cvvEdit.setProxy(this);

        validTimeView = (ValidTimeTextView) findView(IdRes.VALID_TIME);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthText = month < 10 ? "0" + month : month + "";
        String yearText = year + "";

        validTimeView.setProxy(this);
        // Starts with the current month and year, so onResume always finds text in the layout it
        // parses.
        validTimeView.setText(String.format(Locale.getDefault(), StringRes.VALID_TIME_FORMAT, monthText, yearText));

        phoneStateView = (PhoneStateImageView) findView(IdRes.PHONE_STATE_IMAGE);
        phoneStateView.setProxy(this);

        agreementLinkView = (TextView) findView(IdRes.AGREEMENT_LINK);
        agreementLinkView.setOnClickListener(this);
        
        helpView = (HelpTextView) findView(IdRes.HELP_TEXT);
        helpView.setProxy(this);
        
        // 根据支付产品显示提示文字
        updatePayProductHint();

        updateTraderName();

    }

    private void updatePayProductHint()
    {
        // Product "7" always hides the repayment row; product "6" hides it only when a repayment
        // plan is present.
        if (payInfo.pay_product.equals("7"))
        {
            repaymentLayout.setVisibility(View.GONE);
        }
        else if (payInfo.pay_product.equals("6"))
        {

            if (!TextUtils.isEmpty(payInfo.repayment_plan))
            {
                repaymentLayout.setVisibility(View.GONE);
                // The coloured note is built here but is not attached to any view.
                SpannableString notation = new SpannableString(StringRes.REPAYMENT_NOTE);
                notation.setSpan(
                        new ForegroundColorSpan(PayUtils.getColor(activity, "ll_stand_blue_color")), 0,
                        notation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        // Products 1, 6 and 7 get the product agreement hint, and all others get the general one.
        String agreementHint = session.getPayInfo().pay_product.equals("1")
                || session.getPayInfo().pay_product.equals("6")
                || session.getPayInfo().pay_product.equals("7") ? StringRes.PRODUCT_AGREEMENT_HINT
                : StringRes.AGREEMENT_HINT;
        SpannableString spanString = new SpannableString(agreementHint);
        // Colours from index 2 to the end, so the first two characters keep the default colour.
        spanString.setSpan(new ForegroundColorSpan(PayUtils.getColor(activity, "ll_stand_blue_color")), 2,
                spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        agreementLinkView.setText(spanString);
    }

    /**
     * 更新商户名称
     */
    private void updateTraderName()
    {
        // Returns without touching the views if either part of the order is missing.
        if (null == bankInfo || null == payInfo)
        {
            return;
        }
        // Product "6" hides the repayment row instead of showing the trader name.
        if ("6".equals(payInfo.pay_product))
        {
            repaymentLayout.setVisibility(View.GONE);
        }
        else
        {
            traderNameView.setText(bankInfo.name_trader);
        }
    }

    private void checkPayProduct()
    {

        String product = session.getPayInfo().getPay_product();
        if (product.equals("6"))
        {
        }
    }

}
