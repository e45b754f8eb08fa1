/*
 * Static helpers that gate features behind the user's permission level and real-name status, react
 * to server launch info (maintenance notice, forced update, launcher icon) and run the in-app APK
 * update. Every dialog helper ends in buildDialog, which casts the context to AppCompatActivity,
 * so callers must pass one. An update runs from showUpdateDialog or handleLaunch, through
 * startDownloadUpdate and DownloadManager, to a completion receiver that checks the signature and
 * then opens the installer. The static flags upgradeShowing and downloading are shared across
 * calls so that only one upgrade notice and one download run at a time. showUpgradingNotice polls
 * launch info and feeds each successful result back into handleLaunch.
 */
package com.soltedor.hmnew.util;

import com.soltedor.hmnew.tools.SPUtil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import cn.jiguang.api.utils.JCollectionAuth;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.LauncherIconSwitcher;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.ui.activity.RegistOrForgetActivity;
import com.soltedor.hmnew.ui.activity.SplashActivity;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.view.ToastHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提示辅助类
 */
public class PromptHelper {

    /**
     * Set when the upgrade notice opens and cleared only when a polled launch request succeeds, so
     * repeated calls don't stack a second notice.
     */
    private static boolean upgradeShowing = false;

    /**
     * True from enqueue until the completion receiver finishes, whether the install starts or the
     * APK is rejected; while set, further update taps return after showing the toast.
     */
    private static boolean downloading = false;

    /**
     * 启动带有权限检测的Activity
     */
    public static void startGuardedActivity(Context context, String permString,
                                            Intent intent){
        // isServiceBlocked already shows its own error dialog, so this method just returns
        // quietly.
        boolean hasPermission = !isServiceBlocked(context, permString);
        if (!hasPermission){
            return;
        }

        // 限额表无需校验实名认证
        if (!TextUtils.equals(permString, "首页-协议支付-限额表") && promptRealNameIfNeeded(context)){
            // A true result means the real-name dialog is already showing, and its confirm button
            // opens the real-name screen instead of the requested intent.
            return;
        }

        context.startActivity(intent);
    }

    /**
     * 处理启动时拉取的信息
     */
    public static void handleLaunch(Context context, Launch launch){
        // A null launch leaves the UI untouched.
        if (launch == null){
            return;
        }

        // 服务器在维护的时候
        if (launch.getIs_maintain()==1) {
            String msg = "亲爱的用户，现在系统正在维护中，我们会尽快恢复。\n" +
                    "请于维护完毕后进行操作，期间如有任何问题，请与星禾运营部同事联系。\n" +
                    "感谢您的理解和配合。";
            // Maintenance is checked first, so it wins when both flags are 1; the dialog has no
            // confirm action and cannot be cancelled.
            showDialog(context, "", msg,"", R.drawable.ic_toast_warn, null).setUncancelable();

        }else if (launch.getIs_forced()==1) { // 强制更新
            // autoDismiss is off so the dialog stays open after tapping update; the user can tap
            // again after granting a permission, and a forced download never dismisses it.
            AlertDialog dialog = showDialog(context, "", "检查到新版本, 需要更新。", "更新",
                    R.drawable.ic_toast_warn, (dlg)->{
                        startDownloadUpdate(context, launch, dlg,true);
                    });
            dialog.setAutoDismiss(false);
            dialog.setUncancelable();
        }else {
            // The launcher icon changes only when neither maintenance nor a forced update applies.
            if (launch.getRes_info() != null){
                LauncherIconSwitcher.setIcon(context, launch.getRes_info().getSpecial_desk_icon(), true);
            }
        }
    }

    /**
     * 权限不足的时候弹出提示
     */
    public static boolean isServiceBlocked(Context context, String permString){
        // A null or empty key means the feature is unrestricted.
        if (TextUtils.isEmpty(permString)){
            return false;
        }

        // Keys starting with the home-page prefix also need the home-page level to be at least 1
        // before their own level is checked.
        if (permString.startsWith("首页") && App.getPermissionLevel("首页-首页") < 1){
            showErrorDialog(context, "如需使用此服务，请咨询您的商务经理");
            return true;
        }

        // The key itself must be above 1: level 1 is blocked and level 2 passes, so a home-page
        // key can pass the first test and still fail here.
        if (App.getPermissionLevel(permString) <= 1) {
            showErrorDialog(context, "如需使用此服务，请咨询您的商务经理");
            return true;
        }

        return false;
    }

