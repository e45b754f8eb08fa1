/*
 * Collects free-text feedback and sends it through ApplyPresenter. Submit clicks are throttled.
 * Text that is empty after trimming shows a prompt and sends nothing. When the presenter reports
 * success through onApplyDone, a thank-you message is shown and the screen closes.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.ApplyPresenter;
import com.soltedor.hmnew.g.contract.ApplyView;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.alronia.androidkit.widget.NaviBar;

public class FeedbackActivity extends BaseActivity2<ApplyPresenter> implements ApplyView {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btn)
    Button btn;
    private Dialog dialog;

    private void setupSubmit() {
        CommonUtils.observeClicksThrottled(btn, this::onSubmitClick);
    }

    private void onSubmitClick(Object o) {
        // For example, input made only of spaces trims to an empty string, fails
        // Validator.isEmpty, shows the prompt and returns before any request. Without a presenter,
        // a valid click does nothing.
        String tx = CommonUtils.getTrimmedText(et);
        if (Validator.isEmpty(tx)) {
            showError("请填写反馈内容");
            return;
        }
        if (presenter != null)
            presenter.apply(CommonUtils.getTrimmedText(et));
    }

    public static Intent createIntent(Context context) {
        Intent i = new Intent();
        i.setClass(context, FeedbackActivity.class);
        return i;
    }

    @Override
    public void setPresenter(ApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onApplyDone() {
        showError("谢谢您的反馈");
        onBackPressed();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog and the presenter are created before setupSubmit, so no click can reach a
        // null dialog or presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        unbinder = ButterKnife.bind(this);
        // vars
        dialog = PromptHelper.createLoadingDialog(this);
        presenter = new com.soltedor.hmnew.presenter.ApplyPresenter(this);
        // UI
        setupSubmit();
    }
}
