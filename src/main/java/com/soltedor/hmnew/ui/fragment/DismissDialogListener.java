package com.soltedor.hmnew.ui.fragment;

/**
 * Only cancel acts: it dismisses the dialog. The other options are ignored.
 */
public class DismissDialogListener implements BottomDialog.OnOptionListener {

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
