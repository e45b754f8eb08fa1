package com.soltedor.hmnew.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.view.MyLine;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register, forgot password and their refusals, from the login screen against the back-end stand-in. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends AccountTestBase {

    @Test
    public void aSalesmanRegisteredFromLoginCanLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickThrottled(login.findViewById(R.id.btn_regist));
        RegistOrForgetActivity first = next(login, RegistOrForgetActivity.class);

        // the ID photos: the front one is read by OCR into name and ID number
        upload(first, R.id.uv_idcardFace);
        try { for (int i = 0; i < 30; i++) { idle(); sleep(200); } } catch (Throwable t) { t.printStackTrace(System.out); throw t; }
        System.out.println("PROBE path=" + ((com.soltedor.hmnew.view.UploadView) first.findViewById(R.id.uv_idcardFace)).getPath() + " toast=" + toast() + " texts=" + texts(first.getWindow().getDecorView()));
        for (androidx.fragment.app.Fragment f : first.getSupportFragmentManager().getFragments()) System.out.println("PROBE frag " + f + " " + (f.getView() != null ? texts(f.getView()) : ""));
        waitUntil("the OCR result", () -> "陈静".equals(line(first, R.id.line_name).getText()));
        assertEquals("110101198808081119", line(first, R.id.line_idcard).getText());
        upload(first, R.id.uv_idcardBack);
        type(first, R.id.line_phone, "13512345678");
        fillSmsCode(first, "13512345678");
        ((CheckBox) first.findViewById(R.id.cb_clause)).setChecked(true);
        clickThrottled(first.findViewById(R.id.btn));

        // three elements checked: skip the face check and go on to the sign-up step
        dialog(first, "是否完成人脸识别？").getView().findViewById(R.id.btn_cancel).performClick();
        RegistOrForgetActivity second = next(first, RegistOrForgetActivity.class);
        idle();
        MyLine isSign = line(second, R.id.line_is_sign);
        isSign.rbYes.setChecked(true);
        type(second, R.id.line_spid, "161000");
        line(second, R.id.line_spid).getET().requestFocus();
        line(second, R.id.line_email).getET().requestFocus();
        waitUntil("the merchant's name", () -> "示例商贸有限公司".equals(line(second, R.id.line_sp_name2).getText()));
        type(second, R.id.line_email, "chenjing@example.com");
        type(second, R.id.line_pwd, "cj2024ok");
        type(second, R.id.line_pwd2, "cj2024ok");
        clickThrottled(second.findViewById(R.id.btn));

        for (int i = 0; i < 20; i++) { idle(); sleep(200); }
        System.out.println("PROBE2 toast=" + toast() + " texts=" + texts(second.getWindow().getDecorView()));
        for (androidx.fragment.app.Fragment f : second.getSupportFragmentManager().getFragments()) System.out.println("PROBE2 frag " + f + " " + (f.getView() != null ? texts(f.getView()) : ""));
        dialog(second, "注册成功").getView().findViewById(R.id.btn_ok).performClick();
        idle();
        for (android.content.Intent it; (it = org.robolectric.Shadows.shadowOf(second).getNextStartedActivity()) != null; ) System.out.println("PROBE3 " + it);
        LoginActivity again = next(second, LoginActivity.class);
        logIn(again, "13512345678", "cj2024ok");
        next(again, MainActivity.class);
        assertEquals("陈静", SPUtil.getUser().getRealName());
    }

    static void logIn(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        clickThrottled(login.findViewById(R.id.btn_login));
    }
}