    /**
     * 实名认证通知
     */
    public static boolean promptRealNameIfNeeded(Context context) {
        // The stored user is dereferenced without a null check, so one must already be saved; a
        // single fixed user id skips the prompt entirely.
        User user = SPUtil.getUser();
        if (user.getId().equals("6974")){
            return false;
        }

        // 仅开通POS时跳过实名认证
        if (user.isOnlyPos()){
            return false;
        }
        // 有身份证照片且无需活体认证时视为已实名
        if (!TextUtils.isEmpty(user.getIdCardFrontPic())
                && !TextUtils.isEmpty(user.getIdCardReversePic())
                && (user.getFaceAuth()!=2
                || SPUtil.getVersion().getHasLiveness() <= 0)){
            // Both photos are enough unless faceAuth is 2 and the stored version reports liveness
            // above 0; for example, faceAuth 2 with hasLiveness 0 still counts as verified.
            return false;
        }

        String msg = "请完善实名信息以免对您的业务造成影响";
        // Confirming opens RegistOrForgetActivity with argument 1; the method returns true whether
        // or not the user confirms.
        showDialog(context, "", msg, "去完善", R.drawable.ic_toast_warn, (dlg)->{
            context.startActivity(RegistOrForgetActivity.newIntent(context, 1));
        });
        return true;
    }

    /**
     * 创建加载提示框
     */
    public static Dialog createLoadingDialog(Context context){
        // 得到加载view
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);

