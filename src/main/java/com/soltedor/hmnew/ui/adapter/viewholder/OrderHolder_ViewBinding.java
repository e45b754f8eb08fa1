/*
 * Wires each view field of an OrderHolder to its view in the row layout, and clears those fields
 * again, following ButterKnife's Unbinder contract. The constructor looks up each id under the
 * given source view and stores the typed result straight into the holder's fields, so those fields
 * must be reachable from this package. unbind() is the reverse step and may run only once; after
 * it, the holder's view references are null.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

public class OrderHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set in the constructor and nulled by unbind(), and
   * that null also marks the binding as already cleared.
   */
  private OrderHolder target;

  /**
   * Each lookup searches under source, normally the holder's item view; if an id is absent from
   * the inflated layout or its view is not of the requested class, ButterKnife throws an
   * IllegalStateException, and fields assigned before that point stay set.
   */
  public OrderHolder_ViewBinding(OrderHolder target, View source) {
    this.target = target;

    // The third argument is used only to build that error message, naming the field that failed to
    // bind.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // reddot is looked up without a type, so it is held as a plain View and any View subclass in
    // the layout satisfies it.
    target.reddot = Utils.findRequiredView(source, R.id.reddot, "field 'reddot'");
    // Ids here come in pairs: each ..._name id (tv_orderid_name) has a partner without the suffix
    // (tv_orderid), and most pairs later get a matching rl_ container; renaming an id in the
    // layout means updating its line here.
    target.tvOrderidName =
        Utils.findRequiredViewAsType(source, R.id.tv_orderid_name, "field 'tvOrderidName'",
            TextView.class);
    target.tvOrderid =
        Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'",
            TextView.class);
    // tvCopy is requested as a TextView, so the tv_copy view must be a TextView or a subclass such
    // as Button; a plain View there fails the type check.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'",
        TextView.class);
    target.ivVIP = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVIP'",
        ImageView.class);
    target.tvNameName =
        Utils.findRequiredViewAsType(source, R.id.tv_name_name, "field 'tvNameName'",
            TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
        TextView.class);
    target.tvPhoneName =
        Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'",
            TextView.class);
    target.tvPhone =
        Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'",
            TextView.class);
    target.tvBankName =
        Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'",
            TextView.class);
    target.tvBank =
        Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'",
            TextView.class);
    target.tvCustomerAddressName =
        Utils.findRequiredViewAsType(source, R.id.tv_customer_address_name,
            "field 'tvCustomerAddressName'", TextView.class);
    target.tvCustomerAddress =
        Utils.findRequiredViewAsType(source, R.id.tv_customer_address,
            "field 'tvCustomerAddress'", TextView.class);
    // btnProductType and, further down, btnDeductType are typed as Button, so swapping those
    // layout views for plain TextViews breaks binding even though Button is itself a TextView.
    target.btnProductType =
        Utils.findRequiredViewAsType(source, R.id.btn_product_type,
            "field 'btnProductType'", Button.class);
    target.tvAmountName =
        Utils.findRequiredViewAsType(source, R.id.tv_amount_name, "field 'tvAmountName'",
            TextView.class);
    target.tvAmount =
        Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'",
            TextView.class);
    target.tvAmountName2 =
        Utils.findRequiredViewAsType(source, R.id.tv_amount_name2, "field 'tvAmountName2'",
            TextView.class);
    target.tvAmount2 =
        Utils.findRequiredViewAsType(source, R.id.tv_amount2, "field 'tvAmount2'",
            TextView.class);
    target.btnDeductType =
        Utils.findRequiredViewAsType(source, R.id.btn_deduct_type, "field 'btnDeductType'",
            Button.class);
    target.tvTimeName =
        Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'",
            TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
        TextView.class);
    target.tvVersionName =
        Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'",
            TextView.class);
    target.tvVersion =
        Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'",
            TextView.class);
    target.tvErrorName =
        Utils.findRequiredViewAsType(source, R.id.tv_error_name, "field 'tvErrorName'",
            TextView.class);
    target.tvError =
        Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'",
            TextView.class);
    target.tvProductAmountName =
        Utils.findRequiredViewAsType(source, R.id.tv_product_amount_name,
            "field 'tvProductAmountName'", TextView.class);
    target.tvProductAmount =
        Utils.findRequiredViewAsType(source, R.id.tv_product_amount,
            "field 'tvProductAmount'", TextView.class);
    target.tvProductNameName =
        Utils.findRequiredViewAsType(source, R.id.tv_product_name_name,
            "field 'tvProductNameName'", TextView.class);
    target.tvProductName =
        Utils.findRequiredViewAsType(source, R.id.tv_product_name,
            "field 'tvProductName'", TextView.class);
    target.tvProductTimeName =
        Utils.findRequiredViewAsType(source, R.id.tv_product_time_name,
            "field 'tvProductTimeName'", TextView.class);
    target.tvProductTime =
        Utils.findRequiredViewAsType(source, R.id.tv_product_time,
            "field 'tvProductTime'", TextView.class);
    target.tvProductRemarkName =
        Utils.findRequiredViewAsType(source, R.id.tv_product_remark_name,
            "field 'tvProductRemarkName'", TextView.class);
    target.tvProductRemark =
        Utils.findRequiredViewAsType(source, R.id.tv_product_remark, "field 'tvProductRemark'",
            TextView.class);
    // The channel block binds three TextViews and one ImageView beside the success text; their row
    // containers are bound separately further down.
    target.tvChannelSuccess =
        Utils.findRequiredViewAsType(source, R.id.tv_channel_success, "field 'tvChannelSuccess'",
            TextView.class);
    target.ivChannelSuccess =
        Utils.findRequiredViewAsType(source, R.id.iv_channel_success, "field 'ivChannelSuccess'",
            ImageView.class);
    target.tvChannelFail =
        Utils.findRequiredViewAsType(source, R.id.tv_channel_fail, "field 'tvChannelFail'",
            TextView.class);
    target.tvChannelTotal =
        Utils.findRequiredViewAsType(source, R.id.tv_channel_total, "field 'tvChannelTotal'",
            TextView.class);
    // tvState and tvState2 are split by btn and btn2; the order of these lines has no effect
    // because each lookup searches source on its own.
    target.tvState =
        Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'",
            TextView.class);
    target.btn =
        Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'",
            Button.class);
    target.btn2 =
        Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'",
            Button.class);
    target.tvState2 =
        Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'",
            TextView.class);
    // From here the rl... fields bind RelativeLayout containers; each must be a RelativeLayout or
    // subclass in the layout, and a LinearLayout there would throw.
    target.rlName =
        Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'",
            RelativeLayout.class);
    target.rlPhone =
        Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'",
            RelativeLayout.class);
    target.rlBank =
        Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'",
            RelativeLayout.class);
    target.rlCustomerAddress =
        Utils.findRequiredViewAsType(source, R.id.rl_customer_address,
            "field 'rlCustomerAddress'", RelativeLayout.class);
    target.rlProductType =
        Utils.findRequiredViewAsType(source, R.id.rl_product_type,
            "field 'rlProductType'", RelativeLayout.class);
    target.rlAmount =
        Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rlAmount'",
            RelativeLayout.class);
    target.rlAmount2 =
        Utils.findRequiredViewAsType(source, R.id.rl_amount2, "field 'rlAmount2'",
            RelativeLayout.class);
    target.rlDeductType =
        Utils.findRequiredViewAsType(source, R.id.rl_deduct_type, "field 'rlDeductType'",
            RelativeLayout.class);
    target.rlTime =
        Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'",
            RelativeLayout.class);
    target.rlVersion =
        Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'",
            RelativeLayout.class);
    target.rlError =
        Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'",
            RelativeLayout.class);
    target.rlProductAmount =
        Utils.findRequiredViewAsType(source, R.id.rl_product_amount,
            "field 'rlProductAmount'", RelativeLayout.class);
    target.rlProductName =
        Utils.findRequiredViewAsType(source, R.id.rl_product_name,
            "field 'rlProductName'", RelativeLayout.class);
    target.rlProductTime =
        Utils.findRequiredViewAsType(source, R.id.rl_product_time,
            "field 'rlProductTime'", RelativeLayout.class);
    target.rlProductRemark =
        Utils.findRequiredViewAsType(source, R.id.rl_product_remark,
            "field 'rlProductRemark'", RelativeLayout.class);
    target.rlBtn =
        Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'",
            RelativeLayout.class);
    // llMocha5 is the only container in this stretch typed as LinearLayout, so its layout view
    // must be a LinearLayout rather than a RelativeLayout.
    target.llMocha5 =
        Utils.findRequiredViewAsType(source, R.id.ll_mocha5, "field 'llMocha5'",
            LinearLayout.class);
    // rlYY, tvYYPrice and btnYY form one group, resolved from the rl_yy, tv_yy_price and btn_yy
    // ids.
    target.rlYY =
        Utils.findRequiredViewAsType(source, R.id.rl_yy, "field 'rlYY'",
            RelativeLayout.class);
    target.tvYYPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_yy_price, "field 'tvYYPrice'",
            TextView.class);
    target.btnYY =
        Utils.findRequiredViewAsType(source, R.id.btn_yy, "field 'btnYY'",
            Button.class);
    target.rlChannelSuccess =
        Utils.findRequiredViewAsType(source, R.id.rl_channel_success, "field 'rlChannelSuccess'",
            RelativeLayout.class);
    target.rlChannelFail =
        Utils.findRequiredViewAsType(source, R.id.rl_channel_fail, "field 'rlChannelFail'",
            RelativeLayout.class);
    target.rlChannelTotal =
        Utils.findRequiredViewAsType(source, R.id.rl_channel_total, "field 'rlChannelTotal'",
            RelativeLayout.class);
    // The auth group binds a container plus two TextViews; any field added to OrderHolder needs a
    // matching line here and a matching null assignment in unbind().
    target.rlAuth =
        Utils.findRequiredViewAsType(source, R.id.rl_auth,
            "field 'rlAuth'",
            RelativeLayout.class);
    target.tvAuthNamePhone =
        Utils.findRequiredViewAsType(source, R.id.tv_auth_name_phone,
            "field 'tvAuthNamePhone'",
            TextView.class);
    target.tvAuthBank =
        Utils.findRequiredViewAsType(source, R.id.tv_auth_bank,
            "field 'tvAuthBank'",
            TextView.class);
  }

  /**
   * Drops the holder's view references so the holder no longer keeps the bound views reachable
   * once its owner is done with them.
   */
  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the holder's fields are touched.
    OrderHolder target = this.target;
    // A second call finds target null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding counts as spent from this point on.
    this.target = null;

    // Fields are nulled in the same order they were bound; a field assigned in the constructor but
    // left out here would keep its view referenced after unbinding.
    target.ll = null;
    target.reddot = null;
    target.tvOrderidName = null;
    target.tvOrderid = null;
    target.tvCopy = null;
    target.ivVIP = null;
    target.tvNameName = null;
    target.tvName = null;
    target.tvPhoneName = null;
    target.tvPhone = null;
    target.tvBankName = null;
    target.tvBank = null;
    target.tvCustomerAddressName = null;
    target.tvCustomerAddress = null;
    target.btnProductType = null;
    target.tvAmountName = null;
    target.tvAmount = null;
    target.tvAmountName2 = null;
    target.tvAmount2 = null;
    target.btnDeductType = null;
    target.tvTimeName = null;
    target.tvTime = null;
    target.tvVersionName = null;
    target.tvVersion = null;
    target.tvErrorName = null;
    target.tvError = null;
    target.tvProductAmountName = null;
    target.tvProductAmount = null;
    target.tvProductNameName = null;
    target.tvProductName = null;
    target.tvProductTimeName = null;
    target.tvProductTime = null;
    target.tvProductRemarkName = null;
    target.tvProductRemark = null;
    target.tvChannelSuccess = null;
    target.ivChannelSuccess = null;
    target.tvChannelFail = null;
    target.tvChannelTotal = null;
    target.tvState = null;
    target.btn = null;
    target.btn2 = null;
    target.tvState2 = null;
    target.rlName = null;
    target.rlPhone = null;
    target.rlBank = null;
    target.rlCustomerAddress = null;
    target.rlProductType = null;
    target.rlAmount = null;
    target.rlAmount2 = null;
    target.rlDeductType = null;
    target.rlTime = null;
    target.rlVersion = null;
    target.rlError = null;
    target.rlProductAmount = null;
    target.rlProductName = null;
    target.rlProductTime = null;
    target.rlProductRemark = null;
    target.rlBtn = null;
    // llMocha5 is cleared along with the RelativeLayout containers; the field's type plays no part
    // in unbinding.
    target.llMocha5 = null;
    target.rlYY = null;
    target.tvYYPrice = null;
    target.btnYY = null;
    target.rlChannelSuccess = null;
    target.rlChannelFail = null;
    target.rlChannelTotal = null;
    target.rlAuth = null;
    target.tvAuthNamePhone = null;
    // tvAuthBank is the last binding cleared; after this line none of the fields set in the
    // constructor hold a view.
    target.tvAuthBank = null;
  }
}
