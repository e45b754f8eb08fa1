package com.soltedor.hmnew.ui.fragment;

/**
 * Listener of the older BottomDialog calls (setOnConfirmListener / BottomDialogListener): the first
 * row confirms, cancel dismisses, and onDismiss runs whenever the sheet goes away.
 */
public class BottomDialogListener extends DismissDialogListener {

    /**
     * Called by BottomDialog once the sheet has been dismissed, whatever closed it.
     */
    public void onDismiss(BottomDialog dialog) {

    }
}
