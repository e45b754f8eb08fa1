/*
 * Fragment that shows the frag_feidai layout and, during view setup, stores itself in the bound
 * FeidaiView's fragment field, so that the view holds a reference back to its host.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.ui.views.FeidaiView;

/**
 * 墨推页：承载 FeidaiView，并把自己交给它，供保存图片和分享的弹窗取 FragmentManager。
 */
public class FeidaiFragment extends PresenterFragment<Presenter> {
    @BindView(R.id.fragment_feidaiView)
    FeidaiView fragmentFeidaiView;

    public static PresenterFragment newInstance() {
        FeidaiFragment feidaiFragment = new FeidaiFragment();
        // An empty argument Bundle means getArguments returns non-null for any code that reads it.
        feidaiFragment.setArguments(new Bundle());
        return feidaiFragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        fragmentFeidaiView.fragment = this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_feidai;
    }
}
