/*
 * Shows a result screen chosen by an integer status taken from the launch intent. Status 17 shows
 * the single-button layout and counts down to the login screen. Statuses 226, 227, 232 and 233
 * show the two-button layout, count down to the main screen, and offer a follow-up screen on the
 * right button. onCreate sets texts, startCountdown drives a three-tick timer on the main thread,
 * and the two-button clicks are throttled RxView streams. The timer and those click subscriptions
 * are kept in a CompositeDisposable that onDestroy disposes.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.base.SwipeBackActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.alronia.androidkit.widget.MaskLayoutView;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.Validator;

public class StatusActivity extends SwipeBackActivity {
    /**
     * Created on the first addDisposable call and disposed in onDestroy.
     */
    protected CompositeDisposable disposables;
    /**
     * Read once from the intent in onCreate, defaulting to 0, and checked by the countdown, the
     * click handlers and onBackPressed.
     */
    private int statusType;
    /**
     * A format with one %s slot for the seconds left; it is set per status in onCreate before
     * startCountdown reads it.
     */
    private String countdownFormat;

    @BindView(R.id.maskLayout)
    MaskLayoutView maskLayout;
    @BindView(R.id.chinBtn)
    Button chinBtn;
    @BindView(R.id.chinText)
    TextView chinText;
    @BindView(R.id.chinLayout)
    LinearLayout chinLayout;
    @BindView(R.id.chinBtnsLeft)
    Button chinBtnsLeft;
    @BindView(R.id.chinBtnsRight)
    Button chinBtnsRight;
    @BindView(R.id.chinBtnsLayout)
    LinearLayout chinBtnsLayout;
    @BindView(R.id.navibar)
    NaviBar navibar;

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, int statusType) {
        Intent starter = new Intent();
        starter.setClass(context, StatusActivity.class);
        starter.putExtra("INTENT_STATUS_TYPE", statusType);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        unbinder = ButterKnife.bind(this);

        statusType = getIntent().getIntExtra("INTENT_STATUS_TYPE", 0);
        // Both layouts start hidden, and the branches below reveal exactly one of them: chinLayout
        // for 17 and chinBtnsLayout for anything else.
        chinLayout.setVisibility(View.GONE);
        chinBtnsLayout.setVisibility(View.GONE);
        if (statusType == 17) {
            chinLayout.setVisibility(View.VISIBLE);
            countdownFormat = "*%s秒后返回登录页*";
            maskLayout.setFPIcon(R.drawable.wait_for_verify);
            chinBtn.setText("返回登录");
            // The initial 3 covers the first second, before the first tick, which also writes 3.
            chinText.setText("*3秒后返回登录页*");
            maskLayout.setText("等待管理员审核");

            maskLayout.setSubText("*审核通过后会有短信提示*");
            startCountdown(statusType);
            bindReturnButton();
        } else {
            chinBtnsLayout.setVisibility(View.VISIBLE);
            // Listeners are bound for every status other than 17, including unknown ones, which
            // get no texts and no countdown.
            bindClickListeners();
            countdownFormat = "若无其他操作,%s秒后返回首页";
            if (statusType == 226 || statusType == 227) {
                maskLayout.setFPIcon(R.drawable.sign_success);
                navibar.setTitle("签约成功");
                maskLayout.setText("签约成功");
                maskLayout.setSubText("若无其他操作,3秒后返回首页");
                chinBtnsLeft.setText("返回首页");
                chinBtnsRight.setText("进行扣款");
                startCountdown(statusType);
            } else if (statusType == 232 || statusType == 233) {
                chinBtnsLayout.setVisibility(View.VISIBLE);
                maskLayout.setFPIcon(R.drawable.sign_success);
                navibar.setTitle("扣款成功");
                maskLayout.setText("扣款已完成\n可前往订单查看详情");
                maskLayout.setSubText("若无其他操作,3秒后返回首页");
                chinBtnsLeft.setText("返回首页");
                chinBtnsRight.setText("查看订单");
                startCountdown(statusType);
            }

        }
    }

    /**
     * The left button goes through onBackPressed, which for these statuses restarts the main
     * screen; the right button opens the follow-up screen for the status.
     */
    private void bindClickListeners() {
        // 禁止按钮在 1秒内多次点击
        addDisposable(
                RxView.clicks(chinBtnsLeft).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed())
        );

        addDisposable(
                RxView.clicks(chinBtnsRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> launchDeductAndFinish())
        );
    }

    /**
     * Status 226 or 227 opens DeductTaskActivity with pay type 1 or 2, and status 232 or 233 opens
     * OrdersActivity with pay type 1 or 2. This screen finishes in every case, even when no status
     * matches.
     */
    private void launchDeductAndFinish() {
        if (statusType == 226) {//合众签约成功
            startActivity(DeductTaskActivity.createIntent(this, "合众扣款", 1));
        } else if (statusType == 227) {//协议签约成功
            startActivity(DeductTaskActivity.createIntent(this, "协议扣款", 2));
        } else if (statusType == 232) {//合众扣款成功
            startActivity(OrdersActivity.createIntent(this, "合众扣款订单", 1));
        } else if (statusType == 233) {//协议扣款成功
            startActivity(OrdersActivity.createIntent(this, "协议扣款订单", 2));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Any status other than 17 starts MainActivity in a cleared task instead of popping this
        // screen, so the earlier screens are dropped.
        if (statusType != 17) {
            Intent intent = MainActivity.createIntent(this, 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    private void startCountdown(final int statusType) {
        // This repeats the onCreate branches, so only the five listed statuses get a timer.
        boolean needCountdown = statusType == 17 ||
                statusType == 232 ||
                statusType == 233 ||
                statusType == 226 ||
                statusType == 227;
        if (needCountdown) {
            // The timer emits 0, 1 and 2 at one, two and three seconds, so 3-l shows 3, 2 and 1.
            // At l == 2 the screen navigates right after showing 1.
            addDisposable(
                    Observable.intervalRange(0, 3, 1, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                // A tick does nothing while no format is set.
                                if (Validator.isEmpty((Object) countdownFormat)) return;
                                if (statusType != 17) {
                                    maskLayout.setSubText(String.format(Locale.CHINA, countdownFormat, 3-l));
                                } else {
                                    chinText.setText(String.format(Locale.CHINA, countdownFormat, 3-l));
                                }

                                if (l == 2) {
                                    if (statusType == 17) {
                                        goToLogin();
                                    } else {
                                        goToMain();
                                    }

                                }
                            })
            );
        }
    }

    private void bindReturnButton() {
        RxView.clicks(chinBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (statusType == 17)
                goToLogin();
        });
    }

    private void goToLogin() {
        Intent intent = LoginActivity.getStartIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Called only for status 17, where onBackPressed falls through to the default handling and
        // closes this screen.
        onBackPressed();
    }

    private void goToMain() {
        Intent intent = MainActivity.createIntent(this, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish follows the flagged start so this screen does not stay behind.
        finish();
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer and the click streams, so no tick can navigate after the
        // screen is gone.
        disposeAll();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    @Override
    public void disposeAll() {
        // After dispose, a CompositeDisposable disposes anything added later straight away.
        if (disposables != null)
            disposables.dispose();
    }
}
