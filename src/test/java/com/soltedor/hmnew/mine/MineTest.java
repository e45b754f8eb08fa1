/*
 * Drives the Mine tab and the screens it opens, checking what each tap leads to: the intent it
 * starts, the next activity, a dialog, a toast, the SPUtil cache or what the test server recorded
 * or now returns. Every test calls SignedIn.as before it builds any screen. Most tests then open
 * MainActivity and switch to the Mine tab through mine(); the setting and developer tests build
 * their activity directly. confirmBottomDialog and confirmAlert check a dialog's text and press
 * its confirming button, and serverUser reads the user back from the server so cache and server
 * can be compared. scrollTo, rowOf and pullUp drive the paged message list.
 */
package com.soltedor.hmnew.mine;

import static com.soltedor.hmnew.home.SignedIn.className;
import static com.soltedor.hmnew.home.SignedIn.dialog;
import static com.soltedor.hmnew.home.SignedIn.dialogTexts;
import static com.soltedor.hmnew.home.SignedIn.idle;
import static com.soltedor.hmnew.home.SignedIn.layout;
import static com.soltedor.hmnew.home.SignedIn.menu;
import static com.soltedor.hmnew.home.SignedIn.started;
import static com.soltedor.hmnew.home.SignedIn.tap;
import static com.soltedor.hmnew.home.SignedIn.tapRow;
import static com.soltedor.hmnew.AppTestBase.latestToast;
import static com.soltedor.hmnew.home.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.AppTestBase;
import com.soltedor.hmnew.MainActivity;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.home.SignedIn;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.ui.activity.DeveloperActivity;
import com.soltedor.hmnew.ui.activity.EditAvatarActivity;
import com.soltedor.hmnew.ui.activity.EditInfoActivity;
import com.soltedor.hmnew.ui.activity.FAQActivity;
import com.soltedor.hmnew.ui.activity.FeedbackActivity;
import com.soltedor.hmnew.ui.activity.FeidaiListActivity;
import com.soltedor.hmnew.ui.activity.LoginActivity;
import com.soltedor.hmnew.ui.activity.MyMsgActivity;
import com.soltedor.hmnew.ui.activity.ProductAccountActivity;
import com.soltedor.hmnew.ui.activity.ProductEditAccountActivity;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.ui.activity.SettingActivity;
import com.soltedor.hmnew.ui.activity.TextViewActivity;
import com.soltedor.hmnew.ui.activity.UserInfoActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.MineFragment;
import com.soltedor.hmnew.ui.fragment.PayDialog;
import com.soltedor.hmnew.ui.container.RecyclerLayersLayout;
import com.soltedor.hmnew.view.MyLine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The Mine tab's jobs and the screens it opens, each from MainActivity with a seed user signed in. */
public class MineTest extends AppTestBase {

    /**
     * Token of the second seed user. Unlike MERCHANT, its tab is expected to show the real-name
     * row and the deregister row.
     */
    private static final String TEST_USER = "seed-token-test";

    /** MainActivity with the Mine tab chosen; gives the tab's view. */
    private static View mine(MainActivity main) {
        // Switching tabs comes first, so the MineFragment is among the fragments searched below.
        tap(main.tvc.tcMine);
        // The tab's fragment is not held anywhere the test can reach, so the manager's fragments
        // are searched and the first MineFragment found gives the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static void confirmBottomDialog(androidx.fragment.app.FragmentActivity a, String title) {
        // dialog() fails the test when no BottomDialog of this type is showing on the activity.
        BottomDialog d = dialog(a, BottomDialog.class);
        // The dialog's texts double as the failure message, so a wrong title shows what was on
        // screen.
        assertTrue(dialogTexts(a), dialogTexts(a).contains(title));
        // rl_first is the sheet's first row, which these tests use as the confirming choice.
        tap(d.getView().findViewById(R.id.rl_first));
    }

