package com.soltedor.hmnew.web.tools;

import android.os.Build;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import com.soltedor.hmnew.hyf.ui.WebViewToH5JsActivity;

/**
 * Chrome client of the H5 page. When the page asks for the camera or microphone (video
 * verification), the request is held and the activity asks the user for the app permissions;
 * grantPermission then hands the held request its resources.
 */
public class MediaWebChromeClient extends WebChromeClient {

    private final WebViewToH5JsActivity activity;
    private PermissionRequest pendingRequest;

    public MediaWebChromeClient(WebViewToH5JsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        pendingRequest = request;
        activity.requestCameraAndRecordPermission(true, true);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (pendingRequest == request) {
            pendingRequest = null;
        }
    }

    /**
     * Called once the app holds the camera and record permissions.
     */
    public void grantPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || pendingRequest == null) {
            return;
        }
        pendingRequest.grant(pendingRequest.getResources());
        pendingRequest = null;
    }
}
