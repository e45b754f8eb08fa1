/*
 * Bottom sheet that offers two contract choices and forwards the tap to a caller-supplied
 * listener, which receives the dialog itself. withListener must be set before the views are
 * initialised, and showIn then adds the sheet to a FragmentManager.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.soltedor.hmnew.R;

public class SelectContractDialog extends LazyBottomSheetFragment {

    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;

    @BindView(R.id.rl_second)
    RelativeLayout rlSecond;

    /**
     * Callback for the two rows. Closing the dialog is up to the implementer, because the click
     * handlers here never dismiss.
     */
    public interface ContractSelectListener {
        void onFirstSelected(SelectContractDialog dialog);

        void onSecondSelected(SelectContractDialog dialog);
    }

    private void onFirstClick(View view) {
        listener.onFirstSelected(this);
    }

    private void onSecondClick(View view) {
        listener.onSecondSelected(this);
    }

    public static SelectContractDialog newInstance() {
        return new SelectContractDialog();
    }

    private ContractSelectListener listener;

    public SelectContractDialog withListener(ContractSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectContractDialog showIn(FragmentManager manager) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, SelectContractDialog.class.getSimpleName());
        fragmentTransaction.commit();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom-sheet theme. DialogFragment reads the style when it creates
        // its dialog, so setStyle has to run here in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_select_contract;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        // Without a listener no click handler is attached, so both rows stay inert instead of
        // calling a null listener.
        if (listener == null)
            return;
        rlFirst.setOnClickListener(v -> onFirstClick(v));
        rlSecond.setOnClickListener(v -> onSecondClick(v));
    }
}
