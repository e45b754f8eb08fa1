/*
 * Sets up the window's status bar before the platform onCreate, can wrap every content layout in a
 * shell with a status-bar-height spacer, collects RxJava disposables for release, and routes error
 * text to a toast or a dialog by its length. On destroy it first runs the platform teardown, then
 * disposes subscriptions, detaches the presenter and unbinds views. Subclasses must change the
 * protected flags before this onCreate runs, because onCreate reads them and setContentView reads
 * them again.
 */
package com.soltedor.hmnew.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.util.StatusBarUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@SuppressLint("Registered")
public class BaseMvpActivity<T extends Presenter> extends AppCompatActivity {

    /**
     * Created lazily by addDisposable, so it stays null until the first subscription is added.
     */
    protected CompositeDisposable disposables;
    protected boolean translucentStatusBar = true;
    protected boolean useStatusBarLayout = true;
    /**
     * Colour resource for the spacer view; it also chooses the icon tint, because R.color.trans
     * leaves out the light-icon flag.
     */
    protected int statusBarColor = R.color.white;

    protected T presenter;

    /**
     * Null or empty text is ignored. Text longer than 20 characters goes to an error dialog
     * through showToast, and anything shorter shows as a short toast, so a 4-character message
     * becomes a toast.
     */
    public void showError(String err) {
        if (TextUtils.isEmpty(err)) {
            return;
        }
        if (err.length() > 20) {
            showToast(err);
        } else {
            PromptHelper.showProgressToast(err);
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * The same composite is kept after dispose, and RxJava disposes anything later added to a
     * disposed CompositeDisposable at once.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void showToast(String text) {
        PromptHelper.showErrorDialog(this, text);
    }

    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (translucentStatusBar) {
            StatusBarUtils.setupStatusBar(this);
        }

        // Runs before super.onCreate so the window background and layout flags are set before any
        // content is attached. LAYOUT_FULLSCREEN lets content draw under the status bar, and the
        // spacer added in setContentView then offsets it.
        if (useStatusBarLayout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setBackgroundDrawableResource(R.color.white);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // light status bar icons only on M+ and when the bar is not transparent
                getWindow().getDecorView().setSystemUiVisibility(
                        statusBarColor == R.color.trans || Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is nulled after detachView, so later callbacks find no presenter.
        clearDisposables();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for whichever view still has focus, so it does not stay open after
        // the screen is left.
        if (getCurrentFocus() != null) {
            ViewUtils.hideSoftInput(this, getCurrentFocus());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!useStatusBarLayout) {
            super.setContentView(layoutResID);
            return;
        }
        // Inflates the shell with no parent, sizes its spacer to the system status_bar_height
        // dimen and tints it. It then inflates the requested layout into the shell's content
        // LinearLayout and passes the shell to the View overload of setContentView, which does not
        // re-enter this method.
        ViewGroup baseLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null);

        View statusBarLayout = baseLayout.findViewById(R.id.root_status_bar);

        ViewUtils.setViewHeight(statusBarLayout, ViewUtils.getDimenPixels(ViewUtils.getResources2().getIdentifier("status_bar_height", "dimen", "android")));

        statusBarLayout.setBackgroundColor(ContextCompat.getColor(this, statusBarColor));

        LinearLayout content = baseLayout.findViewById(R.id.content);
        LayoutInflater.from(this).inflate(layoutResID, content);

        setContentView(baseLayout);
    }

}
