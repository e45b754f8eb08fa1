/*
 * Declares the view and presenter interfaces for the protocol-payment sign and application forms.
 * The presenter side reuses the generic Presenter interface, typed to this view.
 */
package com.soltedor.hmnew.presenter.contract;

import java.util.HashMap;

/**
 * 协议支付签约 / 申请表单（AgreeSignContractView、AgreeSignConsumeView）与其 Presenter 的约定
 */
public interface AgreeSignContract {

    interface AgreeSignView {

        void setPresenter(AgreeSignPresenter presenter);

        void setLoading(boolean loading);

        void showToast(String msg);

        void showAlert(String msg);

        /** 提交成功 */
        void onSignSuccess();

        void onIndexChanged(int index);

        /** 第 viewId 个图片位选中了图片（媒体库 id） */
        void setFieldValueById(long id, int viewId);

        /** 第 viewId 个图片位选中了图片（本地路径） */
        void setFieldValue(String field, int viewId);
    }

    /**
     * On top of the generic Presenter, this presenter also handles form submission, photo-slot
     * taps and cancelling running requests.
     */
    interface AgreeSignPresenter extends com.soltedor.hmnew.g.contract.Presenter<AgreeSignView> {

        /** 提交表单参数 */
        void submit(HashMap<String, String> params);

        /** 表单的第 viewId 个图片位被点击 */
        void handleUploadEvent(int viewId);

        /** 取消进行中的请求 */
        void unsubscribe();
    }
}
