/*
 * Looks up each child view of a MyLine by ID inside a source view, assigns it to the matching
 * field, and lets unbind clear those fields again. Each lookup is required, so a missing view or a
 * view of the wrong class fails the binding with the field name in the message.
 */
package com.soltedor.hmnew.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class MyLine_ViewBinding implements Unbinder {
    private MyLine target;

    public MyLine_ViewBinding(MyLine target, View source) {
        this.target = target;

        // Each call throws when the ID is absent from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
        target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.llGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'llGetCode'", LinearLayout.class);
        target.btnSendSMS = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'btnSendSMS'", Button.class);
        target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
        // div is a plain View, so only its presence is checked, not its class.
        target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    }

    @Override
    public void unbind() {
        MyLine target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding object no longer holds the MyLine even if a
        // later step fails.
        this.target = null;

        target.rl = null;
        target.tvName = null;
        target.tvInfo = null;
        target.cb = null;
        target.rg = null;
        target.rbYes = null;
        target.rbNo = null;
        target.et = null;
        target.llGetCode = null;
        target.btnSendSMS = null;
        target.ivCaptcha = null;
        target.div = null;
    }
}
