package com.soltedor.hmnew.deduct;

import org.junit.Test;

public class ZzProbeTest extends DeductTestBase {
    @Test
    public void probe() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg", app.getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 25, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        try {
            new android.widget.ImageView(app).setImageURI(android.net.Uri.fromFile(photo));
            System.out.println("OK");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
