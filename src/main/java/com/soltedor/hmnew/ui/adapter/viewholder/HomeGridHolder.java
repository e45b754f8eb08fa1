/*
 * Shows one home-screen grid entry and routes taps on it. bind sets the caption and picks the
 * icon, either a fixed drawable for users limited to point-of-sale entries or a remote image built
 * from the launch data. It then registers a click handler that calls routeGrid. routeGrid fills
 * user placeholders into the redirect address and starts a screen through
 * PromptHelper.startGuardedActivity with the entry's permission, or it shows the default message.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.HomeGrid;
import com.soltedor.hmnew.model.ResInfo;
import com.soltedor.hmnew.ui.activity.DeductActivity;
import com.soltedor.hmnew.ui.activity.FeidaiActivity;
import com.soltedor.hmnew.ui.activity.JujianActivity;
import com.soltedor.hmnew.ui.activity.MochaActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;

public class HomeGridHolder extends ItemViewHolder<HomeGrid> {

    Context context;
    /**
     * Used only to show the default message when an entry has neither a known item name nor a
     * redirect address.
     */
    BaseNaviBarView naviBar;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    public HomeGridHolder(Context context, BaseNaviBarView naviBar) {

        super();
        this.context = context;
        this.naviBar = naviBar;
    }

    @Override
    protected View createView() {

        View v = ViewUtils.inflateView(R.layout.home_grid);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void bind(HomeGrid data) {

        ResInfo resInfo = SPUtil.getLaunch().getRes_info();

        String itemName = data.getItem_name();
        String permission = data.getPermission_requirement();

        tv.setText(data.getIcon_name());

        if (SPUtil.getUser().isOnlyPos()) {
            if (itemName.equals("LoanProducts")) iv.setImageResource(R.drawable.ic_hejingku);
            else if (itemName.equals("pos")) iv.setImageResource(R.drawable.ic_huiyifu);
            // These users get an empty permission, and that empty value is what routeGrid passes
            // to the guarded start.
            permission = "";
        } else {
            // Without launch resource info, the icon and caption color are left as they are.
            if (resInfo != null) {

                String url = resInfo.getP1().getIcon_img_host() + data.getIcon_img();
                ImageLoader.getInstance().loadImageWithCookie(context, url, iv);
                data.setTVColor(tv);
            }
        }

        // The lambda can only capture an effectively final local, and permission may be reassigned
        // above, so a final copy is taken.
        String finalPermission = permission;
        CommonUtils.observeClicksThrottled(rl, v -> routeGrid(data, itemName, finalPermission, v));
    }

    private void routeGrid(HomeGrid homeGrid, String itemName, String permission, Object v) {

        String address = homeGrid.getRedirect_address();
        if (!TextUtils.isEmpty(address)) {
            // Placeholders are filled at tap time, so the user id and token in use at that moment
            // are substituted, not those from bind time.
            address = address.replaceAll("\\{user_id\\}", SPUtil.getUserId());
            address = address.replaceAll("\\{token\\}", SPUtil.getUser().getToken());
        }

        String msg = homeGrid.getDefault_msg();
        int tokenType = homeGrid.getToken_type();

        DebugLog.debug(homeGrid);

        // Known item names are checked first and take priority over any redirect address. After
        // them, a non-empty address opens the web screen, and the default message is shown only
        // when the address is empty. For example, an item "News" with no address and the message
        // "soon" shows "soon", and with neither an address nor a message the tap does nothing.
        if (TextUtils.equals(itemName, "Payment")) {
            PromptHelper.startGuardedActivity(context, permission, DeductActivity.newIntent(context));
        } else if (TextUtils.equals(itemName, "ElectronicContract")) {
            PromptHelper.startGuardedActivity(context, permission, JujianActivity.getStartIntent(context));
        } else if (TextUtils.equals(itemName, "LoanProducts")) {
            PromptHelper.startGuardedActivity(context, permission, FeidaiActivity.createIntent(context));
        } else if (TextUtils.equals(itemName, "CreditInvestigation")) {
            PromptHelper.startGuardedActivity(context, permission, MochaActivity.createIntent(context));
        } else if (TextUtils.equals(itemName, "pos")) {
            // The pos entry always goes to the web screen with these extra fixed arguments, even
            // when its address is empty.
            PromptHelper.startGuardedActivity(context, permission, WebActivity.buildIntent(context, address, homeGrid.getIcon_name(), "", "", 6, tokenType));
        } else if (!TextUtils.isEmpty(address)) {
            PromptHelper.startGuardedActivity(context, permission, WebActivity.createIntentWithType(context, address, homeGrid.getIcon_name(), tokenType));
        } else if (!TextUtils.isEmpty(msg)) {
            naviBar.showError(msg);
        }
    }
}
