/*
 * Builds a reusable message panel. The constructor inflates view_mask_layout into this
 * ConstraintLayout, binds its icon, message, sub-message and button views, then applies any icon,
 * text and sub-text set as XML attributes. Callers change those same views later through the
 * setters, and reach the button through getBtn. The main message takes HTML as a String or styled
 * text as a CharSequence, and the sub-message line hides itself when empty.
 */
package com.alronia.androidkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.Validator;

public class MaskLayoutView extends ConstraintLayout {

    @BindView(R.id.iv_icon)
    /* package limited */ImageView ivIcon;
    @BindView(R.id.tv_msg)
    /* package limited */TextView tvMsg;
    @BindView(R.id.tv_sub_msg)
    /* package limited */TextView tvSubMsg;
    @BindView(R.id.btn)
    /* package limited */Button btn;

    public MaskLayoutView(Context context) {
        this(context, null);
    }

    public MaskLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating and binding come first because the attribute loop below calls setters that use
        // ivIcon, tvMsg and tvSubMsg, which stay null until bound.
        initLayout(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskLayoutView);
            int count = a.getIndexCount();
            // Only attributes actually set in XML are visited, so any unset ones keep the defaults
            // from the inflated layout.
            for (int i = 0; i < count; ++i) {
                int index = a.getIndex(i);
                switch(index) {
                    case R.styleable.MaskLayoutView_mlv_icon:
                        setIcon(a.getDrawable(index));
                        break;
                    case R.styleable.MaskLayoutView_mlv_text:
                        // getString returns a String, so this picks the HTML-parsing setText
                        // overload rather than the CharSequence one.
                        setText(a.getString(index));
                        break;
                    case R.styleable.MaskLayoutView_mlv_subText:
                        setSubText(a.getString(index));
                        break;
                    default:
                        break;
                }
            }
            a.recycle();
        }
    }

    private void initLayout(Context context) {
        inflate(context, R.layout.view_mask_layout, this);
        ButterKnife.bind(this);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public Button getBtn() {
        return btn;
    }

    public void setFPIcon(@DrawableRes int resId) {
        setIcon(resId);
    }

    public void setIcon(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);
    }

    public void setIcon(@DrawableRes int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setText(String htmlFormText) {
        // Null becomes an empty string, so the message is cleared instead of null reaching
        // Html.fromHtml.
        if (htmlFormText == null) htmlFormText = "";
        setText(Html.fromHtml(htmlFormText));
    }

    public void setSubText(CharSequence msg) {
        // When empty, the sub-message is set to GONE so it takes no layout space; its text is
        // still assigned in both branches.
        if (Validator.isEmpty(msg)) {
            tvSubMsg.setVisibility(GONE);
        } else {
            tvSubMsg.setVisibility(VISIBLE);
        }
        tvSubMsg.setText(msg);
    }

    public void setText(CharSequence msg) {
        if (msg == null) msg = "";
        tvMsg.setText(msg);
    }
}
