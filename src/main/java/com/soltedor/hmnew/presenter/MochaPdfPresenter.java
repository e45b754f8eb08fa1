/*
 * Downloads a 墨查 report PDF into a cache file named by the view, then asks the view to display it;
 * the report is either for an order or a sample of one report type. Both entry points pass fetch
 * an API download and a file name. fetch gets the target File from the view, runs save on an io
 * thread and reports on the main thread. save checks the content type, so a JSON error envelope
 * becomes a ServerException and only a complete download ends up under the target name.
 */
package com.soltedor.hmnew.presenter;

import com.google.gson.Gson;
import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.model.MochaOrder;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.mvp.contract.MochaPdfViewContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * 墨查报告 PDF：订单报告或样例报告下载到 view 给出的缓存文件后显示。服务器拒绝时回的是 Res 信封，
 * 显示其中的文字。
 */
public class MochaPdfPresenter extends BasePresenter<MochaPdfViewContract>
        implements com.soltedor.hmnew.mvp.contract.MochaPdfPresenter {

    public MochaPdfPresenter(MochaPdfViewContract view) {
        attachView(view);
    }

    @Override
    public void downloadPdf(MochaOrder order, int type) {
        // Same file name as MochaPdfView.loadOrderPdf checks for the cached copy.
        fetch(ServiceLocator.getMainApi().downloadMochaReport(order.getOrderId(), type), order.getOrderId() + type);
    }

    /**
     * 样例报告，exampleType 为墨查类型。
     */
    public void loadExample(int exampleType) {
        // Sample files are named by type alone, e.g. type 3 is saved as example3, so all samples
        // of one type share one cache file.
        fetch(ServiceLocator.getMainApi().downloadMochaExample(exampleType), "example" + exampleType);
    }

    private void fetch(Observable<ResponseBody> download, String fileName) {
        view.setLoading(true);
        // The target is resolved before subscribing, on the calling thread, so the view is not
        // queried from the io thread.
        File target = view.getPdfFile(fileName);
        addDisposable(download
                .map(body -> save(body, target))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> view.showPdf(fileName), e -> onDownloadError(e)));
    }

    private void onDownloadError(Throwable e) {
        view.setLoading(false);
        view.showError(ErrorMapper.toMessage(e));
    }

    /**
     * Writes to a side file first and renames it, so an interrupted download is never taken for a
     * cached report.
     */
    private static File save(ResponseBody body, File target) throws IOException, ServerException {
        try (ResponseBody b = body) {
            MediaType type = b.contentType();
            // Any response whose media subtype is not pdf, including one with no Content-Type, is
            // read as a Res envelope. Gson returns null for an empty body, which gives a
            // ServerException with a null message.
            if (type == null || !"pdf".equals(type.subtype())) {
                Res<?> res = new Gson().fromJson(b.charStream(), Res.class);
                throw new ServerException(res == null ? null : res.getErrorMsg());
            }
            File dir = target.getParentFile();
            // Missing parent directories are created, and a failure to create them stops the save
            // before anything is written.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // For target example3 the bytes go to example3.part in the same directory, so the
            // final rename stays inside one directory.
            File part = new File(target.getPath() + ".part");
            try (InputStream in = b.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            // If the rename fails, the partial file is removed and the save is reported as an
            // IOException.
            if (!part.renameTo(target)) {
                part.delete();
                throw new IOException("cannot save " + target);
            }
            return target;
        }
    }
}
