/*
 * Bottom sheet that shows up to four VIP signing options in a grid. initViews first prunes the
 * grid against the launch configuration read from SPUtil. It then wires throttled clicks, each of
 * which opens DeductSignActivity through PromptHelper.startGuardedActivity with its own label and
 * integer pair. The custom bottom-sheet style is applied in onCreate.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.model.HomeGrid;
import com.soltedor.hmnew.model.ResInfo;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;

import java.util.List;

public class SelectVIPDialog extends LazyBottomSheetFragment {
    public static SelectVIPDialog newInstance() {
        return new SelectVIPDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_select_vip;
    }

    @BindView(R.id.gl)
    GridLayout gl;

    @BindView(R.id.iv_t0)
    ImageView ivT0;

    @BindView(R.id.iv_dae)
    ImageView ivDae;

    @BindView(R.id.iv_difang)
    ImageView ivDifang;

    @BindView(R.id.iv_credit)
    ImageView ivCredit;

    // removes every VIP entry that is missing from the config or not permitted
    private void filterVipGrids() {
        // With no resource info nothing is removed, so all four options stay visible.
        ResInfo resInfo = SPUtil.getLaunch().getRes_info();
        if (resInfo == null)
            return;
        List<HomeGrid> vip = resInfo.getP3().getContent();
        // names and views are parallel arrays: index i pairs a config item name with its image, so
        // both must keep the same order and a length of four.
        String[] names = new String[]{
                "VIP_T0",
                "VIP_Large",
                "VIP_Local",
                "VIP_CreditCard",
        };
        ImageView[] views = new ImageView[]{ivT0, ivDae, ivDifang, ivCredit};
        for (int i = 0; i < 4; i++) {
            String name = names[i];
            ImageView v = views[i];
            boolean find = false;
            // An option survives if any config entry with exactly its name has a permission level
            // above zero; a duplicate entry with level 0 does not undo an earlier match. For
            // example, VIP_Large present with level 0 and VIP_Local absent removes ivDae and
            // ivDifang.
            for (HomeGrid g : vip) {
                if (!g.getItem_name().equals(name)) {
                    continue;
                }
                if (App.getPermissionLevel(g.getPermission_requirement()) > 0) {
                    find = true;
                }
            }
            if (!find) {
                gl.removeView(v);
            }
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        // Filtering runs before the click wiring. Removed images still get subscriptions, but they
        // are no longer in the grid and cannot be tapped.
        filterVipGrids();
        CommonUtils.observeClicksThrottled(ivT0, o -> onNormalSignClick(o));
        CommonUtils.observeClicksThrottled(ivDae, o -> onLargeSignClick(o));
        CommonUtils.observeClicksThrottled(ivDifang, o -> onLocalSignClick(o));
        CommonUtils.observeClicksThrottled(ivCredit, o -> onCreditCardSignClick(o));
    }

    private void onNormalSignClick(Object o) {
        // The string is a label passed alongside the intent. The integer pair given to
        // DeductSignActivity.newIntent is what tells the options apart: 0 and 0 here, then 1 and
        // 1, 1 and 2, and 1 and 4 for the other three.
        PromptHelper.startGuardedActivity(
                context,
                "首页-协议支付-VIP签约_普通",
                DeductSignActivity.newIntent(
                        context,
                        0,
                        0
                )
        );
    }

    private void onLargeSignClick(Object o) {
        PromptHelper.startGuardedActivity(
                context,
                "首页-协议支付-VIP签约_大额",
                DeductSignActivity.newIntent(
                        context,
                        1,
                        1
                )
        );
    }

    private void onLocalSignClick(Object o) {
        PromptHelper.startGuardedActivity(
                context,
                "首页-协议支付-VIP签约_地方",
                DeductSignActivity.newIntent(
                        context,
                        1,
                        2
                )
        );
    }

    private void onCreditCardSignClick(Object o) {
        PromptHelper.startGuardedActivity(
                context,
                "首页-协议支付-VIP签约_信用卡",
                DeductSignActivity.newIntent(
                        context,
                        1,
                        4
                )
        );
    }

    public SelectVIPDialog showIn(FragmentManager manager) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, SelectVIPDialog.class.getSimpleName());
        fragmentTransaction.commit();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog exists, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
