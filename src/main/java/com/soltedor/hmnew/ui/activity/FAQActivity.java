/*
 * Searches the FAQ through FaqPresenter and lists the results in an expandable list that keeps one
 * group open at a time. A search runs when the screen opens, using whatever is in the search box,
 * and again on each button click. The presenter answers through showFaqs, which numbers the
 * entries in list order before passing them to the adapter.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.adapter.FaqExpandableAdapter;
import com.soltedor.hmnew.model.Faq;
import com.soltedor.hmnew.model.Page2;
import com.soltedor.hmnew.g.contract.FaqPresenter;
import com.soltedor.hmnew.g.contract.FaqView;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.ClearEditText;
import com.alronia.androidkit.widget.NaviBar;

import java.util.List;

public class FAQActivity extends BaseActivity2<FaqPresenter> implements FaqView {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.lv)
    ExpandableListView lv;
    /**
     * Created and attached in onCreate before the first loadFaq call, so showFaqs always has an
     * adapter.
     */
    FaqExpandableAdapter adapter;
    private Dialog dialog;

    private void setupSearch() {
        // Sends the first search at once, which is why onCreate must set up the presenter and the
        // adapter before calling this.
        presenter.loadFaq(CommonUtils.getTrimmedText(etSearch));
        btnSearch.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View v) {
        presenter.loadFaq(CommonUtils.getTrimmedText(etSearch));
    }

    public static Intent createIntent(Context context) {
        Intent i = new Intent();
        i.setClass(context, FAQActivity.class);
        return i;
    }

    @Override
    public void setPresenter(FaqPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFaqs(Page2<List<Faq>> result) {
        List<Faq> faqs = result.getList();
        for (int i = 0; i < faqs.size(); i++) {
            faqs.get(i).setId(i + 1);
        }
        adapter.setFaqs(faqs);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        unbinder = ButterKnife.bind(this);
        dialog = PromptHelper.createLoadingDialog(this);
        // Assigned here before setupSearch, because setupSearch calls presenter.loadFaq right
        // away.
        presenter = new com.soltedor.hmnew.presenter.FaqPresenter(this);
        adapter = new FaqExpandableAdapter();
        lv.setAdapter(adapter);
        // keep only one group expanded at a time
        lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1. Opening group 2 first collapses -1 and stores 2; opening group 5 next
            // collapses 2 and stores 5; opening group 5 again collapses nothing.
            int lastExpanded = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpanded) {
                    lv.collapseGroup(lastExpanded);
                }
                lastExpanded = groupPosition;
            }
        });
        setupSearch();
    }
}
