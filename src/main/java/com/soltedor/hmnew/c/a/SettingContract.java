/*
 * Pairs the settings presenter, which asks the server for version info, with the view it reports
 * back to through an alert or an update dialog.
 */
package com.soltedor.hmnew.c.a;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.model.Version;

/**
 * 设置页：检查更新。
 */
public interface SettingContract {

    interface SettingPresenterContract extends Presenter<SettingViewContract> {
        /** 向服务器查询当前平台的版本信息 */
        void checkUpdate();
    }

    interface SettingViewContract {
        void setPresenter(SettingPresenterContract presenter);

        void showAlert(String msg);

        /** 版本信息带下载地址时提示更新 */
        void showUpdateDialog(Version version);
    }
}
