package com.soltedor.hmnew.contract;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzProbeJjTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        shadowOf(App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(App.getInstance()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File f = new java.io.File(App.getInstance().getCacheDir(), "card.jpg");
        Intent it = new Intent(App.getInstance(), TakeCardPictureActivity.class).putExtra("CAMERA_FILE_PATH", f.getPath()).putExtra("CURRENT_TYPE", 2);
        TakeCardPictureActivity a = Robolectric.buildActivity(TakeCardPictureActivity.class, it).setup().get();
        System.out.println("PROBE card finishing=" + a.isFinishing() + " " + texts(a.getWindow().getDecorView()) + " children=" + ((android.view.ViewGroup) a.findViewById(R.id.camera_preview)).getChildCount());
        SignedIn.tap(a.findViewById(R.id.button_capture));
        System.out.println("PROBE after capture file=" + f.exists() + " " + f.length() + " ok=" + a.findViewById(R.id.iv_ok).getVisibility());
        Thread.sleep(1100);
        SignedIn.tap(a.findViewById(R.id.iv_ok));
        System.out.println("PROBE result " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent());
    }
}
