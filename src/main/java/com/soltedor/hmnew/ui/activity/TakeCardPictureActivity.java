/*
 * Takes one photo with the back camera in full-screen landscape and saves it as a JPEG. The file
 * path comes from the caller or is built from the current time. The path and a card type go back
 * as the activity result. onCreate reads the extras, binds views and checks for camera hardware
 * and then permissions before it opens the camera. A tap on capture leads to onPictureTaken, which
 * writes the file and switches the screen to review mode. The hasCapture flag is shared by the
 * cancel, back and lifecycle handlers; onPause releases the camera and onResume reopens it through
 * reopenCamera.
 */
package com.soltedor.hmnew.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.util.CameraConfig;
import com.soltedor.hmnew.util.CameraUtils;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.CommonUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.alronia.androidkit.widget.CameraPreview;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public class TakeCardPictureActivity extends BaseMvpActivity implements Camera.PictureCallback {

	/**
	 * Opened lazily by initCamera and null whenever it has been released, which is why most uses
	 * check for null first.
	 */
	private Camera camera;
	private CameraPreview previewView;
	private String filePath;
	private Bitmap capturedBitmap;
	/**
	 * True from onPictureTaken until cancel discards the shot; while true, back and cancel delete
	 * the file instead of leaving.
	 */
	private boolean hasCapture;
	private int cardType;
	private Camera.PictureCallback pictureCallback;
	/**
	 * Set only when onPause releases an open camera, so onResume reopens it only in that case.
	 */
	private boolean reopenCamera;

	@BindView(R.id.camera_preview)
	FrameLayout cameraPreview;
	@BindView(R.id.camera_shadow)
	ImageView cameraShadow;
	@BindView(R.id.iv_show)
	ImageView ivShow;
	@BindView(R.id.button_capture)
	Button buttonCapture;
	@BindView(R.id.iv_ok)
	ImageView ivOk;
	@BindView(R.id.iv_cancel)
	ImageView ivCancel;
	@BindView(R.id.controllerLayout)
	RelativeLayout controllerLayout;

	/**
	 * Missing permissions are requested with code 144, and onRequestPermissionsResult then opens
	 * the camera once all are granted. Otherwise the camera opens at once, unless CameraConfig
	 * reports it unavailable, in which case only a toast is shown.
	 */
	private void checkPermissionAndStart() {
		final String[] permissions = new String[]{
				Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (!PermissionHelper.getInstance().hasPermissions(this, permissions)) {
			PermissionHelper.getInstance().requestPermissions(this, permissions, 144);
			return;
		}

		if (!CameraConfig.isCameraAvailable()) {
			PromptHelper.showProgressToast("\u76f8\u673a\u76ee\u524d\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u76f8\u673a");
			return;
		}

		initCamera();
	}

	private void bindClickListeners() {
		addDisposable(CommonUtils.observeClicksThrottled(buttonCapture, o -> takePicture(o)));
		addDisposable(CommonUtils.observeClicksThrottled(ivOk, o -> this.confirmResult(o)));
		addDisposable(CommonUtils.observeClicksThrottled(ivCancel, o -> this.cancelCapture(o)));
	}

	/**
	 * 拍照
	 */
	private void takePicture(Object o) throws Exception {
		// Taps on the preview, which trigger autofocus, are turned off for the capture;
		// updateControls turns them back on when the screen returns to preview mode.
		if (previewView != null) {
			RxView.clickable(previewView).accept(false);
		}

		if (camera != null) {
			// Only the JPEG callback is passed, and it is this activity's onPictureTaken; no
			// shutter or raw callbacks are used.
			camera.takePicture(null, null, pictureCallback);
		}
	}

	/**
	 * 确认结果
	 */
	private void confirmResult(Object o) {
		// "dataUrlString" carries the saved file path, and "currentType" echoes the CURRENT_TYPE
		// extra, or -1 if that extra was absent.
		Intent data = new Intent();
		data.putExtra("dataUrlString", filePath);
		data.putExtra("currentType", cardType);

		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 取消了拍照
	 */
	private void cancelCapture(Object o) {
		// Before any shot, cancel acts like back, and onBackPressed sees hasCapture false and
		// closes the screen.
		if (!hasCapture) {
			onBackPressed();
			return;
		}

		// After a shot, the saved file is deleted and the screen returns to live preview, ready
		// for another capture.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

		hasCapture = false;
		showCapturedPicture(false);
	}

	/**
	 * 聚焦
	 */
	private void focusCamera(View v) {
		// A null callback means the focus result is ignored; this runs on each tap on the preview
		// view.
		camera.autoFocus(null);
	}

	/**
	 * 初始化相机
	 */
	private void initCamera() {
		// The null guard stops repeated calls, from the permission result and from onResume, from
		// opening the camera twice or adding a second preview view.
		if (camera == null) {
			camera = CameraUtils.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
			previewView = new CameraPreview(this, camera);
			previewView.setOnClickListener(v -> focusCamera(v));
			cameraPreview.addView(previewView);
		}
	}

	/**
	 * 释放相机资源
	 */
	private void releaseCamera() {
		if (camera != null) {
			// Callbacks are cleared and the preview is stopped before release, and the field is
			// nulled so initCamera can open a fresh camera later.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release(); // release the camera for other applications
			camera = null;
		}
	}

	/**
	 * 显示图片
	 * @param showTheShot 是否新拍摄的图片
	 */
	private void showCapturedPicture(boolean showTheShot) {

		// True shows the captured bitmap in place of the preview; false recycles the bitmap and
		// restarts the live preview.
		updateControls(showTheShot);

		if (showTheShot) {
			ivShow.setImageBitmap(capturedBitmap);
		} else {
			if (capturedBitmap != null) {
				capturedBitmap.recycle();
				// Clearing the field after recycle keeps onDestroy from recycling the same bitmap
				// a second time.
				capturedBitmap = null;
			}

			camera.startPreview();
		}
	}

	/**
	 * Toggles the preview and review controls as a pair. The preview, capture button and shadow
	 * are visible and clickable only when showTheShot is false, and the image and confirm button
	 * are visible only when it is true. Cancel stays visible in both modes.
	 */
	private void updateControls(boolean showTheShot) {
		try {
			if (previewView != null) {
				RxView.clickable(previewView).accept(!showTheShot);
				RxView.visibility(previewView).accept(!showTheShot);
			}

			RxView.clickable(buttonCapture).accept(!showTheShot);
			RxView.visibility(cameraPreview).accept(!showTheShot);
			RxView.visibility(cameraShadow).accept(!showTheShot);
			RxView.visibility(ivShow).accept(showTheShot);
			RxView.visibility(ivOk).accept(showTheShot);
			RxView.visibility(ivCancel).accept(true);
			// Clears the old image. showCapturedPicture sets the new bitmap after this call, so
			// swapping that order would blank the shot.
			ivShow.setImageDrawable(getResources().getDrawable(R.color.trans));
		} catch (Exception e) {
			// If any RxView consumer throws, the remaining toggles are skipped and the stack trace
			// is only printed.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// With a shot on screen, back is routed through the cancel button, so it discards the shot
		// instead of closing the screen.
		if (hasCapture) {
			ivCancel.performClick();
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useStatusBarLayout = false;

		// Window features must be requested before any content is set, so this stays ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_camera_card);
		filePath = getIntent().getStringExtra("CAMERA_FILE_PATH");
		cardType = getIntent().getIntExtra("CURRENT_TYPE", -1);
		if (Validator.isEmpty(filePath)) {
			// Example: a millisecond time of 12345 gives SAVE_DIR + "12345.jpg".
			filePath = CameraConfig.SAVE_DIR + System.currentTimeMillis() + ".jpg";
		}
		unbinder = ButterKnife.bind(this);

		// Without camera hardware the screen closes after a toast, before permissions, listeners
		// or controls are set up.
		if (!CameraUtils.hasCamera(this)) {
			PromptHelper.showProgressToast("\u76f8\u673a\u4e0d\u652f\u6301");
			finish();
			return;
		}

		// Kept in a field so takePicture can pass this activity as the JPEG callback.
		pictureCallback = this;

		checkPermissionAndStart();

		bindClickListeners();

		// Starts in preview mode: preview and capture button shown, review image and confirm
		// button hidden.
		updateControls(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Any bitmap still held is recycled, and the camera is released here if onPause has not
		// already done it.
		if (capturedBitmap != null) {
			capturedBitmap.recycle();
			capturedBitmap = null;
		}

		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (hasCapture && camera != null) {
			camera.stopPreview();
		}

		// The preview view was built for this camera instance, so it is detached and dropped with
		// it; onResume builds a new pair through initCamera.
		if (camera != null) {
			reopenCamera = true;
			cameraPreview.removeView(previewView);
			previewView = null;
			releaseCamera();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (reopenCamera) {
			reopenCamera = false;
			initCamera();
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {

		// Stopping the preview freezes the screen while the shot is saved. hasCapture is set
		// before decoding, so it stays true even if saving then fails.
		if (this.camera != null) this.camera.stopPreview();
		hasCapture = true;
		File file = new File(filePath);

		try {
			capturedBitmap = null;
			// The JPEG bytes are decoded, then re-encoded at quality 100 into the file; the stream
			// closes in finally even if compress or flush throws.
			capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
			try {
				capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
			} finally {
				stream.close();
			}

			// Review mode starts only after the file is written; on a file or IO error only a log
			// line is written and the controls stay as they were.
			showCapturedPicture(true);
		} catch (FileNotFoundException e) {
			com.soltedor.hmnew.util.DebugLog.error("File not found: " + e.getMessage());
		} catch (IOException e) {
			com.soltedor.hmnew.util.DebugLog.error("Error accessing file: " + e.getMessage());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Code 144 matches checkPermissionAndStart: any denied entry shows a toast and leaves the
		// camera closed. For code 145, a denial also leaves the screen.
		if (requestCode == 144) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					PromptHelper.showProgressToast("\u8bf7\u6253\u5f00\u6743\u9650\u624d\u53ef\u4f7f\u7528");
					return;
				}
			}

			initCamera();
		} else if (requestCode == 145) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					PromptHelper.showProgressToast("\u8bf7\u6253\u5f00\u6743\u9650\u624d\u53ef\u4f7f\u7528");
					onBackPressed();
					return;
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return without a shot and with the camera open, the controls are reset to preview
		// mode.
		if (!hasCapture && camera != null) {
			updateControls(false);
		}
	}
}
