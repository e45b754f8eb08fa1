/*
 * Receives the result of one image upload: the uploaded image on success, or an int code on
 * failure.
 */
package com.soltedor.hmnew.agent;

import com.soltedor.hmnew.model.UploadImage;

/**
 * 图片上传结果（主线程回调）。
 */
public interface UploadCallback {

    void onSuccess(UploadImage data);

    /**
     * @param code 服务器返回的错误码（code_no），网络或本地错误时为 -1
     */
    void onFail(int code);
}
