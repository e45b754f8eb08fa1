/*
 * Shows the user's current avatar and lets them replace it with a picture from the album or the
 * camera. The picking and uploading come from PhotoPickActivity, using the pickMode set in
 * onCreate. When an upload reports back through showUploadResult, the new picture is shown at
 * once, and its file name goes to the presenter as the "icon" field. The avatar is loaded again in
 * each onResume as well as in onCreate.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.UploadImage;
import com.soltedor.hmnew.presenter.ProfilePresenter;
import com.soltedor.hmnew.g.contract.UploadPresenter;
import com.soltedor.hmnew.g.contract.UploadView2;
import com.soltedor.hmnew.ui.base.PhotoPickActivity;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.NaviBar;

import java.util.HashMap;

import me.panpf.sketch.SketchImageView;

public class EditAvatarActivity extends PhotoPickActivity<UploadPresenter> implements UploadView2 {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.iv)
    SketchImageView iv;
    @BindView(R.id.btn_album)
    Button btnAlbum;
    @BindView(R.id.btn_photo)
    Button btnPhoto;
    /**
     * Null before onCreate and after onDestroy; setLoading returns without doing anything while it
     * is null.
     */
    private Dialog dialog;

    public static Intent createIntent(Context context) {
        Intent i = new Intent();
        i.setClass(context, EditAvatarActivity.class);
        return i;
    }

    private void loadAvatar() {
        PromptHelper.loadUserIcon(this, iv);
    }

    /**
     * Both buttons go through CommonUtils.observeClicksThrottled, so rapid taps do not start
     * several picks.
     */
    private void bindClicks() {
        CommonUtils.observeClicksThrottled(btnAlbum, this::onAlbumClick);
        CommonUtils.observeClicksThrottled(btnPhoto, this::onPhotoClick);
    }

    @Override
    public void showUploadResult(UploadImage image) {
        ImageLoader.getInstance().loadImage(this, image.getUrl(), iv);
        HashMap<String, String> map = new HashMap<>();
        map.put("icon", image.getFile_name());
        presenter.submitUpload(map);
    }

    private void onAlbumClick(Object o) {
        pickFromAlbum();
    }

    private void onPhotoClick(Object o) {
        takePhoto();
    }

    @Override
    public void setPresenter(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUploadDone() {

    }

    @Override
    public void setLoading(boolean loading) {
        // Calls that arrive after onDestroy find the dialog null and return.
        if (dialog == null) return;
        if (loading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before navibar and iv are used. The ProfilePresenter is assigned
        // directly, and pickMode is set to 1 before any button click can start a pick.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        unbinder = ButterKnife.bind(this);
        // vars
        navibar.setTitle("修改头像");
        dialog = PromptHelper.createLoadingDialog(this);
        presenter = new ProfilePresenter(this);
        pickMode = 1;
        // ui
        bindClicks();
        loadAvatar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAvatar();
    }
}
