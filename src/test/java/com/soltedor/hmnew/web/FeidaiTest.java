/*
 * Opens FeidaiActivity for product P2 with a merchant signed in and checks three things the screen
 * does with its WebView. It builds the product page address with the user's data encoded into it.
 * It answers the page's file input through the WebChromeClient and an activity result. It saves a
 * long-pressed image into Downloads through a bottom dialog. FileInput supplies the file chooser
 * parameters the engine would pass, and longPress reaches the screen's long-press handler
 * directly.
 */
package com.soltedor.hmnew.web;

import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.pageLoaded;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.ui.activity.FeidaiActivity;
import com.soltedor.hmnew.ui.fragment.BottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Base64;

/** 合金库: the financial H5 app opened for a product, with the user's data, its uploads and image saving. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeidaiTest extends AppTestBase {

    /** The page's file input, as the web engine asks for it. */
    private static final class FileInput extends WebChromeClient.FileChooserParams {
        /**
         * FileChooserParams is abstract, so FileInput fills every method to describe a
         * multi-select image input.
         */
        @Override
        public int getMode() {
            // Multiple mode is what makes the screen set EXTRA_ALLOW_MULTIPLE on its pick intent,
            // which the test asserts later.
            return MODE_OPEN_MULTIPLE;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    /** The web engine hands a long press to the screen's listener; Robolectric's engine has none. */
    private static boolean longPress(FeidaiActivity a, WebView wv) {
        // The handler is found by reflection with the WebView as the pressed view, and
        // SignedIn.idle then runs what it posted before its return value is passed on.
        try {
            java.lang.reflect.Method m = FeidaiActivity.class.getDeclaredMethod("onImageLongClick", android.view.View.class);
            m.setAccessible(true);
            boolean handled = (Boolean) m.invoke(a, wv);
            SignedIn.idle();
            return handled;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as the method being absent, fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void productPageCarriesTheUserTakesFilesAndSavesImages() {
        SignedIn.as(SignedIn.MERCHANT);
        FeidaiActivity a = Robolectric.buildActivity(FeidaiActivity.class,
                FeidaiActivity.createIntentWithProductId(App.getInstance(), "P2")).setup().get();
        WebView wv = a.findViewById(R.id.wv);
        // Waits until a URL is loaded, then runs pageLoaded and 600 ms of looper time before the
        // final URL is read.
        waitUntil("the financial page", () -> shadowOf(wv).getLastLoadedUrl() != null);
        pageLoaded(wv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // the product page gets who asks: name, phone, user id and product, Base64 JSON
        String url = shadowOf(wv).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/financialApp/#/info?data="));
        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks in
        // the encoded text, which the basic decoder would reject.
        String data = new String(Base64.getMimeDecoder().decode(url.substring(url.indexOf("data=") + 5)));
        // The whole JSON text must match, including field order and a numeric user id.
        assertEquals("{\"source\":0,\"name\":\"张明\",\"phone\":\"13800138000\",\"userid\":10001,\"pid\":P2}", data);

        // the page's file input: two picked files go back, a cancelled pick gives none
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> answer = uris -> got[0] = uris;
        // true from onShowFileChooser means the client keeps the callback and will answer it
        // later.
        assertTrue(shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, answer, new FileInput()));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri one = Uri.parse("content://media/external/images/media/1");
        Uri two = Uri.parse("content://media/external/images/media/2");
        Intent picked = new Intent();
        // A multi-select pick comes back as ClipData items, and both URIs must reach the page in
        // the order picked.
        picked.setClipData(new ClipData("files", new String[]{"image/*"}, new ClipData.Item(one)));
        picked.getClipData().addItem(new ClipData.Item(two));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{one, two}, got[0]);
        // The array is set to a non-null empty value first, so null after the cancel shows the
        // callback was called with null rather than never called.
        got[0] = new Uri[0];
        shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, answer, new FileInput());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);

        // a long press on an image offers to save it into Downloads
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // The file count is taken before the save, so exactly one new file can be checked
        // afterwards.
        int before = downloads.list().length;
        // The hit test reports an image whose URL is served by the test server, which is what the
        // long-press handler reads.
        shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                server.baseUrl() + "img/product_poster.png"));
        assertTrue(longPress(a, wv));
        BottomDialog menu = dialog(a, BottomDialog.class);
        // The first row of the bottom dialog starts the save, and a toast reports its success.
        tap(menu.getView().findViewById(R.id.rl_first));
        waitUntil("the image saved", () -> latestToast().contains("保存成功"));
        assertEquals(before + 1, downloads.list().length);
    }
}
