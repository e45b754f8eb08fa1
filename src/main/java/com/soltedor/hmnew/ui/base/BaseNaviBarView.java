/*
 * Wraps each subclass layout in a shared frame made of a NaviBar and a content container. The
 * final getLayout inflates that frame, inflates the subclass's getLayoutId layout into the
 * container, registers this view as the bar's event listener and copies the hosting Activity's
 * title to the bar. The back button calls the host's onBackPressed when the host is a
 * BaseMvpActivity. Error text goes either to a progress toast or to an error dialog, depending on
 * its length. Touching the view hides the soft keyboard.
 */
package com.soltedor.hmnew.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.ViewUtils;
import com.alronia.androidkit.widget.NaviBar;

/**
 * 基本控件
 */
public abstract class BaseNaviBarView<T extends Presenter> extends BaseLayout<T>
        implements NaviBar.OnNaviBarEventListener {
    public NaviBar naviBar;
    protected ViewGroup rootPanel;
    LinearLayout container;

    public BaseNaviBarView(Context context) {
        this(context, null);
    }

    public BaseNaviBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNaviBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract int getLayoutId();

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected final void getLayout() {
        // This runs from the BaseLayout constructor, where context has already been assigned, so
        // inflation can use the field.
        inflate(context, R.layout.view_base_navibar, this);
        rootPanel = (ViewGroup) findViewById(R.id.rootPanel);
        container = (LinearLayout) findViewById(R.id.container);
        naviBar = (NaviBar) findViewById(R.id.navibar);

        // Clears whatever the frame layout put in the container, so the container holds only the
        // subclass layout.
        if (container.getChildCount() > 0) container.removeAllViews();
        inflate(context, getLayoutId(), container);

        naviBar.setOnNaviBarEventListener(this);

        if (getContext() instanceof Activity){
            // Appending an empty string turns the CharSequence title into a String.
            naviBar.setTitle(((Activity) getContext()).getTitle()+"");
        }
    }

    protected void goBack() {
        // Does nothing when the host is not a BaseMvpActivity, for example when the view sits
        // inside a wrapped context.
        if (getContext() != null && getContext() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getContext()).onBackPressed();
        }
    }

    @Override
    public void launchQuerySearch(String searchText) {
    }

    @Override
    public void onSearchFilterClick(View view) {

    }

    @Override
    public boolean onBackClick(View view) {
        // Returning true tells the NaviBar that the back click was handled here.
        goBack();
        return true;
    }

    @Override
    public boolean onLeftMenuTextClick(View view) {
        // Returns true without doing anything, so the click is consumed with no action.
        return true;
    }

    @Override
    public void onMenuClick(View view, int resId) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every touch, then leaves normal touch handling unchanged.
        ViewUtils.hideSoftInput(getContext(), this);
        return super.onTouchEvent(ev);
    }

    public void showError(String msg) {
        // Null or empty messages are dropped silently.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Length picks the channel. A 25-character message goes to the error dialog through
        // showToast, while a 12-character one gets a progress toast.
        if (msg.length() > 20) {
            showToast(msg);
        } else {
            PromptHelper.showProgressToast(msg);
        }
    }

    public void showToast(String msg) {
        PromptHelper.showErrorDialog(getContext(), msg);
    }

    public void setLoading(boolean isLoading) {
        // The dialog stays null in edit mode, because init skips creating it there, so this call
        // does nothing.
        if (loadingDialog == null) return;
        if (isLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public void setTitle(CharSequence title) {
        // Empty titles are ignored, which keeps the title taken from the Activity at inflation.
        if (Validator.isEmpty(title)) return;
        naviBar.setTitle(title);
    }
}
