package com.soltedor.hmnew.ui.fragment;

/**
 * Cancel dismisses the dialog; the first row ("确定") goes to onConfirm. The other options are
 * ignored.
 */
public class DismissDialogListener implements BottomDialog.OnOptionListener {

    @Override
    public void onFirst(BottomDialog dialog) {
        onConfirm(dialog);
    }

    /**
     * The first row was tapped. Override to act on it.
     */
    public void onConfirm(BottomDialog dialog) {

    }

    @Override
    public void onSecond(BottomDialog dialog) {

    }

    @Override
    public boolean onCancel(BottomDialog dialog) {
        dialog.dismiss();
        // Returns false after dismissing.
        return false;
    }

    @Override
    public void onThird(BottomDialog dialog) {

    }

    @Override
    public void onFourth(BottomDialog dialog) {

    }

}
