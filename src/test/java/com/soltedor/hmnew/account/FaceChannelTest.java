package com.soltedor.hmnew.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The face check of the registration screen: the server's faceChannel picks the channel, whose
 * vendor refuses its licence, and the screen ends in its own failure handling.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceChannelTest extends AccountTestBase {
    private static final String PHONE = "13512345678";

    @Test
    public void eachFaceChannelEndsInTheScreensFailureHandling() throws Exception {
        System.setProperty("face.api.baseUrl", server.baseUrl() + "rest/2.0/face/v3/detect/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickThrottled(login.findViewById(R.id.btn_regist));
        RegistOrForgetActivity form = next(login, RegistOrForgetActivity.class);
        upload(form, R.id.uv_idcardFace);
        upload(form, R.id.uv_idcardBack);
        waitUntil("the OCR result", () -> "陈静".equals(line(form, R.id.line_name).getText()));
        type(form, R.id.line_phone, PHONE);
        ((CheckBox) form.findViewById(R.id.cb_clause)).setChecked(true);

        // 3: the welvarex liveness token is refused, the screen shows the SDK's message and records nothing
        startFaceCheck(form, 3);
        waitForMessage(form, "token校验失败：授权未通过");
        assertEquals(0, faceRecords().size());

        // 1: the talrivel face authorization is refused: failed, recorded, and sign-up goes on without the face
        startFaceCheck(form, 1);
        failureContinuesToSignUp(form, 1);
        assertNull(shadowOf(form).getNextStartedActivity());

        // 2: the WeBank SDK's licence login fails: the same
        startFaceCheck(form, 2);
        failureContinuesToSignUp(form, 2);
    }

    /** A fresh SMS code, 下一步, and 确定 on "是否完成人脸识别？" with the server set to this channel. */
    private void startFaceCheck(RegistOrForgetActivity form, int channel) {
        server.reset();
        server.set("versions.A.faceChannel", channel);
        storeVersion();
        fillSmsCode(form, PHONE);
        clickThrottled(form.findViewById(R.id.btn));
        dialog(form, "是否完成人脸识别？").getView().findViewById(R.id.btn_ok).performClick();
    }

    private void failureContinuesToSignUp(RegistOrForgetActivity form, int channel) {
        dialog(form, "人脸识别失败！").getView().findViewById(R.id.iv_close).performClick();
        JsonArray records = faceRecords();
        assertEquals(1, records.size());
        JsonObject record = records.get(0).getAsJsonObject();
        assertEquals(2, record.get("status").getAsInt());
        assertEquals(channel, record.get("channel").getAsInt());
        assertEquals("110101198808081119", record.get("idCard").getAsString());

        Intent signUp = shadowOf(form).getNextStartedActivity();
        assertEquals(RegistOrForgetActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(3, signUp.getIntExtra("viewType", 0));
        assertEquals(0, signUp.getIntExtra("faceStatus", 2));
        assertTrue(signUp.getStringExtra("idCardFrontPic").length() > 0);
        assertFalse(form.isFinishing());
    }

    private static JsonArray faceRecords() {
        idle();
        return JsonParser.parseString(server.records("faceRecords")).getAsJsonArray();
    }
}
