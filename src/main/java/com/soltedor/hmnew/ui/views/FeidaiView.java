/*
 * Shows a remote financial web page in a WebView under a navigation bar, fetching the page address
 * from the API on start and again on refresh. loadFinancialUrl stores the address in FinancialUrl
 * and loads it. Each time a page finishes, the WebViewClient picks a bar state from the url, and
 * that state sets both the bar icons and what onMenuClick does. The client also counts history
 * entries added while a load is in progress, so onBackClick can step back over them in one press.
 * A long press on an image offers to save it: the image is downloaded on a worker thread and
 * written as a JPEG to the public Downloads folder.
 */
package com.soltedor.hmnew.ui.views;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialogListener;
import com.soltedor.hmnew.ui.fragment.FeidaiFragment;
import com.soltedor.hmnew.ui.fragment.ShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.agent.ServiceLocator;

public class FeidaiView extends BaseNaviBarView<Presenter> implements View2<Presenter> {
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.cl_error)
    ConstraintLayout clError;
    /**
     * Hosting fragment; its fragment manager shows the save and share dialogs, so it must be
     * assigned before a long press on an image or a menu click.
     */
    public FeidaiFragment fragment;
    /**
     * Pending file chooser callback from the WebView; it is held here until someone hands it a
     * result, and is replaced by the next chooser request.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Last value passed to setBarBtn, 0 before any page has finished; onMenuClick switches on it.
     */
    int barState;
    @BindView(R.id.wv)
    public WebView wv;
    /**
     * Address from the last successful fetch, empty until then; onPageFinished checks for empty
     * because every url contains the empty string and would otherwise match the home-page test.
     */
    private String FinancialUrl = "";
    // history entries added by in-page navigation, stepped back together on back click
    int historyStepCount = 0;

    public FeidaiView(Context context) {
        this(context, null);
    }

    public FeidaiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeidaiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p_feidai;
    }

    @Override
    protected void initData() {
        CommonUtils.observeClicks(btnRefresh, o -> onRefreshClick(o));
    }

    private void onRefreshClick(Object o) {
        // Undoes showErrorPage before fetching again; the page itself was replaced by about:blank,
        // so the address is fetched anew rather than reloaded.
        clError.setVisibility(View.GONE);
        wv.setVisibility(View.VISIBLE);
        loadFinancialUrl();
    }

    @Override
    public void setLoading(boolean loading) {
        // Skips when context is not set; otherwise the host must be a MainActivity for the cast to
        // succeed.
        if (context == null) return;
        ((MainActivity) context).setLoadingVisible(loading);
    }

    @Override
    protected void initViews() {
        naviBar.setTitle("墨推");
        naviBar.addStatusHeight();
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {

            // True when no page load is in progress: onPageStarted sets it false and
            // onPageFinished sets it true again.
            boolean pageLoad = true;

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Only history updates made while a load is in progress are counted; each one adds
                // a step that onBackClick later goes back over.
                if (!pageLoad) {
                    historyStepCount++;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoading(false);
                pageLoad = true;

                // The home-page test runs first, and the query string is dropped before matching,
                // so a FinancialUrl ending in home?u=1 matches any url containing the part before
                // the question mark and gives state 1.
                if (!FinancialUrl.isEmpty() && url.contains(FinancialUrl.split("\\?")[0])) {
                    setBarBtn(1);
                } else if (url.contains("financialApp/#/empty")) {
                    setBarBtn(2);
                } else if (url.contains("financialApp/") && url.contains("/info")) {
                    setBarBtn(4);
                } else if (url.contains("financialApp/") && url.contains("/apply")) {
                    setBarBtn(4);
                } else {
                    setBarBtn(3);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Marks a load as in progress, so later history updates are counted and
                // shouldOverrideUrlLoading no longer resets the count.
                pageLoad = false;

                //禁止重复loading
                if(!url.contains(FinancialUrl.split("\\?")[0])){
                    setLoading(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only hides the spinner; the error layout is shown for API failures in
                // loadFinancialUrl, not for WebView resource errors.
                setLoading(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation that starts from a finished page begins a new group, so the count
                // restarts at 0; the super result then decides loading as usual.
                if (pageLoad) {
                    historyStepCount = 0;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            // For Lollipop 5.0+ Devices
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    showToast("无法上传");
                    return false;
                }

                // make sure there is no existing callback
                if (FeidaiView.this.filePathCallback != null) {
                    // An earlier pending request is answered with null, which ends it as
                    // cancelled, before the new callback replaces it.
                    FeidaiView.this.filePathCallback.onReceiveValue(null);
                    FeidaiView.this.filePathCallback = null;
                }

                FeidaiView.this.filePathCallback = filePathCallback;
                Intent i = fileChooserParams.createIntent();
                // Lets the user pick several files of any type; the host handling request code 100
                // must pass the result to filePathCallback.
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                i.setType("*/*");

                try {
                    ((Activity) getContext()).startActivityForResult(i, 100);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the chooser, the callback is dropped and returning
                    // false tells the WebView that no chooser was shown.
                    FeidaiView.this.filePathCallback = null;
                    showToast("无法上传");
                    return false;
                }
                return true;
            }
        });

        loadFinancialUrl();

        wv.setOnLongClickListener(v -> {
            WebView.HitTestResult hitTestResult = wv.getHitTestResult();
            // Only plain images and linked images offer the save dialog; returning true consumes
            // the long press, while false leaves it to the WebView.
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                BottomDialog dialog = BottomDialog.newInstance("", "保存图片", "", "取消");
                dialog.setOnConfirmListener(new BottomDialogListener() {
                    @Override
                    public void onConfirm(BottomDialog dialog) {
                        // Runs on a new thread because downloadImage does network and file IO.
                        new Thread(() -> saveImage(hitTestResult)).start();
                        dialog.dismiss();
                    }

                    private void saveImage(WebView.HitTestResult hitTestResult) {
                        // getExtra holds the image source, which may be a network address or a
                        // data url handled by the base64 fallback in downloadImage.
                        String picUrl = hitTestResult.getExtra();
                        downloadImage(picUrl);
                    }
                });
                dialog.showIn(fragment.getFragmentManager());
                return true;
            }
            return false;
        });
    }

    /**
     * Error path of loadFinancialUrl: shows a toast with the mapped message and swaps in the error
     * layout.
     */
    private void showLoadError(Throwable throwable) {
        showToast(ErrorMapper.toMessage(throwable));
        showErrorPage();
    }

    private void notifySaveSuccess() {
        showToast("保存成功");
    }

    private void notifySaveFailed() {
        showToast("保存失败");
    }

    private void notifyDownloadFailed() {
        showToast("保存失败");
    }

    private void saveBitmapToDownloads(Bitmap bitmap, String name) {
        // Writes to the public Downloads folder under the given name, which needs the storage
        // permission that downloadImage checks first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always saved as JPEG at quality 100 whatever the source format; both callers pass a
            // random UUID name ending in .jpg.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The media scanner broadcast makes the new file show up in gallery apps.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // This runs on the worker thread, so the toasts are posted to the UI thread.
            ViewUtils.runOnUiThread(()->notifySaveSuccess());
        } catch (Exception e) {
            ViewUtils.runOnUiThread(()->notifySaveFailed());
            e.printStackTrace();
        }
    }

    private void downloadImage(String imgUrl) {
        String permissionList[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission, it only requests it (request code 1000) and returns, so the user
        // must choose save again after granting it.
        if (!PermissionHelper.getInstance().hasPermissions(getContext(), permissionList)) {
            PermissionHelper.getInstance().requestPermissions((Activity) getContext(), permissionList, 1000);
            return;
        }
        try {
            URL url = new URL(imgUrl);
            URLConnection urlConnection = url.openConnection();
            // Content length is read before connecting and sizes the buffer when known. A data url
            // fails at URL construction or at this cast and falls through to the base64 branch.
            int file_size = ((HttpURLConnection) urlConnection).getContentLength();
            urlConnection.connect();
            InputStream is = urlConnection.getInputStream();
            // content length is -1 when the server does not send it
            BufferedInputStream bis = file_size > 0 ? new BufferedInputStream(is, file_size) : new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // If the body cannot be decoded, BitmapFactory gives null and nothing is saved.
            if (bitmap != null) saveBitmapToDownloads(bitmap, UUID.randomUUID().toString() + ".jpg");
        } catch (Exception e) {
            // not a downloadable url, try it as a base64 data url
            try {
                Bitmap bitmap = decodeBase64Image(imgUrl);
                if (bitmap != null) saveBitmapToDownloads(bitmap, UUID.randomUUID().toString() + ".jpg");
                else ViewUtils.runOnUiThread(()->notifyDownloadFailed());
            } catch (Exception ex) {
                ViewUtils.runOnUiThread(()->notifyDownloadFailed());
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a page state to bar controls: 1 is home (no back, name-card icon), 2 is the empty page
     * (no back, transparent icon), 3 is any other page (back, transparent icon), and 4 is an info
     * or apply page (back, share icon); other values are stored but leave the bar unchanged.
     */
    private void setBarBtn(int barState) {
        this.barState = barState;
        switch (barState) {
            case 1:
                naviBar.hideBack();
                naviBar.setMenuIcon(1, R.drawable.ic_namecard);
                break;
            case 2:
                naviBar.hideBack();
                naviBar.setMenuIcon(1, R.color.trans);
                break;
            case 3:
                naviBar.showBack();
                naviBar.setMenuIcon(1, R.color.trans);
                break;
            case 4:
                naviBar.showBack();
                naviBar.setMenuIcon(1, R.drawable.ic_share);
                break;
        }
    }

    @Override
    public boolean onBackClick(View v) {
        if (wv.canGoBack()) {
            if (historyStepCount > 0) {
                while (historyStepCount > 0) {
                    wv.goBack();
                    historyStepCount--;
                }
            } else {
                wv.goBack();
            }
        }
        return true;
    }

    @Override
    public void onMenuClick(View v, int param) {
        // Only states 1 and 4 have a menu action: state 1 shares the fetched FinancialUrl with
        // dialog type 1, and state 4 shares the url now shown with dialog type 2.
        switch (barState) {
            case 1:
                shareCurrentUrl();
                break;
            case 4:
                shareWebPage();
                break;
        }
    }

    private void shareWebPage() {
        ShareDialog.create(2, wv.getUrl()).showIn(fragment.getFragmentManager());
    }

    private void showErrorPage() {
        setLoading(false);
        clError.setVisibility(View.VISIBLE);
        wv.setVisibility(View.GONE);
        // Blanks the WebView while the error layout is up; onRefreshClick makes it visible again
        // and loads a fresh address.
        wv.loadUrl("about:blank");
    }

    private void shareCurrentUrl() {
        ShareDialog.create(1, FinancialUrl).showIn(fragment.getFragmentManager());
    }

    public void loadFinancialUrl() {
        // Fetches on an IO thread and handles the result on the main thread, where the WebView has
        // to be used.
        ServiceLocator.getApi().getFinancialUrl()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        // A response that is not ok, or has no result, leaves the WebView as it is
                        // and shows no toast.
                        if (!res.isOk()) return;
                        if (res.getResult() == null) return;
                        // The result is a map holding financialUrl; getString throws JSONException
                        // when that key is missing.
                        JSONObject jsonObject = new JSONObject((Map) res.getResult());
                        FinancialUrl = jsonObject.getString("financialUrl");
                        // Compares against the url shown before this load, to tell whether loadUrl
                        // alone would leave the same page in place.
                        boolean isUrlSame = TextUtils.equals(wv.getUrl(), FinancialUrl);
                        wv.loadUrl(FinancialUrl);
                        // same url already shown: force the page to reload
                        if (isUrlSame) wv.loadUrl("javascript:window.location.reload(true)");
                    }
                }, error -> showLoadError(error));
    }

    private Bitmap decodeBase64Image(String image) {
        Validator.isEmpty(image);
        // Takes the text after the first comma of a data url, so data:image/png;base64,AAAA yields
        // AAAA, and decodes it with default flags. A string without a comma throws, and
        // downloadImage catches that as a failed download.
        byte[] decodeBase64 = Base64.decode(image.split(",")[1], 0);
        return BitmapFactory.decodeByteArray(decodeBase64, 0, decodeBase64.length);
    }
}
