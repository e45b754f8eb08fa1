/*
 * Hosts a WebView that shows a financial web app whose address is fetched from the server, and
 * changes the navigation bar menu to suit the page being shown. onCreate builds the loading dialog
 * before initWebView, because the WebView callbacks call setLoading; initWebView installs the
 * clients and starts loadFinancialUrl. The page callbacks keep pageFinished and historyCount,
 * which onBackPressed uses to step back over several entries. They also set menuState, which
 * onMenuClick reads to choose what to share. File chooser requests are answered through
 * fileCallback and onActivityResult, and long-pressed images are saved on a worker thread.
 */
package com.soltedor.hmnew.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.DismissDialogListener;
import com.soltedor.hmnew.ui.fragment.ShareDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.ViewUtils;
import com.alronia.androidkit.widget.NaviBar;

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

public class FeidaiActivity
        extends BaseActivity2<Presenter>
        implements View2<Presenter>, NaviBar.OnNaviBarEventListener {
    /**
     * Empty until loadFinancialUrl succeeds. While it is empty, onPageStarted shows no loading
     * dialog, because every URL contains the empty prefix, and onPageFinished never picks state 1.
     */
    private String financialUrl = "";
    /**
     * Read from the intent in onCreate. When non-empty, the first finished load of the financial
     * page redirects to its info route, and then this is reset to empty so that happens once.
     */
    public String productId = "";
    private Dialog loadingDialog;
    @BindView(R.id.navibar)
    NaviBar navibar;
    /**
     * Number of history entries recorded since the last link was followed from a finished page;
     * onBackPressed steps back this many at once.
     */
    int historyCount = 0;
    /**
     * Last state passed to updateMenuIcon: 1 for a page under financialUrl, 2 for the empty route,
     * 4 for info or apply routes, 3 otherwise.
     */
    int menuState;
    @BindView(R.id.wv)
    public WebView wv;
    @BindView(R.id.cl_error)
    ConstraintLayout clError;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;

    @Override
    public void setLoading(boolean isLoading) {
        // loadingDialog is created in onCreate before initWebView installs the page callbacks that
        // call this method.
        if (isLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    private void showError() {
        setLoading(false);
        clError.setVisibility(View.VISIBLE);
        wv.setVisibility(View.GONE);
        wv.loadUrl("about:blank");
    }

    /**
     * Refresh handler. It shows the WebView again and refetches the address rather than reloading
     * the current page, which showError replaced with about:blank.
     */
    private void showWebContent(Object o) {
        clError.setVisibility(View.GONE);
        wv.setVisibility(View.VISIBLE);

        loadFinancialUrl();
    }

    public static Intent createIntent(final Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeidaiActivity.class);
        return intent;
    }

    public static Intent createIntentWithProductId(final Context context, String productId) {
        Intent intent = new Intent();
        intent.setClass(context, FeidaiActivity.class);
        intent.putExtra("productId", productId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feidai);

        unbinder = ButterKnife.bind(this);

        loadingDialog = PromptHelper.createLoadingDialog(this);
        productId = getIntent().getStringExtra("productId");

        initWebView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        navibar.setOnNaviBarEventListener(null);
        super.onDestroy();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackClick(final View v) {
        onBackPressed();
        return true;
    }

    @Override
    public void launchQuerySearch(String text) {

    }

    @Override
    public void onMenuClick(final View v, final int menuId) {
        // Acts on the state set by the last finished page: state 1 shares financialUrl and state 4
        // shares the page now shown. States 2 and 3 have a transparent icon and do nothing here.
        switch (menuState) {
            case 1:
                shareFinancialUrl();
                break;
            case 4:
                shareCurrentPage();
                break;
        }
    }

    @Override
    public void onSearchFilterClick(final View v) {

    }

    @Override
    public boolean onLeftMenuTextClick(final View v) {
        return false;
    }

    /**
     * Pending WebView file chooser callback. It gets one value per chooser, so it is nulled after
     * each answer, and a stale one is answered with null before being replaced.
     */
    public ValueCallback<Uri[]> fileCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onShowFileChooser stores no callback below Lollipop, so there is nothing to deliver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // 100 is the request code that onShowFileChooser starts the chooser with.
        if (requestCode == 100) {
            if (fileCallback == null) return;

            // Stays null when the user cancels or reading the result throws; a null value tells
            // the WebView that no file was chosen.
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String dataString = data.getDataString();

                    ClipData clipData = data.getClipData();
                    // A multiple selection arrives as ClipData, with one Uri per item.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // When getDataString is non-null, the result becomes that single Uri, even if
                    // ClipData held several.
                    if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Answered even when results is null, then cleared so the next chooser starts fresh.
            fileCallback.onReceiveValue(results);
            fileCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With historyCount 3, one press calls goBack three times; with 0 it goes back one step.
        // The activity closes only when the WebView has no history left.
        if (wv.canGoBack()) {
            if (historyCount > 0) {
                while (historyCount > 0) {
                    wv.goBack();
                    historyCount--;
                }
            } else {
                wv.goBack();
            }
            return;
        }
        super.onBackPressed();
    }

    public void loadFinancialUrl() {
        // The result is cast to a map, and getString throws JSONException when it has no
        // financialUrl key.
        ServiceLocator.getApi().getFinancialUrl()
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                        // A failed or empty response leaves the WebView and financialUrl as they
                        // were.
                        if (!res.isOk()) return;

                        if (res.getResult() == null) return;

                        JSONObject json = new JSONObject((Map<?, ?>) res.getResult());
                        financialUrl = json.getString("financialUrl");

                        // When the WebView already shows this URL, a forced JavaScript reload
                        // follows the loadUrl call.
                        final boolean isAlreadyLoaded = TextUtils.equals(wv.getUrl(), financialUrl);
                        wv.loadUrl(financialUrl);

                        if (isAlreadyLoaded) {
                            wv.loadUrl("javascript:window.location.reload(true)");
                        }
                    }
                }, e -> handleLoadError(e));
    }

    private void handleLoadError(Throwable e) {
        // The message goes to the inherited showError(String); the no-argument showError then
        // swaps in the error panel.
        showError(ErrorMapper.toMessage(e));
        showError();
    }

    private void initListeners() {
        navibar.setOnNaviBarEventListener(this);
        CommonUtils.observeClicks(btnRefresh, o -> showWebContent(o));
    }

    private void initWebView() {
        navibar.setTitle("合金库");

        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            // Starts true so that the first link navigation resets historyCount. onPageStarted
            // sets it false and onPageFinished sets it true again.
            boolean pageFinished = true;

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Only entries recorded while a page is still loading are counted, so a single
                // back press can skip them together.
                if (!pageFinished) historyCount++;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link followed from a finished page starts a fresh count.
                if (pageFinished) historyCount = 0;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finish, including pages that never showed the dialog.
                setLoading(false);
                pageFinished = true;

                // Compares against the part of financialUrl before the first question mark. For
                // example, a value p?q=1 matches any page whose URL contains p, whatever its
                // query.
                if (!financialUrl.isEmpty() && url.contains(financialUrl.split("\\?")[0])) {
                    updateMenuIcon(1);
                    if (!TextUtils.isEmpty(productId)) {
                        User user = SPUtil.getUser();
                        // name and phone are written quoted, while userid and pid are written as
                        // bare values.
                        String productStr = String.format("{\"source\":0,\"name\":\"%s\",\"phone\":\"%s\",\"userid\":%s,\"pid\":%s}", user.getRealName(), user.getPhone(), user.getId(), productId);
                        byte[] encodedBytes = Base64.encode(productStr.getBytes(), Base64.DEFAULT);
                        String encodedStr = new String(encodedBytes);
                        // Replaces everything from the first financialApp/ to the end of the URL
                        // with the info route, carrying the Base64 payload as its data parameter.
                        String newUrl = financialUrl.replaceAll("financialApp/.+", "financialApp/#/info?data=" + encodedStr);
                        // The load runs after 500 ms, and only if unbind has not yet cleared wv.
                        CommonUtils.runDelayed(500L, () -> {
                            if (wv != null) {
                                wv.loadUrl(newUrl);
                            }
                        });
                        // Cleared so that later finishes of the financial page do not redirect
                        // again.
                        productId = "";
                    }
                } else if (url.contains("financialApp/#/empty")) {
                    updateMenuIcon(2);
                } else if (url.contains("financialApp/") && url.contains("/info")) {
                    updateMenuIcon(4);
                } else if (url.contains("financialApp/") && url.contains("/apply")) {
                    updateMenuIcon(4);
                } else {
                    updateMenuIcon(3);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageFinished = false;
                // Pages under financialUrl load without the dialog.
                if (!url.contains(financialUrl.split("\\?")[0])) {
                    setLoading(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only hides the dialog. The error panel appears only through handleLoadError,
                // when fetching the address fails.
                setLoading(false);
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            // For Lollipop 5.0+ Devices
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    showError("无法上传");
                    return false;
                }

                // An earlier chooser still waiting is answered with null first, so that callback
                // gets its one value.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }

                fileCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                // Allows several files of any type, replacing the type the page asked for in
                // fileChooserParams.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("*/*");//设置类型为所有文件都可以选择。。。当然也可以根据类型上传指定的文件。。如image/*
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // The stored callback is dropped and false is returned, so no later result is
                    // delivered to it.
                    fileCallback = null;
                    showError("无法上传");
                    return false;
                }

                return true;
            }
        });

        loadFinancialUrl();

        wv.setOnLongClickListener(v -> {
            return onImageLongClick(v);
        });
    }

    private boolean onImageLongClick(View v) {
        // Only plain images and linked images open the save dialog; any other long press returns
        // false and is left to the WebView.
        WebView.HitTestResult result = wv.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            BottomDialog dialog = BottomDialog.newInstanceWithOptions("", "保存图片", "", "取消");
            dialog.setListener(new DismissDialogListener() {
                @Override
                public void onFirst(BottomDialog d) {
                    // The download runs on a new thread because downloadImage does network and
                    // file work; its messages reach the UI through ViewUtils.runOnUiThread.
                    new Thread(() -> {
                        download(result);
                    }).start();
                    d.dismiss();
                }

                private void download(WebView.HitTestResult result) {
                    String url = result.getExtra();
                    downloadImage(url);
                }
            });
            dialog.showIn(getSupportFragmentManager());

            return true;
        }
        return false;
    }

    /**
     * These three messages reuse the inherited showError(String).
     */
    private void showSaveSucceeded() {
        showError("保存成功");
    }

    private void showSaveFailed() {
        showError("保存失败");
    }

    private void showImageDownloadFailed() {
        showError("保存失败");
    }

    /**
     * ShareDialog type 2 shares whatever the WebView shows now, while shareFinancialUrl uses type
     * 1 with the fetched address.
     */
    private void shareCurrentPage() {
        ShareDialog.newInstance(2, wv.getUrl()).showDialog(getSupportFragmentManager());
    }

    private void shareFinancialUrl() {
        ShareDialog.newInstance(1, financialUrl).showDialog(getSupportFragmentManager());
    }

    private void updateMenuIcon(int state) {
        // Stored even when unbind has already cleared navibar, so onMenuClick still sees the
        // latest state.
        menuState = state;

        if (navibar == null) return;
        switch (state) {
            case 1:
                navibar.setMenuIcon(1, R.drawable.ic_namecard);
                break;
            case 2:
            case 3:
                // A transparent color hides the icon in slot 1.
                navibar.setMenuIcon(1, R.color.trans);
                break;
            case 4:
                navibar.setMenuIcon(1, R.drawable.ic_share);
                break;
        }
    }

    private Bitmap decodeBase64Image(String url) {
        DebugLog.debug(url);
        // Takes the text after the first comma, which drops a data URI header such as
        // data:image/png;base64. A string with no comma throws ArrayIndexOutOfBoundsException,
        // which downloadImage catches.
        String base64Str = url.split(",")[1];
        byte[] decodeBytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
    }

    private void downloadImage(String url) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // Without storage permission it requests it with code 1000 and returns, so this long press
        // saves nothing.
        if (!PermissionHelper.getInstance().hasPermissions(this, permissions)) {
            PermissionHelper.getInstance().requestPermissions(this, permissions, 1000);
            return;
        }

        try {
            URLConnection connection = new URL(url).openConnection();
            int lengthOfFile = ((HttpURLConnection) connection).getContentLength();
            connection.connect();

            // download the file; the length is -1 when the server does not send it
            InputStream inputStream = connection.getInputStream();
            // BufferedInputStream rejects a size of zero or less, so the server length is used as
            // the buffer size only when it is positive.
            InputStream input = lengthOfFile > 0
                    ? new BufferedInputStream(inputStream, lengthOfFile)
                    : new BufferedInputStream(inputStream);

            Bitmap bitmap = BitmapFactory.decodeStream(input);

            input.close();
            inputStream.close();

            if (bitmap != null) {
                saveImage(bitmap, UUID.randomUUID().toString() + ".jpg");
            }
        } catch (Exception e) {
            // Any failure, such as a source that is not an HTTP URL, falls back to treating the
            // source as a data URI with inline Base64.
            try {
                Bitmap bitmap2 = decodeBase64Image(url);
                if (bitmap2 != null) saveImage(bitmap2, UUID.randomUUID().toString() + ".jpg");
                else ViewUtils.runOnUiThread(() -> showImageDownloadFailed());
            } catch (Exception e2) {
                ViewUtils.runOnUiThread(() -> showImageDownloadFailed());
                e.printStackTrace();
            }
        }
    }

    private void saveImage(Bitmap bitmap, String file) {
        // Files go to the public Downloads folder under a random UUID name, so repeated saves do
        // not overwrite each other.
        File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dest = new File(storage, file);

        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The media scanner broadcast lets gallery apps index the new file.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest));
            sendBroadcast(scanFileIntent);
            // saveImage is called from the download thread, so its messages are posted to the UI
            // thread.
            ViewUtils.runOnUiThread(() -> showSaveSucceeded());
        } catch (Exception e) {
            ViewUtils.runOnUiThread(() -> showSaveFailed());
            e.printStackTrace();
        }
    }
}