    private static void confirmAlert(androidx.fragment.app.FragmentActivity a, String text) {
        // Same pattern as confirmBottomDialog, for the centred alert; btn_ok confirms it.
        AlertDialog d = dialog(a, AlertDialog.class);
        assertTrue(dialogTexts(a), dialogTexts(a).contains(text));
        tap(d.getView().findViewById(R.id.btn_ok));
    }

    private static void type(MyLine line, String text) {
        // The text is set on the row's EditText directly; no key events are sent.
        line.getET().setText(text);
    }

    private static User serverUser(String token) {
        // Logs in again with the token and blocks for the first answer, so the result is the
        // server's copy of the user and not the SPUtil cache.
        return ServiceLocator.getUserApi().loginByToken(1, 3, token, "").blockingFirst().getResult();
    }

    @Test
    public void profileShowsTheUserAndLogsOut() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        View mine = mine(main);
        assertEquals("张明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("示例商贸有限公司", ((TextView) mine.findViewById(R.id.tv_company)).getText().toString());
        // A null lookup means the row was never added to the tab, which these assertions expect
        // for this user.
        assertNull("real-name info is complete", mine.findViewById(R.id.rl_update_info));
        assertNull("not a test user", mine.findViewById(R.id.rl_deregister));

        tap(mine.findViewById(R.id.iv_person));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张明") && shown.contains("zhangming@shop.example") && shown.contains("13800138000"));
        // The deregister line stays hidden for this user; the test-user test expects it visible.
        assertEquals(View.GONE, info.findViewById(R.id.line_deregister).getVisibility());

        // logout from the profile: reported, then the login screen in a new task
        tap(info.findViewById(R.id.rl_logout));
        confirmBottomDialog(info, "确定要退出登录吗？");
        Intent login = started(info);
        assertEquals(LoginActivity.class.getName(), className(login));
        // The login screen must clear the task, so that back does not return to the signed-in
        // screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The logout report is sent in the background, so the server's analytics records are
        // polled instead of being read right after the tap.
        waitUntil("the logout reported", () -> server.records("analytics").contains("\"behavior\":\"1\""));

        // and from the tab itself
        tap(mine.findViewById(R.id.rl_logout));
        confirmBottomDialog(main, "确定要退出登录吗？");
        assertEquals(LoginActivity.class.getName(), className(started(main)));

        // a sheet open when the screen is made again (rotation) comes back without its listener: it is closed
        ActivityController<UserInfoActivity> turned = Robolectric.buildActivity(UserInfoActivity.class, UserInfoActivity.createIntent(main)).setup();
        tap(turned.get().findViewById(R.id.rl_logout));
        // Makes sure the sheet is showing before the activity is recreated.
        dialog(turned.get(), BottomDialog.class);
        turned.recreate();
        // Lets pending fragment work finish before the new fragment manager is searched for
        // sheets.
        idle();
        assertTrue(SignedIn.dialogs(turned.get().getSupportFragmentManager(), BottomDialog.class).isEmpty());
    }

