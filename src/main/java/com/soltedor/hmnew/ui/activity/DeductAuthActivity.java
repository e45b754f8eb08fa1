/*
 * Shows the channels a customer's deduction still has to be authenticated on, split into a
 * required group and an alternative group, and controls how the user may leave. The caller puts a
 * DeductAuth and an int mode into the Intent through createIntent. onCreate binds the views, then
 * initViews turns each detail of the two lists into numbered DeductAuthLine rows for two adapters,
 * and bindClicks wires the close button. When the user closes, the state of each adapter holder
 * decides whether the screen finishes at once or asks for confirmation first.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.androidkit.widget.container.LayersLayout;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.DeductAuthAdapter;
import com.soltedor.hmnew.model.DeductAuth;
import com.soltedor.hmnew.model.DeductAuthLine;
import com.soltedor.hmnew.model.DeductAuthList;
import com.soltedor.hmnew.ui.adapter.viewholder.DeductAuthHolder;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.NaviBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 扣款通道鉴权
 */
public class DeductAuthActivity extends BaseActivity2 {

    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.ll_title1)
    LinearLayout llTitle1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title12)
    TextView tvTitle12;
    @BindView(R.id.ll_title2)
    LinearLayout llTitle2;
    @BindView(R.id.navibar)
    NaviBar navibar;

    @BindView(R.id.rll1)
    RecyclerLayersLayout rll1;
    @BindView(R.id.rll2)
    RecyclerLayersLayout rll2;
    /**
     * 必选通道
     */
    DeductAuthAdapter<DeductAuthLine> primaryAdapter;

    /**
     * 备选通道
     */
    DeductAuthAdapter<DeductAuthLine> secondaryAdapter;

    /**
     * Mode read from the Intent, 0 when the extra is absent. Mode 1 hides the back arrow and
     * swallows the back key, so the close button is the only exit. Mode 2 makes close go to
     * MainActivity without checking channel states.
     */
    int type;

    /**
     * Created in onCreate before initViews runs; until then setLoading ignores every call.
     */
    private Dialog loadingDialog;

    private void bindClicks() {
        // btnClose is null until ButterKnife.bind runs, so this must be called after binding in
        // onCreate.
        CommonUtils.observeClicksThrottled(btnClose, this::onCloseClicked);
    }

    private void onCloseClicked(Object o) {
        if (type == 2) {
            Intent intent0 = MainActivity.createIntent(DeductAuthActivity.this, 0);
            // With CLEAR_TOP, an existing MainActivity comes back to the top and the activities
            // stacked above it, this one included, are dropped instead of a second main screen
            // being pushed.
            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent0);
        } else {
            // state 2: channel authenticated
            boolean allAuth1 = true;
            // Each loop stops at the first holder not in state 2. An adapter with no holders
            // leaves its flag true, so an empty group counts as fully authenticated.
            for (DeductAuthHolder holder : primaryAdapter.holders) {
                if (holder.state != 2) {
                    allAuth1 = false;
                    break;
                }
            }
            boolean allAuth2 = true;
            for (DeductAuthHolder holder : secondaryAdapter.holders) {
                if (holder.state != 2) {
                    allAuth2 = false;
                    break;
                }
            }

            // Example: all required holders in state 2 and one alternative in state 1 gives
            // allAuth1 true and allAuth2 false, so the last branch shows the softer message. An
            // incomplete required group always gets its own warning, whatever state the
            // alternatives are in.
            if (allAuth1 && allAuth2) {
                finish();
            } else if (!allAuth1) {
                // Warns that unfinished required channels will affect deduction and points to the
                // alternatives if authentication fails. Only the confirm button finishes the
                // screen; cancel leaves it open.
                PromptHelper.showDialog(DeductAuthActivity.this,
                        "必选通道鉴权未完成，将影响扣款\n如鉴权失败，可选择备选通道\n 确定关闭？",
                        "",
                        "关闭",
                        R.drawable.ic_toast_warn,
                        this::onPrimaryCloseConfirm)
                        .showCancelButton();
            } else {
                PromptHelper.showDialog(DeductAuthActivity.this,
                        "尚未完成全部通道鉴权\n关闭后可点击【鉴权】继续操作\n确定关闭？",
                        "",
                        "关闭",
                        R.drawable.ic_toast_warn,
                        this::onSecondaryCloseConfirm)
                        .showCancelButton();
            }
        }
    }

    /**
     * Confirm handler for the required-channel warning; closing leaves any unauthenticated
     * channels as they are.
     */
    private void onPrimaryCloseConfirm(AlertDialog dialog) {
        finish();
    }

    private void onSecondaryCloseConfirm(AlertDialog dialog) {
        finish();
    }

    private void initViews() {
        navibar.setTitle("鉴权");

        // Neither RecyclerView takes part in nested scrolling.
        rll1.recyclerView.setNestedScrollingEnabled(false);
        rll2.recyclerView.setNestedScrollingEnabled(false);

        // Both detail lists of this object are iterated below, before any emptiness check, so each
        // must be non-null when the activity starts.
        DeductAuth auth = (DeductAuth) getIntent().getSerializableExtra("auth");
        type = getIntent().getIntExtra("type", 0);
        // One counter runs across both groups. With 2 required details and 3 alternatives, the
        // rows are numbered 1 to 2 and then 3 to 5.
        int i = 1;

        primaryAdapter = new DeductAuthAdapter<>(this, null);
        rll1.recyclerView.setAdapter(primaryAdapter);
        primaryAdapter.setActivity(this);
        // Pull-to-refresh and load-more are off, and the custom layer is shown, because the rows
        // come only from the Intent.
        rll1.refreshLayout.setEnableRefresh(false);
        rll1.refreshLayout.setEnableLoadMore(false);
        rll1.showLayer(LayersLayout.LAYER_CUSTOM);

        secondaryAdapter = new DeductAuthAdapter<>(this, null);
        rll2.recyclerView.setAdapter(secondaryAdapter);
        secondaryAdapter.setActivity(this);
        rll2.refreshLayout.setEnableRefresh(false);
        rll2.refreshLayout.setEnableLoadMore(false);
        rll2.showLayer(LayersLayout.LAYER_CUSTOM);

        List<DeductAuthLine> list = new ArrayList<>();
        for (DeductAuthList.DeductAuthDetail detail : auth.getDetailList1()) {
            // Every row repeats the customer and card fields of the DeductAuth and carries its own
            // channel code and detail.
            DeductAuthLine line = new DeductAuthLine(i++,
                    detail.getCode(),
                    auth.getCustomerName(),
                    auth.getCustomerIdCard(),
                    auth.getCustomerPhone(),
                    auth.getBankCode(),
                    auth.getCustomerBankCardNo(),
                    auth.getSignOrderId());
            line.setDetail(detail);
            list.add(line);
        }
        primaryAdapter.setData(list);

        // A new list is built instead of clearing the one just handed to primaryAdapter.
        list = new ArrayList<>();
        for (DeductAuthList.DeductAuthDetail detail : auth.getDetailList2()) {
            DeductAuthLine line = new DeductAuthLine(i++,
                    detail.getCode(),
                    auth.getCustomerName(),
                    auth.getCustomerIdCard(),
                    auth.getCustomerPhone(),
                    auth.getBankCode(),
                    auth.getCustomerBankCardNo(),
                    auth.getSignOrderId());
            line.setDetail(detail);
            list.add(line);
        }
        secondaryAdapter.setData(list);

        // A group with no details has its title and list hidden, so it takes no space.
        if (CommonUtils.isListEmpty(auth.getDetailList1())) {
            llTitle1.setVisibility(View.GONE);
            rll1.setVisibility(View.GONE);
        }

        if (CommonUtils.isListEmpty(auth.getDetailList2())) {
            llTitle2.setVisibility(View.GONE);
            rll2.setVisibility(View.GONE);
        }

        // Modes other than 1 keep the back arrow and relabel the close button as done.
        if (type == 1) {
            navibar.hideBack();
        } else {
            btnClose.setText("完成");
        }
    }

    /**
     * Builds the Intent that initViews reads. initViews casts the 'auth' extra back with
     * getSerializableExtra, so the object must come through as a Serializable.
     */
    public static Intent createIntent(Context context, DeductAuth auth, int type) {
        Intent intent = new Intent();
        intent.setClass(context, DeductAuthActivity.class);
        intent.putExtra("auth", auth);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Shows or hides the dialog created in onCreate; calls made before it exists do nothing.
     */
    public void setLoading(boolean loading) {
        if (loadingDialog == null) {
            return;
        }
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Mode 1 swallows the back key to match the hidden arrow; every other mode goes back
        // normally.
        if (type != 1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduct_auth);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Views must be bound before initViews and bindClicks touch them, and the loading dialog
        // must exist before setLoading is used.
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);
        initViews();
        bindClicks();
    }
}
