/*
 * Shows a pattern lock and closes itself once the drawn pattern unlocks it. The pattern view's
 * listener hands each completed pattern to a GestureLockHelper, marks the lock and indicator views
 * by the result, and refreshes the info line from the helper. When the drawing is later cleared,
 * the activity finishes if the helper reports unlocked. All pattern state lives in the helper; the
 * presenter is created, but no method here calls it.
 */
package com.soltedor.hmnew.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.helper.GestureLockHelper;
import com.soltedor.hmnew.presenter.GestureLockPresenter;
import com.soltedor.hmnew.presenter.contract.GestureLockContract;

import java.util.List;

/**
 * 手势锁屏
 */
public class GestureLockActivity extends BaseActivity<GestureLockContract.Presenter>
        implements GestureLockContract.View2 {

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.pattern_lock_view)
    PatternLockerView patternLockView;

    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView patternIndicatorView;

    @BindView(R.id.use_pwd)
    TextView usePwd;

    /**
     * Created in onCreate before the listener is attached, so callbacks always find it.
     */
    private GestureLockHelper lockHelper;

    @Override
    public void setPresenter(GestureLockContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_lock);

        unbinder = ButterKnife.bind(this);
        lockHelper = new GestureLockHelper();
        setupPatternListener();

        presenter = new GestureLockPresenter(this);
    }

    private void setupPatternListener() {
        patternLockView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> chooseCellList) {
            }

            @Override
            public void onClear(PatternLockerView view) {
                // The finish check runs on clear, not on complete, so the result of a correct
                // pattern stays on screen until the view clears it.
                finishIfUnlocked();
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> chooseCellList) {
                // 校验所画图案，并以错误状态刷新锁屏与指示器
                boolean valid = verifyPattern(chooseCellList);
                view.updateStatus(!valid);
                patternIndicatorView.updateState(chooseCellList, !valid);
                refreshInfo();
            }

        });
    }

    /**
     * feedPattern runs before isPatternValid so the answer reflects this pattern.
     */
    private boolean verifyPattern(List<Integer> pattern) {
        lockHelper.feedPattern(pattern);
        return lockHelper.isPatternValid();
    }

    private void refreshInfo() {
        info.setText(lockHelper.getInfoText());
        // Golden when valid, accent color otherwise; it queries the helper again rather than
        // reusing the result from onComplete.
        info.setTextColor(lockHelper.isPatternValid()
                ? getResources().getColor(R.color.golden)
                : getResources().getColor(R.color.colorAccent));
    }

    private void finishIfUnlocked() {
        if (lockHelper.isUnlocked()) {
            finish();
        }
    }

    /**
     * Empty body: messages sent here are not shown.
     */
    @Override
    public void showToast(String message) {
    }

    @Override
    public void showProgress(boolean isShow) {
    }
}
