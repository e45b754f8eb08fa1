/*
 * Shows an order's report PDF under a navigation bar that has a back button. loadOrderPdf looks
 * for a cached copy in the app's external cache folder and displays it, or else asks the presenter
 * to download it. The view contract offers showPdf and showError for reporting the outcome.
 * getPdfFile gives the cache check and the display the same file location, so a download has to be
 * written to that path.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.mvp.contract.MochaPdfPresenter;
import com.soltedor.hmnew.mvp.contract.MochaPdfViewContract;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;

import java.io.File;
import com.soltedor.hmnew.util.CommonUtils;

public class MochaPdfView extends BaseNaviBarView<MochaPdfPresenter> implements MochaPdfViewContract {
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    public MochaPdfView(Context context) {
        this(context, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        naviBar.showBack();
        naviBar.setTitle("墨查报告");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.p_mocha_pdf;
    }

    @Override
    public void setLoading(boolean loading) {
        CommonUtils.setVisible(pbLoading, loading);
    }

    @Override
    public void setPresenter(MochaPdfPresenter presenter) {
        this.presenter = presenter;
    }

    public MochaPdfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MochaPdfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载墨查报告 pdf，已缓存时直接显示
     */
    public void loadOrderPdf(MochaOrder order, int type) {
        setLoading(true);
        // The cache key is the order id followed by the type, so an id of A7 with type 2 gives
        // A72.pdf.
        String fileName = order.getOrderId() + type;
        File pdfFile = getPdfFile(fileName);
        // The spinner turned on above stays up during the presenter's download; showPdf turns it
        // off.
        if (pdfFile.exists()) showPdf(fileName);
        else presenter.downloadPdf(order, type);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // presenter is null if setPresenter never ran, so the detach is guarded.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public File getPdfFile(String filename) {
        return new File(context.getExternalCacheDir(), filename + ".pdf");
    }

    @Override
    public void showError(String msg) {
        tvError.setVisibility(VISIBLE);
        tvError.setText(msg);
    }

    @Override
    public void showPdf(String filename) {
        PDFView.Configurator configurator = pdfView.fromFile(getPdfFile(filename));
        // Pages are swiped vertically, and a double tap zooms.
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.load();
        pdfView.setVisibility(VISIBLE);
        setLoading(false);
    }
}
