// Stand-in for Android-PickerView 4.1.x (not served): only the members this app calls.
package com.bigkoo.pickerview.listener;

/** Told when a picker closes, whether by confirm, cancel or a tap outside; o is the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
