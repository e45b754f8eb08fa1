/*
 * Shows a PDF screen either for an order passed as JSON in the launch intent or, when no order is
 * given, for an example chosen by an integer type. After inflating and binding views it creates
 * the presenter around the bound MochaPdfView and gives the view that presenter before anything
 * loads. The static keys name the intent extras, and an absent int extra reads as -1.
 */
package com.soltedor.hmnew.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.MochaPdfPresenter;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.ui.base.SwipeBackActivity;
import com.soltedor.hmnew.ui.views.MochaPdfView;

@Deprecated
public class MochaPdfActivity extends SwipeBackActivity<MochaPdfPresenter> {
    private static String orderExtraKey = "MOCHA_ORDER";
    private static String secondTypeExtraKey = "SECOND_TYPE";
    private static String exampleTypeExtraKey = "EXAMPLE_TYPE";
    @BindView(R.id.mochaPdfView)
    MochaPdfView mochaPdfView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mocha_pdf);
        // Binding has to follow setContentView because it looks up views in the inflated layout.
        this.unbinder = ButterKnife.bind(this);
        MochaOrder order = JSON.parseObject(getIntent().getStringExtra(orderExtraKey), MochaOrder.class);
        int secondType = getIntent().getIntExtra(secondTypeExtraKey, -1);
        int exampleType = getIntent().getIntExtra(exampleTypeExtraKey, -1);
        presenter = new MochaPdfPresenter(mochaPdfView);
        mochaPdfView.setPresenter(presenter);
        // An order takes priority over an example type; with neither, nothing is loaded.
        if (order != null) {
            mochaPdfView.loadOrderPdf(order, secondType);
        } else if (exampleType != -1) {
            presenter.loadExample(exampleType);
        }
    }
}
