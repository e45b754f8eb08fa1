/*
 * Scans a QR or bar code and returns its text as the activity result. Scanning starts only when
 * the preview surface exists and the activity is resumed: onResume starts it at once if the
 * surface is already there, and otherwise waits for surfaceCreated. onPause stops the decode
 * handler and closes the camera. A decoded result is put in an Intent and the activity finishes.
 */
package com.soltedor.hmnew.hyf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.hyf.zxing.decoding.ScanActivityHandler;
import com.soltedor.hmnew.lib.zxing.camera.CameraManager;
import com.soltedor.hmnew.scan.zxing.view.ViewfinderCallback;
import com.soltedor.hmnew.scan.zxing.view.ViewfinderView;
import com.soltedor.hmnew.ui.activity.BaseMvpActivity;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.PromptHelper;

import java.io.IOException;

/**
 * QR / bar code scanner opened by the H5 bridge ("scan"). It shows the camera under the
 * viewfinder and returns the decoded text in the "codedContent" extra.
 */
public class CaptureActivity extends BaseMvpActivity implements SurfaceHolder.Callback,
        ScanActivityHandler.OnDecodeListener {

    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    private ScanActivityHandler handler;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. It decides whether onResume can start
     * scanning directly.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useStatusBarLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        previewView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            startScan(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler is stopped before the camera driver is closed, so no frame requests reach a
        // closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
        // The callback is removed only if the surface never appeared, so onResume does not add it
        // twice. When the surface exists, the callback stays registered so it still hears
        // surfaceDestroyed.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void startScan(SurfaceHolder holder) {
        try {
            // If opening the camera fails, a toast is shown and the activity finishes without a
            // result.
            CameraManager.getInstance().openDriver(holder);
        } catch (IOException | RuntimeException e) {
            DebugLog.error(e.getMessage());
            PromptHelper.showProgressToast("相机目前不可用，请检查相机");
            finish();
            return;
        }
        if (handler == null) {
            // Building the handler starts the preview and requests the first frame.
            handler = new ScanActivityHandler(this, new ViewfinderCallback(viewfinderView));
        }
        viewfinderView.clearResultBitmap();
    }

    @Override
    public void onDecoded(Result result) {
        Intent data = new Intent();
        // The decoded text goes back under "codedContent" with RESULT_OK.
        data.putExtra("codedContent", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            startScan(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
