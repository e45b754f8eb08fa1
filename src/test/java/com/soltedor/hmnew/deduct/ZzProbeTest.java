package com.soltedor.hmnew.deduct;

import static org.robolectric.Shadows.shadowOf;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import org.junit.Test;

public class ZzProbeTest extends DeductTestBase {
    @Test
    public void probe() throws Exception {
        loginMerchant();
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1,2,3,4});
        String[] r = new String[1];
        com.soltedor.hmnew.agent.ImageUploader.uploadImage(0, "temp", "payment", photo.getPath(), new com.soltedor.hmnew.agent.UploadCallback() {
            public void onSuccess(com.soltedor.hmnew.model.UploadImage d) { r[0] = "ok " + com.alibaba.fastjson.JSON.toJSONString(d); }
            public void onFail(int c) { r[0] = "fail " + c; }
        });
        waitUntil("upload", () -> r[0] != null);
        System.out.println("UPLOAD " + r[0] + " " + com.soltedor.hmnew.util.AppConfig.getApiHost());
    }
}
