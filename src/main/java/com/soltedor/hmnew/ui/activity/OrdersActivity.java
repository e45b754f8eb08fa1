/*
 * Shows payment orders in a tab pager whose title and tabs come from the launch intent.
 * createIntent packs a title and a pay type, and onCreate reads them back and picks tab titles by
 * pay type. It then builds OrderSeg1Fragment pages from Bundles that carry payType and a state
 * flag. Pay type 3 gets one tab with only the success-state page, and pay types 1 and 2 get two
 * tabs and two pages.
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
import com.soltedor.hmnew.ui.fragment.OrderSeg1Fragment;
import com.soltedor.hmnew.ui.views.BaseTabPagerView;

public class OrdersActivity extends SwipeBackActivity {
    @BindView(R.id.tabpager)
    BaseTabPagerView tabpager;

    /**
     * The extra keys written here must match the keys read back in onCreate.
     */
    public static Intent createIntent(Context context, CharSequence title, int paytype) {
        Intent starter = new Intent();
        starter.setClass(context, OrdersActivity.class);
        starter.putExtra("INTENT_TITLE", title);
        starter.putExtra("payType", paytype);
        return starter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_orders_base);
        // Binding must follow setContentView so that tabpager can be found; the returned unbinder
        // is kept in a field inherited from the base class.
        unbinder = ButterKnife.bind(this);

        CharSequence title;
        title = getIntent().getCharSequenceExtra("INTENT_TITLE");
        // With no title extra, the activity's own title is used instead.
        if (title == null) title = getTitle().toString();
        tabpager.setTitle(title);
        // A missing extra gives -1; then no branch matches, tabTitles stays null, and the two-page
        // adapter branch is taken.
        int payType = getIntent().getIntExtra("payType", -1);
        String[] tabTitles = null;
        if (payType == 1) {
            tabTitles = new String[]{
                    "成功扣款订单",
                    "异常扣款订单"
            };
        } else if (payType == 2) {
            tabTitles = new String[]{
                    "成功扣款订单",
                    "异常扣款订单"
            };
        } else if (payType == 3) {
            tabTitles = new String[]{
                    "已签约合同订单"
            };
        }
        // Both fragments share payType and differ only in state: 0 for success, 1 for abnormal.
        Bundle bSuc = new Bundle();
        bSuc.putInt("payType", payType);
        bSuc.putInt("state", 0);//成功
        Bundle bFail = new Bundle();
        bFail.putInt("payType", payType);
        bFail.putInt("state", 1);//异常

        TitledFragmentPagerAdapter adapter;
        // Pay type 3 has one tab title, so only the success-state page is passed; every other pay
        // type passes both pages to go with two titles.
        if (payType == 3)
            adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles,
                    OrderSeg1Fragment.newInstance(bSuc));
        else
            adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles,
                    OrderSeg1Fragment.newInstance(bSuc),
                    OrderSeg1Fragment.newInstance(bFail));
        tabpager.setAdapter(adapter);
    }

}
