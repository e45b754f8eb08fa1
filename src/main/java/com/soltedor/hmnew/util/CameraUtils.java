/*
 * Checks for any camera and opens one by facing, using the older android.hardware.Camera API; the
 * caller must release a returned Camera.
 */
package com.soltedor.hmnew.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * 证件拍照页直接使用的相机。
 */
public class CameraUtils {

    private CameraUtils() {
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** 打开指定朝向（Camera.CameraInfo.CAMERA_FACING_*）的相机，没有或打不开时返回 null */
    public static Camera openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only the first camera with the wanted facing is tried; if it fails to open, null is
        // returned without looking at later ids.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    return Camera.open(id);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
