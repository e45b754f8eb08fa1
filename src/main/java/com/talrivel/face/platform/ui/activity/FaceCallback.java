/*
 * Callback for face checks: image and score on success, otherwise a code and a description.
 */
package com.talrivel.face.platform.ui.activity;

public interface FaceCallback {

    void onSuccess(String imageBase64, double faceScore);

    void onFailure(String resultCode, String desc);

}
