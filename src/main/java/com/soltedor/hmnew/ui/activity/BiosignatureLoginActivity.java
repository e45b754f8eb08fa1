/*
 * Offers the user biometric quick login and then moves on to the main screen. onCreate reads the
 * user id, token and type from the intent built by createIntent, registers a local broadcast
 * receiver and wires three clicks. The biosignature row asks for fingerprint permission and starts
 * authentication, while the never-appear and skip buttons go straight to the main screen. The
 * authentication result comes back as a local broadcast, is wrapped in a
 * BiometricLoginCompletedEvent and handled by onBiometricLoginResult. On success that method
 * stores the token and user details before navigating; onDestroy unregisters the receiver.
 */
package com.soltedor.hmnew.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.BiometricLoginCompletedEvent;
import com.soltedor.hmnew.tools.BadgeViewUtils;
import com.soltedor.hmnew.tools.ActivityThemeHelper;
import com.soltedor.hmnew.tools.BiometricHelper;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.DebugLog;


import java.util.Objects;

public class BiosignatureLoginActivity extends BaseActivity {

    @BindView(R.id.rl_biosignature)
    RelativeLayout rl_biosignature;
    @BindView(R.id.btn_nerver_appear)
    Button btn_nerver_appear;
    @BindView(R.id.btn_skip)
    Button btn_skip;

    /**
     * Read from the "isBiosignature" extra, false when absent; when false, requestBiometricLogin
     * shows a message instead of asking for permission.
     */
    private boolean supportsBiosignature;
    private String userId;
    private String userToken;
    /**
     * Defaults to 3 when the extra is missing; it is saved as the quick-login user type only after
     * a successful biometric result.
     */
    private int userType;
    /**
     * Created in onCreate only after both the id and the token extras are non-empty.
     */
    BroadcastReceiver quickLoginReceiver;

    private void onSkipClick(@SuppressWarnings("unused") Object sender) {
        proceedToMain();
    }

    /**
     * The extra keys written here are the ones onCreate reads back, so a key renamed on one side
     * must be renamed on the other.
     */
    public static Intent createIntent(Context context, boolean supportsBiosignature, String userId, String userToken, int userType) {
        Intent intent = new Intent();
        intent.setClass(context, BiosignatureLoginActivity.class);
        intent.putExtra("isBiosignature", supportsBiosignature);
        intent.putExtra("userID", userId);
        intent.putExtra("userToken", userToken);
        intent.putExtra("userType", userType);
        return intent;
    }

    private void proceedToMain() {
        navigateToMain();
    }

    /**
     * When permission is missing this only asks for it, with request code 101, and authentication
     * starts later from onRequestPermissionsResult. Both paths pass origin value 2 to
     * BiometricHelper.authenticate, the same value the receiver filters on.
     */
    private void requestBiometricLogin() {
        if (supportsBiosignature) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.USE_FINGERPRINT}, 101);
            } else {
                BiometricHelper.authenticate(this, 2);
            }
        } else {
            this.showMessage("该设备不支持指纹/面容ID快捷登录");
        }
    }

    /**
     * Success persists the token, user id and user type through SPUtil before leaving for the main
     * screen. Failure logs the code and message and keeps this screen open, so the user can retry
     * or skip.
     */
    private void onBiometricLoginResult(BiometricLoginCompletedEvent data) {
        if (data.isSuccess()) {
            SPUtil.saveEncryptedToken(userToken);
            SPUtil.setQuickLoginRelatedUserId(userId);
            SPUtil.setQuickLoginRelatedUserType(userType);
            navigateToMain();
            Toast.makeText(this, "生物识别快捷登录开通成功！", Toast.LENGTH_SHORT).show();
        } else {
            DebugLog.error("BiosignatureLoginActivity errorCode:" + data.getErrorCode() + ",errString:" + data.getErrorMessage());
            Toast.makeText(this, data.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the main screen with argument 0 and finishes this activity, so Back does not return
     * here.
     */
    private void navigateToMain() {
        Intent intent = MainActivity.createIntent(this, 0);
        startActivity(intent);
        finish();
    }

    private void onBiosignatureClick(@SuppressWarnings("unused") Object sender) {
        requestBiometricLogin();
    }

    /**
     * The flag is saved together with this user's id before leaving.
     */
    private void onNeverAppearClick(@SuppressWarnings("unused") Object sender) {
        SPUtil.setNeverAppear(true, userId);
        proceedToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen = false;
        ActivityThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biosignature_login);
        unbinder = ButterKnife.bind(this);

        // Sanity check for intent extras.
        Intent intent = getIntent();
        supportsBiosignature = intent.getBooleanExtra("isBiosignature", false);
        userId = intent.getStringExtra("userID");
        // A missing or empty id or token returns here, before the receiver is created and before
        // any click handler is bound.
        if (userId == null || userId.isEmpty()) return;
        userToken = intent.getStringExtra("userToken");
        if (userToken == null || userToken.isEmpty()) return;
        userType = intent.getIntExtra("userType", 3);

        // Receiver for the quick login status broadcast.
        quickLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent filter already limits the action; this check also drops any other
                // intent that reaches onReceive.
                if (!Objects.equals(intent.getAction(), "hemo.quicklogin.status.finished"))
                    return;
                // Only results tagged with origin 2 are handled; a broadcast with any other
                // origin, or with none (read as -1), is ignored.
                if (intent.getIntExtra("origin", -1) != 2) return;
                boolean isSuccess = intent.getBooleanExtra("isSucces", false);
                int errorCode = intent.getIntExtra("errorCode", -1);
                String errString = intent.getStringExtra("errString");
                BiometricLoginCompletedEvent data = new BiometricLoginCompletedEvent(isSuccess, errorCode, errString);
                onBiometricLoginResult(data);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hemo.quicklogin.status.finished");
        // Registered with the local broadcast manager, so only broadcasts sent through that same
        // in-app manager reach it; onDestroy undoes the registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(quickLoginReceiver, intentFilter);

        BadgeViewUtils.bindClick(rl_biosignature, this::onBiosignatureClick);
        BadgeViewUtils.bindClick(btn_nerver_appear, this::onNeverAppearClick);
        BadgeViewUtils.bindClick(btn_skip, this::onSkipClick);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no result broadcast is delivered to the activity
        // once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(quickLoginReceiver);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the request code used in requestBiometricLogin. An empty grantResults array,
        // which Android passes when the request is interrupted, counts as denied.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BiometricHelper.authenticate(this, 2);
            } else {
                // Permission denied
                Toast.makeText(this, "生物识别权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