        // 创建自定义样式dialog
        Dialog dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 设置不可取消，点击周围不可取消
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Because neither Back nor an outside touch cancels it, the caller who shows this dialog
        // must dismiss it.
        return dialog;
    }

    /**
     * 下载更新
     */
    private static void startDownloadUpdate(Context context, Launch launch, AlertDialog dialog, boolean forced){
        String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Without storage permission it only asks for it and returns, so the user must tap update
        // again afterwards; the context must be an Activity for the cast.
        if (!PermissionHelper.getInstance().hasPermissions(context, permissions)){
            PermissionHelper.getInstance().requestPermissions((Activity) context,
                    permissions, 0);
            return;
        }

        // From API 26 the app needs the unknown-sources grant to install; the user is sent to this
        // app's settings page and no download starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            }
        }

        // The toast shows, and a non-forced dialog is dismissed, before the downloading check, so
        // both also happen while a download is already running.
        showProgressToast("新版本下载中");
        if (!forced) {
            dialog.dismiss();
        }

        if (downloading) {
            return;
        }
        downloading = true;

        // A fixed file name in the app's external files directory; any earlier copy is deleted so
        // the receiver checks only the new download.
        File file = new File(context.getExternalFilesDir(null), "xinghe.apk");
        if (file.exists()) {
            file.delete();
        }
        String url = launch.getDurl();
        final File apkFile = file;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("更新中");
        request.setTitle("星禾科技");
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue is not kept, so the receiver reacts to the first
        // download-complete broadcast of any download.
        manager.enqueue(request);

        // Registered on the application context so it outlives the calling activity; it
        // unregisters itself on both exit paths.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 校验安装包与当前应用的包名和签名一致
                if (!isSignedLikeInstalledApp(context, apkFile)) {
                    // A missing or mismatched APK is deleted and the flag is cleared so a later
                    // tap can start a new download.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    downloading = false;
                    context.unregisterReceiver(this);
                    return;
                }
                // 安装APK文件
                Intent i;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配安卓7.0
                    // From API 24, file URIs cannot be shared with other apps, so a FileProvider
                    // content URI with a read grant is used; the authority must match the
                    // provider's declared authority.
                    Uri contentUri = FileProvider.getUriForFile(context,
                            "com.soltedor.hmnew.fileprovider", apkFile);
                    i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    i.setData(contentUri);
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    Uri contentUri = Uri.fromFile(apkFile);
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // NEW_TASK is set in both branches because this context is not an activity.
                context.startActivity(i);
                downloading = false;
                context.unregisterReceiver(this);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns true only when the archive parses, has this app's package name and carries
     * signatures whose set equals the installed app's set; any parse failure, missing signatures
     * or lookup failure gives false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: archive [A,B] matches installed
            // [B,A], but [A] does not match [A,B].
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void loadUserIcon(Context context, ImageView iconView){
        // The icon path is read before the null check on the view, so a stored user is required
        // even when the view is null.
        String iconUrl = SPUtil.getUser().getIcon();
        if (iconView == null){
            return;
        }

        if (!Validator.isEmpty(iconUrl)) {
            // A value starting with http is used as is; anything else, such as a relative path, is
            // prefixed with the image base URL.
            if (!iconUrl.startsWith("http")) {
                iconUrl = AppConfig.getImageBaseUrl() + iconUrl;
            }
            ImageLoader.getInstance().loadImageWithCookie(context, iconUrl, iconView);
        }else {
            iconView.setImageResource(R.drawable.ic_default_portrait);
        }
    }

    private static AlertDialog showMessageDialog(Context context,
                                                 String msg,
                                                 int icon,
                                                 AlertDialog.OnConfirmListener listener){
        // An empty message shows nothing and returns null, so the results of showErrorDialog,
        // showWarnDialog and showSuccessDialog can be null.
        if (TextUtils.isEmpty(msg)){
            return null;
        }

        // Splits at the first newline only: "A\nB\nC" gives title "A" and content "B\nC", while
        // "A" gives title "A" and empty content.
        String[] texts = msg.split("\\n", 2);
        String title = texts[0];
        String content = "";
        if (texts.length >= 2){
            content = texts[1];
        }

        return showDialog(context, title, content, "确认", icon, listener);
    }

    public static AlertDialog showDialog(Context context, String title, String content,
                                         String positiveButton, int icon,
                                         AlertDialog.OnConfirmListener listener){
        String negativeButton = "取消";
        // Every dialog built here has "取消" as its negative label; showUpdateDialog calls
        // showNegativeButton when it wants that button shown.
        return buildDialog(context, title, content, positiveButton, negativeButton, icon, listener);
    }

    // 构造AlertDialog
    public static AlertDialog buildDialog(Context context, String title, String content,
                                          String positiveButton, String negativeButton, int icon,
                                          AlertDialog.OnConfirmListener listener){
        AlertDialog dialog = AlertDialog.newInstance(title, content,
                positiveButton, negativeButton, icon);

        dialog.setOnConfirmListener(listener);
        dialog.setOutsideCancelable(false);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // The cast throws ClassCastException if the context is not an AppCompatActivity; outside
        // touches never close these dialogs.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager());
        return dialog;
    }

    public static AlertDialog showErrorDialog(Context context, String msg){
        return showMessageDialog(context, msg, R.drawable.ic_toast_error, null);
    }

    public static AlertDialog showWarnDialog(Context context, String msg,
                                             AlertDialog.OnConfirmListener listener){
        return showMessageDialog(context, msg, R.drawable.ic_toast_warn, listener);
    }

    public static AlertDialog showSuccessDialog(Context context, String msg,
                                                AlertDialog.OnConfirmListener listener){
        return showMessageDialog(context, msg, R.drawable.ic_toast_success, listener);
    }

    public static void showUpgradingNotice(){
        // Nothing is shown when there is no current activity or the splash screen is in front.
        if (App.getInstance().currentActivity.get() == null){
            return;
        }

        if (App.getInstance().currentActivity.get() instanceof SplashActivity){
            return;
        }

        if (upgradeShowing){
            return;
        }
        upgradeShowing = true;


        // This same activity is used later by handleLaunch when polling succeeds, even if the user
        // has moved on.
        Context context = App.getInstance().currentActivity.get();

        String msg = "亲爱的用户，现在系统正在升级更新中，我们会尽快恢复。\n" +
                "请于更新完毕后进行操作，期间如有任何问题，请与星禾运营部同事联系。\n" +
                "感谢您的理解和配合。";
        AlertDialog dialog =
                showDialog(context, "", msg, "", R.drawable.ic_toast_warn, null);
        dialog.setUncancelable();

        // 定时重新拉取启动信息，升级完成后关闭提示
        Timer timer = new Timer();
        // The first poll runs after 20 s and then every 60 s; only a successful response closes
        // the notice and stops the timer, and errors are ignored so polling continues.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppConfig.requestLaunch().subscribe((entity)->{
                    upgradeShowing = false;
                    dialog.dismiss();
                    timer.cancel();

                    // The new launch info is checked again, so a maintenance or forced-update flag
                    // in the response opens the matching dialog.
                    Launch launch = AppConfig.saveLaunch(entity);
                    if (launch == null){
                        return;
                    }

                    handleLaunch(context, launch);

                }, (throwable -> {

                }));
            }
        }, 20000, 60000);
    }

    public static void showUpdateDialog(Context context, Launch launch){
        int forceInt = launch.getIs_forced();
        // The update is forced only when is_forced is exactly 1; any other value gives the
        // optional wording and a visible negative button.
        boolean force = forceInt==1 ? true : false;

        String content = force ? "检查到新版本, 需要更新。" : "检查到新版本，是否更新？";
        AlertDialog dialog =
                showDialog(context, "", content,  "更新", R.drawable.ic_toast_warn, (dialog_)->{
                    startDownloadUpdate(context, launch, dialog_,force);
                });
        if (!force) {
            dialog.showNegativeButton();
        }
        // Both kinds stay open after confirming; startDownloadUpdate dismisses only the optional
        // one, once the download is set to start.
        dialog.setAutoDismiss(false);
        dialog.setUncancelable();
        return;
    }


    /**
     * 用户协议
     */
    public static void showUserAgreement(Context context){
        // 如果已经被同意过了，直接返回
        int agreemented = SPUtil.getInt2("UserAgreementVersion");
        // A stored version of 1015 or more skips the dialog, so raising both this threshold and
        // the saved value asks users who agreed before to agree again.
        if (agreemented >= 1015){
            return;
        }

        String title = "用户协议和隐私政策";
        String message = "　　请您务必谨慎阅读、充分理解“服务协议和隐私政策”各条款、以上各条款会需要您明确同意授权我们收集处理您的个人信息，" +
                "包含但不限于个人基本资料、个人身份信息、财产信息、手机号码、签名信息等与您使用我们软件所必须提供的信息，我们会严格处理并安全存储。\n" +
                "　　我们不会与广告主共享这些信息，只是使用这些信息为您提供个性化的产品与服务，您在此予以明确同意我们使用这些信息。\n" +
                "　　您可以阅读服务协议和隐私政策了解详细的信息。";

        AlertDialog dialog = AlertDialog.newInstance(title, message,
                "同意并继续", "不同意", 0);
        // Push data collection and the WX API are set up only inside onConfirm, so they stay off
        // until the user agrees; declining finishes the activity, which must be an Activity.
        dialog.setOnActionListener(new AlertDialog.OnActionListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // 保存已同意的协议版本
                SPUtil.putInt2("UserAgreementVersion", 1015);
                // 设置极光Push采集参数
                JCollectionAuth.setAuth(App.getInstance(), true);
                App.getInstance().setWxApi(WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WX_APP_ID"));
                App.getInstance().getWxApi().registerApp("YOUR_WX_APP_ID");
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                ((Activity)context).finish();
            }
        });
        dialog.setOutsideCancelable(false);
        // The decline button is shown explicitly so the user can refuse, which leads to onCancel.
        dialog.showNegativeButton();
        dialog.setContentLeftAligned();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager());
    }

    /**
     * 显示进度提示
     */
    public static void showProgressToast(String message){
        // An empty or null message shows nothing; each call creates a new ToastHelper.
        if (Validator.isEmpty(message)){
            return;
        }
        ToastHelper progressToast = new ToastHelper(message);
        progressToast.show();
    }
}
