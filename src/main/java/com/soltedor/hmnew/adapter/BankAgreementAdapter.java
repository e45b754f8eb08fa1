/*
 * Supplies the row holder for a list adapter built on AdapterEvents: every row, whatever its view
 * type, is a new BankAgreementHolder built from the parent view.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.soltedor.hmnew.ui.adapter.viewholder.BankAgreementHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;

import java.util.ArrayList;

//无论是 ViewHolder 也好，还是 内部Adapter 也好，都是为了复用View
public class BankAgreementAdapter<T> extends AdapterEvents<T> {

    public BankAgreementAdapter(Context context, ArrayList<T> dataSource) {
        super(context, dataSource);
    }

    @Override
    public BaseRecyclerHolder createHolder(ViewGroup parent, int viewType) {
        return new BankAgreementHolder(parent);
    }

}
