/*
 * Shows a PDF fetched from the "url" extra in a PDFView and offers a share action for that same
 * URL. onCreate binds the views, creates the loading dialog and sets the title, then calls
 * initView. initView shows the dialog, starts fetchPdf on an AsyncTask background thread and
 * installs the navigation-bar listener. fetchPdf opens the URL stream and posts it to loadPdf on
 * the UI thread, and newIntent builds the intent that carries the URL.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.NaviBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PdfActivity extends BaseActivity2<Presenter> implements View2 {
    @BindView(R.id.navibar)
    NaviBar naviBar;
    @BindView(R.id.pv)
    PDFView pv;
    private Dialog loadingDialog;

    /**
     * Needs loadingDialog and the bound views to exist already, so onCreate calls this last.
     */
    private void initView() {
        setLoading(true);
        // Final so the background lambda and the anonymous listener can both capture it; the
        // download and the share action use the same value.
        final String url = getIntent().getStringExtra("url");

        // Opening a network stream blocks, so it runs off the main thread; Android rejects network
        // I/O on the main thread.
        AsyncTask.execute(() -> {
            fetchPdf(url);
        });

        // Only menu slot 1 gets an icon, but onMenuClick ignores the index, so any menu tap
        // shares.
        naviBar.setMenuIcon(1,R.drawable.ic_share);

        naviBar.setOnNaviBarEventListener(new NaviBar.OnNaviBarEventListener() {
            @Override
            public boolean onBackClick(View view) {
                return false;
            }

            @Override
            public void launchQuerySearch(String s) {

            }

            @Override
            public boolean onLeftMenuTextClick(View view) {
                return false;
            }

            @Override
            public void onSearchFilterClick(View view) {

            }

            @Override
            public void onMenuClick(View view, int i) {
                // Shares the URL string itself, not the downloaded file.
                CommonUtils.shareWebpage(url, 2);
            }
        });
    }

    private void loadPdf(InputStream is){
        // PDFView reads the stream when load() is called; this touches a view, so callers must be
        // on the UI thread.
        pv.fromStream(is).load();
    }

    /**
     * The loading dialog is closed whether the download opened or failed.
     */
    private void fetchPdf(String url) {
        try {
            // Blocks until the connection opens; the stream is handed to the view still open, and
            // the view does the reading.
            InputStream inputStream = new URL(url).openStream();

            // View calls must happen on the UI thread, so the stream is posted there instead of
            // loaded from this background thread.
            runOnUiThread(()->{
                loadPdf(inputStream);
            });

            setLoading(false);
        } catch (IOException e) {
            e.printStackTrace();
            // Shows a failure message; Toast must also be posted to the UI thread from here.
            runOnUiThread(() -> Toast.makeText(this, "PDF加载失败", Toast.LENGTH_SHORT).show());
            setLoading(false);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, PdfActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void setLoading(boolean active) {
        if (active) {
            // loadingDialog is null until onCreate creates it, so this must not run before that
            // step.
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_pdf);

        // Binding must come before any use of naviBar or pv; the returned unbinder is kept in the
        // base class field.
        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);

        naviBar.setTitle("KYC尽调报告");

        initView();
    }
}
