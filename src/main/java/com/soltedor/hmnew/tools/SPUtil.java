/*
 * Wraps the private "APP_HEMO" SharedPreferences file with typed getters and setters, a table of
 * defaults and fastjson helpers. A getter reads its key with the table entry as default and, if
 * the read throws, logs the error and returns that default. Objects are stored as JSON strings,
 * and an empty string reads back as null. The quick-login token is kept encrypted in a separate
 * file store, while its related user id and type stay in the preferences.
 */
package com.soltedor.hmnew.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.model.AppInfo;
import com.soltedor.hmnew.model.Launch;
import com.soltedor.hmnew.model.MCEnterTypeList;
import com.soltedor.hmnew.model.MochaHistoryMap;
import com.soltedor.hmnew.model.SPInfo;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.model.Version;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public abstract class SPUtil {
    /**
     * Each getter casts the entry to its own type, so a key must be read with the getter that
     * matches its default: "productApplyCash" holds a Float and suits getFloat2. A key absent from
     * this table gives null, which the Boolean, Float and Integer getters fail to unbox, first in
     * the try and again in the catch.
     */
    private static HashMap defaults = new HashMap() {{
        put("HOST", "https://app.example/");
        put("PY_HOST", "https://api.example/systool/");
        put("launch", "{}");
        put("DEFAULT_PARAMS", false);
        put("HIDE_SPLASH", false);
        put("DEBUG_MODE", false);
        put("GET_LAUNCH_OPTIONS", true);
        put("user", JSON.toJSONString(new User()));
        put("version", JSON.toJSONString(new Version()));
        put("location", "");
        put("mochaWxType", 0);
        put("mcEnterTypeList", JSON.toJSONString(new MCEnterTypeList()));
        put("mochaEnterData", "{}");
        put("UserAgreementVersion", 0);
        put("showGuide", true);
        put("showGuide2", true);
        put("splash", "{}");
        put("CACHED_BANNERS", "");
        put("bankList", "[]");
        put("productList", "[]");
        put("unreadOrder", "{}");
        put("selectedNamecard", 0);
        put("productApplyCash", 0.0f);
        put("productCommission", 0.0f);
        put("upload_sign", null);
        put("upload_sign_expired_time", -1L);
        put("perm", JSON.toJSONString(new HashMap()));
        put("appInfo", "{}");
        put("appIcon", 0);
        put("getLocation", true);
        put("mochaHistoryMap", JSON.toJSONString(new MochaHistoryMap()));
    put("hemo_quicklogin_encoded_ac", "");
    put("hemo_quicklogin_encoded_pw", "");
    put("hemo_quicklogin_encoded_token", "");
    put("hemo_quicklogin_related_user_id", "");
    put("hemo_quicklogin_type_list", "");
    // Default 3 holds only until a type is written; clearQuickLogin writes -1.
    put("hemo_quicklogin_related_user_type", 3);
    }};

    // 延迟初始化的 SharedPreferences 持有类
    private abstract static class PrefsHolder {
        /**
         * Created by class initialization on the first getPrefs call, so
         * App.getAppContext() must already return a context by then.
         */
        private static SharedPreferences prefs = App.getAppContext().getSharedPreferences("APP_HEMO", Context.MODE_PRIVATE);
    }

    /**
     * Reaching PrefsHolder initializes it under the JVM class-initialization lock, so the
     * preferences are opened once, on first use, even with concurrent callers.
     */
    private static SharedPreferences getPrefs() {
        return PrefsHolder.prefs;
    }

    public static void setQuickLoginRelatedUserId(String id) {
        putString2("hemo_quicklogin_related_user_id", id);
    }

    public static void setQuickLoginRelatedUserType(int type) {
        putInt2("hemo_quicklogin_related_user_type",type);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so an immediate read sees
     * the new value.
     */
    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void remove2(String k) {
        getPrefs().edit().remove(k).apply();
    }

    public static AppInfo getAppInfo() {
        return getObject("appInfo", AppInfo.class);
    }

    public static boolean getBoolean2(String k) {
        try {
            // A stored value of another type makes SharedPreferences throw ClassCastException, and
            // the default is returned instead.
            return getPrefs().getBoolean(k, (Boolean) defaults.get(k));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return (Boolean) defaults.get(k);
        }
    }

    public static void saveEncryptedToken(String token) {
        // A null token throws here. An empty token clears this preference and deletes the secure
        // store's file.
        if (token.isEmpty()) {
            putString2("hemo_quicklogin_encoded_token", "");
            try {
                SecureFileStore.getInstance().save(null, "hemo_quicklogin_encoded_token");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        // The encrypted token is a list of strings. save writes it under the preference key's
        // name, and getQuickLoginToken reads it back by that name to decrypt it.
        List<String> base64List = SecureFileStore.getInstance().encrypt(token);

        System.out.println("加密后段落数量: " + base64List.size());

        try {
            SecureFileStore.getInstance().save(base64List,"hemo_quicklogin_encoded_token");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("文件保存失败: " + e.getMessage());
        }

    }

    /**
     * Returns "" when read gives null, when decryption gives null, or when reading fails with
     * IOException; only a successful decrypt returns the token.
     */
    public static String getQuickLoginToken() {
        try {
            List<String> readBase64List = SecureFileStore.getInstance().read("hemo_quicklogin_encoded_token");
            if(readBase64List==null) {
                return "";
            }

            String decryptedToken = SecureFileStore.getInstance().decrypt(readBase64List);
            if (decryptedToken != null) {
                System.out.println("解密成功");
                return decryptedToken;
            } else {
                System.out.println("解密失败");
            }

        } catch (IOException e) {
            System.out.println("文件读取失败: " + e.getMessage());
        }
        return "";
    }

    public static float getFloat2(String k) {
        try {
            // Keys whose default is not a Float, such as "mochaWxType", fail at this cast.
            return getPrefs().getFloat(k, (Float) defaults.get(k));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return (Float) defaults.get(k);
        }
    }

    public static int getInt2(String k) {
        try {
            return getPrefs().getInt(k, (Integer) defaults.get(k));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return (Integer) defaults.get(k);
        }
    }

    public static Launch getLaunch() {
        return getObject("launch", Launch.class);
    }


    /**
     * Unset or empty values give null; the "[]" defaults of bankList and productList give an empty
     * list.
     */
    public static List getList(String k, Class cla) {
        String val = getString2(k);
        if (TextUtils.isEmpty(val))
            return null;
        return JSON.parseArray(val, cla);
    }

    /**
     * An empty or null string gives null. Malformed JSON makes fastjson throw to the caller, since
     * only the read in getString2 is guarded.
     */
    public static <T> T getObject(String k, Class<T> cla) {
        String val = getString2(k);
        return TextUtils.isEmpty(val) ? null : JSON.parseObject(val, cla);
    }

    public static boolean isQuickLoginNeverAppear(String userId) {
        try {
            // The flag is kept per user under the prefix plus userId; a null userId gives the
            // suffix "null".
            return getPrefs().getBoolean("hemo_quicklogin_nerver_appear"+userId, false);
        }catch (Exception e) {
            ExceptionLogger.log(e);
            return false;
        }
    }

    public static String getQuickLoginRelatedUserId() {
        return getString2("hemo_quicklogin_related_user_id");
    }

    public static int getQuickLoginRelatedUserType() {
        return getInt2("hemo_quicklogin_related_user_type");
    }

    public static SPInfo getSPInfo() {
        // "sp_infor" has no default, so this returns null until that key is written.
        return getObject("sp_infor", SPInfo.class);
    }

    public static String getString2(String k) {
        try {
            return getPrefs().getString(k, (String) defaults.get(k));
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return (String) defaults.get(k);
        }
    }

    public static User getUser() {
        return getObject("user", User.class);
    }

    public static String getUserId() {
        // Throws NullPointerException when "user" is stored as an empty string, because getUser
        // then returns null.
        return getUser().getId();
    }

    public static Version getVersion() {
        return getObject("version", Version.class);
    }

    public static boolean hasRelatedUserId() {
        String id = getQuickLoginRelatedUserId();
        if(id == null)
            return false;
        return !id.isEmpty();
    }

    public static void clearQuickLogin() {
        // Writing -1 instead of removing the key makes getQuickLoginRelatedUserType return -1
        // afterwards, not the default 3.
        SPUtil.saveEncryptedToken("");
        SPUtil.setQuickLoginRelatedUserId("");
        SPUtil.setQuickLoginRelatedUserType(-1);
    }

    public static void putBoolean2(String k, boolean v) {
        getPrefs().edit().putBoolean(k, v).apply();
    }

    public static void putFloat2(String k, float v) {
        getPrefs().edit().putFloat(k, v).apply();
    }

    public static void putInt2(String k, int v) {
        getPrefs().edit().putInt(k, v).apply();
    }

    public static void setNeverAppear(boolean b,String userId) {
        putBoolean2("hemo_quicklogin_nerver_appear"+userId,b);
    }


    public static void putObject(String k, Object v) {
        putString2(k, JSON.toJSONString(v));
    }


}
