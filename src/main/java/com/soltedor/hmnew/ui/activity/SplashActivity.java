/*
 * Runs a splash screen whose length is set by a 500 ms Timer counting down from 5500 ms, with a
 * skip button and an optional clickable banner image. At the 3500 mark the saved "splash" banner
 * is loaded with Glide: with no image URL the countdown ends at once, and a loaded image resets it
 * to 3000 ms and shows the skip button. When the count reaches 0, the screen opens the guide, main
 * or login screen, chosen from the showGuide flag and App.ready, and finishes. Meanwhile the
 * launch config request restarts the presenter's countdown, whose tick and end callbacks set
 * App.ready to false and true.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.presenter.SplashPresenter;
import com.soltedor.hmnew.g.contract.ProgressPresenter;
import com.soltedor.hmnew.g.contract.ProgressView;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.AppUtil;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.StatusBarUtils;
import com.soltedor.hmnew.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseMvpActivity<ProgressPresenter> implements ProgressView {
    /**
     * Set once Glide delivers the banner; banner clicks are ignored until then.
     */
    boolean imageLoaded = false;

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    /**
     * Set when the banner link was opened. It stops the timer from navigating and makes onResume
     * navigate instead.
     */
    boolean linkClicked = false;

    @BindView(R.id.btn_skip)
    Button btnSkip;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    Timer countdownTimer;
    /**
     * Milliseconds left; written from both the timer thread and the UI thread.
     */
    volatile long countdown = 1000 * 5 + 500;

    /**
     * True between onResume and onPause; navigateToNext only navigates while it is true.
     */
    boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useStatusBarLayout = false;
        translucentStatusBar = false;
        StatusBarUtils.setupStatusBar(this);

        super.onCreate(savedInstanceState);

        hideSystemUi();
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);

        tvVersion.setText(String.format("V%s", AppUtil.getVersionName(this)));

        presenter = new SplashPresenter(this);

        addDisposable(
                AppConfig.requestLaunch()
                        .subscribe(res -> onConfigLoaded(res), e -> onConfigError(e))
        );

        startCountdown();

        // A stored agreement version below 200 turns the guide flag on, so the end of the
        // countdown opens the guide; nothing in this class turns it off.
        if (SPUtil.getInt2("UserAgreementVersion") < 200) {
            SPUtil.putBoolean2("showGuide", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Location is reported only when no entry in grantResults is a denial.
        if (requestCode == 1000) {
            for (int result: grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            CommonUtils.reportLastLocation(this);
        }
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Tick k (counting from 0) runs at k×500 ms and sees 5500 − k×500, so this branch
                // runs once, at 2000 ms.
                if (countdown == 1000 * 3 + 500) {
                    ViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String imgUrl = "";
                            Banner banner = SPUtil.getObject("splash", Banner.class);
                            if (banner != null) {
                                imgUrl = banner.getImgUrl();
                            }

                            // With no banner URL the count is zeroed, so the next tick, about 2500
                            // ms in, navigates.
                            if (TextUtils.isEmpty(imgUrl)) {
                                synchronized (SplashActivity.this) {
                                    countdown = 0;
                                }
                                return;
                            }

                            DrawableTypeRequest<String> req = Glide.with(SplashActivity.this)
                                    .load(AppConfig.getImageBaseUrl() + imgUrl);
                            req.placeholder(R.drawable.bg_splash);
                            req.centerCrop();
                            req.into(new GlideDrawableImageViewTarget(ivSplash) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);

                                    imageLoaded = true;
                                    btnSkip.setVisibility(View.VISIBLE);
                                    tvVersion.setVisibility(View.GONE);
                                    synchronized (SplashActivity.this) {
                                        // Resetting to 3000 gives six ticks that count down to 0,
                                        // and the seventh navigates, about 3 to 3.5 s after the
                                        // image loads.
                                        countdown = 1000 * 3;
                                    }
                                }
                            });
                        }
                    });
                } else if (countdown <= 0) {
                    // Returning before the decrement keeps the count at or below 0, so every later
                    // tick returns here too and onResume takes over navigation.
                    if (linkClicked) {
                        return;
                    }

                    if (SPUtil.getBoolean2("showGuide")) {
                        startActivity(GuideActivity.getStartIntent(SplashActivity.this));
                    } else {
                        // App.ready, which onCountdownEnd sets true and onCountdownTick sets
                        // false, chooses the main screen over login.
                        if (App.ready) {
                            startActivity(MainActivity.createIntent(SplashActivity.this, 0));
                        } else {
                            startActivity(LoginActivity.getStartIntent(SplashActivity.this));
                        }
                    }

                    finish();
                    countdownTimer.cancel();
                }

                synchronized (SplashActivity.this) {
                    countdown -= 500;
                }

                DebugLog.debug("cd: " + countdown);
            }
        }, 0, 500);

        CommonUtils.observeClicksThrottled(btnSkip, click -> onSkipClicked(click));
        CommonUtils.observeClicksThrottled(ivSplash, click -> onBannerClicked(click));
    }

    /**
     * Called after the launch config request succeeds or fails; it stops and then restarts the
     * presenter's countdown.
     */
    private void stopPresenter() {
        if (presenter != null) {
            ((ProgressPresenter)presenter).stopCountdown();
            presenter.startCountdown();
        }
    }

    private void onSkipClicked(Object click) {
        synchronized (this) {
            countdown = 0;
        }
    }

    private void onBannerClicked(Object click) {
        if (!imageLoaded) {
            return;
        }

        Banner banner = SPUtil.getObject("splash", Banner.class);
        if (banner == null || TextUtils.isEmpty(banner.getLinkUrl())) {
            return;
        }

        // If opening the link throws, the error is logged and linkClicked stays false, so the
        // timer still navigates.
        try {
            Uri uri = Uri.parse(banner.getLinkUrl().trim());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

            linkClicked = true;
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
        }
    }

    private void onConfigLoaded(Res2 res) {
        AppConfig.saveLaunch(res);
        stopPresenter();
    }

    private void onConfigError(Throwable e) {
        DebugLog.error(e.getMessage());
        stopPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after the banner link was opened navigates on, since the ticks no longer do.
        if (linkClicked) {
            resumed = true;
            navigateToNext();
        }

        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so that none navigates after the activity is gone.
        countdownTimer.cancel();
        super.onDestroy();
    }

    public static Intent createIntent(Context context) {
        Intent t = new Intent();
        t.setClass(context, SplashActivity.class);
        return t;
    }

    private void navigateToNext() {
        // Always true when called from onResume, which sets resumed first.
        if (resumed) {
            if (SPUtil.getBoolean2("showGuide")) {
                startActivity(GuideActivity.getStartIntent(this));
            } else {
                if (App.ready) {
                    startActivity(MainActivity.createIntent(this, 0));
                } else {
                    startActivity(LoginActivity.getStartIntent(this));
                }
            }

            finish();
        } else {
            resumed = true;
        }
    }

    private void hideSystemUi() {
        // Before KitKat the bars are dimmed with LOW_PROFILE; from KitKat on, immersive sticky
        // mode keeps them hidden until swiped in.
        int uiOptions = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                :
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        final Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(uiOptions);
        // Reapplies the flags whenever the visibility changes, so bars that reappear are hidden
        // again.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                hideSystemUi();
            }
        });
    }

    @Override
    public void showError(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }

        // Messages over 20 characters go to showToast, which opens an error dialog; shorter ones
        // become a progress toast, and empty ones are dropped.
        if (errorMessage.length() > 20) {
            showToast(errorMessage);
        } else {
            PromptHelper.showProgressToast(errorMessage);
        }
    }

    @Override
    public void setPresenter(ProgressPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The splash shows no loading indicator; its countdown runs regardless of the requests.
     */
    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void showToast(String msg) {
        PromptHelper.showErrorDialog(this, msg);
    }

    @Override
    public void onCountdownEnd() {
        App.ready = true;
    }

    @Override
    public void onCountdownTick() {
        App.ready = false;
    }
}
