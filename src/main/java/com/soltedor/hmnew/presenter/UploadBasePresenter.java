/*
 * Base for presenters that upload images. uploadImage passes a file path to ImageUploader and
 * reports the outcome as an UploadImageEvent posted on the Rx bus rather than calling the view.
 * Subscribers such as VerifyPresenter's handleUploadEvent therefore receive the result, including
 * its picture type.
 */
package com.soltedor.hmnew.presenter;

import android.text.TextUtils;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.ImageUploader;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.UploadCallback;
import com.soltedor.hmnew.agent.event.UploadImageEvent;
import com.soltedor.hmnew.g.contract.View2;
import com.soltedor.hmnew.model.UploadImage;

public abstract class UploadBasePresenter<T extends View2> extends BasePresenter<T> {
    public void uploadImage(String path, final int type, String tag, int uploadType) {
        // An empty path returns without posting any event, so bus listeners never hear about the
        // attempt.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // An uploadType of 1 passes an empty folder string; every other value passes "temp".
        ImageUploader.uploadImage(uploadType, uploadType == 1 ? "" : "temp", tag, path, new UploadCallback() {
            @Override
            public void onSuccess(UploadImage data) {
                UploadImageEvent imageEvent = new UploadImageEvent(data);
                // A progress of 100 marks success and -1 marks failure. The caller's type is
                // copied as the picture type so listeners can tell which picture slot the event
                // concerns.
                imageEvent.setProgress(100L);
                imageEvent.setPicType(type);
                RxBusHelper.post(imageEvent);
            }

            @Override
            public void onFail(int result) {
                UploadImageEvent imageEvent = new UploadImageEvent(result);
                imageEvent.setProgress(-1L);
                imageEvent.setPicType(type);
                RxBusHelper.post(imageEvent);
            }
        });
    }
}
