/*
 * Hosts a tab pager with one page, the list of customers awaiting deduction. createIntent packs a
 * title and a deduction type into the intent; onCreate reads them back, titles the pager, and
 * hands the type plus a PARAM_LEFT flag to a DeductSeg1Fragment inside a single-tab adapter.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.TitledFragmentPagerAdapter;
import com.soltedor.hmnew.ui.base.SwipeBackActivity;
import com.soltedor.hmnew.ui.fragment.DeductSeg1Fragment;
import com.soltedor.hmnew.ui.views.BaseTabPagerView;

/**
 * 待扣款客户列表
 */
public class DeductTaskActivity extends SwipeBackActivity {

    @BindView(R.id.tabpager)
    BaseTabPagerView tabpager;

    /**
     * The extra keys here must match the ones read back in onCreate.
     */
    public static Intent createIntent(Context context, CharSequence title, int deductType) {
        Intent i = new Intent();
        i.setClass(context, DeductTaskActivity.class);
        i.putExtra("INTENT_TITLE", title);
        i.putExtra("DEDUCT_TYPE", deductType);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_orders_base);
        unbinder = ButterKnife.bind(this);
        CharSequence title = getIntent().getCharSequenceExtra("INTENT_TITLE");
        // Falls back to the activity's own title when the intent carries none, as when started
        // without createIntent.
        if(title == null) title = getTitle().toString();

        tabpager.setTitle(title);

        // Defaults to -1 when the extra is absent; the value reaches the fragment unchanged.
        int deductType = getIntent().getIntExtra("DEDUCT_TYPE", -1);
        String[] titles = new String[1];
        titles[0] = "待扣款客户";

        Bundle params1 = new Bundle();
        params1.putInt("DEDUCT_TYPE", deductType);
        params1.putBoolean("PARAM_LEFT", true);

        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles
                , DeductSeg1Fragment.newInstance(params1));
        tabpager.setAdapter(pagerAdapter);
    }
}
