/*
 * Base view that wraps subclass content in a navigation-bar frame. getLayout inflates
 * p_navi_bar_base_view, empties its container, inflates the layout from getLayoutId into it, and
 * registers this view for NaviBar events. It titles the bar from a host Activity and gives
 * subclasses loading, alert and message helpers built on PromptHelper.
 */
package com.soltedor.hmnew.ui.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;
import com.alronia.androidkit.widget.NaviBar;

public abstract class BasePresenterNaviBarView<T extends Presenter> extends BasePresenterLayout<T>
        implements
        NaviBar.OnNaviBarEventListener {

    LinearLayout container;
    protected ViewGroup rootPanel;
    protected NaviBar naviBar;

    public BasePresenterNaviBarView(Context context) {
        this(context, null);
    }

    public BasePresenterNaviBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePresenterNaviBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void getLayout() {
        // This runs from the parent constructor, so it uses the context field set just before
        // init, and getLayoutId is called before this subclass's fields are initialized.
        inflate(context, R.layout.p_navi_bar_base_view, this);
        rootPanel = (ViewGroup) findViewById(R.id.rootPanel);
        container = (LinearLayout) findViewById(R.id.container);
        naviBar = (NaviBar) findViewById(R.id.navibar);
        // Clearing first means the subclass layout is the only content in the container.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        inflate(context, getLayoutId(), container);
        naviBar.setOnNaviBarEventListener(this);

        if (getContext() instanceof Activity) {
            // Appending "" turns the Activity title into a String; a null title becomes the text
            // "null".
            naviBar.setTitle(((Activity) getContext()).getTitle() + "");
        }
    }

    public void setTitle(CharSequence title) {
        // Titles that Validator.isEmpty rejects leave the bar's current title in place.
        if (Validator.isEmpty(title)) {
            return;
        }
        naviBar.setTitle(title);
    }

    @Override
    public boolean onLeftMenuTextClick(View leftMenuTextView) {
        return true;
    }

    @Override
    public void launchQuerySearch(String query) {
    }

    @Override
    public void onSearchFilterClick(View filterView) {
    }

    @Override
    public void onMenuClick(View menuView, int index) {
        // 菜单点击回调
    }

    protected abstract int getLayoutId();

    public void setLoading(boolean loading) {
        // In the layout editor the dialog is never created, so loading calls do nothing there.
        if (loadingDialog == null) {
            return;
        }
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public void showAlert(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PromptHelper.showDialog(getContext(), "提示", msg, "确认", 0, null);
    }

    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Over 20 characters goes to the modal 提示 dialog and 20 or fewer to a toast; for example,
        // a 21-character message opens the dialog.
        if (msg.length() > 20) {
            showAlert(msg);
        } else {
            PromptHelper.showProgressToast(msg);
        }
    }

    @Override
    public boolean onBackClick(View view) {
        goBack();
        return true;
    }

    /**
     * Only a BaseMvpActivity host receives the back press. Any other host ignores it.
     */
    protected void goBack() {
        if(getContext() == null){
            return;
        }
        if (getContext() instanceof BaseMvpActivity) {
            ((BaseMvpActivity)getContext()).onBackPressed();
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
