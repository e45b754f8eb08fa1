/*
 * Runs the app headlessly from SplashActivity with its own timers and records every screen it
 * reaches. The client's base URL property points at the test server first. Then, for a number of
 * seconds taken from the system property seconds, each loop step lets wall time and the main
 * looper clock each advance 100 ms. Each explicit intent the current screen starts becomes the new
 * current screen. show prints each screen's texts and draws its decor view into a numbered PNG.
 */
package com.soltedor.hmnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.soltedor.hmnew.ui.activity.SplashActivity;

import b.c.a.a.o.net.RetrofitClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app from the manifest's launcher against the back-end
 * stand-in with the app's own timers, follows each screen it opens, prints its class and texts and
 * saves a PNG under target/screens/. Not a test: surefire's default includes skip this name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Set before Splash is built, so the address is already in place for the first screen's
        // requests.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl() + "rest/2.0/face/v3/detect/");
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(current, dir, 0);
        // With no -Dseconds the run lasts 20 * 1000 = 20000 ms of wall time.
        long end = System.currentTimeMillis() + Integer.getInteger("seconds", 20) * 1000L;
        for (int n = 1; System.currentTimeMillis() < end; ) {
            // The real sleep gives work on other threads time to finish. Idling the same 100 ms
            // keeps the app's delayed tasks in step with the wall clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are not followed.
            if (next != null && next.getComponent() != null) {
                // The started intent is passed on, so the new screen gets its extras.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Runs work the new screen posted, so the capture shows its first content.
                shadowOf(Looper.getMainLooper()).idle();
                // n starts at 1 because Splash was saved as 0, giving names such as
                // 1-LoginActivity.png.
                show(current, dir, n++);
            }
        }
    }

    private static void show(Activity a, File dir, int n) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("SCREEN " + a.getClass().getSimpleName() + ": " + texts(root));
        // A view that was never laid out has width or height 0, which createBitmap rejects, so it
        // becomes a 1x1 picture.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + a.getClass().getSimpleName() + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
