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
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ApiClient;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.hyf.ui.WebViewToH5JsActivity;
import com.soltedor.hmnew.model.SearchKeys;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.DismissDialogListener;
import com.alronia.androidkit.widget.CROSWebView;
import com.alronia.androidkit.widget.NaviBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

public class WebActivity extends BaseActivity2 {

    @BindView(R.id.cl_error)
    ConstraintLayout clError;
    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.webview)
    CROSWebView wv;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;

    @BindView(R.id.rl)
    public RelativeLayout rl;

    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.btn_search)
    public Button btnSearch;

    String url;
    String title;
    /**
     * Pending WebView file-chooser callback. onShowFileChooser sets it and onActivityResult
     * answers and clears it, so at most one is outstanding.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Loading dialog, shown in onCreate and dismissed when a page finishes or fails. showProgress
     * ignores calls while it is null.
     */
    private Dialog dialog;
    String textContent;
    /**
     * Inserted without quotes as the argument of a page JavaScript call for types 2 and 3, so it
     * must already be a valid JavaScript expression such as JSON.
     */
    String mcData;
    /**
     * Selects the URL rules in handleUrl. Type 0 also lets the page's own title replace the bar
     * title.
     */
    int type;
    /**
     * When 1, the user token is written into sessionStorage when the first page starts.
     */
    int tokenType;

    enum SearchField {
        none,
        name,
        date,
        amount,
        bank
    }

    SearchField searchField = SearchField.none;
    SearchKeys searchKeys = new SearchKeys();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        unbinder = ButterKnife.bind(this);

        dialog = PromptHelper.createLoadingDialog(this);

        // Missing extras give null strings and 0 ints, so an intent without INTENT_TYPE behaves as
        // type 0.
        url = getIntent().getStringExtra("INTENT_URL");
        title = getIntent().getStringExtra("INTENT_TITLE");

        textContent = getIntent().getStringExtra("INTENT_TEXT_CONTENT");
        mcData = getIntent().getStringExtra("INTENT_MC_DATA");
        type = getIntent().getIntExtra("INTENT_TYPE", 0);
        tokenType = getIntent().getIntExtra("INTENT_TOKEN_TYPE", 0);

        navibar.showBack();
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings wset = wv.getSettings();
        wset.setJavaScriptEnabled(true);
        wset.setDomStorageEnabled(true);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    showError("无法上传");
                    return false;
                }
                // A chooser still waiting is answered with null (no files) before the new callback
                // replaces it, so the page's earlier request is completed.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                fileCallback = filePathCallback;
                // The intent built from the page's parameters is widened to any MIME type and to
                // multiple selection. Results arrive in onActivityResult under request code 100.
                Intent intent = fileChooserParams.createIntent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("*/*");
                try {
                    startActivityForResult(intent, 100);
                    return true;
                } catch (ActivityNotFoundException ignored) {
                    // With no picker app the callback is dropped and false is returned, which
                    // tells the WebView that no chooser was shown.
                    fileCallback = null;
                    showError("无法上传");
                    return false;
                }
            }
        });
        if (!Validator.isEmpty(title)) {
            navibar.setTitle(title);
        }
        // Inline HTML takes precedence over the URL when both are given.
        if (!Validator.isEmpty(textContent)) {
            wv.loadDataWithBaseURL(null, textContent, "text/html", "utf-8", null);
        } else {
            // With neither content nor a URL, the screen shows a toast and leaves at once,
            // skipping the progress dialog and the listeners.
            if (Validator.isEmpty(url)) {
                PromptHelper.showProgressToast("空页面无法访问");
                onBackPressed();
                return;
            } else {
                // The map from ApiClient.getAuthParams is sent as extra HTTP headers on this first
                // request only.
                wv.loadUrl(url, ApiClient.getAuthParams());
            }
        }
        showProgress(true);
        setupListeners();
    }

    private void setupListeners() {
        navibar.setOnNaviBarEventListener(new NaviBar.OnNaviBarEventListener() {
            @Override
            public boolean onBackClick(View v) {
                return false;
            }

            @Override
            public boolean onLeftMenuTextClick(View v) {
                return false;
            }

            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public void launchQuerySearch(String query) {

            }

            @Override
            public void onMenuClick(View view, int i) {
            }
        });
        wv.setWebViewClient(new WebViewClient() {

            // Kept per client, so the sessionStorage writes happen once, when the first page
            // starts, and not on later navigations.
            boolean firstLoad = true;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (firstLoad) {
                    firstLoad = false;

                    if (tokenType == 1) {
                        // The token is concatenated into a quoted JavaScript string literal. For
                        // type 6 the account type is written without quotes.
                        view.evaluateJavascript("sessionStorage.setItem('__LOCALTK__', '" + SPUtil.getUser().getToken() + "');", null);
                        if (type == 6) {
                            view.evaluateJavascript("sessionStorage.setItem('typeAccount', " + SPUtil.getUser().getType() + ");", null);
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showProgress(false);

                {
                    // Only type 0 takes the page's own title. navibar is checked because it
                    // becomes null once the views are unbound.
                    String pageTitle = view.getTitle();
                    if (!Validator.isEmpty(pageTitle) && type == 0 && navibar != null) {
                        navibar.setTitle(pageTitle);
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called off the UI thread for every resource the page requests, not just
                // navigations. Each URL is posted to handleUrl on the UI thread for its side
                // effects, its return value is ignored, and the request still loads normally.
                String url = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                    final String requestUrl = url;
                    runOnUiThread(() -> handleUrl(requestUrl));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a URL that handleUrl consumed,
                // such as a tel: link.
                if (handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                showProgress(false);
                // Only a failed main-frame load replaces the page with the error panel. A failed
                // image or script only ends the progress dialog.
                if (request.isForMainFrame()) {
                    clError.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                }
            }
        });

        // onImageLongClick returns true only for images, so other long-presses keep the WebView's
        // default handling.
        wv.setOnLongClickListener(view -> onImageLongClick(view));
        CommonUtils.observeClicks(btnRefresh, this::onRefreshClick);
    }

    /**
     * Applies the type-specific rule first. If that does not consume the URL, it falls through to
     * the dial and payment-app schemes shared by all types, and it returns false for anything else
     * so the WebView loads it.
     */
    private boolean handleUrl(String url) {
        DebugLog.debug("http webview: " + url);
        switch (type) {
            case 1:
                // Type 1: reaching the success page shows a confirmation dialog, and its confirm
                // button closes this screen.
                if (url.contains("//www.company.example/successed.html")) {
                    PromptHelper.showSuccessDialog(this, "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约", this::onDialogConfirm
                    );
                    return true;
                }
                break;
            case 2:
            case 3:
                if (url.startsWith("oc://")) {
                    if (url.equals("oc://finishload")) {
                        wv.loadUrl("javascript:getMochaDetailapp(" + mcData + ")");
                        DebugLog.debug("getMochaDetailapp:" + mcData);
                    }
                    return true;
                }
                break;
            case 5:
                // Type 5 hands any URL ending in .pdf to PdfActivity. A URL with a query string
                // after .pdf does not match.
                if (url.endsWith(".pdf")) {
                    startActivity(PdfActivity.newIntent(this, url));
                    return true;
                }
                break;
            case 6:
                if (url.equals("oc://hyf")) {
                    startActivity(new Intent(this, WebViewToH5JsActivity.class));
                    return true;
                }
                break;
            default:
        }

        // 处理自定义URL
        if (url.startsWith("tel:")) {
            // For example, "tel:123" yields "123", which is rebuilt into a dial intent;
            // ACTION_DIAL opens the dialler without placing the call.
            String phoneNum = url.substring(4);//截取tel:后面的号码，去掉前的tel:
            Intent intent;
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
            return true;
        } else if (url.startsWith("weixin:") || url.startsWith("alipay:")) {
            // Hands weixin: and alipay: links to whatever app registers that scheme.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean onImageLongClick(View view) {
        // The hit test describes the element under the last touch. For images, getExtra holds the
        // image source, which is either a fetchable URL or a data URI.
        final WebView.HitTestResult result = wv.getHitTestResult();
        final BottomDialog dialog;
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            dialog = BottomDialog.newInstanceWithOptions("", "保存图片", "", "取消");
            dialog.setListener(new DismissDialogListener() {

                private void saveExtra(WebView.HitTestResult hitTestResult) {
                    saveImage(hitTestResult.getExtra());
                }

                @Override
                public void onFirst(BottomDialog dialog) {
                    // saveImage opens a network connection, so it runs on a new thread. Its result
                    // messages are posted back to the UI thread.
                    new Thread(() -> saveExtra(result)).start();
                    dialog.dismiss();
                }
            });
            dialog.showIn(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    private void onRefreshClick(Object o) {
        // Reverses the error state set in onReceivedError and reloads the current page.
        this.clError.setVisibility(View.GONE);
        this.wv.setVisibility(View.VISIBLE);
        this.wv.reload();
    }

    private void onDialogConfirm(AlertDialog dialog) {
        onBackPressed();
    }

    private void onSaveSuccess() {
        showError("保存成功");
    }

    private void onSaveFailed() {
        showError("保存失败");
    }

    private void onDownloadFailed() {
        showError("保存失败");
    }

    /**
     * Plain page: type 0, tokenType 0 and no inline content.
     */
    public static Intent createIntent(Context context, String url, String title) {
        return createIntentWithContent(context, url, title, "", "", 0);
    }

    /**
     * The int argument fills the tokenType position of buildIntent, so the intent carries
     * INTENT_TYPE 0 and INTENT_TOKEN_TYPE equal to it. Passing 1 injects the token and keeps the
     * type 0 title behaviour.
     */
    public static Intent createIntentWithType(Context context, String url, String title, int type) {
        return buildIntent(context, url, title, "", "", 0, type);
    }

    public static Intent createIntentWithContent(Context context, String url, String title, String textContent, String mcData, int type) {
        return buildIntent(context, url, title, textContent, mcData, type, 0);
    }

    /**
     * These extra keys must match the keys that onCreate reads with getStringExtra and
     * getIntExtra.
     */
    public static Intent buildIntent(Context context, String url, String title, String textContent, String mcData, int type, int tokenType) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("INTENT_URL", url);
        intent.putExtra("INTENT_TITLE", title);
        intent.putExtra("INTENT_TEXT_CONTENT", textContent);
        intent.putExtra("INTENT_MC_DATA", mcData);
        intent.putExtra("INTENT_TYPE", type);
        intent.putExtra("INTENT_TOKEN_TYPE", tokenType);
        return intent;
    }

    public void showProgress(boolean show) {
        if (dialog == null) {
            return;
        }
        if (show) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    private void saveBitmap(final Bitmap bitmap, final String name) {
        // Writes into the public Downloads directory under the given name. The media-scanner
        // broadcast makes the new file visible to gallery apps.
        final File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Re-encodes as JPEG at quality 100 whatever the source format was, matching the .jpg
            // names that saveImage chooses.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f));
            sendBroadcast(intent);
            ViewUtils.runOnUiThread(this::onSaveSuccess);
        } catch (Exception e) {
            ViewUtils.runOnUiThread(this::onSaveFailed);
            e.printStackTrace();
        }
    }

    private void saveImage(String src) {
        // Without storage permission this only requests it under code 1000 and returns, so nothing
        // is saved on this long-press.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionHelper.getInstance().hasPermissions(this, permissions)) {
            PermissionHelper.getInstance().requestPermissions(this, permissions, 1000);
            return;
        }
        try {
            URL url = new URL(src);
            URLConnection urlConnection = url.openConnection();
            InputStream input = null;
            try {
                // getContentLength connects implicitly and returns -1 when the length is unknown.
                // For example, a 40000-byte image gets a 40000-byte buffer.
                int imgLen = (((HttpURLConnection) urlConnection).getContentLength());
                urlConnection.connect();
                input = urlConnection.getInputStream();
                // the content length is unknown (-1) for chunked responses
                BufferedInputStream bis = imgLen > 0 ? new BufferedInputStream(input, imgLen) : new BufferedInputStream(input);
                Bitmap bm = BitmapFactory.decodeStream(bis);
                bis.close();
                input.close();
                if (bm != null) {
                    // A stream that does not decode as an image gives null, and then nothing is
                    // saved or reported.
                    saveBitmap(bm, UUID.randomUUID().toString() + ".jpg");
                }
            } finally {
                ((HttpURLConnection) urlConnection).disconnect();
                if (input != null) {
                    input.close();
                }
            }
        } catch (Exception error) {
            // not a loadable URL, try it as a base64 data URI
            try {
                Bitmap bitmap = decodeBase64Image(src);
                saveBitmap(bitmap, UUID.randomUUID().toString() + ".jpg");
            } catch (Exception e) {
                // Reached when the base64 fallback also throws, for example on a source with no
                // comma. The stack trace printed is the original URL error.
                ViewUtils.runOnUiThread(this::onDownloadFailed);
                error.printStackTrace();
            }
        }
    }

    private Bitmap decodeBase64Image(String src) {
        DebugLog.debug(src);
        // Keeps only the text after the comma: "data:image/png;base64,<payload>" splits into the
        // header and <payload>. A source with no comma throws ArrayIndexOutOfBoundsException,
        // which saveImage catches.
        String[] base64Src = src.split(",");
        byte[] base64Bytes = Base64.decode(base64Src[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(base64Bytes, 0, base64Bytes.length);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser is only started on Lollipop and later, so earlier versions have no result to
        // deliver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (this.fileCallback == null) {
                    return;
                }
                Uri[] uris = null;
                // A cancelled pick leaves uris null, which tells the page that no file was chosen.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // Multiple selections arrive as ClipData; for example, picking three files
                        // gives a three-element array.
                        if (clipData != null) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                uris[i] = item.getUri();
                            }
                        }
                        // A single data URI, when present, replaces the ClipData array, so the
                        // result is then one file.
                        if (dataString != null) {
                            uris = new Uri[]{Uri.parse(dataString)};
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fileCallback.onReceiveValue(uris);
                // Cleared so the next onShowFileChooser does not answer this finished callback
                // again.
                fileCallback = null;
                break;
            default:

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's history and only leaves the screen when that history
        // is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
