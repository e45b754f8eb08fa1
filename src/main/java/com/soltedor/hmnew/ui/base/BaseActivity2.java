/*
 * Gives MVP activities that take a presenter type a shared base in the ui.base package; onCreate
 * only delegates to BaseMvpActivity.
 */
package com.soltedor.hmnew.ui.base;

import android.os.Bundle;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;

public abstract class BaseActivity2<T extends Presenter> extends BaseMvpActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
