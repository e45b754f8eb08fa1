package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.ui.views.OrderView;

/**
 * MainActivity tab 1: hosts the OrderView (order categories). The view wires its own tiles and
 * badges, so the fragment holds no presenter of its own.
 */
public class OrderFragment extends PresenterFragment<Presenter> {

    @BindView(R.id.orderview)
    OrderView orderView;

    public static PresenterFragment newInstance() {
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(new Bundle());
        return orderFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_order;
    }
}
