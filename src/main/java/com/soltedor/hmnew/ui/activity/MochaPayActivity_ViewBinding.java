/*
 * Assigns MochaPayActivity's nine view fields from the given source hierarchy and clears them on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the
 * field when the id is absent or the view has another type. activity_mocha_pay must therefore
 * contain all nine ids with matching view classes. unbind can succeed only once.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class MochaPayActivity_ViewBinding implements Unbinder {
    private MochaPayActivity target;

    public MochaPayActivity_ViewBinding(MochaPayActivity target, View source) {
        this.target = target;

        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
        target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
        target.ivWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'ivWechatCheck'", ImageView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    }

    @Override
    public void unbind() {
        MochaPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so a second unbind call finds it null
        // and throws above.
        this.target = null;

        target.navibar = null;
        target.tvVersion = null;
        target.tvPrice = null;
        target.tvPrice2 = null;
        target.rlAlipay = null;
        target.rlWechat = null;
        target.ivAlipayCheck = null;
        target.ivWechatCheck = null;
        target.btnPay = null;
    }
}
