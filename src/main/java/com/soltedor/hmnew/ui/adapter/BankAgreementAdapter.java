/*
 * Recycler adapter for a generic list whose every row, whatever its view type, is a
 * BankAgreementHolder built on the parent; data handling stays in BaseRecyclerViewAdapter.
 */
package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.viewholder.BankAgreementHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;

import java.util.ArrayList;

public class BankAgreementAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public BankAgreementAdapter(Context c, ArrayList<T> data) {
        super(c, data);

    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        BaseRecyclerHolder holder = new BankAgreementHolder(parent);
        return holder;
    }
}
