package com.soltedor.hmnew.web;

import static com.soltedor.hmnew.home.SignedIn.layout;
import static com.soltedor.hmnew.home.SignedIn.tapRow;
import static com.soltedor.hmnew.home.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.hyf.ui.CaptureActivity;
import com.soltedor.hmnew.hyf.ui.WebViewToH5JsActivity;
import com.soltedor.hmnew.lib.zxing.camera.CameraManager;
import com.soltedor.hmnew.ui.activity.TakeCardPictureActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.web.tools.ImageStorage;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Random;

/** The POS H5 app (from the home grid) and its YLJsBridge: camera shots and scanned codes go back to the page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5BridgeTest extends AppTestBase {

    private WebViewToH5JsActivity openBridgePage() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        // The grid is filled asynchronously, so the test waits until its adapter has rows before
        // laying out and tapping one.
        waitUntil("the menu grid", () -> ((android.widget.GridView) main.findViewById(R.id.gv)).getCount() > 0);
        layout(main);
        tapRow(withText(main.findViewById(R.id.gv), "POS申请"));
        WebActivity pos = next(main, WebActivity.class);
        WebView wv = pos.findViewById(R.id.webview);
        // the POS page asks for the native bridge page
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "oc://hyf"));
        WebViewToH5JsActivity h5 = next(pos, WebViewToH5JsActivity.class);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return h5;
    }

    private static WebView webView(Activity h5) {
        return h5.findViewById(R.id.webview);
    }

    /** The page calls window.YLJsBridge.YLJsFn(json). */
    private static void callBridge(WebViewToH5JsActivity h5, String json) {
        ((WebViewToH5JsActivity.JsBridge) shadowOf(webView(h5)).getJavascriptInterface("YLJsBridge")).YLJsFn(json);
        SignedIn.idle();
    }

    /** The argument the page's _handleNativeCallback got, once it came. */
    private static JSONObject nativeCallback(WebViewToH5JsActivity h5) throws Exception {
        // Waits until any JavaScript has been evaluated, then checks that it is a single
        // _handleNativeCallback call.
        waitUntil("the page's callback", () -> shadowOf(webView(h5)).getLastEvaluatedJavascript() != null);
        String js = shadowOf(webView(h5)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("_handleNativeCallback(") && js.endsWith(")"));
        // The argument is a JSON string literal, so nextValue unquotes it and the resulting text
        // is parsed a second time as an object, as in
        // _handleNativeCallback("{\"callbackId\":\"cb2\",...}").
        String arg = (String) new JSONTokener(js.substring("_handleNativeCallback(".length(), js.length() - 1)).nextValue();
        return new JSONObject(arg);
    }

    @Test
    public void cameraShotGoesBackToThePageCompressed() throws Exception {
        WebViewToH5JsActivity h5 = openBridgePage();
        // the page's address carries the H5 token the server just issued
        waitUntil("the H5 page", () -> shadowOf(webView(h5)).getLastLoadedUrl() != null);
        // The server records every POS token it issues, and the last entry in that array is the
        // one issued for this page.
        com.google.gson.JsonArray tokens = com.google.gson.JsonParser.parseString(server.records("posTokens")).getAsJsonArray();
        String token = tokens.get(tokens.size() - 1).getAsJsonObject().get("token").getAsString();
        assertTrue(shadowOf(webView(h5)).getLastLoadedUrl().endsWith("h5Token=" + token));

        // a cancelled shot sends nothing back
        callBridge(h5, "{\"callbackId\":\"cb1\",\"type\":\"camera\"}");
        ShadowActivity.IntentForResult shot = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        shadowOf(h5).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        SignedIn.idle();
        // Idling, waiting 300 ms of real time and idling again gives any background work a chance
        // to post back before the test asserts that nothing reached the page.
        Thread.sleep(300);
        SignedIn.idle();
        assertNull(shadowOf(webView(h5)).getLastEvaluatedJavascript());
        assertNotEquals("图片异常,请重试!", latestToast());

        // the camera app writes a large photo where it was asked to
        callBridge(h5, "{\"callbackId\":\"cb2\",\"type\":\"camera\"}");
        shot = shadowOf(h5).getNextStartedActivityForResult();
        // The camera intent names its output with EXTRA_OUTPUT, and the URI's last segment is the
        // file name inside ImageStorage's directory.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(ImageStorage.getImageDir(), out.getLastPathSegment());
        // Random colours at every fourth pixel make the image compress poorly, so the JPEG stays
        // large, and seed 1 makes the file the same on every run.
        Bitmap big = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        for (int y = 0; y < 2000; y += 4) {
            for (int x = 0; x < 3000; x += 4) {
                big.setPixel(x, y, Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
            }
        }
        try (FileOutputStream os = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        long size = photo.length();
        // An OK result with no data intent is what a camera that wrote to EXTRA_OUTPUT returns, so
        // the bridge must read the photo from the file.
        shadowOf(h5).receiveResult(shot.intent, Activity.RESULT_OK, null);

        JSONObject answer = nativeCallback(h5);
        assertEquals("cb2", answer.getString("callbackId"));
        String image = answer.getString("result");
        assertTrue(image.startsWith("data:image/jpg;base64,"));
        byte[] jpeg = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 3000×2000 photo comes back at 1500×1000, half of each side, and with fewer bytes than
        // the file the camera wrote.
        assertEquals(1500, sent.getWidth());
        assertEquals(1000, sent.getHeight());
        assertTrue(jpeg.length + " of " + size, jpeg.length < size);
    }

    @Test
    public void scannedCodeGoesBackToThePage() throws Exception {
        WebViewToH5JsActivity h5 = openBridgePage();
        callBridge(h5, "{\"callbackId\":\"scan1\",\"type\":\"scan\"}");
        ShadowActivity.IntentForResult scan = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // the scanner opens the device's camera once its surface is there
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
        CaptureActivity capture = c.get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // The surface callback is called directly, and the test then reads the private camera
        // field of the CameraManager singleton to check that preview is running.
        capture.surfaceCreated(preview.getHolder());
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.getInstance());
        assertTrue(shadowOf(camera).isPreviewing());

        // a preview frame showing a QR code in the viewfinder
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect frame = CameraManager.getInstance().getFramingRectInPreview();
        // An NV21 frame holds width×height luma bytes followed by half that many chroma bytes,
        // hence ×3/2; for 640×480 that is 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte is 255, so the luma plane is white, and only luma bytes are set to 0 for the
        // code's dark modules.
        java.util.Arrays.fill(nv21, (byte) 255);
        // The code is square, with a side that fits the shorter edge of the framing rectangle.
        int side = Math.min(frame.width(), frame.height());
        BitMatrix qr = new QRCodeWriter().encode("POS-20240501-0001", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Index = row × frame width + column, offset by the framing rectangle's top
                    // and left, so the code lands inside the viewfinder area.
                    nv21[(frame.top + y) * size.width + frame.left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // The scanner finishes once the frame is decoded, and pausing it afterwards must release
        // the camera.
        waitUntil("the code read", capture::isFinishing);
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        c.pause();
        assertTrue("the camera is given back", shadowOf(camera).isReleased());

        // The scanner's result intent is handed back to the bridge, which sends the decoded text
        // to the page under the same callback id.
        shadowOf(h5).receiveResult(scan.intent, Activity.RESULT_OK, result);
        JSONObject answer = nativeCallback(h5);
        assertEquals("scan1", answer.getString("callbackId"));
        assertEquals("POS-20240501-0001", answer.getString("result"));
    }

    /** The ID-card capture screen (started by intent): the device camera's shot is saved to the given path and handed back. */
    @Test
    public void cardShotSavedAndHandedBack() throws Exception {
        // Declares a camera feature, grants camera and storage permissions and registers a
        // back-facing camera 0, so the capture screen can open.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        File file = new File(app.getCacheDir(), "card.jpg");
        Intent intent = new Intent(app, TakeCardPictureActivity.class)
                .putExtra("CAMERA_FILE_PATH", file.getPath()).putExtra("CURRENT_TYPE", 2);
        TakeCardPictureActivity take = Robolectric.buildActivity(TakeCardPictureActivity.class, intent).setup().get();
        // The confirm button stays hidden until a picture has been taken.
        assertEquals(android.view.View.GONE, take.findViewById(R.id.iv_ok).getVisibility());

        // the device's camera hands over its JPEG (Robolectric's camera gives an empty one)
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        take.onPictureTaken(jpeg.toByteArray(), null);
        assertEquals(android.view.View.VISIBLE, take.findViewById(R.id.iv_ok).getVisibility());
        // Confirming writes the file, then returns its path as dataUrlString and echoes type 2 as
        // currentType.
        take.findViewById(R.id.iv_ok).performClick();
        waitUntil("the result", take::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        assertEquals(file.getPath(), shadowOf(take).getResultIntent().getStringExtra("dataUrlString"));
        assertEquals(2, shadowOf(take).getResultIntent().getIntExtra("currentType", -1));
        // The saved file decodes at the shot's 64-pixel width.
        assertEquals(64, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
