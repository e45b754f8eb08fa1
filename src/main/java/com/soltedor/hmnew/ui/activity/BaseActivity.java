/*
 * Provides a base screen that sets window and status bar flags before the superclass creates the
 * activity, wraps each layout set by resource ID in a shell with a status-bar-height spacer, and
 * releases Rx subscriptions, the presenter and view bindings on destroy. The fields
 * statusBarEnabled, immersive, fullScreen and statusBarColor are read in onCreate and again in
 * setContentView, so a subclass has to set them before calling super.onCreate. Subclasses fill the
 * presenter and unbinder fields; this class only releases them. Short messages go to a toast and
 * long ones to an error dialog.
 */
package com.soltedor.hmnew.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.StatusBarUtils;
import com.soltedor.hmnew.util.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base screen for the app. Subclasses should set statusBarEnabled, immersive, fullScreen and
 * statusBarColor before onCreate runs, because both onCreate and setContentView read them.
 */
@SuppressLint("Registered")
public class BaseActivity<T extends Presenter> extends AppCompatActivity {
    /**
     * Set by subclasses after binding views; unbind runs in onDestroy when it is not null.
     */
    protected Unbinder unbinder;
    /**
     * May stay null for screens without a presenter; onDestroy detaches it and drops the
     * reference.
     */
    protected T presenter;
    /**
     * Created lazily by the first addDisposable, so it stays null on screens that never subscribe.
     */
    protected CompositeDisposable disposables;
    protected boolean statusBarEnabled = true;
    /**
     * When true, onCreate hands the window to StatusBarUtils.setupStatusBar.
     */
    protected boolean immersive = true;
    /**
     * Colour resource for the spacer view; R.color.trans also keeps the light status bar flag off.
     */
    protected int statusBarColor = R.color.white;
    /**
     * Hides the status bar; the layout then fills the whole screen without the status bar spacer.
     */
    protected boolean fullScreen = false;

    public void showAlert(String msg) {
        PromptHelper.showErrorDialog(this, msg);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    public void clearDisposables() {
        // Calls dispose rather than clear, so under RxJava rules anything added to this composite
        // afterwards is disposed at once instead of being kept.
        if (disposables != null) disposables.dispose();
    }

    /**
     * Same as addDisposable: the subscription is disposed in onDestroy.
     */
    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen also forces statusBarEnabled off, which makes setContentView skip the spacer
        // shell.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusBarEnabled = false;
        }
        if (immersive) StatusBarUtils.setupStatusBar(this);
        if (statusBarEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().setBackgroundDrawableResource(R.color.white);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Layout fullscreen and stable let content draw under the status bar; the
                    // spacer added in setContentView keeps the real layout below it.
                    int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    // Dark status bar icons are requested for every colour except transparent, and
                    // only on API 23 or later where the flag exists.
                    if (statusBarColor != R.color.trans && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    getWindow().getDecorView().setSystemUiVisibility(flag);
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the presenter is detached and views unbound, so no
        // stream callback reaches a detached presenter or cleared view fields.
        super.onDestroy();
        clearDisposables();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard of the focused view so it does not stay open over the next screen;
        // nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            ViewUtils.hideSoftInput(BaseActivity.this, getCurrentFocus());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Without the status bar spacer the layout is set directly, as in full screen mode.
        if (!statusBarEnabled) {
            super.setContentView(layoutResID);
            return;
        }

        ViewGroup objectView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null);

        // 添加状态栏
        View statusBarView = objectView.findViewById(R.id.root_status_bar);
        Resources resource = ViewUtils.getResources2();
        // Looks up the platform dimen status_bar_height by name so the spacer matches the device's
        // status bar height.
        ViewUtils.setViewHeight(statusBarView, ViewUtils.getDimenPixels(resource.getIdentifier("status_bar_height", "dimen", "android")));
        statusBarView.setBackgroundColor(ContextCompat.getColor(this, statusBarColor));

        // 添加基本内容
        LinearLayout allContent = objectView.findViewById(R.id.content);
        // The subclass layout is inflated and attached inside the shell's content LinearLayout.
        LayoutInflater.from(this).inflate(layoutResID, allContent);

        // 设置总内容
        setContentView(objectView);
    }

    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Messages over 20 characters open an error dialog and shorter ones a toast: a
        // 21-character message goes to the dialog, a 20-character one to the toast.
        if (msg.length() > 20) {
            this.showAlert(msg);
        } else {
            PromptHelper.showProgressToast(msg);
        }
    }

    /**
     * Shows a message too long for a toast; subclasses may show it another way.
     */
    public void showLongMessage(String msg) {
        // Null or empty messages are ignored.
        if (TextUtils.isEmpty(msg)) return;
        this.showAlert(msg);
    }


}
