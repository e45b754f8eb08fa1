/*
 * Bottom-sheet style dialog for turning quick login on or off. setupViews sets the switch from
 * whether a quick-login user id is stored, and then attaches listeners. Flipping the switch posts
 * an open or close event on the RxBus and dismisses the dialog. Both buttons only dismiss.
 * showDialog adds the fragment to a FragmentManager and returns it.
 */
package com.soltedor.hmnew.ui.fragment;

import com.soltedor.hmnew.agent.RxBusHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.CloseBiosLoginEvent;
import com.soltedor.hmnew.agent.event.OpenBiosLoginEvent;
import com.soltedor.hmnew.tools.SPUtil;

public class LoginSettingDialog extends BaseModalDialogFragment {

    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.switch_bios)
    Switch switch_bios;

    private void initViews() {

    }

    public static LoginSettingDialog newInstance() {
        return new LoginSettingDialog();
    }


    /**
     * One-shot guard: while true, the next checked-change callback resets it to false and returns
     * without posting an event or dismissing.
     */
    private boolean ignoreSwitchEvent = false;



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_setting;
    }

    @Override
    protected void setupViews(LayoutInflater mInflater) {
        initViews();

        // A null or empty stored id leaves the switch unchecked; any other value checks it.
        String accountId = SPUtil.getQuickLoginRelatedUserId();
        if (accountId == null || accountId.isEmpty()) {
            switch_bios.setChecked(false);
        } else {
            switch_bios.setChecked(true);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSettingDialog.this.dismiss();
            }
        });
        // Both buttons only dismiss; an event is posted only by the switch listener.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSettingDialog.this.dismiss();
            }
        });
        // The listener is attached after the initial setChecked calls, so setting the starting
        // state posts no event.
        switch_bios.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ignoreSwitchEvent){
                    ignoreSwitchEvent = false;
                    return;
                }
                // Checked posts OpenBiosLoginEvent and unchecked posts CloseBiosLoginEvent. Either
                // way the dialog then closes, so each showing handles at most one toggle.
                if (isChecked){
                    RxBusHelper.post(new OpenBiosLoginEvent());
                }else {
                    RxBusHelper.post(new CloseBiosLoginEvent());
                }
                LoginSettingDialog.this.dismiss();
            }
        });

    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, and onCreate comes before that.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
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

    /**
     * Adds the fragment with its simple class name as the tag. It commits with state loss allowed,
     * so a call made after the manager's state was saved does not throw. Returns this so the call
     * can be chained.
     */
    public LoginSettingDialog showDialog(FragmentManager fragmentManager) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        beginTransaction.add(this, LoginSettingDialog.class.getSimpleName());
        beginTransaction.commitAllowingStateLoss();
        return this;
    }
}
