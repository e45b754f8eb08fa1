/*
 * Shows one bank agreement as a list row whose only text field holds the agreement's name.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.BankAgreement;

public class BankAgreementHolder extends BaseRecyclerHolder<BankAgreement> {

    @BindView(R.id.tv_name)
    TextView tvName;

    public BankAgreementHolder(ViewGroup parent) {
        super(parent, R.layout.view_bank_agreement);
        // Binding comes after the super call because it reads itemView, which is available only
        // once the super constructor has run.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindItem(BankAgreement data) {

        tvName.setText(data.getName());

    }
}
