/*
 * Hosts a MochaDetailView whose type comes from the MOCHA_TYPE intent extra. onCreate binds the
 * view, connects it to a new IdentityPresenter in both directions, stores that presenter on the
 * base class, and then sets the type.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.IdentityPresenter;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.views.MochaDetailView;

public class MochaDetailActivity extends BaseActivity2 {

    @BindView(R.id.mocha_detail_view)
    MochaDetailView mochaDetailView;

    /**
     * The mochaType is stored under MOCHA_TYPE, the same key onCreate reads.
     */
    public static Intent createIntent(Context context, int mochaType) {
        Intent intent = new Intent();
        intent.setClass(context, MochaDetailActivity.class);
        intent.putExtra("MOCHA_TYPE", mochaType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soltedor.hmnew.R.layout.activity_mocha_detail);
        unbinder = ButterKnife.bind(this);
        IdentityPresenter presenter = new IdentityPresenter(mochaDetailView);
        mochaDetailView.setPresenter(presenter);
        this.presenter = presenter;

        // A missing extra falls back to type 0.
        int mochaType = getIntent().getIntExtra("MOCHA_TYPE", 0);
        mochaDetailView.setType(mochaType);
    }
}
