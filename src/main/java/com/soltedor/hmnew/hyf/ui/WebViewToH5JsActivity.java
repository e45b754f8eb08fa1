/*
 * Hosts an H5 page in a WebView and answers its native requests for a QR scan, a camera photo or
 * an album picture. onCreate fetches a token, appends it to the environment's page URL and loads
 * the page. The page calls YLJsBridge.YLJsFn with JSON naming a callbackId and a type. The
 * matching flow checks permissions, launches another activity for a result and, in
 * onActivityResult, sends the scanned text or a compressed base64 image back through
 * _handleNativeCallback. The callbackId, imageDir and captureFile fields carry state from the
 * request to that result. A separate camera-and-microphone permission flow ends by calling
 * chromeClient.grantPermission().
 */
package com.soltedor.hmnew.hyf.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.hyf.bean.YLJsFnResultInfo;
import com.soltedor.hmnew.web.tools.ImageEncoder;
import com.soltedor.hmnew.util.CameraConfig;
import com.soltedor.hmnew.web.tools.ImageStorage;
import com.soltedor.hmnew.web.tools.WebViewConfigurer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WebViewToH5JsActivity extends BaseActivity2 implements EasyPermissions.PermissionCallbacks {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String logTag = getClass().getSimpleName();
    /**
     * Held so the dialog's buttons and onDestroy can dismiss it; each path sets it back to null
     * afterwards.
     */
    AlertDialog permissionDialog;
    private WebView webView;
    private Context appContext;
    /**
     * A no-argument Handler binds to the looper of the thread constructing the activity, here the
     * main thread; posting to it defers work until the current callback returns.
     */
    private Handler handler = new Handler();
    /**
     * Overwritten by every bridge call and read when a result comes back, so a second request made
     * before the first finishes redirects the first result to the newer id.
     */
    private String callbackId = "";

    /**
     * The photo flow needs storage as well as camera, because the capture file is written under
     * ImageStorage's directory.
     */
    private static final String[] CAMERA_STORAGE_PERMS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final String[] CAMERA_PERMS = {
        Manifest.permission.CAMERA
    };

    private static final String[] STORAGE_PERMS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Stored by requestCameraAndRecordPermission and only logged when both permissions are
     * granted.
     */
    private boolean recordWanted;

    private com.soltedor.hmnew.web.tools.MediaWebChromeClient chromeClient;

    /**
     * These three strings are compared with the "type" field of the bridge JSON to choose a flow.
     */
    private String scanType = "scan";

    private String cameraType = "camera";

    private String albumType = "album";

    /**
     * Set by takePhoto and pickImage; compressAndSend uses it as Luban's output directory and the
     * album flow copies the picked image into it.
     */
    private File imageDir = null;

    /**
     * The camera app writes the photo here through EXTRA_OUTPUT; onActivityResult then reads this
     * file, not the result intent.
     */
    private File captureFile = null;

    /**
     * Both URLs end in "h5Token=", so the token from getPosToken becomes that query value;
     * homeUrlAlt is used when AppConfig reports the production environment.
     */
    private String homeUrl = "http://h5-test.example/stateIndex/YOUR_TEST_H5_CODE?h5Code=YOUR_TEST_H5_CODE&h5Token=";
    private String homeUrlAlt = "https://h5.example/stateIndex/YOUR_H5_CODE?h5Code=YOUR_H5_CODE&h5Token=";

    /**
     * Builds the WebView, exposes the bridge and loads the page only after a token has been
     * fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        appContext = this;
        ImageStorage.getImageDir();
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)actionBar.hide();
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge object added next.
        webSettings.setJavaScriptEnabled(true);
        // Exposes a JsBridge instance to page scripts as the global YLJsBridge.
        webView.addJavascriptInterface(new JsBridge(), "YLJsBridge");
        // Every request from the page carries ";YLJSBRIDGE" after the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";YLJSBRIDGE");
        setupWebView();
        // The token request runs on the io scheduler and its result is observed on the main
        // thread, since loadUrl must run on the WebView's thread; a thrown error goes to
        // reportError.
        ServiceLocator.getService().getPosToken()
                .compose(RxHelper.transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<String>(){

                    @Override
                    public void accept(Res<String> res) throws ServerException, JSONException {
                        // The base ErrorCodeConsumer handling runs before the result is read.
                        super.accept(res);
                        if (res.isOk()){
                            // For example, in production with a token "abc" this loads homeUrlAlt
                            // followed by "abc".
                            String url = (AppConfig.isProdEnv() ? homeUrlAlt : homeUrl) + res.getResult();
                            DebugLog.debug(url);
                            webView.loadUrl(url);
                        }
                        else {
                            // On a failed result the page is never loaded; only the error message
                            // is shown.
                            showError(res.getErrorMsg());
                        }
                    }
                }, throwable -> reportError(throwable));
    }

    /**
     * Installs the page clients, then lets WebViewConfigurer apply its own settings to the same
     * WebView.
     */
    private void setupWebView(){
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                view.getUrl();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(logTag, "webview访问网址ssl证书无效！询问客户");
                // Cancels the load on every certificate error, so a page with an invalid
                // certificate is never shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                webView.getUrl();
                // Returning the default result lets the WebView load the URL itself instead of
                // handing it to another app.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });

        // Kept as a field because the permission callbacks call grantPermission on this same
        // instance.
        chromeClient = new com.soltedor.hmnew.web.tools.MediaWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        WebViewConfigurer.getInstance().configure(webView, getApplicationContext());// 设置webview的参数
    }

    /**
     * Turns any failure from the token request into a user message through ErrorMapper.
     */
    private void reportError(Throwable throwable){
        showError(ErrorMapper.getMessage(throwable));
    }

    public final class JsBridge {
        @JavascriptInterface
        public void YLJsFn(final String result) {
            Log.d(logTag, "=====YLJsBridgeManage resultJson:" + result);
            // Null and empty strings are ignored, so the page receives no callback for them.
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Malformed JSON throws here; the catch below only prints the trace and no
                    // callback is sent.
                    final JSONObject jsonObject = new JSONObject(result);
                    Log.d(logTag, "=====YLJsBridgeManage jsonObject:"+jsonObject);
                    // optString returns "" for missing keys; for
                    // {"callbackId":"cb1","type":"camera"} the id is "cb1" and the camera flow
                    // starts.
                    String callbackId = jsonObject.optString("callbackId");
                    jsonObject.optString("data");
                    String type = jsonObject.optString("type");

                    // Stored before dispatch so the later result carries it; an unknown type still
                    // overwrites the id but starts nothing.
                    WebViewToH5JsActivity.this.callbackId = callbackId;

                    if (scanType.equals(type)) {
                        startScan();
                    } else if (cameraType.equals(type)) {
                        requestCameraPermission();
                    } else if(albumType.equals(type)){
                        requestAlbumPermission();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Consumes only the back key's down event while the WebView has history, stepping the page
     * back instead of closing the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        // With no page history the activity's default back handling applies.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); the initial 0 is replaced in both
     * branches.
     */
    private int checkPermission2(String permission){
        int result = 0;
        // From API 23 permissions are granted at runtime, so the context check reflects the user's
        // current choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            result = androidx.core.content.ContextCompat.checkSelfPermission(this, permission);
            Log.d(logTag, "checkSdkPermission >=23 " + result + " permission=" + permission);
        }
        else {
            // Below API 23 permissions are granted at install, so the package manager check
            // reflects the manifest grant.
            result = WebViewToH5JsActivity.this.getPackageManager().checkPermission(permission, WebViewToH5JsActivity.this.getPackageName());
            Log.d(logTag, "checkSdkPermission <23 =" + result +" permission=" + permission);
        }
        return result;
    }

    /**
     * 跳转到设置界面 调到权限设置
     */
    private void openAppSettings(int requestCode) {
        // Builds a "package:" URI for this app's details screen; if no activity resolves it,
        // nothing starts and no result arrives.
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        if (WebViewToH5JsActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
            // The request code comes back through onActivityResult; for 11 that re-runs the
            // camera-and-record check.
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Grants the web page's media request at once when camera and microphone are both held;
     * otherwise asks for both with code 11, whose answer reaches onRequestPermissionsResult.
     */
    public void requestCameraAndRecordPermission(boolean cameraWanted, boolean recordWanted){
        Log.d(logTag, "requestCameraAndSomePermissionsNew");
        this.recordWanted = recordWanted;
        if (checkPermission2(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkPermission2(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            chromeClient.grantPermission();
        } else {
            Log.d(logTag, "checkSelfPermissionNew false");
            // Before API 23 these permissions cannot be requested at runtime, so the user is sent
            // to the settings dialog.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(WebViewToH5JsActivity.this, Manifest.permission.CAMERA) && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(WebViewToH5JsActivity.this, Manifest.permission.RECORD_AUDIO)){
                    Log.d(logTag, "shouldShowRequestPermissionRationale false");
                    androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                }else {
                    Log.d(logTag, "shouldShowRequestPermissionRationale true");
                    androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                }
            }else {
                promptPermissionSettings(PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
            }
        }
    }

    private void promptPermissionSettings(int requestCode){
        showPermissionSettingsDialog(requestCode);
    }

    /**
     * The dialog cannot be cancelled, so the user must either open the app settings or close this
     * activity.
     */
    private void showPermissionSettingsDialog(final int requestCode){
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("权限申请提示")
                .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionDialog != null && permissionDialog.isShowing()){
                            permissionDialog.dismiss();
                        }
                        // Cleared so onDestroy does not try to dismiss a dialog that is already
                        // gone.
                        permissionDialog = null;
                        // Passes the original request code so returning from settings runs the
                        // matching recheck.
                        openAppSettings(requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionDialog != null && permissionDialog.isShowing()){
                            permissionDialog.dismiss();
                        }
                        permissionDialog = null;
                        // Declining settings closes the activity; the isFinishing check avoids a
                        // second finish call.
                        if (!isFinishing()) finish();
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * Needs camera plus both storage permissions; when any is missing EasyPermissions asks with
     * code 10003 and onPermissionsGranted resumes with takePhoto.
     */
    public void requestCameraPermission() {
        if (!EasyPermissions.hasPermissions(appContext, CAMERA_STORAGE_PERMS)) {
            EasyPermissions.requestPermissions(WebViewToH5JsActivity.this,
                    "允许APP访问相机权限，实现图片的上传权限等功能，否则无法正常使用",
                    PERMISSION_REQEUST_CAMERA_CODE, CAMERA_STORAGE_PERMS);
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        Intent takePictureIntent;
        // The directory is created when missing; the mkdirs result is not checked.
        imageDir = new File(ImageStorage.getImageDir());
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // The name is the current time in milliseconds plus ".jpg", so each capture gets a fresh
        // file.
        captureFile = new File(imageDir, new Date().getTime()+".jpg");
        takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(appContext, "com.soltedor.hmnew.fileprovider", captureFile);
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri = Uri.fromFile(captureFile);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Shares its value 10003 with the permission request code, but the two arrive through
        // different callbacks.
        startActivityForResult(takePictureIntent, PERMISSION_RESULT_CAMERA_CODE);
    }

    /**
     * Same pattern as the camera flow with storage only: on missing permissions the request goes
     * out with code 10004 and onPermissionsGranted later calls pickImage.
     */
    private void requestAlbumPermission() {
        if (!EasyPermissions.hasPermissions(appContext,
                STORAGE_PERMS)) {
            EasyPermissions.requestPermissions(
                    WebViewToH5JsActivity.this,
                    "允许APP访问相册权限,实现图片的上传权限等功能，否则无法正常使用",
                    PERMISSION_REQEUST_STORAGE_CODE,
                    STORAGE_PERMS);
            return;
        }
        pickImage();
    }

    /**
     * Sets imageDir, but does not create it, for the copy and compression that follow the pick;
     * the chosen image comes back as a Uri in the result intent.
     */
    private void pickImage() {
        Intent albumIntent;
        imageDir = new File(ImageStorage.getImageDir());
        // Before API 19 a GET_CONTENT chooser filtered to images is used; later versions pick
        // straight from the external image store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            albumIntent.setType("image/*");
        } else {
            albumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(albumIntent, PERMISSION_RESULT_ALBUM_CODE);
    }
    /**
     * Request and result codes share values (10002, 10003, 10004) but travel through separate
     * callbacks, so they do not collide; 11 is both a permission request code and the
     * settings-screen return code.
     */
    private static final int PERMISSION_REQEUST_CAMERA_CODE = 10003;
    private static final int PERMISSION_RESULT_CAMERA_CODE = 10003;
    private static final int PERMISSION_REQEUST_STORAGE_CODE = 10004;
    private static final int PERMISSION_RESULT_ALBUM_CODE = 10004;
    private static final int PERMISSION_QUEST_CAMERA_RECORD_VERIFY = 11;
    private static final int PERMISSION_REQEUST_SCAN_CODE = 10002;
    private static final int PERMISSION_REQEUST_SCAN_CODE_RESULT = 10002;
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Each branch below posts its work to the handler, so the JavaScript callback runs after
        // this method returns.
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case PERMISSION_REQEUST_SCAN_CODE_RESULT:
                if (RESULT_OK == resultCode) {
                    // The scanned text is read from the "codedContent" extra of the
                    // CaptureActivity result.
                    final String codedContent = intent.getStringExtra("codedContent");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            YLJsFnResultInfo gsonResult = new YLJsFnResultInfo();
                            gsonResult.setCallbackId(callbackId);
                            gsonResult.setResult(codedContent);
                            String gsonResults = new Gson().toJson(gsonResult);
                            Log.d(logTag, "gsonResult=" + gsonResults);
                            sendNativeCallback(gsonResults);
                        }
                    });
                }
                break;
            case PERMISSION_RESULT_CAMERA_CODE:
                // a cancelled capture leaves no photo to compress
                if (RESULT_OK != resultCode) {
                    // On a cancelled capture the page gets no callback at all.
                    break;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(logTag, "file："+ captureFile);
                        // The field is null when this activity instance never ran takePhoto, for
                        // example after it was recreated while the camera was open.
                        if (captureFile != null) {
                            // The photo's own name is reused, so the compressed output is written
                            // to imageDir under that name.
                            compressAndSend(captureFile, captureFile.getName());
                        }
                    }
                });
                break;

            case PERMISSION_RESULT_ALBUM_CODE:

                // No resultCode check here; a cancelled pick is caught by the null-intent check
                // below.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (intent != null) {
                            Uri uri = intent.getData();
                            // Destination for the copy, named by the current time in milliseconds,
                            // inside the directory set by pickImage.
                            File file = new File(imageDir, new Date().getTime()+".jpg");
                            // The picture's own path, or a copy of it when the provider gives none.
                            String selectedPath = CameraConfig.getRealPath(WebViewToH5JsActivity.this, uri);
                            // When no path can be resolved the user sees a toast and the page
                            // receives no callback.
                            if (selectedPath == null) {
                                Toast.makeText(appContext, "图片异常,请重试!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Later steps use the File that copyImage returns, not the one built
                            // above.
                            file = ImageStorage.copyImage(selectedPath, file.getPath());

                            compressAndSend(file, file.getName());
                        }
                    }
                });
                break;
                //录像权限回来检查是否都成功
            case PERMISSION_QUEST_CAMERA_RECORD_VERIFY:
                // Reached on return from the settings screen opened with code 11; rechecks both
                // permissions and asks again if either is still missing.
                Log.d(logTag, "onActivityResult cameraAndSome");
                requestCameraAndRecordPermission(false, true);
                break;
        }
    }

    /**
     * Compresses one image with Luban into imageDir under fileName, encodes the result as a base64
     * data URI and sends it to the page with the stored callbackId.
     */
    private void compressAndSend(File file, final String fileName){
        try {
            Log.d(logTag, "Compress===========压缩前:" + file.getAbsolutePath());
            Luban.Builder builder = Luban.with(this);
            // Luban's ignoreBy is in kilobytes, so images under 200 KB are passed through
            // uncompressed; the filter also passes empty paths and ".gif" files through.
            builder.load(file)
                    .ignoreBy(200)
                    .setTargetDir(imageDir.getAbsolutePath())
                    .setFocusAlpha(false)
                    .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                    .setRenameListener(new FixedNameRenamer(fileName))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File mCompressFile) {
                            try {
                                Log.d(logTag, "Compress====压缩后=======tempImagePath mCompressFile:"+ mCompressFile.getAbsolutePath());
                                // Produces "data:image/jpg;base64," followed by the encoded file
                                // bytes.
                                String result = "data:image/jpg;base64,"+ ImageEncoder.toBase64(mCompressFile.getPath());
                                Log.d("tempFileStrBase64", "tempFileStrBase64="+result);
                                YLJsFnResultInfo gsonResult = new YLJsFnResultInfo();
                                gsonResult.setCallbackId(callbackId);
                                gsonResult.setResult(result);
                                String gsonResults = new GsonBuilder().disableHtmlEscaping().create().toJson(gsonResult);
                                Log.e("gsonResults=", "javascript:_handleNativeCallback('"+gsonResults+"')");
                                sendNativeCallback(gsonResults);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression only shows a toast; the page receives no
                            // callback.
                            Toast.makeText(appContext, "图片异常,请重试!", Toast.LENGTH_LONG).show();
                        }
                    }).launch();
        }catch (Exception e){
            // Exceptions thrown while building the Luban request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Calls the page's _handleNativeCallback with the JSON as a single string argument; the page
     * receives text, not an object.
     */
    private void sendNativeCallback(String json) {
        // JSONObject.quote escapes and wraps the JSON, so {"a":"b"} becomes
        // _handleNativeCallback("{\"a\":\"b\"}").
        String script = "_handleNativeCallback(" + JSONObject.quote(json) + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            // A javascript: URL is percent-decoded before it runs, so each '%' is encoded as "%25"
            // to keep sequences such as "%20" in the data unchanged.
            webView.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    /**
     * Tells the user the permission was refused, then closes the activity unless it is already
     * finishing.
     */
    private void exitOnPermissionDenied() {
        Toast.makeText(WebViewToH5JsActivity.this,
                "用户拒绝了权限,退出刷脸", Toast.LENGTH_SHORT).show();
        if (!isFinishing())finish();
    }

    @Override
    protected void onDestroy() {
        // State is cleared first because the WebView must not be used after destroy.
        webView.freeMemory();
        webView.clearSslPreferences();
        webView.clearView();
        webView.clearFormData();
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearMatches();
        webView.removeAllViews();

        webView.destroy();

        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here.
        if (permissionDialog != null){
            if (permissionDialog.isShowing())permissionDialog.dismiss();
            permissionDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 用户按下后退键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回上个页面
            return true;
        }
        // Other keys, and back with no page history, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Code 11 is handled by hand; every other code goes to EasyPermissions, which reports through
     * onPermissionsGranted and onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY){
            // An empty array means the request was interrupted, and nothing happens.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Results follow the requested order, so index 0 is CAMERA and index 1 is
                    // RECORD_AUDIO.
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(logTag, "PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED  will="+recordWanted);
                        chromeClient.grantPermission();
                    }else {
                        // After a denial, a false rationale flag means the system will not ask
                        // again, so only the settings screen can grant the permission; true means
                        // a plain denial, which closes the activity.
                        if(!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(WebViewToH5JsActivity.this, Manifest.permission.RECORD_AUDIO)){
                            Toast.makeText(this, "请前往设置->应用->权限中打开录制权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                            promptPermissionSettings(PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                        }else {
                            Log.d(logTag, "onRequestPermissionsResult  record deny");
                            exitOnPermissionDenied();
                        }
                    }
                }else {
                    if(!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(WebViewToH5JsActivity.this, Manifest.permission.CAMERA)){
                        Toast.makeText(this, "请前往设置->应用->权限中打开相机权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                        promptPermissionSettings(PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                    }else {
                        Log.d(logTag, "onRequestPermissionsResult  camera deny");
                        exitOnPermissionDenied();
                    }
                }
            }
        }else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, WebViewToH5JsActivity.this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the flow that asked for this request code once EasyPermissions reports the
        // grant.
        if (requestCode == PERMISSION_REQEUST_CAMERA_CODE) {
            takePhoto();
        } else if (requestCode == PERMISSION_REQEUST_STORAGE_CODE) {
            pickImage();
        } else if (requestCode == PERMISSION_REQEUST_SCAN_CODE) {
            startScan();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Scan and photo denials show the same camera message; every branch opens the tip dialog
        // that offers the settings screen.
        if (requestCode == PERMISSION_REQEUST_CAMERA_CODE) {

            showTipDialog(String
                    .format("APP需要通过手机访问相机权限设置，来实现图片或视频的拍摄等功能，否则无法正常使用，是否打开设置?", getString(R.string.app_name)));
        } else if (requestCode == PERMISSION_REQEUST_STORAGE_CODE) {

            showTipDialog(String
                    .format("APP需要通过手机访问相册权限设置，来实现图片或视频的取用与上传,否则无法正常使用，是否打开设置?",getString(R.string.app_name)));
        } else if (requestCode == PERMISSION_REQEUST_SCAN_CODE) {
            showTipDialog(String
                    .format("APP需要通过手机访问相机权限设置，来实现图片或视频的拍摄等功能，否则无法正常使用，是否打开设置?", getString(R.string.app_name)));
        }
    }

    private void startScan() {
        // Scanning needs only the camera; once it is held, CaptureActivity opens and its result
        // returns with code 10002 to the scan branch of onActivityResult.
        if (!EasyPermissions.hasPermissions(appContext, CAMERA_PERMS)) {
            EasyPermissions.requestPermissions(WebViewToH5JsActivity.this,
                    "允许APP访问相机权限，实现扫码权限等功能，否则无法正常使用",
                    PERMISSION_REQEUST_SCAN_CODE, CAMERA_PERMS);
        } else {
            Intent serviceIntent = new Intent(appContext, CaptureActivity.class);
            Bundle bundle = new Bundle();
            // The "isReqScanCode" extra is sent as false to CaptureActivity.
            bundle.putBoolean("isReqScanCode", false);
            serviceIntent.putExtras(bundle);
            startActivityForResult(serviceIntent, PERMISSION_REQEUST_SCAN_CODE_RESULT);
        }
    }

    /**
     * Shows the given message in a custom layout with a close button and a button that opens this
     * app's settings page.
     */
    private void showTipDialog(String reels) {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_custom_show_layout, null);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        Button negativebtn = view.findViewById(R.id.btn_nagetive1);
        Button positivebtn = view.findViewById(R.id.positivebtn1);
        // Both buttons get the same opaque ARGB colour 0xFF336DFF.
        negativebtn.setBackgroundColor(0xFF336DFF);
        positivebtn.setBackgroundColor(0xFF336DFF);
        title.setText("温馨提示");
        message.setText(reels);
        negativebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positivebtn.setText("去设置");
        positivebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings page is opened for the fixed package name "com.soltedor.hmnew", not
                // the one returned by getPackageName.
                Uri uri = Uri.fromParts("package", "com.soltedor.hmnew", null);
                intent.setData(uri);
                // Started without a request code, so returning from settings triggers no recheck;
                // the page has to ask again.
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }
}
