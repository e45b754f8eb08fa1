/*
 * Holds process-wide state: the single instance set in onCreate, the foreground page tracked
 * through activity lifecycle callbacks, banners cached in memory and mirrored to prefs, and
 * helpers that read or clear the saved user and permission table. onCreate loads the bundled
 * theme, enables collection authorization and creates and registers wxApi only when the stored
 * agreement version is at least 1015, then starts the home data manager. The static getters return
 * null until onCreate has run.
 */
package com.soltedor.hmnew.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltedor.hmnew.agent.manager.HomeDataManager;
import com.soltedor.hmnew.model.Bank;
import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.thememanager.ThemeManager;
import com.soltedor.hmnew.tools.SPUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jiguang.api.utils.JCollectionAuth;

/**
 * 应用入口：保存全局状态（当前页面、微信 API、权限、缓存的 Banner），并启动首页数据管理。
 */
public class App extends Application {

    private static App instance;

    /** 启动页判断为已登录时置 true */
    public static boolean ready = false;

    /** 本次进程的设备会话标识，随版本检查、人脸等请求发送 */
    public static String sessionId = UUID.randomUUID().toString();

    /** 最近一个处于前台的页面 */
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /** 协议支付表单的银行列表（按支付方式 1 / 2） */
    public List<Bank> payTypeOneBanks = new ArrayList<>();
    public List<Bank> payTypeTwoBanks = new ArrayList<>();

    private IWXAPI wxApi;
    private List<Banner> cachedBanners;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the theme shipped with the app, until the user picks another in the theme list
        ThemeManager.loadThemeFromMainBundle(this);
        // currentActivity is replaced on create and again on resume, so a page brought back to the
        // front becomes current again; the weak reference lets a finished page be collected.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed page is the current one, so destroying a page in
                // the background keeps the foreground page.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });

        // 用户已同意过协议时才初始化推送采集与微信（首次同意时由 PromptHelper.showUserAgreement 初始化）
        if (SPUtil.getInt2("UserAgreementVersion") >= 1015) {
            JCollectionAuth.setAuth(this, true);
            setWxApi(WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID"));
            getWxApi().registerApp("YOUR_WX_APP_ID");
        }

        HomeDataManager.getInstance().start();
    }

    /** 服务器下发的权限等级（prefs "perm"），没有该项时为 0 */
    public static int getPermissionLevel(String name) {
        try {
            // A missing name, a missing table and a parse failure all give 0, so 0 cannot be told
            // apart from a stored level of 0.
            JSONObject perm = JSON.parseObject(SPUtil.getString2("perm"));
            return perm == null ? 0 : perm.getIntValue(name);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 菜单权限，与 getPermissionLevel 读同一份权限表 */
    public static int getMenuPermission(String name) {
        return getPermissionLevel(name);
    }

    /** 活体检测前设置动作 */
    public static void prepareLivenessAction() {
        // 眨眼、张嘴、摇头三个动作，顺序随机
        List<face.sdk.core.common.FaceAction> actions = new ArrayList<>();
        actions.add(face.sdk.core.common.FaceAction.Eye);
        actions.add(face.sdk.core.common.FaceAction.Mouth);
        actions.add(face.sdk.core.common.FaceAction.HeadLeftOrRight);
        b.c.a.a.o.auth.FaceAuthManager.setLivenessConfig(actions, true);
    }

    public void saveUser(User user) {
        SPUtil.putObject("user", user);
    }

    public void cacheBanners(List<Banner> banners) {
        // Copies the given list, so later changes by the caller don't reach the cache; null is
        // stored and written to prefs as an empty list.
        cachedBanners = banners == null ? new ArrayList<>() : new ArrayList<>(banners);
        SPUtil.putObject("CACHED_BANNERS", cachedBanners);
    }

    /** 内存中没有时从 prefs 读取，从不返回 null */
    public List<Banner> getCachedBanners() {
        // Prefs are read at most once per process; afterwards the memory list is returned, which
        // cacheBanners keeps in step.
        if (cachedBanners == null) {
            List list = null;
            try {
                list = SPUtil.getList("CACHED_BANNERS", Banner.class);
            } catch (Exception e) {
                list = null;
            }
            // A failed read leaves an empty list that is kept, so later calls don't retry prefs.
            cachedBanners = list == null ? new ArrayList<>() : new ArrayList<Banner>(list);
        }
        return cachedBanners;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    /** 已登录的用户，没有登录时为 null */
    public User getUserInfo() {
        User user = SPUtil.getUser();
        // A saved user without an id counts as logged out, even if a token is stored.
        if (user == null || TextUtils.isEmpty(user.getId())) {
            return null;
        }
        return user;
    }

    public String getToken() {
        User user = SPUtil.getUser();
        // Gives an empty string, never null, when there is no user or no token.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** 清除本地登录凭证（与 5101 时的处理相同：保留用户资料，token 置空、类型置 3）及权限 */
    public void clearUserSession() {
        // Unlike clearLoginInfo, the user record stays in prefs with its token emptied, so its
        // profile fields remain; both methods reset ready.
        User user = SPUtil.getUser();
        if (user != null) {
            user.setToken("");
            user.setType(3);
            SPUtil.putObject("user", user);
        }
        SPUtil.remove2("perm");
        ready = false;
    }

    /** 退出登录：清除用户、权限及与该用户相关的缓存 */
    public void clearLoginInfo() {
        // Removes the whole user record together with the per-user caches.
        SPUtil.remove2("user");
        SPUtil.remove2("perm");
        SPUtil.remove2("unreadOrder");
        SPUtil.remove2("productApplyCash");
        SPUtil.remove2("productCommission");
        ready = false;
    }
}
