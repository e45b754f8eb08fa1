/*
 * Enables exactly one launcher alias so the home-screen icon follows a server-given index. setIcon
 * does nothing for a negative index or the index already stored. Otherwise it checks that the
 * target alias exists, enables it, then walks aliases from index 0 upward until the first missing
 * one and disables every other alias. It records the index last, so a repeat call with the same
 * value is a no-op.
 */
package com.soltedor.hmnew.agent;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.soltedor.hmnew.tools.SPUtil;

/**
 * 按服务器下发的 special_desk_icon 切换桌面图标：清单中的启动别名 &lt;包名&gt;.Launcher0、Launcher1 ...
 * 只启用编号对应的一个；编号对应的别名不存在时保持当前图标。当前编号记在 prefs "appIcon"。
 */
public class LauncherIconSwitcher {

    private LauncherIconSwitcher() {
    }

    /**
     * Example: index 2 gives the class name "<package>.Launcher2" inside this app's own package.
     */
    private static ComponentName alias(Context context, int index) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".Launcher" + index);
    }

    private static boolean exists(PackageManager pm, ComponentName component) {
        try {
            // MATCH_DISABLED_COMPONENTS lets the lookup find aliases that are currently disabled,
            // which is every alias except one.
            pm.getActivityInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @param dontKillApp 切换时不结束应用进程
     */
    public static void setIcon(Context context, int specialDeskIcon, boolean dontKillApp) {
        if (specialDeskIcon < 0 || specialDeskIcon == SPUtil.getInt2("appIcon")) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (!exists(pm, alias(context, specialDeskIcon))) {
            return;
        }
        int flags = dontKillApp ? PackageManager.DONT_KILL_APP : 0;
        // The target is enabled before the loop disables the others.
        pm.setComponentEnabledSetting(alias(context, specialDeskIcon),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, flags);
        // The walk stops at the first index with no alias, so numbering must run without gaps from
        // 0. With Launcher0, Launcher1 and Launcher3, Launcher3 is never reached.
        for (int i = 0; exists(pm, alias(context, i)); i++) {
            if (i != specialDeskIcon) {
                pm.setComponentEnabledSetting(alias(context, i),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, flags);
            }
        }
        SPUtil.putInt2("appIcon", specialDeskIcon);
    }
}