    @Test
    public void aTestUserEditsNameAndEmailCompletesRealNameAndMayDeregister() {
        SignedIn.as(TEST_USER);
        MainActivity main = SignedIn.main(0);
        View mine = mine(main);

        tap(mine.findViewById(R.id.rl_update_info));
        Intent realName = started(main);
        assertEquals(RegistOrForgetActivity.class.getName(), className(realName));
        // The real-name screen is opened with viewType 1; the password change in the setting test
        // uses 4.
        assertEquals(1, realName.getIntExtra("viewType", -1));

        tap(mine.findViewById(R.id.rl_deregister));
        confirmAlert(main, "永久注销");
        // Expected toast texts end in "|", the form latestToast returns them in.
        assertEquals("提交成功|", latestToast());

        tap(mine.findViewById(R.id.iv_person));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.line_deregister).getVisibility());

        // the name: saved on the server, cached, and shown on the tab
        tap(((MyLine) info.findViewById(R.id.line_name)).getLayout());
        EditInfoActivity name = next(info, EditInfoActivity.class);
        EditText et = name.findViewById(R.id.et);
        // The editor opens with the current name filled in.
        assertEquals("测试员", et.getText().toString());
        et.setText("测试员甲");
        // The navigation bar's first menu item is the save action.
        menu(name.findViewById(R.id.navibar), 0);
        // The editor finishes only once the save succeeds, so finishing is the signal that the
        // server has answered.
        waitUntil("the name saved", name::isFinishing);
        assertEquals("修改成功|", latestToast());
        // The new name must show up in three places: the cache, the server and the still-open Mine
        // tab.
        assertEquals("测试员甲", SPUtil.getUser().getRealName());
        assertEquals("测试员甲", serverUser(TEST_USER).getRealName());
        assertEquals("测试员甲", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        // the email: a wrong format is refused and the screen stays
        tap(((MyLine) info.findViewById(R.id.line_email)).getLayout());
        EditInfoActivity email = next(info, EditInfoActivity.class);
        EditText et2 = email.findViewById(R.id.et);
        et2.setText("not-an-email");
        menu(email.findViewById(R.id.navibar), 0);
        waitUntil("the refusal", () -> latestToast().contains("邮箱格式不正确"));
        // A refused email leaves the editor open for a new try.
        assertFalse(email.isFinishing());
        // The cached email is still empty, so the bad value was not stored.
        assertEquals("", SPUtil.getUser().getEmail());
        et2.setText("tester@shop.example");
        menu(email.findViewById(R.id.navibar), 0);
        waitUntil("the email saved", email::isFinishing);
        assertEquals("tester@shop.example", serverUser(TEST_USER).getEmail());
        assertEquals("tester@shop.example", SPUtil.getUser().getEmail());
    }

    @Test
    public void avatarUploadBecomesTheIconAndARefusedUploadIsReported() throws Exception {
        SignedIn.as(SignedIn.MERCHANT);
        // Granted before the avatar screen opens, so the album path runs without a permission
        // request.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = SignedIn.main(0);
        tap(mine(main).findViewById(R.id.iv_person));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        tap(info.findViewById(R.id.rl_avatar));
        EditAvatarActivity avatar = next(info, EditAvatarActivity.class);

        // A 60×60 solid-colour bitmap, written to the cache as a JPEG, stands as the album photo.
        File photo = new File(App.getInstance().getCacheDir(), "album.jpg");
        Bitmap bmp = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pickAndCrop(avatar, photo);
        // An accepted upload replaces the icon with a path under upload/files/ on the server.
        waitUntil("the new icon", () -> SPUtil.getUser().getIcon().startsWith("upload/files/"));
        String icon = SPUtil.getUser().getIcon();
        // The server's copy must equal the cached icon.
        assertEquals(icon, serverUser(SignedIn.MERCHANT).getIcon());

        // an empty picture: the server refuses it and the icon stays
        File empty = new File(App.getInstance().getCacheDir(), "empty.jpg");
        // A zero-length file, which the server refuses.
        new FileOutputStream(empty).close();
        // Leaves more than a second between the two uploads, the same gap that submit in
        // MochaOrderTest keeps between taps.
        Thread.sleep(1100);
        pickAndCrop(avatar, empty);
        waitUntil("the refusal", () -> latestToast().contains("上传图片失败"));
        // After the refusal the server still holds the first upload's icon.
        assertEquals(icon, serverUser(SignedIn.MERCHANT).getIcon());
    }

    /** The album button, the album's answer and the square crop's answer, as the system gives them. */
    private static void pickAndCrop(Activity avatar, File photo) {
        // The order matters: the crop request exists only after the album's result has been
        // delivered.
        tap(avatar.findViewById(R.id.btn_album));
        Intent pick = started(avatar);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album's answer: RESULT_OK with the photo's file URI.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = started(avatar);
        // Matched by suffix, since only the crop activity's simple name is checked.
        assertTrue(className(crop), className(crop).endsWith("CropImageActivity"));
        // The crop answers RESULT_OK with an empty intent, which leads to the upload.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void messagesArePagedReadAndDeleted() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        View mine = mine(main);
        TextView badge = mine.findViewById(R.id.tv_my_msg_badge);
        // The seed data gives three unread messages; the badge is filled in the background.
        waitUntil("the unread badge", () -> "3".contentEquals(badge.getText()));

        tap(mine.findViewById(R.id.rl_my_msg));
        MyMsgActivity msgs = next(main, MyMsgActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.rv_data_view);
        // The first page holds 20 rows.
        waitUntil("the first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);

        // pulling up at the end of the list loads the second page
        rv.scrollBy(0, 100000);
        idle();
        pullUp(((RecyclerLayersLayout) msgs.findViewById(R.id.rll)).refreshLayout);
        // The second page adds 2 rows, for 22 in all.
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 22);

        // opening an unread message marks it read; the badge follows
        rv.scrollBy(0, -100000);
        idle();
        // This message is unread, so opening it drops the badge from 3 to 2.
        tapRow(withText(rv, "签约成功"));
        waitUntil("the badge after reading", () -> "2".contentEquals(badge.getText()));

        // a message with a picture expands in place; one with a link opens it
        scrollTo(rv, "活动通知");
        tapRow(withText(rv, "活动通知"));
        // The picture view inside the same row becomes visible.
        assertEquals(View.VISIBLE, rowOf(rv, "活动通知").findViewById(R.id.iv_link).getVisibility());
        scrollTo(rv, "合金库上新");
        tapRow(withText(rv, "合金库上新"));
        Intent link = started(msgs);
        assertEquals(WebActivity.class.getName(), className(link));
        // The link opens as a web page under the server's base URL.
        assertEquals(server.baseUrl() + "h5/product?pid=P2", link.getStringExtra("INTENT_URL"));

        // a long press deletes one message
        scrollTo(rv, "扣款失败");
        View row = rowOf(rv, "扣款失败");
        // The long press brings up the delete alert.
        row.performLongClick();
        idle();
        confirmAlert(msgs, "是否删除此消息？");
        // Waits for both the toast and the server's first-page answer whose page field reads 21,
        // one below the 22 rows that were loaded.
        waitUntil("one message less", () -> "删除成功|".equals(latestToast())
                && ServiceLocator.getHomeApi().getPushMessages("10001", 20, 1).blockingFirst().getResult().getPage() == 21);

        // mark all read, then delete all
        menu(msgs.findViewById(R.id.navibar), 2);
        // A badge that is hidden or shows 0 both count as no unread messages.
        waitUntil("all read", () -> badge.getVisibility() != View.VISIBLE || "0".contentEquals(badge.getText()));
        menu(msgs.findViewById(R.id.navibar), 1);
        confirmAlert(msgs, "是否删除所有消息？");
        // Done when the server's list is empty and the screen shows its empty-list text.
        waitUntil("no messages", () -> ServiceLocator.getHomeApi().getPushMessages("10001", 20, 1).blockingFirst().getResult().getList().isEmpty()
                && texts(msgs.getWindow().getDecorView()).contains("暂无消息"));
    }

    private static View rowOf(RecyclerView rv, String title) {
        View v = withText(rv, title);
        // Climbs from the matching text view up to the view whose parent is the list, which is the
        // whole row.
        while (v.getParent() != rv) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the list from its top until a row shows the title. */
    private static void scrollTo(RecyclerView rv, String title) {
        // Starts from the top each time, so the search does not depend on where the list was left.
        rv.scrollBy(0, -100000);
        idle();
        // At most 40 steps of 100 px; the title is matched with the "|" separator that follows
        // each text. When the title never shows, the method returns quietly and the next withText
        // or rowOf call is what fails.
        for (int i = 0; i < 40 && !texts(rv).contains(title + "|"); i++) {
            rv.scrollBy(0, 100);
            idle();
        }
    }

    /** A finger drawn upwards over the refresh layout, as a pull-up to load more. */
    private static void pullUp(View layout) {
        // Every event shares one down time, so the layout reads them as a single gesture.
        long t = SystemClock.uptimeMillis();
        float x = 100;
        // The finger lands 50 px above the layout's bottom edge.
        float y = layout.getHeight() - 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves, each 60 px higher and 10 ms later than the last.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        // Lifts 480 px above the start at 100 ms; the idle after it lets the load that the pull
        // started run.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 480, 0));
        idle();
    }

    @Test
    public void faqSearchFeedbackAboutAgreementsAndContact() throws Exception {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        View mine = mine(main);

        tap(mine.findViewById(R.id.rl_faq));
        FAQActivity faq = next(main, FAQActivity.class);
        ExpandableListView lv = faq.findViewById(R.id.lv);
        // Five questions are loaded before searching.
        waitUntil("the questions", () -> lv.getExpandableListAdapter().getGroupCount() == 5);
        ((EditText) faq.findViewById(R.id.et_search)).setText("密码");
        // A search for the password keyword leaves one question.
        tap(faq.findViewById(R.id.btn_search));
        waitUntil("the search result", () -> lv.getExpandableListAdapter().getGroupCount() == 1);
        // Forces a measure and layout, so the list's rows exist before searching for the
        // question's view.
        layout(faq);
        View group = withText(lv, "1.忘记密码怎么办？");
        // Climbs to the group row that is the list's direct child, since performItemClick needs
        // that view and its position.
        while (group.getParent() != lv) {
            group = (View) group.getParent();
        }
        int pos = lv.getPositionForView(group);
        lv.performItemClick(group, pos, lv.getItemIdAtPosition(pos));
        idle();
        // Laid out again, so the expanded answer's row exists when the texts are read.
        layout(faq);
        assertTrue(texts(lv), texts(lv).contains("通过短信验证码重设密码"));

        // feedback: empty is refused, text is sent
        tap(mine.findViewById(R.id.rl_feedback));
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        tap(feedback.findViewById(R.id.btn));
        // Empty feedback is refused on the device and nothing is sent.
        assertEquals("请填写反馈内容|", latestToast());
        // An empty JSON array means the server recorded no feedback.
        assertEquals("[]", server.records("ideas"));
        ((EditText) feedback.findViewById(R.id.et)).setText("  希望增加夜间模式  ");
        // Keeps more than a second between the two taps on the send button.
        Thread.sleep(1100);
        tap(feedback.findViewById(R.id.btn));
        waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("谢谢您的反馈|", latestToast());
        // The surrounding spaces are trimmed before sending.
        assertTrue(server.records("ideas").contains("\"idea\":\"希望增加夜间模式\""));

        tap(mine.findViewById(R.id.rl_about));
        TextViewActivity about = next(main, TextViewActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
        assertTrue(((TextView) about.findViewById(R.id.textView)).getText().toString().contains("数据整合化解决方案"));

        tap(mine.findViewById(R.id.rl_agreement));
        Intent agreement = started(main);
        // Agreement and privacy pages open as web pages under the server's base URL.
        assertEquals(server.baseUrl() + "h5/userAgreement", agreement.getStringExtra("INTENT_URL"));
        tap(mine.findViewById(R.id.rl_privacy));
        assertEquals(server.baseUrl() + "h5/privacyPolicy", started(main).getStringExtra("INTENT_URL"));

        tap(mine.findViewById(R.id.rl_contact));
        // Confirming the sheet starts a dial intent; ACTION_DIAL only fills in the number and does
        // not call.
        confirmBottomDialog(main, "确认拨打客服电话4000123456？");
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000123456", dial.getDataString());
    }

    @Test
    public void commissionsOpenTheirLists() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        View mine = mine(main);
        // settled 7160.00 less 3000.00 applied for; 1200.00 still to be credited
        waitUntil("the amounts", () -> "4160.00".contentEquals(((TextView) mine.findViewById(R.id.tv_feidai_amount1)).getText())
                && "1200.00".contentEquals(((TextView) mine.findViewById(R.id.tv_feidai_amount2)).getText()));

        tap(mine.findViewById(R.id.rl_feidai1));
        FeidaiListActivity withdrawable = next(main, FeidaiListActivity.class);
        assertEquals("4160.00", ((TextView) withdrawable.findViewById(R.id.tv_amount)).getText().toString());
        // Texts are joined with "|", so this checks that the two list tabs are titled in this
        // order.
        assertTrue(texts(withdrawable.getWindow().getDecorView()).contains("可提现佣金记录|提现记录|"));
        waitUntil("the commission records", () -> texts(withdrawable.getWindow().getDecorView()).contains("2160"));

        tap(mine.findViewById(R.id.rl_feidai2));
        FeidaiListActivity pending = next(main, FeidaiListActivity.class);
        assertEquals("1200.00", ((TextView) pending.findViewById(R.id.tv_amount)).getText().toString());
        // The pending list keeps the withdraw button's place but hides it.
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.btn).getVisibility());
        waitUntil("the pending records", () -> texts(pending.getWindow().getDecorView()).contains("1200"));
    }

    @Test
    public void withdrawingNeedsABoundAccount() throws Exception {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        tap(mine(main).findViewById(R.id.rl_feidai1));
        FeidaiListActivity list = next(main, FeidaiListActivity.class);

        // With no settlement account bound, withdrawing raises an alert, and confirming it opens
        // the account editor.
        tap(list.findViewById(R.id.btn));
        confirmAlert(list, "未绑定结算账户！");
        ProductEditAccountActivity add = next(list, ProductEditAccountActivity.class);
        View root = add.findViewById(R.id.rl_root);
        tap(((MyLine) add.findViewById(R.id.line_province)).getET());
        // Confirms the picker at its first choice, which fills in the province and city shown
        // below.
        tap(withText(root, "确定"));
        assertEquals("北京市 北京市", ((MyLine) add.findViewById(R.id.line_province)).getText());
        // The bank list arrives in the background, so each poll opens the bank picker, checks for
        // the bank, and closes it again with 确定; the loop ends once the bank was listed.
        waitUntil("the banks", () -> {
            tap(((MyLine) add.findViewById(R.id.line_bank_name)).getET());
            boolean shown = texts(root).contains("中国工商银行");
            tap(withText(root, "确定"));
            return shown;
        });
        type(add.findViewById(R.id.line_bank_branch), "北京分行营业部");
        type(add.findViewById(R.id.line_bank_no), "102100099996");
        type(add.findViewById(R.id.line_bank_account), "张明");
        type(add.findViewById(R.id.line_bank_card), "6222020200112233446");
        tap(add.findViewById(R.id.btn_submit));
        // The editor finishes once the alert confirming submission is accepted.
        confirmAlert(add, "提交成功！");
        assertTrue(add.isFinishing());

        // the bound account, shown masked on the account screen
        menu(list.findViewById(R.id.navibar), 1);
        ProductAccountActivity account = next(list, ProductAccountActivity.class);
        waitUntil("the account card", () -> texts(account.getWindow().getDecorView()).contains("中国工商银行"));
        // The full card number must not appear anywhere on the account screen.
        assertFalse(texts(account.getWindow().getDecorView()).contains("6222020200112233446"));

        // now the withdraw sheet: 100.00 applied for, the balance follows
        Thread.sleep(1100);
        tap(list.findViewById(R.id.btn));
        PayDialog pay = dialog(list, PayDialog.class);
        ((EditText) pay.getView().findViewById(R.id.et)).setText("100");
        tap(pay.getView().findViewById(R.id.btn));
        confirmAlert(list, "操作完成！");
        // 4160.00 − 100.00 = 4060.00 after the application.
        waitUntil("the new balance", () -> "4060.00".contentEquals(((TextView) list.findViewById(R.id.tv_amount)).getText()));
    }

    @Test
    public void checkingForAnUpdateOnTheLatestVersion() {
        SignedIn.as(SignedIn.MERCHANT);
        MainActivity main = SignedIn.main(0);
        tap(mine(main).findViewById(R.id.rl_check_version));
        // The server's version matches the app's, so only a toast answers.
        waitUntil("the answer", () -> latestToast().contains("当前是最新版本"));
    }

    @Test
    public void settingScreenRunsItsRows() {
        SignedIn.as(SignedIn.MERCHANT);
        // Built directly, not through MainActivity, so started() reads the intents this screen
        // launches.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        tap(setting.findViewById(R.id.rl_setting_modify_info));
        assertEquals(UserInfoActivity.class.getName(), className(started(setting)));
        tap(setting.findViewById(R.id.rl_setting_modify_pwd));
        Intent pwd = started(setting);
        assertEquals(RegistOrForgetActivity.class.getName(), className(pwd));
        // The password change reuses the real-name screen with viewType 4.
        assertEquals(4, pwd.getIntExtra("viewType", -1));
        tap(setting.findViewById(R.id.rl_setting_feedback));
        assertEquals(FeedbackActivity.class.getName(), className(started(setting)));
        tap(setting.findViewById(R.id.rl_setting_about));
        assertEquals(TextViewActivity.class.getName(), className(started(setting)));

        // the server offers the package: confirming opens its address
        tap(setting.findViewById(R.id.rl_setting_update));
        // The toast appears at once; the answer comes later as a sheet.
        assertEquals("正在检查更新，请稍后|", latestToast());
        confirmBottomDialog(setting, "检查到新版本，需要更新？");
        // Here the server offers a newer package, unlike the Mine tab check above.
        Intent download = started(setting) ;
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "h5/download", download.getDataString());

        tap(setting.findViewById(R.id.contactPhone));
        confirmBottomDialog(setting, "确认拨打客服电话021-55550123？");
        assertEquals("tel:021-55550123", started(setting).getDataString());

        // seven quick taps on the version turn the debug mode on and open the developer screen
        View version = setting.findViewById(R.id.version);
        for (int i = 0; i < 7; i++) {
            // performClick is called seven times in a row with no idle between the clicks.
            version.performClick();
        }
        // The debug flag is stored through SPUtil's second store.
        waitUntil("the debug mode", () -> SPUtil.getBoolean2("DEBUG_MODE"));
        assertEquals("已开启调试模式", latestToast().replace("|", ""));
        assertEquals(DeveloperActivity.class.getName(), className(started(setting)));

        tap(setting.findViewById(R.id.tv_setting_logout));
        confirmBottomDialog(setting, "确认要退出登录？");
        assertEquals(LoginActivity.class.getName(), className(started(setting)));
        // Logging out also clears the user kept by App.
        assertNull(App.getInstance().getUserInfo());
    }

    @Test
    public void developerScreenPointsTheAppAtTheHostEntered() {
        SignedIn.as(SignedIn.MERCHANT);
        // Port 9 on the loopback address, where requests are not expected to be answered.
        String unreachable = "http://127.0.0.1:9/";
        SPUtil.putString2("HOST", unreachable);
        SPUtil.putString2("PY_HOST", unreachable);
        // The cached version is removed so that it has to be fetched again below.
        SPUtil.remove2("version");
        // Drops the built service clients, so the next ones are made with the hosts just stored.
        ServiceLocator.clearApis();

        DeveloperActivity dev = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        assertEquals(unreachable, ((MyLine) dev.findViewById(R.id.line_host)).getText());
        type(dev.findViewById(R.id.line_host), server.baseUrl());
        type(dev.findViewById(R.id.line_py_host), server.baseUrl());
        // Going back stores the entered hosts and closes the screen.
        dev.onBackPressed();
        assertTrue(dev.isFinishing());
        assertEquals(server.baseUrl(), SPUtil.getString2("HOST"));
        assertEquals(server.baseUrl(), SPUtil.getString2("PY_HOST"));
        // Both the version's download address and the two banners have to come from the test
        // server, since the old host gets no answer.
        waitUntil("the version and banners from the new host", () -> SPUtil.getVersion().getDurl() != null
                && App.getInstance().getCachedBanners().size() == 2);
    }
}
