/*
 * Drives register, forgot-password, input refusal and real-name completion through the real
 * screens, using the form helpers of AccountTestBase and the test server. Each flow follows the
 * screens one opens with next. The server's records, such as SMS codes and captchas, supply what a
 * user would read. Tests that need other server settings change them with server.set, then call
 * storeVersion so the stored version settings match. logIn fills the Login form, ticks the privacy
 * box and presses login. Clicking only the box and the button would not be enough.
 */
package com.soltedor.hmnew.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.view.MyLine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Register, forgot password, their refusals and real-name completion, against the back-end stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest extends AccountTestBase {

    @Test
    public void aSalesmanRegisteredFromLoginCanLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register button opens RegistOrForgetActivity.
        clickThrottled(login.findViewById(R.id.btn_regist));
        RegistOrForgetActivity first = next(login, RegistOrForgetActivity.class);

        // the ID photos: the front one is read by OCR into name and ID number
        upload(first, R.id.uv_idcardFace);
        // The name is filled in after the upload, so it is polled rather than read at once.
        waitUntil("the OCR result", () -> "陈静".equals(line(first, R.id.line_name).getText()));
        assertEquals("110101198808081119", line(first, R.id.line_idcard).getText());
        upload(first, R.id.uv_idcardBack);
        type(first, R.id.line_phone, "13512345678");
        // The phone is typed first because fillSmsCode looks up the captcha and SMS code the
        // server keeps under that number.
        fillSmsCode(first, "13512345678");
        ((CheckBox) first.findViewById(R.id.cb_clause)).setChecked(true);
        // Submitting with the clause ticked asks whether to run the face check.
        clickThrottled(first.findViewById(R.id.btn));

        // three elements checked: skip the face check and go on to the sign-up step
        dialog(first, "是否完成人脸识别？").getView().findViewById(R.id.btn_cancel).performClick();
        RegistOrForgetActivity second = next(first, RegistOrForgetActivity.class);
        idle();
        MyLine isSign = line(second, R.id.line_is_sign);
        // Choosing rbYes shows the service-provider lines.
        isSign.rbYes.setChecked(true);
        type(second, R.id.line_spid, "161000");
        line(second, R.id.line_spid).getET().requestFocus();
        // Moving focus from the id line to the email line is followed by the merchant's name
        // appearing, which the next wait polls for.
        line(second, R.id.line_email).getET().requestFocus();
        waitUntil("the merchant's name", () -> "示例商贸有限公司".equals(line(second, R.id.line_sp_name2).getText()));
        type(second, R.id.line_email, "chenjing@example.com");
        type(second, R.id.line_pwd, "cj2024ok");
        type(second, R.id.line_pwd2, "cj2024ok");
        clickThrottled(second.findViewById(R.id.btn));

        // Confirming the success dialog leads back to a fresh Login.
        dialog(second, "注册成功").getView().findViewById(R.id.btn_ok).performClick();
        LoginActivity again = next(second, LoginActivity.class);
        logIn(again, "13512345678", "cj2024ok");
        next(again, MainActivity.class);
        // The stored user carries the name that OCR read from the ID photo.
        assertEquals("陈静", SPUtil.getUser().getRealName());
    }

    @Test
    public void aForgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget button opens the same form used for registering.
        clickThrottled(login.findViewById(R.id.btn_forget));
        RegistOrForgetActivity forget = next(login, RegistOrForgetActivity.class);
        type(forget, R.id.line_phone, "13900139000");
        fillSmsCode(forget, "13900139000");
        type(forget, R.id.line_pwd, "new2024pw");
        type(forget, R.id.line_pwd2, "new2024pw");
        clickThrottled(forget.findViewById(R.id.btn));
        // Confirming the success dialog finishes the form.
        dialog(forget, "修改成功！").getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(forget.isFinishing());

        // The old password must now be refused.
        logIn(login, "13900139000", "hm654321");
        waitForMessage(login, "账号或密码错误");
        logIn(login, "13900139000", "new2024pw");
        next(login, MainActivity.class);
        assertEquals("13900139000", SPUtil.getUser().getPhone());
    }

    @Test
    public void aWrongCaptchaAWrongSmsCodeAndAnInvalidIdNumberAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickThrottled(login.findViewById(R.id.btn_forget));
        RegistOrForgetActivity forget = next(login, RegistOrForgetActivity.class);
        type(forget, R.id.line_phone, "13900139000");

        // the captcha is checked on the device: no SMS goes out for a wrong one
        fetchCaptcha(forget, "13900139000");
        // 0000 stands for any wrong entry, and the wait below requires the device to reject it.
        type(forget, R.id.line_captcha, "0000");
        clickThrottled(line(forget, R.id.line_sms).getBtnSendSMS());
        waitForMessage(forget, "请输入正确的图形验证码");
        // No SMS code was recorded for the number, so nothing was sent.
        assertNull(server.smsCode("13900139000"));

        // the SMS code is checked by the server, which keeps the old password
        fillSmsCode(forget, "13900139000");
        // Picks a code that cannot match: if the server sent 000000, 111111 is typed instead.
        String wrong = server.smsCode("13900139000").equals("000000") ? "111111" : "000000";
        type(forget, R.id.line_sms, wrong);
        type(forget, R.id.line_pwd, "new2024pw");
        type(forget, R.id.line_pwd2, "new2024pw");
        clickThrottled(forget.findViewById(R.id.btn));
        waitForMessage(forget, "短信验证码错误");
        // The form stays open after the refusal, and the password is unchanged.
        assertFalse(forget.isFinishing());

        // the ID number is checked on the device before anything is sent
        clickThrottled(login.findViewById(R.id.btn_regist));
        RegistOrForgetActivity regist = next(login, RegistOrForgetActivity.class);
        type(regist, R.id.line_name, "陈静");
        // The 18-digit number ends in a check digit. The valid 110101198808081119 becomes invalid
        // when its last digit changes to 8.
        type(regist, R.id.line_idcard, "110101198808081118");
        ((CheckBox) regist.findViewById(R.id.cb_clause)).setChecked(true);
        clickThrottled(regist.findViewById(R.id.btn));
        waitForMessage(regist, "请输入正确身份证号码");
    }

    @Test
    public void theRealNamePromptLeadsToCompletingTheInfoWhichIsSavedEvenWhenTheFaceCheckFails() {
        // A faceAuth of 2 on user 1 makes the real-name prompt due. Channel 1 sets which face
        // check runs.
        server.set("users.1.faceAuth", 2); // the salesman's face check is still to do
        server.set("versions.A.faceChannel", 1);
        storeVersion();
        // The face API is pointed at the test server's path.
        System.setProperty("face.api.baseUrl", server.baseUrl() + "rest/2.0/face/v3/detect/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(login, "13900139000", "hm654321");
        MainActivity main = next(login, MainActivity.class);

        // The prompt helper returns true when it shows the dialog.
        assertTrue(PromptHelper.promptRealNameIfNeeded(main));
        dialog(main, "请完善实名信息").getView().findViewById(R.id.btn_ok).performClick();
        RegistOrForgetActivity form = next(main, RegistOrForgetActivity.class);
        // The form opens filled with the logged-in user's name, ID number and phone.
        assertEquals("李华", line(form, R.id.line_name).getText());
        assertEquals("310104199003152347", line(form, R.id.line_idcard).getText());
        assertEquals("13900139000", line(form, R.id.line_phone).getText());
        fillSmsCode(form, "13900139000");
        ((CheckBox) form.findViewById(R.id.cb_clause)).setChecked(true);
        clickThrottled(form.findViewById(R.id.btn));

        // the face check runs at once and fails; closing its dialog saves the info with faceStatus 0
        dialog(form, "人脸识别失败！").getView().findViewById(R.id.iv_close).performClick();
        dialog(form, "补充实名信息成功！").getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(form.isFinishing());
        // The user is refreshed after saving, so the test waits for faceAuth 0 rather than reading
        // it at once.
        waitUntil("the refreshed user", () -> SPUtil.getUser().getFaceAuth() == 0);
        // With faceAuth 0, the prompt is no longer due and the helper returns false.
        assertFalse(PromptHelper.promptRealNameIfNeeded(main));
    }

    static void logIn(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        // clickThrottled waits 1.1 s first, so a login right after another click is not swallowed
        // by the throttle.
        clickThrottled(login.findViewById(R.id.btn_login));
    }
}
