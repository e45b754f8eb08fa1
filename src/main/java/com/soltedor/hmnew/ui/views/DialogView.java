/*
 * Two-button dialog content with a title that forwards positive and negative clicks to a listener.
 * After the layout is inflated, initData binds both buttons to a click helper with this view as
 * its listener. onPass then calls the listener method that matches the clicked button's id.
 * Toasts, loading and forbidden clicks are ignored.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.contract.DialogContract;
import com.soltedor.hmnew.ui.base.BasePresenterLayout;

public class DialogView extends BasePresenterLayout<DialogContract.DialogPresenter>
        implements DialogContract.DialogContractView,
        com.alronia.androidkit.click.ClickHelper.OnClickCheckListener {

    /**
     * Static, so every DialogView shares one helper instance.
     */
    static com.alronia.androidkit.click.ClickHelper clickHelper = new com.alronia.androidkit.click.ThrottleClickHelper<>();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.positive)
    Button positive;
    @BindView(R.id.negative)
    Button negative;
    private OnButtonClickListener listener;

    public DialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void getLayout() {
        inflate(context, R.layout.p_dialog_view, this);
    }

    @Override
    protected void initData() {
        clickHelper.bind(positive, this);
        clickHelper.bind(negative, this);
    }

    @Override
    public void onPass(View v, int action, Object o) {
        // Ids other than the two buttons match no case and do nothing; when no listener is set,
        // clicks are dropped.
        switch (v.getId()) {
            case R.id.positive: {
                if (listener != null) {
                    listener.onPositiveClick(v);
                }
                break;
            }
            case R.id.negative: {
                if (listener != null) {
                    listener.onNegativeClick(v);
                }
                break;
            }
        }
    }

    @Override
    public void onForbidden(View v, Object o) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setLoading(boolean pullToRefresh) {

    }

    public void setTitle(CharSequence t) {
        // A null title becomes empty text, which clears any earlier title.
        if (t == null) {
            t = "";
        }
        title.setText(t);
    }

    @Override
    public void setPresenter(DialogContract.DialogPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops dispatch.
     */
    public void setCallBack(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onPositiveClick(View v);

        void onNegativeClick(View v);
    }
}
