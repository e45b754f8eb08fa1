/*
 * A Dialog whose whole layout is built in code as one vertical white card with rounded corners:
 * header row, heading, message, body frame, link and button bar, all created in the constructor.
 * Optional parts start hidden, and each setter fills its view and makes it visible, so only what a
 * caller sets appears. Several methods are aliases: setContentView, setBody and setBodyView all
 * replace the body; the title setters all write the header text; setupViews and initLayout both
 * call arrangeButtons, which must come after the addButton calls for the buttons to show.
 */
package com.zenbevio.secure.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.PayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's dialog: a header (left text button, logo, title, right text button), a message
 * with its heading line, a body view, a text link, and a row of buttons. Buttons are added with
 * addButton (or setConfirmButton) and laid out by arrangeButtons (or setupViews / initLayout).
 */
public class CustomDialog extends Dialog {
    private final LinearLayout header;
    private final TextView leftButton;
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView rightButton;
    private final TextView messageHeading;
    private final TextView messageView;
    private final FrameLayout body;
    private final TextView linkButton;
    private final LinearLayout buttonBar;
    /**
     * Buttons in the order added; arrangeButtons lays them out and setButtonText edits the last
     * one.
     */
    private final List<Button> buttons = new ArrayList<Button>();

    public CustomDialog(Context context) {
        super(context);
        // Must run before any content is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = PayUtils.dpToPx(context, 12);

        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(PayUtils.dpToPx(context, 8));
        // A rounded white card; the window behind it is made transparent further down so the
        // corners show.
        frame.setBackground(bg);
        frame.setPadding(0, 0, 0, pad);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        // The side buttons are built hidden; setLeftButton and setRightButton reveal them.
        leftButton = linkText(context);
        header.addView(leftButton);
        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        int logo = PayUtils.dpToPx(context, 22);
        header.addView(logoView, new LinearLayout.LayoutParams(logo, logo));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A weight of 1 with zero width lets the title fill the space between the side buttons and
        // stay centred.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightButton = linkText(context);
        header.addView(rightButton);
        frame.addView(header);

        messageHeading = new TextView(context);
        messageHeading.setTextColor(Color.parseColor("#333333"));
        messageHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageHeading.setGravity(Gravity.CENTER);
        messageHeading.setPadding(pad, 0, pad, pad / 2);
        messageHeading.setVisibility(View.GONE);
        frame.addView(messageHeading);

        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad * 2, pad, pad * 2, pad);
        messageView.setCompoundDrawablePadding(pad);
        messageView.setVisibility(View.GONE);
        frame.addView(messageView);

        body = new FrameLayout(context);
        frame.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        linkButton = linkText(context);
        linkButton.setGravity(Gravity.CENTER);
        linkButton.setPadding(pad, pad, pad, 0);
        frame.addView(linkButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setPadding(pad, pad, pad, 0);
        frame.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Calls super because this class overrides setContentView to replace only the body.
        super.setContentView(frame);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background plus full-width layout: the dialog spans the screen
            // width and its height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView linkText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(PayUtils.getColor(context, "ll_stand_blue_color"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Hidden until setTextButton gives it text.
        tv.setVisibility(View.GONE);
        return tv;
    }

    // ---- buttons

    /** Adds a button to the button row (shown by arrangeButtons). */
    public void addButton(final View.OnClickListener listener, String text, Button button) {
        // The button is only recorded here; it appears once arrangeButtons runs.
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.add(button);
    }

    /** Lays the added buttons out side by side. */
    public void arrangeButtons() {
        // Clears the bar first, so calling this again after more addButton calls does not add
        // buttons twice. Each button gets equal weight, so two buttons each take half the width
        // less their 6 dp margins.
        buttonBar.removeAllViews();
        int gap = PayUtils.dpToPx(getContext(), 6);
        for (Button button : buttons) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    PayUtils.dpToPx(getContext(), 44), 1);
            lp.setMargins(gap, 0, gap, 0);
            buttonBar.addView(button, lp);
        }
    }

    public void setConfirmButton(View.OnClickListener listener, String text, Button button) {
        addButton(listener, text, button);
    }

    public void setupViews() {
        arrangeButtons();
    }

    public void initLayout() {
        arrangeButtons();
    }

    /** Changes the text of the last button added. */
    public void setButtonText(String text) {
        if (!buttons.isEmpty()) {
            // Does nothing when no button has been added.
            buttons.get(buttons.size() - 1).setText(text);
        }
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setTextButton(leftButton, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setTextButton(rightButton, text, listener);
    }

    /** The text link below the body. */
    public void setLinkButton(String text, View.OnClickListener listener) {
        setTextButton(linkButton, text, listener);
    }

    public void setExtraButton(String text, View.OnClickListener listener) {
        // Uses the same link view as setLinkButton, so the later call's text and listener win.
        setLinkButton(text, listener);
    }

    private static void setTextButton(TextView view, String text, View.OnClickListener listener) {
        view.setText(text);
        view.setOnClickListener(listener);
        // Once shown, the view stays visible; no method here hides it again.
        view.setVisibility(View.VISIBLE);
    }

    // ---- message and title

    /** The message, with an optional picture above it. */
    public void setMessage(String message, Drawable icon) {
        messageView.setText(message);
        // A null icon clears any picture; a given icon sits above the text.
        messageView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        messageView.setVisibility(View.VISIBLE);
    }

    /** The heading line above the message. */
    public void setMessage(String heading) {
        // This one-argument overload sets the heading line, not the message body.
        messageHeading.setText(heading);
        messageHeading.setVisibility(View.VISIBLE);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides the framework title so it lands in the custom header, since the window's own
        // title bar is removed.
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** 0: the title alone; any other value: the logo beside it. */
    public void setTitleMode(int mode) {
        // The logo shows only when the mode is non-zero and a drawable has been set; for example,
        // mode 1 before setLogo keeps it hidden.
        logoView.setVisibility(mode == 0 || logoView.getDrawable() == null ? View.GONE : View.VISIBLE);
    }

    public void setLogo(Drawable logo) {
        logoView.setImageDrawable(logo);
        // Passing null hides the logo.
        logoView.setVisibility(logo != null ? View.VISIBLE : View.GONE);
    }

    public void setHeaderVisibility(int visibility) {
        // Hides or shows the whole header row, with the title and side buttons; takes a View
        // visibility constant.
        header.setVisibility(visibility);
    }

    // ---- body

    public void setContentLayout(View view) {
        // Removes the previous body first, so the body always holds one view.
        body.removeAllViews();
        body.addView(view);
    }

    @Override
    public void setContentView(View view) {
        setContentLayout(view);
    }

    public void setBody(View view) {
        setContentLayout(view);
    }

    public void setBodyView(View view) {
        setContentLayout(view);
    }

    /** 0: at the bottom of the screen; any other value: centred. */
    public void setPosition(int position) {
        Window window = getWindow();
        if (window != null) {
            // Any non-zero value centres the dialog; 0 places it at the bottom of the screen.
            window.setGravity(position == 0 ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }
}
