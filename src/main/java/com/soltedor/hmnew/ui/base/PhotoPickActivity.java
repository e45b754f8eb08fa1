/*
 * Lets a screen obtain a photo from the camera or the album, optionally crop it square, and hand
 * the result to an UploadBasePresenter. showPickDialog stores the mode and tag and offers the two
 * sources. Each source first picks a fresh target path in PHOTO_DIR and checks permissions. A
 * grant arriving later in onRequestPermissionsResult resumes the same action. onActivityResult
 * then routes the camera result (10023), the album result (10024) and the crop result through to
 * onPhotoPicked. The path, mode and tag are saved in the instance state, so a recreated activity
 * can still finish the flow.
 */
package com.soltedor.hmnew.ui.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.soltedor.hmnew.presenter.UploadBasePresenter;
import com.soltedor.hmnew.g.contract.MarkerContract;
import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.ui.fragment.BottomDialog;
import com.soltedor.hmnew.ui.fragment.DismissDialogListener;
import com.soltedor.hmnew.util.CameraConfig;
import com.soltedor.hmnew.util.FileCopier;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.util.PromptHelper;
import com.soundcloud.android.crop.Crop;

import java.io.IOException;

public class PhotoPickActivity<T extends Presenter> extends BaseActivity2<T> implements MarkerContract {

    /**
     * Target file for the current pick. Camera output, the album copy and the crop output are all
     * written here.
     */
    protected String photoPath;
    protected String pickTag = "";
    /**
     * Mode 1 sends the photo through a square crop and sets the upload flag. Any other value
     * uploads the photo as it is.
     */
    protected int pickMode;
    private CameraConfig photoHelper;
    private String croppedPath;

    /**
     * The first dialog option starts takePhoto and the second starts pickFromAlbum. Each closes
     * the dialog afterwards.
     */
    public void showPickDialog(int pickMode, String pickTag) {
        this.pickMode = pickMode;
        this.pickTag = pickTag;
        BottomDialog instance = BottomDialog.newInstanceWithOptions
                ("选择方式", "拍照", "从相册选取", "取消");
        instance.setListener(new DismissDialogListener() {
            @Override
            public void onSecond(BottomDialog dialog) {
                pickFromAlbum();
                dialog.dismiss();
            }

            @Override
            public void onFirst(BottomDialog dialog) {
                takePhoto();
                dialog.dismiss();
            }
        });
        instance.showIn(getSupportFragmentManager());
    }

    /**
     * Nothing is uploaded unless the presenter is an UploadBasePresenter. The last argument is 1
     * for mode 1 and 0 otherwise.
     */
    public void onPhotoPicked(String photoPath, int pickMode, String pickTag) {
        if (presenter instanceof UploadBasePresenter) {
            ((UploadBasePresenter) presenter).uploadImage(photoPath, pickMode, pickTag,
                    pickMode == 1 ? 1 : 0);
        }
    }

    public void pickFromAlbum() {
        // The path is set before the permission check, so it is already saved in the instance
        // state if a permission prompt recreates the activity.
        photoPath = CameraConfig.PHOTO_DIR + System.currentTimeMillis() + ".jpg";

        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // When permissions are missing, the request is made under code 145 and this method
        // returns. onRequestPermissionsResult opens the album if every permission is granted.
        if (!PermissionHelper.getInstance().hasPermissions(this, perms)) {
            PermissionHelper.getInstance().requestPermissions(this, perms, 145);
            return;
        }
        photoHelper.openAlbum(this);
    }

    public void takePhoto() {
        // A timestamp name gives every capture a new file, for example PHOTO_DIR followed by the
        // current milliseconds and .jpg.
        photoPath = CameraConfig.PHOTO_DIR + System.currentTimeMillis() + ".jpg";
        String[] perms = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionHelper.getInstance().hasPermissions(this, perms)) {
            PermissionHelper.getInstance().requestPermissions(this, perms, 144);
            return;
        }
        if (CameraConfig.isCameraAvailable()) {
            startCamera();
        } else {
            PromptHelper.showProgressToast("相机目前不可用，请检查相机");
        }
    }

    protected void startCamera() {
        // 10023 is the code onActivityResult treats as a camera result. The camera writes straight
        // to photoPath through a file URI.
        photoHelper.setRequestCode(10023);
        photoHelper.setOutputUri(Uri.parse("file://" + photoPath));
        photoHelper.launchCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any request are ignored.
        if (resultCode != RESULT_OK) return;
        //裁剪后的
        if (requestCode == Crop.REQUEST_CROP) {
            // The crop has already written its output to photoPath, so that path is uploaded.
            onPhotoPicked(photoPath, pickMode, pickTag);
        } else if (requestCode == 10023) {
            // For mode 1, the crop reads and writes the same file, replacing the camera image with
            // its square crop.
            if (pickMode == 1) {
                Crop.of(Uri.parse("file://" + photoPath), Uri.parse("file://" + photoPath))
                        .asSquare().start(this);
            } else {
                onPhotoPicked(photoPath, pickMode, pickTag);
            }
        } else if (requestCode == 10024) {
            // An album result that carries no URI asks the user to choose again.
            if (data == null || data.getData() == null) {
                PromptHelper.showProgressToast("请重新选择照片～");
                return;
            }
            // The picked URI is resolved to a file path through CameraConfig.getRealPath, and the
            // crop reads from that path.
            croppedPath = CameraConfig.getRealPath(this, data.getData());
            try {
                // Copies the album file to photoPath, so a later upload always reads the app's own
                // file. A failed copy shows an error toast and stops the flow.
                FileCopier.copyFile(croppedPath, photoPath, null);
                if (pickMode == 1) {
                    Crop.of(Uri.parse("file://" + croppedPath), Uri.parse("file://" + photoPath))
                            .asSquare().start(this);
                } else {
                    onPhotoPicked(photoPath, pickMode, pickTag);
                }
            } catch (IOException e) {
                PromptHelper.showProgressToast("选择照片出错～");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoHelper = CameraConfig.create(this);
        // Restores the pick state that onSaveInstanceState wrote, so a result arriving after
        // recreation has its target path, mode and tag. A missing tag defaults to an empty string.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("pick_photo_path");
            pickMode = savedInstanceState.getInt("pick_mode");
            pickTag = savedInstanceState.getString("pick_tag", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pick_photo_path", photoPath);
        outState.putInt("pick_mode", pickMode);
        outState.putString("pick_tag", pickTag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch resumes only when every requested permission is granted. One denial shows a
        // toast and ends the flow.
        if (requestCode == 144) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    PromptHelper.showProgressToast("请打开权限才可使用");
                    return;
                }
            }
            // Goes straight to startCamera, without the camera-availability check that takePhoto
            // makes.
            startCamera();
        } else if (requestCode == 145) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    PromptHelper.showProgressToast("请打开权限才可使用");
                    return;
                }
            }
            photoHelper.openAlbum(this);
        }
    }
}
