/*
 * Dialog content like DialogView, with an extra description text. Its title and description
 * setters turn null into empty text. Clicks on its two buttons go through a shared click helper
 * and reach a listener chosen by button id, and the positive button's label can be changed.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.contract.DialogWindowContract;
import com.soltedor.hmnew.ui.base.BasePresenterLayout;

public class DialogWindowView extends BasePresenterLayout<DialogWindowContract.DialogWindowPresenter>
        implements DialogWindowContract.DialogWindowContractView,
        com.alronia.androidkit.click.ClickHelper.OnClickCheckListener {

    /**
     * Static, so every DialogWindowView shares one helper, which is a separate instance from the
     * one in DialogView.
     */
    static com.alronia.androidkit.click.ClickHelper clickHelper = new com.alronia.androidkit.click.ThrottleClickHelper<>();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView descTv;
    @BindView(R.id.positive)
    Button positive;
    @BindView(R.id.negative)
    Button negative;
    private OnButtonClickListener listener;

    public DialogWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogWindowView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void getLayout() {
        inflate(context, R.layout.p_dialog_window_view, this);
    }

    @Override
    protected void initData() {
        clickHelper.bind(positive, this);
        clickHelper.bind(negative, this);
    }

    @Override
    public void onPass(View v, int action, Object o) {
        // Only the two button ids reach the listener; any other id is ignored, as are clicks when
        // no listener is set.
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
        // A null title becomes empty text.
        if (t == null) {
            t = "";
        }
        title.setText(t);
    }

    public void setContent(CharSequence c) {
        // Null content is shown as empty text, so old text is not left in place.
        if (c == null) {
            c = "";
        }
        descTv.setText(c);
    }

    @Override
    public void setPresenter(DialogWindowContract.DialogWindowPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCallBack(OnButtonClickListener listener) {
        // A new listener replaces the previous one.
        this.listener = listener;
    }

    /**
     * Only the positive label can be set here; the negative label stays as the layout defines it.
     */
    public void setConfirmText(String text) {
        positive.setText(text);
    }

    public interface OnButtonClickListener {
        void onPositiveClick(View v);

        void onNegativeClick(View v);
    }
}
