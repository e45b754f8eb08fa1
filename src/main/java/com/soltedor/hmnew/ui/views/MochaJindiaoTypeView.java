/*
 * Two-option selector with a JDD side and a KYC side. Tapping a side's mask, or calling one of the
 * select methods, goes through setJindiaoType. setJindiaoType records the type, paints the chosen
 * side blue and the other gray, and notifies the listener. updatePrices and setSpinnerValue build
 * or store McQueryType values and show a side's free badge when its price is zero. Views are
 * inflated and bound only in the (Context, AttributeSet) constructor.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.McQueryType;
import com.soltedor.hmnew.tools.BadgeViewUtils;

public class MochaJindiaoTypeView extends LinearLayout {

    Context context;

    @BindView(R.id.rl_left_bg)
    RelativeLayout rl_left_bg;

    @BindView(R.id.tv_jdd)
    TextView tv_jdd;
    @BindView(R.id.view_state_line_jdd)
    View view_state_line_jdd;
    @BindView(R.id.tv_price_jdd)
    TextView tv_price_jdd;
    @BindView(R.id.mask_jdd)
    View mask_jdd;
    @BindView(R.id.free_icon_jdd)
    TextView free_icon_jdd;

    @BindView(R.id.rl_rihgt_bg)
    RelativeLayout rl_rihgt_bg;

    @BindView(R.id.tv_kyc)
    TextView tv_kyc;
    @BindView(R.id.view_state_line_kyc)
    View view_state_line_kyc;
    @BindView(R.id.tv_price_kyc)
    TextView tv_price_kyc;
    @BindView(R.id.mask_kyc)
    View mask_kyc;
    @BindView(R.id.free_icon_kyc)
    TextView free_icon_kyc;


    /**
     * Starts as Undefiled, so the first change to JDD or KYC always passes the equality check in
     * setJindiaoType and repaints.
     */
    private JindiaoType jindiaoType = JindiaoType.Undefiled;

    private JindiaoTypeListener typeListener;

    /**
     * Set only by setSpinnerValue.
     */
    McQueryType selectedQueryType;

    McQueryType jddQueryType;

    McQueryType kycQueryType;

    /**
     * This constructor neither inflates nor binds, so the view fields stay null; methods that
     * touch views need an instance made through the two-argument constructor.
     */
    public MochaJindiaoTypeView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * The order matters: inflate adds the children, bind can then find them, and the mask clicks
     * need the bound fields.
     */
    public MochaJindiaoTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.view_mocha_jindiao_type_line, this);
        ButterKnife.bind(this);
        initViews();
        this.setupMaskClicks();

    }

    public MochaJindiaoTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void setupMaskClicks() {

        BadgeViewUtils.setOnClick(mask_jdd, (v)->{
            onJddMaskClick(v);
        });
        BadgeViewUtils.setOnClick(mask_kyc, (v)->{
            onKycMaskClick(v);
        });
    }

    private void initViews() {

    }

    private void onJddMaskClick(Object v) {
        setJindiaoType(JindiaoType.JDD);
    }

    private void onKycMaskClick(Object v) {
        setJindiaoType(JindiaoType.KYC);
    }

    /**
     * Hides the JDD panel before selecting KYC; nothing in this class makes it visible again.
     */
    public void selectKyc() {
        rl_left_bg.setVisibility(GONE);
        setJindiaoType(JindiaoType.KYC);
    }

    public void selectJdd() {
        rl_rihgt_bg.setVisibility(GONE);
        setJindiaoType(JindiaoType.JDD);
    }

    public  Object getParam() {
        return null;
    }

    /**
     * Returns the label of the current side, or an empty string while the type is Undefiled.
     */
    public  String getText() {
        if (jindiaoType == JindiaoType.JDD) {
            return "司法尽调";
        }
        if (jindiaoType == JindiaoType.KYC) {
            return "KYC尽调";
        }
        return "";
    }

    public  String getHint() {
        return "";
    }

    /**
     * Prices become strings by concatenation, so 12.5 becomes "12.5" and 0 becomes "0.0". A zero
     * price makes the free badge visible. No branch hides the badge, so it stays shown after a
     * later nonzero price.
     */
    public void updatePrices(double jddPrice, double kycPrice) {
        jddQueryType=new McQueryType("0", "司法尽调", jddPrice + "");
        tv_price_jdd.setText(jddQueryType.getName());
        if (jddPrice == 0) {
            free_icon_jdd.setVisibility(VISIBLE);
        }
        kycQueryType=new McQueryType("0", "KYC尽调", kycPrice + "");
        tv_price_kyc.setText(kycQueryType.getName());
        if (kycPrice == 0) {
            free_icon_kyc.setVisibility(VISIBLE);
        }
    }

    /**
     * Matches on substrings of contentText. If both keywords appear, 司法 wins. Text with neither
     * keyword leaves the type unchanged, and a null contentText throws.
     */
    public void selectTypeByContent(String url, String contentText) {
        if (contentText.contains("司法")) {
            setJindiaoType(JindiaoType.JDD);
        } else if (contentText.contains("KYC")) {
            setJindiaoType(JindiaoType.KYC);
        }
    }

    /**
     * Only the two masks change enabled state; calls to setJindiaoType and the select methods
     * still change the type.
     */
    public void setEnable(boolean enable) {
        mask_jdd.setEnabled(enable);
        mask_kyc.setEnabled(enable);

    }

    /**
     * The early return means the listener fires only on a real change. Switching to Undefiled
     * stores it and notifies the listener, but falls through both colour branches, so the last
     * colours stay.
     */
    public void setJindiaoType(JindiaoType type) {
        if (jindiaoType == type) {
            return;
        }
        jindiaoType = type;
        if (jindiaoType == JindiaoType.KYC) {
            view_state_line_kyc.setBackground(getResources().getDrawable(R.drawable.bg_mocha_jindiao_type_inner_line_blue));
            tv_price_kyc.setTextColor(getResources().getColor(R.color.mocha_type_line_bule));

            view_state_line_jdd.setBackground(getResources().getDrawable(R.drawable.bg_mocha_jindiao_type_inner_line_gray));
            tv_price_jdd.setTextColor(getResources().getColor(R.color.mocha_type_line_gray));
        } else if (jindiaoType == JindiaoType.JDD) {
            view_state_line_jdd.setBackground(getResources().getDrawable(R.drawable.bg_mocha_jindiao_type_inner_line_blue));
            tv_price_jdd.setTextColor(getResources().getColor(R.color.mocha_type_line_bule));

            view_state_line_kyc.setBackground(getResources().getDrawable(R.drawable.bg_mocha_jindiao_type_inner_line_gray));
            tv_price_kyc.setTextColor(getResources().getColor(R.color.mocha_type_line_gray));

        }

        if (typeListener != null) {
            typeListener.onJindiaoTypeChanged(jindiaoType);
        }
    }

    public void setJindiaoTypeLisener(JindiaoTypeListener lisener) {
        this.typeListener = lisener;
    }



    /**
     * Called from setJindiaoType after the new type is stored and the colours are updated.
     */
    public interface JindiaoTypeListener {
        void onJindiaoTypeChanged(JindiaoType type);
    }


    /**
     * Stores the type, then chooses a side by content in the same keyword order as
     * selectTypeByContent. Money is parsed as a double, so "0" or "0.00" shows that side's free
     * badge, and a non-numeric string throws NumberFormatException. Content with neither keyword
     * only stores the value.
     */
    public void setSpinnerValue(McQueryType mcQueryType) {
        this.selectedQueryType=mcQueryType;
        String qtContent=mcQueryType.getContent();
        if (qtContent.contains("司法")) {

            setJindiaoType(JindiaoType.JDD);


            if (Double.parseDouble(mcQueryType.getMoney()) == 0) {
                free_icon_jdd.setVisibility(VISIBLE);
            }
        } else if (qtContent.contains("KYC")) {
            setJindiaoType(JindiaoType.KYC);


            if (Double.parseDouble(mcQueryType.getMoney()) == 0) {
                free_icon_kyc.setVisibility(VISIBLE);
            }
        }
    }
}
