package com.soltedor.hmnew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.tools.SPUtil;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.BackendStub;

/** Runs the app in Robolectric against the back-end stand-in on 127.0.0.1, as the developer screen points it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStub server;

    @Before
    public void pointAppAtBackend() {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        if (server == null) server = BackendStub.start(0); else server.reset();
        clearPreferences();
        SPUtil.putString2("HOST", server.baseUrl());
        SPUtil.putString2("PY_HOST", server.baseUrl());
        ServiceLocator.clearApis();
    }

    /** The app keeps its preferences in a static holder that outlives each test's Application. */
    private static void clearPreferences() {
        try {
            Field prefs = Class.forName("com.soltedor.hmnew.tools.SPUtil$PrefsHolder").getDeclaredField("prefs");
            prefs.setAccessible(true);
            ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper until the condition holds (network answers arrive from io threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // the app's clock moves with real time, so its delayed posts run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one and starts it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] found = new Intent[1];
        waitUntil(expected.getSimpleName() + " to start", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(found[0].getComponent().getClassName())) {
            fail("started " + found[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** The text of the latest toast, also of the app's custom-view toasts ("" when none). */
    public static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        return t.getView() != null ? texts(t.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** All visible texts of a screen, joined, for asserting what it shows. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
