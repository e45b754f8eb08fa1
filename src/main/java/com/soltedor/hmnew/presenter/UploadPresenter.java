/*
 * Uploads photos for the slots of an upload panel and reports per-slot progress and the returned
 * temporary URL to the view. It implements the presenter contract directly instead of extending
 * BasePresenter, and keeps its own view reference and CompositeDisposable. A photo arrives either
 * as a local path, uploaded at once through ImageUploader, or as a media-store id, which is
 * resolved to a path on an io thread and then uploaded the same way. Each callback checks that the
 * view is still attached, since detachView nulls it while uploads may still be running.
 */
package com.soltedor.hmnew.presenter;

import android.content.ContentUris;
import android.provider.MediaStore;

import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.ImageUploader;
import com.soltedor.hmnew.agent.UploadCallback;
import com.soltedor.hmnew.c.a.UploadContract;
import com.soltedor.hmnew.model.UploadImage;
import com.soltedor.hmnew.util.CameraConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 七格图片面板（ui.views.UploadView）的 presenter：把选中的图片经 ImageUploader 作为临时文件上传，
 * 在对应图片位显示进度和结果（服务器返回的临时地址）。
 */
public class UploadPresenter implements UploadContract.UploadPresenterContract {

    private UploadContract.UploadViewContract view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public UploadPresenter(UploadContract.UploadViewContract view) {
        attachView(view);
    }

    @Override
    public void attachView(UploadContract.UploadViewContract pV) {
        view = pV;
    }

    @Override
    public void addDisposable(Disposable pDisposable) {
        if (pDisposable == null) {
            return;
        }
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one
        // replaces it and later requests still run.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(pDisposable);
    }

    @Override
    public void clearDisposables() {
        // clear disposes the running requests but leaves the container usable for new ones.
        disposables.clear();
    }

    @Override
    public void detachView() {
        // ImageUploader uploads are not in the composite, so their callbacks rely on the null view
        // check instead.
        disposables.clear();
        view = null;
    }

    /**
     * 上传本地图片 picPath 到图片位 classify。
     */
    public void addUploadedPic(String picPath, int classify) {
        if (view == null) {
            return;
        }
        // Progress 0 marks the slot as uploading, 100 marks success and -1 marks failure, so the
        // view can tell the three states apart by value.
        view.setProgress(0, classify);
        ImageUploader.uploadImage(0, "temp", "", picPath, new UploadCallback() {
            @Override
            public void onSuccess(UploadImage data) {
                if (view == null) {
                    return;
                }
                view.setProgress(100, classify);
                view.setPicture(data.getTemp_url(), classify);
            }

            @Override
            public void onFail(int code) {
                if (view == null) {
                    return;
                }
                view.setProgress(-1, classify);
                view.showUploadError("图片上传失败");
            }
        });
    }

    /**
     * 上传媒体库中 id 为 picId 的图片到图片位 classify。
     */
    public void addUploadedPicById(long picId, int classify) {
        // The media-store lookup runs on an io thread; for picId 42 the URI is the external images
        // content URI with /42 appended.
        addDisposable(Observable.fromCallable(() -> {
                    String path = CameraConfig.getRealPath(App.getAppContext(),
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picId));
                    // RxJava 2 does not allow a callable to return null, so a path that cannot be
                    // resolved becomes an empty string and is still passed to addUploadedPic.
                    return path == null ? "" : path;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> addUploadedPic(path, classify), e -> {
                    if (view != null) {
                        view.showUploadError("图片读取失败");
                    }
                }));
    }
}
