/*
 * Connects a HomeView to the widgets of an inflated layout and later disconnects it. The
 * constructor looks up each widget by its resource id inside a given source view, checks its type,
 * and stores it in a matching field of the HomeView. unbind() then sets every one of those fields
 * back to null and forgets the HomeView, and it can succeed only once per binding. The field list
 * in the constructor and the one in unbind() must stay in step, or a widget stays referenced after
 * unbinding.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.container.BannerPager;
import com.soltedor.hmnew.ui.container.CycleCircleIndicator;
import com.soltedor.hmnew.view.TopCropImageView;

public class HomeView_ViewBinding implements Unbinder {
  /**
   * The HomeView whose fields this binding fills; it is non-null from construction until unbind()
   * runs, and null afterwards marks the binding as already cleared.
   */
  private HomeView homeViewTarget;

  /**
   * The widgets are searched for inside source, so source must be the root of a layout that holds
   * every id used below; all lookups happen here, at construction.
   */
  public HomeView_ViewBinding(HomeView homeViewTarget, View source) {
    this.homeViewTarget = homeViewTarget;

    // Each lookup is required: with Butterknife, an id that is absent under source, or a widget of
    // the wrong type, fails with an exception, and the quoted field name is what that error
    // message reports.
    homeViewTarget.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    homeViewTarget.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerPager.class);
    homeViewTarget.cycleIndicator = Utils.findRequiredViewAsType(source, R.id.cycle_indicator, "field 'cycleIndicator'", CycleCircleIndicator.class);
    homeViewTarget.cl1 = Utils.findRequiredViewAsType(source, R.id.cl1, "field 'cl1'", ConstraintLayout.class);
    homeViewTarget.cl2 = Utils.findRequiredViewAsType(source, R.id.cl2, "field 'cl2'", ConstraintLayout.class);
    homeViewTarget.cl3 = Utils.findRequiredViewAsType(source, R.id.cl3, "field 'cl3'", ConstraintLayout.class);
    homeViewTarget.cl4 = Utils.findRequiredViewAsType(source, R.id.cl4, "field 'cl4'", ConstraintLayout.class);
    homeViewTarget.cl5 = Utils.findRequiredViewAsType(source, R.id.cl5, "field 'cl5'", ConstraintLayout.class);
    homeViewTarget.ivP1 = Utils.findRequiredViewAsType(source, R.id.iv_p1, "field 'ivP1'", ImageView.class);
    homeViewTarget.ivP2 = Utils.findRequiredViewAsType(source, R.id.iv_p2, "field 'ivP2'", ImageView.class);
    homeViewTarget.ivP3 = Utils.findRequiredViewAsType(source, R.id.iv_p3, "field 'ivP3'", ImageView.class);
    homeViewTarget.ivP4 = Utils.findRequiredViewAsType(source, R.id.iv_p4, "field 'ivP4'", ImageView.class);
    // Unlike its neighbours, iv_p5 is checked as a TopCropImageView rather than a plain ImageView,
    // so the layout must declare that exact widget class at this id for the lookup to pass.
    homeViewTarget.ivP5 = Utils.findRequiredViewAsType(source, R.id.iv_p5, "field 'ivP5'", TopCropImageView.class);
    homeViewTarget.tvTitleP3 = Utils.findRequiredViewAsType(source, R.id.tv_title_p3, "field 'tvTitleP3'", TextView.class);
    homeViewTarget.tvTitleP4 = Utils.findRequiredViewAsType(source, R.id.tv_title_p4, "field 'tvTitleP4'", TextView.class);
    homeViewTarget.tvTitleP5 = Utils.findRequiredViewAsType(source, R.id.tv_title_p5, "field 'tvTitleP5'", TextView.class);
    // The lookups are independent of one another; if one of them throws, the fields assigned
    // before it stay set on the HomeView, and no binding object is returned to clear them.
    homeViewTarget.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    homeViewTarget.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    homeViewTarget.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    homeViewTarget.ivMsgType = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'ivMsgType'", ImageView.class);
    homeViewTarget.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    homeViewTarget.llVIP = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVIP'", LinearLayout.class);
    homeViewTarget.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    homeViewTarget.ivDae = Utils.findRequiredViewAsType(source, R.id.iv_dae, "field 'ivDae'", ImageView.class);
    homeViewTarget.ivDifang = Utils.findRequiredViewAsType(source, R.id.iv_difang, "field 'ivDifang'", ImageView.class);
    homeViewTarget.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
    homeViewTarget.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
    homeViewTarget.spinnerData = Utils.findRequiredViewAsType(source, R.id.spinner_data, "field 'spinnerData'", Spinner.class);
    homeViewTarget.btnDataDay = Utils.findRequiredViewAsType(source, R.id.btn_data_day, "field 'btnDataDay'", Button.class);
    homeViewTarget.btnDataMonth = Utils.findRequiredViewAsType(source, R.id.btn_data_month, "field 'btnDataMonth'", Button.class);
    homeViewTarget.btnDataYear = Utils.findRequiredViewAsType(source, R.id.btn_data_year, "field 'btnDataYear'", Button.class);
    homeViewTarget.tvData1Title = Utils.findRequiredViewAsType(source, R.id.tv_data1_title, "field 'tvData1Title'", TextView.class);
    homeViewTarget.tvData2Title = Utils.findRequiredViewAsType(source, R.id.tv_data2_title, "field 'tvData2Title'", TextView.class);
    homeViewTarget.tvData3Title = Utils.findRequiredViewAsType(source, R.id.tv_data3_title, "field 'tvData3Title'", TextView.class);
    homeViewTarget.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", TextView.class);
    homeViewTarget.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    homeViewTarget.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", TextView.class);
    // The final lookup; after it the HomeView holds a reference to every listed widget until
    // unbind() is called.
    homeViewTarget.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local variable first, so the field can be cleared before the
    // widget fields are nulled through the local copy.
    HomeView homeViewTarget = this.homeViewTarget;
    // A second call to unbind() finds the field already null and throws, so callers must unbind
    // exactly once per binding.
    if (homeViewTarget == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here lets the binding itself stop holding the HomeView even while the
    // nulling below runs.
    this.homeViewTarget = null;

    // Nulling each widget field drops the HomeView's references into the layout, so that view tree
    // is no longer kept alive through these fields; code in HomeView must not touch any of them
    // after unbinding.
    homeViewTarget.pb = null;
    homeViewTarget.banner = null;
    homeViewTarget.cycleIndicator = null;
    homeViewTarget.cl1 = null;
    homeViewTarget.cl2 = null;
    homeViewTarget.cl3 = null;
    homeViewTarget.cl4 = null;
    homeViewTarget.cl5 = null;
    homeViewTarget.ivP1 = null;
    homeViewTarget.ivP2 = null;
    homeViewTarget.ivP3 = null;
    homeViewTarget.ivP4 = null;
    homeViewTarget.ivP5 = null;
    homeViewTarget.tvTitleP3 = null;
    homeViewTarget.tvTitleP4 = null;
    homeViewTarget.tvTitleP5 = null;
    homeViewTarget.gv = null;
    homeViewTarget.llMsg = null;
    homeViewTarget.ivMsg = null;
    homeViewTarget.ivMsgType = null;
    homeViewTarget.tvMsg = null;
    homeViewTarget.llVIP = null;
    homeViewTarget.ivT0 = null;
    homeViewTarget.ivDae = null;
    homeViewTarget.ivDifang = null;
    homeViewTarget.ivCredit = null;
    homeViewTarget.rlData = null;
    homeViewTarget.spinnerData = null;
    homeViewTarget.btnDataDay = null;
    homeViewTarget.btnDataMonth = null;
    homeViewTarget.btnDataYear = null;
    homeViewTarget.tvData1Title = null;
    homeViewTarget.tvData2Title = null;
    homeViewTarget.tvData3Title = null;
    homeViewTarget.tvData1 = null;
    homeViewTarget.tvData2 = null;
    homeViewTarget.tvData3 = null;
    // This is the last field; every field assigned in the constructor has a matching reset in this
    // list.
    homeViewTarget.lvProduct = null;
  }
}
