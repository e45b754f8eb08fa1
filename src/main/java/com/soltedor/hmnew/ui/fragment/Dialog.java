/*
 * A dialog fragment that shows a title and message from its arguments in a DialogWindowView, which
 * initView sets up along with a DialogWindowPresenter over it. The two buttons are reported to an
 * optional DialogListener, and without a listener both simply dismiss.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.DialogWindowPresenter;
import com.soltedor.hmnew.ui.views.DialogWindowView;

public class Dialog extends BaseDialogFragment{

    private DialogListener listener;
    @BindView(R.id.fragment_dialogView)
    DialogWindowView dialogView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        if (getArguments() != null) {
            String title = getArguments().getString("DIALOG_TITLE", "");
            // Missing keys fall back to empty text; with no arguments at all, the view keeps
            // whatever its layout shows.
            CharSequence detail = getArguments().getCharSequence("DIALOG_MSG", "");
            dialogView.setTitle(title);
            dialogView.setContent(detail);
        }
        presenter = new DialogWindowPresenter(dialogView);
        dialogView.setCallBack(new DialogWindowView.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View view) {
                // With a listener, confirm does not dismiss on its own; the listener has to do it.
                if (listener != null) {
                    listener.onConfirm(Dialog.this);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                // Cancel dismisses unless the listener returns true from onCancel, so returning
                // true keeps the dialog open.
                if (listener == null ||
                        !listener.onCancel(Dialog.this)) {
                    dismiss();
                }
            }
        });
    }
    @Override
    protected void initData() {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The root from the base class is bound here, and the unbinder goes into the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface DialogListener {
        void onConfirm(Dialog dialog);
        boolean onCancel(Dialog dialog);
    }
}
