/*
 * Builds, in code, one of two scrolling card forms and reports soft-keyboard changes to one
 * listener. The constructor picks the form from the hosting Activity's intent, then fills a
 * vertical LinearLayout inside a ScrollView through the section, row, label, text, helpIcon and
 * button helpers, giving looked-up views their IdRes ids. Keyboard state arrives by two paths. The
 * first is onSizeChanged, which compares old and new height against keyboardThreshold. The second
 * is a global focus listener, registered only while attached to a window. Both paths go through
 * notifyState, which reports nothing until a listener is set.
 */
package com.zenbevio.secure.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;
import com.zenbevio.secure.widget.BankCardNoEdit;
import com.zenbevio.secure.widget.BankCardStateImageView;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CVVStateImageView;
import com.zenbevio.secure.widget.ChooseBankCardTextView;
import com.zenbevio.secure.widget.ChooseBankImageView;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.IDInfoImageView;
import com.zenbevio.secure.widget.IDNumberEdit;
import com.zenbevio.secure.widget.InputEditText;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * Root of the two card forms, which watches the soft keyboard. The pay page (proxy "PayMain",
 * BankCardPayPage) gets the pay form, the sign page (BankCardPage) the sign form.
 * <p>
 * The listener hears {@link #KEYBOARD_STATE_SHOW} when the keyboard comes up and
 * {@link #KEYBOARD_STATE_HIDE} when it goes down or the card number field loses the focus (the
 * number is done).
 * <p>
 * In the sign form the fields carry the ids BankCardPage reads them by: the reserved phone is in
 * CVV2_INPUT (row PHONE_ROW), the CVV2 in PHONE_INPUT (row ID_ROW), the expiry in EXPIRY_INPUT
 * (row CVV2_ROW), and EXPIRY_ROW is the ID type picker.
 */
public class KeyboardLayout extends FrameLayout {

    /**
     * Callback for keyboard changes; the only values passed to it here are KEYBOARD_STATE_SHOW and
     * KEYBOARD_STATE_HIDE.
     */
    public interface OnKbdStateListener {
        void onKbdStateChanged(int state);
    }

    /**
     * Plain state codes compared by value, not bit flags; nothing here combines them.
     */
    public static final int KEYBOARD_STATE_SHOW = 2;
    public static final int KEYBOARD_STATE_HIDE = 3;

    /**
     * Single listener slot: a later setOnkbdStateListener call replaces it, and passing null turns
     * reporting off.
     */
    private OnKbdStateListener kbdListener;
    /**
     * Height change, in pixels, that a resize must exceed to count as the keyboard opening or
     * closing; smaller resizes are ignored.
     */
    private final int keyboardThreshold;
    /**
     * Shared spacing unit in pixels; sections, rows, labels and buttons use it whole or halved.
     */
    private final int margin;

    /**
     * Kept in a field so onDetachedFromWindow can remove the very instance onAttachedToWindow
     * added; a new anonymous listener there would not match.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // Only the view losing focus is checked. BANK_NO_INPUT exists in the sign form
                    // and CARD_NO_EDIT in the pay form, so one test covers both. HIDE is sent even
                    // if the keyboard stays up, for example when focus moves from the card number
                    // to the name field.
                    if (oldFocus != null && (oldFocus.getId() == IdRes.BANK_NO_INPUT
                            || oldFocus.getId() == IdRes.CARD_NO_EDIT)) {
                        notifyState(KEYBOARD_STATE_HIDE);
                    }
                }
            };

    public KeyboardLayout(Context context) {
        super(context);
        setId(IdRes.KEYBOARD_LAYOUT);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Both sizes are computed once, before buildPayForm or buildSignForm runs, because every
        // helper reads margin; building the form before this line would lay it out with a margin
        // of 0.
        keyboardThreshold = PayUtils.dpToPx(context, 100);
        margin = PayUtils.dpToPx(context, 12);
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, margin, 0, margin);
        // The pay form needs both an Activity context and an "activity_proxy" extra equal to
        // "PayMain". Any other context, a missing extra or a different value gives the sign form.
        boolean payForm = context instanceof Activity
                && "PayMain".equals(((Activity) context).getIntent().getStringExtra("activity_proxy"));
        if (payForm) {
            buildPayForm(context, content);
        } else {
            buildSignForm(context, content);
        }
        // The ScrollView has this single child, so a form taller than the visible area, for
        // instance with the keyboard up, can still be scrolled.
        scroll.addView(content);
        addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnkbdStateListener(OnKbdStateListener listener) {
        this.kbdListener = listener;
    }

    private void notifyState(int state) {
        if (kbdListener != null) {
            kbdListener.onKbdStateChanged(state);
        }
    }

    /**
     * Example with a threshold of 300 px: a height going from 1800 to 1100 gives oldh - h = 700 >
     * 300, so SHOW; going back from 1100 to 1800 gives HIDE. A change of 200 reports nothing. The
     * oldh > 0 test skips the first layout, where oldh is 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh > 0 && oldh - h > keyboardThreshold) {
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (oldh > 0 && h - oldh > keyboardThreshold) {
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ViewTreeObserver belongs to the attached window, so the focus watcher is added here
        // rather than in the constructor.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the watcher stops hearing focus changes once this view leaves
        // the window.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatcher);
        super.onDetachedFromWindow();
    }

    // ---- the sign form (BankCardPage)

    private void buildSignForm(Context context, LinearLayout content) {
        // The card number row is passed id 0, so the row has no id and only the field itself can
        // be looked up. The field accepts only digits, at most 23 characters.
        InputEditText bankNo = new InputEditText(context);
        bankNo.setId(IdRes.BANK_NO_INPUT);
        bankNo.setHint(StringRes.CARD_NO_HINT);
        bankNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        content.addView(row(context, 0, label(context, StringRes.CARD_NO_LABEL), bankNo,
                helpIcon(context, IdRes.HELP_ICON_FIRST, false)));

        // The bankInfo, fields and extra blocks all start GONE, so at first only the card number
        // row shows until other code reveals them.
        LinearLayout bankInfo = section(context, IdRes.BANK_INFO_LAYOUT, View.GONE);
        bankInfo.addView(text(context, IdRes.BANK_NAME_TEXT, "", "#333333"));
        content.addView(bankInfo);

        LinearLayout fields = section(context, IdRes.FIELDS_CONTAINER, View.GONE);
        InputEditText name = new InputEditText(context);
        name.setId(IdRes.NAME_INPUT);
        name.setHint(StringRes.NAME_HINT);
        // This row is GONE inside an already hidden block; showing the block alone does not reveal
        // it, so the row must be made VISIBLE too.
        View nameRow = row(context, IdRes.NAME_ROW, label(context, StringRes.NAME_LABEL), name,
                helpIcon(context, IdRes.HELP_ICON_FOURTH, false));
        nameRow.setVisibility(View.GONE);
        fields.addView(nameRow);

        InputEditText phone = new InputEditText(context);
        // Phone keypad input, at most 13 characters, under the id the class comment lists for the
        // phone.
        phone.setId(IdRes.CVV2_INPUT);
        phone.setHint(StringRes.PHONE_HINT);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        fields.addView(row(context, IdRes.PHONE_ROW, label(context, StringRes.PHONE_LABEL), phone,
                helpIcon(context, IdRes.HELP_ICON_FIFTH, false)));

        // The expiry is a plain TextView, not an editor. Making it focusable, also in touch mode,
        // lets it take focus like the inputs around it.
        TextView expiry = text(context, IdRes.EXPIRY_INPUT, "", null);
        expiry.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        expiry.setFocusable(true);
        expiry.setFocusableInTouchMode(true);
        expiry.setGravity(Gravity.CENTER_VERTICAL);
        // Unlike the card number, name and phone icons, this help icon is created visible; the row
        // around it is still hidden.
        View expiryRow = row(context, IdRes.CVV2_ROW, label(context, StringRes.EXPIRY_LABEL), expiry,
                helpIcon(context, IdRes.HELP_ICON_THIRD, true));
        expiryRow.setVisibility(View.GONE);
        fields.addView(expiryRow);

        InputEditText cvv = new InputEditText(context);
        cvv.setId(IdRes.PHONE_INPUT);
        cvv.setHint(StringRes.CVV2_HINT_TEXT);
        // At most three digits, shown masked by the password transformation.
        cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        View cvvRow = row(context, IdRes.ID_ROW, label(context, StringRes.CVV2_LABEL), cvv,
                helpIcon(context, IdRes.HELP_ICON_SIXTH, true));
        cvvRow.setVisibility(View.GONE);
        fields.addView(cvvRow);

        // This row is VISIBLE itself but shows only once its GONE parent block is shown.
        LinearLayout agreementRow = section(context, IdRes.AGREEMENT_ROW, View.VISIBLE);
        TextView agreement = text(context, IdRes.AGREEMENT_LINK, "", "#666666");
        agreementRow.addView(agreement);
        fields.addView(agreementRow);

        TextView cvvHint = text(context, IdRes.CVV2_HINT, "", "#999999");
        cvvHint.setVisibility(View.GONE);
        fields.addView(cvvHint);
        content.addView(fields);

        LinearLayout extra = section(context, IdRes.EXTRA_CONTAINER, View.GONE);
        TextView idTypeLabel = label(context, StringRes.ID_TYPE_LABEL_TEXT);
        idTypeLabel.setId(IdRes.EXPIRY_LABEL);
        TextView idType = text(context, IdRes.CARD_TYPE_TEXT, StringRes.ID_TYPE_DEFAULT, "#333333");
        idType.setGravity(Gravity.CENTER_VERTICAL);
        // No trailing view is passed, so the ID type value takes all the width after the label.
        View idTypeRow = row(context, IdRes.EXPIRY_ROW, idTypeLabel, idType, null);
        idTypeRow.setVisibility(View.GONE);
        extra.addView(idTypeRow);

        InputEditText idNo = new InputEditText(context);
        idNo.setId(IdRes.ID_NO_INPUT);
        idNo.setHint(StringRes.ID_NO_HINT);
        idNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        extra.addView(row(context, 0, label(context, StringRes.ID_NO_LABEL), idNo,
                helpIcon(context, IdRes.HELP_ICON_SECOND, false)));

        InputSmsEditText sms = new InputSmsEditText(context);
        sms.setId(IdRes.SMS_INPUT);
        // As a trailing view that is not an ImageView, row() gives this button wrap-content width
        // and full row height. It and the confirm button start disabled, so other code must enable
        // them.
        Button submit = new ButtonGray(context);
        submit.setId(IdRes.SUBMIT_BUTTON);
        submit.setText(StringRes.SUBMIT_BUTTON_TEXT);
        submit.setEnabled(false);
        extra.addView(row(context, 0, label(context, StringRes.SMS_LABEL), sms, submit));

        Button confirm = new ButtonBright(context);
        confirm.setId(IdRes.CONFIRM_BUTTON);
        confirm.setText(StringRes.CONFIRM_TEXT);
        confirm.setEnabled(false);
        extra.addView(button(context, confirm));

        // Link color comes from the named color resource, so text() is given null and the color is
        // set afterwards.
        TextView phoneHelp = text(context, IdRes.PHONE_HELP_LINK, StringRes.VIEW_HELP, null);
        phoneHelp.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        phoneHelp.setVisibility(View.GONE);
        extra.addView(phoneHelp);
        content.addView(extra);
    }

    // ---- the pay form (BankCardPayPage)

    private void buildPayForm(Context context, LinearLayout content) {
        // The product block is the only pay-form section visible from the start; its title is
        // enlarged to 17 sp.
        LinearLayout product = section(context, IdRes.PRODUCT_LAYOUT, View.VISIBLE);
        TextView productTitle = text(context, IdRes.PRODUCT_TITLE, "", "#333333");
        productTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        product.addView(productTitle);
        product.addView(text(context, IdRes.GOODS_NAME, "", "#666666"));
        product.addView(text(context, IdRes.GOODS_AMOUNT, "", "#333333"));
        content.addView(product);

        LinearLayout installment = section(context, IdRes.INSTALLMENT_LAYOUT, View.GONE);
        installment.addView(text(context, IdRes.INSTALLMENT_TITLE, "", "#333333"));
        installment.addView(text(context, IdRes.INSTALLMENT_AMOUNT, "", "#333333"));
        installment.addView(text(context, IdRes.INSTALLMENT_INFO, "", "#666666"));
        installment.addView(text(context, IdRes.INSTALLMENT_DETAIL, "", null));
        content.addView(installment);

        // A plain horizontal row, not built by row(), so it has no row background and no fixed
        // height. The title takes the remaining width by weight 1, and the icon gets a fixed
        // square.
        LinearLayout choose = new LinearLayout(context);
        choose.setGravity(Gravity.CENTER_VERTICAL);
        choose.setPadding(margin, margin, margin, 0);
        ChooseBankCardTextView chooseTitle = new ChooseBankCardTextView(context);
        chooseTitle.setId(IdRes.CHOOSE_BANK_CARD);
        choose.addView(chooseTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ChooseBankImageView chooseIcon = new ChooseBankImageView(context);
        chooseIcon.setId(IdRes.CHOOSE_BANK_ICON);
        int icon = PayUtils.dpToPx(context, 20);
        choose.addView(chooseIcon, new LinearLayout.LayoutParams(icon, icon));
        content.addView(choose);

        BankCardNoEdit cardNo = new BankCardNoEdit(context);
        // This id is the one the focus watcher checks in the pay form. The bank state view trails
        // the field, sized by row() according to whether it is an ImageView.
        cardNo.setId(IdRes.CARD_NO_EDIT);
        BankCardStateImageView bankState = new BankCardStateImageView(context);
        bankState.setId(IdRes.BANK_CARD_STATE);
        content.addView(row(context, 0, label(context, StringRes.CARD_NO_LABEL), cardNo, bankState));

        LinearLayout bank = section(context, IdRes.BANK_LAYOUT, View.GONE);
        bank.addView(text(context, IdRes.BANK_NAME, "", "#333333"));
        content.addView(bank);

        LinearLayout support = section(context, IdRes.SUPPORT_BANK_ENTRY, View.GONE);
        SupportBankNumberTextView supportNumber = new SupportBankNumberTextView(context);
        supportNumber.setId(IdRes.SUPPORT_BANK_NUMBER);
        support.addView(supportNumber);
        content.addView(support);

        // Inside this hidden block the name, validity and CVV rows are GONE too. Showing the block
        // reveals only the SMS row and the ID number and phone rows at first.
        LinearLayout cardInfo = section(context, IdRes.CARD_INFO_LAYOUT, View.GONE);
        UserNameEdit name = new UserNameEdit(context);
        name.setId(IdRes.NAME_EDIT);
        IDInfoImageView nameHelp = new IDInfoImageView(context);
        nameHelp.setId(IdRes.NAME_HELP);
        View nameLayout = row(context, IdRes.NAME_LAYOUT, label(context, StringRes.NAME_LABEL), name, nameHelp);
        nameLayout.setVisibility(View.GONE);
        cardInfo.addView(nameLayout);

        CAPTCHAEdit captcha = new CAPTCHAEdit(context);
        captcha.setId(IdRes.CAPTCHA_EDIT);
        cardInfo.addView(row(context, IdRes.CAPTCHA_LAYOUT, label(context, StringRes.SMS_LABEL), captcha, null));

        ValidTimeTextView validTime = new ValidTimeTextView(context);
        validTime.setId(IdRes.VALID_TIME_TEXT);
        ValidTimeStateImageView validHelp = new ValidTimeStateImageView(context);
        validHelp.setId(IdRes.VALID_TIME_HELP);
        View validLayout = row(context, IdRes.VALID_TIME_LAYOUT, label(context, StringRes.EXPIRY_LABEL),
                validTime, validHelp);
        validLayout.setVisibility(View.GONE);
        cardInfo.addView(validLayout);

        CVVEdit cvv = new CVVEdit(context);
        cvv.setId(IdRes.CVV_EDIT);
        CVVStateImageView cvvHelp = new CVVStateImageView(context);
        cvvHelp.setId(IdRes.CVV_HELP);
        View cvvLayout = row(context, IdRes.CVV_LAYOUT, label(context, StringRes.CVV2_LABEL), cvv, cvvHelp);
        cvvLayout.setVisibility(View.GONE);
        cardInfo.addView(cvvLayout);

        LinearLayout idPhone = section(context, IdRes.ID_PHONE_LAYOUT, View.VISIBLE);
        // section() padded this block, but the padding is cleared because its rows already carry
        // side margins from row().
        idPhone.setPadding(0, 0, 0, 0);
        TextView idTypeLabel = label(context, StringRes.ID_TYPE_LABEL_TEXT);
        idTypeLabel.setId(IdRes.ID_TYPE_LABEL);
        TextView idType = text(context, IdRes.ID_TYPE_TEXT, StringRes.ID_TYPE_DEFAULT, "#333333");
        idType.setGravity(Gravity.CENTER_VERTICAL);
        View idTypeLayout = row(context, IdRes.ID_TYPE_LAYOUT, idTypeLabel, idType, null);
        idTypeLayout.setVisibility(View.GONE);
        idPhone.addView(idTypeLayout);
        IDNumberEdit idNo = new IDNumberEdit(context);
        idNo.setId(IdRes.ID_NO_EDIT);
        IDInfoImageView idHelp = new IDInfoImageView(context);
        idHelp.setId(IdRes.ID_NO_HELP);
        idPhone.addView(row(context, 0, label(context, StringRes.ID_NO_LABEL), idNo, idHelp));
        PhoneNumberEdit phone = new PhoneNumberEdit(context);
        phone.setId(IdRes.PHONE_EDIT);
        PhoneStateImageView phoneHelp = new PhoneStateImageView(context);
        phoneHelp.setId(IdRes.PHONE_HELP);
        idPhone.addView(row(context, 0, label(context, StringRes.PHONE_LABEL), phone, phoneHelp));
        cardInfo.addView(idPhone);

        // Hidden result line in orange, shown only once other code sets text and visibility.
        TextView result = text(context, IdRes.RESULT_TEXT, "", "#FF8800");
        result.setVisibility(View.GONE);
        cardInfo.addView(result);
        content.addView(cardInfo);

        LinearLayout info = section(context, IdRes.INFO_LAYOUT, View.GONE);
        info.addView(text(context, IdRes.AGREEMENT, "", "#666666"));
        // Pay and bind buttons both start disabled inside a hidden block; enabling them is left to
        // other code.
        Button pay = new ButtonGray(context);
        pay.setId(IdRes.PAY_BUTTON);
        pay.setText(StringRes.PAY_BUTTON_LABEL);
        pay.setEnabled(false);
        info.addView(button(context, pay));
        Button bind = new ButtonBright(context);
        bind.setId(IdRes.BIND_BUTTON);
        bind.setText(StringRes.CONFIRM_PAY);
        bind.setEnabled(false);
        info.addView(button(context, bind));
        HelpTextView help = new HelpTextView(context);
        help.setId(IdRes.HELP_TEXT);
        info.addView(help);
        content.addView(info);
    }

    // ---- building blocks

    private LinearLayout section(Context context, int id, int visibility) {
        // Vertical block padded by margin at the sides and half of it top and bottom; margin 25
        // gives 12 because of integer division.
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(margin, margin / 2, margin, margin / 2);
        // An id of 0 means "no id", so setId is skipped and the view keeps its default.
        if (id != 0) {
            section.setId(id);
        }
        section.setVisibility(visibility);
        return section;
    }

    private TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor("#666666"));
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(margin, 0, 0, 0);
        // The fixed label width makes the inputs of all rows start at the same x. These
        // LayoutParams survive because row() adds the label without new ones.
        label.setLayoutParams(new LinearLayout.LayoutParams(PayUtils.getDimenPixel(context, DimenRes.LABEL_WIDTH),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    /**
     * Static, since it reads no instance state. A null color keeps the TextView's default, which
     * lets callers set a resource color afterwards; a non-null color must be a string
     * Color.parseColor accepts, or it throws.
     */
    private static TextView text(Context context, int id, String text, String color) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        if (color != null) {
            view.setTextColor(Color.parseColor(color));
        }
        return view;
    }

    private ImageView helpIcon(Context context, int id, boolean visible) {
        ImageView icon = new ImageView(context);
        icon.setId(id);
        // Drawable looked up by resource name; visible chooses between VISIBLE and GONE, and GONE
        // also frees the icon's space in the row.
        icon.setImageDrawable(PayUtils.getDrawable(context, "ll_help_hint"));
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return icon;
    }

    /** A form row: label, input taking the rest of the width, and an optional trailing view. */
    private LinearLayout row(Context context, int id, TextView label, View input, View trailing) {
        LinearLayout row = new LinearLayout(context);
        if (id != 0) {
            row.setId(id);
        }
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackground(PayUtils.getDrawable(context, 300102));
        // The row reflects its children's states, so its background can show, for example, the
        // focused state of the input.
        row.setAddStatesFromChildren(true);
        row.addView(label);
        // Clearing the input's own background leaves the row's drawable as the only frame around
        // the field.
        input.setBackground(null);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (trailing != null) {
            // ImageView trailers get a fixed 20 dp square; any other trailing view, such as a
            // button, gets wrap-content width and full row height.
            LinearLayout.LayoutParams lp = trailing instanceof ImageView
                    ? new LinearLayout.LayoutParams(PayUtils.dpToPx(context, 20), PayUtils.dpToPx(context, 20))
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.rightMargin = margin / 2;
            row.addView(trailing, lp);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 48));
        // Fixed 48 dp height with margin at the sides, half of it on top and none at the bottom;
        // with margin 36 px the top gap is 18 px.
        lp.setMargins(margin, margin / 2, margin, 0);
        row.setLayoutParams(lp);
        return row;
    }

    private View button(Context context, Button button) {
        // Sets the button's full-width, 44 dp LayoutParams and returns the same button, so the
        // caller adds it without further params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PayUtils.dpToPx(context, 44));
        lp.setMargins(margin, margin, margin, 0);
        button.setLayoutParams(lp);
        return button;
    }
}
