/*
 * Presenter contract for IdCardView covering capture start, results by type and URL, code
 * verification, image upload with params, data saving, ID info submission and card checks.
 * submitIdInfo takes the same seven values, in the same order, that IdCardView.showIdCard
 * receives.
 */
package com.soltedor.hmnew.g.contract;

import java.util.Map;

public interface IdCardPresenter extends Presenter<IdCardView> {

    void startCapture();

    void onResult(int type, String url);

    void verifyCode(String phone, String verifyCode);

    void uploadImage(byte[] data, Map<String, String> params);

    void saveData(Map<String, String> data);

    void submitIdInfo(String frontFileName, String backFileName, String name, String idCard, String phoneNum, String captcha, int faceStatus);

    void checkCard(String name, String idCard, int status, int channel);

    void submit(Map<String, String> params);
}
