package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.UploadImage;

public interface IdCardView extends View2<IdCardPresenter> {

    /**
     * Six String arguments come in a row, and the compiler cannot catch a swapped pair. Keep the
     * order matched at every caller.
     */
    void showIdCard(String idcard, String address, String issued, String validTo, String name, String textRes, int type);

    void showOcrResult(int i, OcrResult r);

    void showUploadProgress(UploadImage s, int i1);

    void showStep(int i);

    void showTip(String errorMsg);

    void showCamera();

    void onCaptureStart();

    void showTimer(long duration, int n);

    void setLiveness(int i);

    void onCaptureEnd();
}
