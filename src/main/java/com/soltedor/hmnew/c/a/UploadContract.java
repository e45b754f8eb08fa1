/*
 * Pairs the image upload panel with its presenter. The view receives each slot's picture,
 * progress, error and loading state, and the presenter can drop its subscriptions without
 * detaching the view.
 */
package com.soltedor.hmnew.c.a;

import com.soltedor.hmnew.g.contract.Presenter;

/**
 * 七个图片位的上传面板（ui.views.UploadView）与其 Presenter 的约定；index 为图片位 0–6。
 */
public interface UploadContract {

    interface UploadViewContract {

        void setPresenter(UploadPresenterContract presenter);

        /** 图片位 index 上传完成，mediaId 为服务器返回的图片地址 */
        void setPicture(String mediaId, int index);

        /** 上传进度（百分比），100 为完成，-1 为无图片 */
        void setProgress(long progress, int index);

        void showUploadError(String msg);

        void setLoading(boolean isLoading);
    }

    interface UploadPresenterContract extends Presenter<UploadViewContract> {

        /** 取消已登记的订阅（视图离开窗口时），视图仍保留 */
        void clearDisposables();
    }
}
