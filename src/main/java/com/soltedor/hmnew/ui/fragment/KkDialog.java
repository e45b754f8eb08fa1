/*
 * Modal dialog that shows a title, a message, an optional text input and an optional SMS code
 * area, and reports the confirm and close buttons to a DialogCallback. newInstance packs the texts
 * and visibility flags into the arguments bundle, onCreateView binds the views with ButterKnife
 * and takes the code area from the first child of layout, and setupViews reads the arguments and
 * wires the buttons. The SMS params provider may be set before or after the view exists, because
 * both paths apply it. The setters return the dialog so calls can be chained after newInstance.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.views.CaptchaCodeLayout;
import com.soltedor.hmnew.util.ViewUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.alronia.androidkit.widget.ClearEditText;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class KkDialog extends BaseModalDialogFragment {

    /**
     * When null, confirm clicks do nothing and the close button always dismisses.
     */
    private DialogCallback dialogCallback;
    @BindView(R.id.negative)
    ImageView negative;
    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.input)
    ClearEditText input;

    @BindView(R.id.positive)
    Button positive;

    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * Held here so a provider set before onCreateView can still be applied once the code area
     * exists.
     */
    CaptchaCodeLayout.SmsParamsProvider reactGetPhoneListener;

    /**
     * Taken from the first child of layout in onCreateView; the cast throws ClassCastException if
     * that child is another view type.
     */
    CaptchaCodeLayout captchaLayout;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the bound view
     * fields.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.p_kkdialog_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        captchaLayout = (CaptchaCodeLayout) layout.getChildAt(0);
        // Applies a provider that was set before the view was created.
        if (reactGetPhoneListener != null) {
            captchaLayout.setOnReactGetPhoneInterface(reactGetPhoneListener);
        }
        return view;
    }

    public KkDialog setReactGetPhoneListener(CaptchaCodeLayout.SmsParamsProvider reactGetPhoneListener) {
        this.reactGetPhoneListener = reactGetPhoneListener;
        // If the view already exists the provider is applied now; otherwise onCreateView applies
        // it later.
        if (captchaLayout != null) {
            captchaLayout.setOnReactGetPhoneInterface(reactGetPhoneListener);
        }
        return this;
    }

    public String getInputText () {
        // Before binding or after unbind the field is null, so an empty string is returned instead
        // of throwing.
        if (input == null) {
            return "";
        }
        return input.getText().toString();
    }


    public KkDialog setDialogCallback(DialogCallback dialogCallback){
        this.dialogCallback = dialogCallback;
        return this;
    }

    /**
     * The four keys put here are the ones setupViews reads back.
     */
    public static KkDialog newInstance(CharSequence title, CharSequence content, boolean isShowInput, boolean isShowSms) {
        KkDialog kkDialog = new KkDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("DIALOG_TITLE", title);
        bundle.putCharSequence("DIALOG_CONTENT", content);
        bundle.putBoolean("DIALOG_ISSHOWINPUT", isShowInput);
        bundle.putBoolean("DIALOG_ISSHOWSMS", isShowSms);
        kkDialog.setArguments(bundle);
        return kkDialog;
    }
    
    public KkDialog show(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Tagged with the simple class name; commitAllowingStateLoss lets the add go through even
        // after the activity state was saved, at the cost of that add being lost on restore.
        ft.add(this, KkDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
        return this;
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        // Without arguments the texts and visibilities stay as the layout defines them.
        if (getArguments() != null) {
            CharSequence dTitle = getArguments().getCharSequence("DIALOG_TITLE");
            CharSequence dContent = getArguments().getCharSequence("DIALOG_CONTENT");
            titleView.setText(dTitle);
            content.setText(dContent);
            boolean isShowInput = getArguments().getBoolean("DIALOG_ISSHOWINPUT", false);
            boolean isShowSms = getArguments().getBoolean("DIALOG_ISSHOWSMS", false);
            input.setVisibility(isShowInput ? View.VISIBLE : View.GONE);
            layout.setVisibility(isShowSms ? View.VISIBLE : View.GONE);
            // newInstance never puts DIALOG_CONFIRM, so dialogs it creates show the default label.
            positive.setText(getArguments().getCharSequence("DIALOG_CONFIRM", "确定"));
        }
        // Only the first click in each one-second window passes, so a double tap calls onConfirm
        // once; confirming does not dismiss, the callback must do that.
        RxView.clicks(positive).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (dialogCallback != null) {
                    dialogCallback.onConfirm(KkDialog.this, input.getText().toString().trim(), captchaLayout.getInputString());
                }
            }
        });
        negative.setOnClickListener(view -> {
            // A callback returning true from interceptDismiss keeps the dialog open.
            if (dialogCallback == null || !dialogCallback.interceptDismiss(this)) {
                dismiss();
            }
        });
    }

    public interface DialogCallback {
        void onConfirm(KkDialog dialog, String input, String validateCode);
        boolean interceptDismiss(KkDialog dialog);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard for the focused view before the dialog goes away.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            ViewUtils.hideSoftInput(getActivity(), getActivity().getCurrentFocus());
        }
        super.dismiss();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; a second call would throw from the binding's unbind.
        unbinder.unbind();
    }

    public KkDialog withCanceledOnTouchOutside (boolean cancel) {
        // Before show() creates the dialog this does nothing and the setting is not kept.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public KkDialog withCancelable (boolean cancel) {
        setCancelable(cancel);
        return this;
    }
}
