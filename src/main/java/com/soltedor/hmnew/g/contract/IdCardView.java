/*
 * View contract for IdCardPresenter that shows the ID card fields, OCR results, upload progress,
 * steps, tips, the camera and a timer. The presenter also tells it when capture starts and ends
 * and which liveness value to use.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.UploadImage;

public interface IdCardView extends View2<IdCardPresenter> {

    void showIdCard(String frontFileName, String backFileName, String name, String idCard, String phoneNum, String captcha, int faceStatus);

    void showOcrResult(int type, OcrResult result);

    void showUploadProgress(UploadImage image, int uploadId);

    void showStep(int step);

    void showTip(String errorMsg);

    void showCamera();

    void onCaptureStart();

    void showTimer(long timer, int id);

    void setLiveness(int liveness);

    void onCaptureEnd();
}
