package com.soltedor.hmnew.g.contract;

import java.util.Map;

/**
 * Several methods take runs of String arguments, so the compiler cannot catch swapped arguments.
 * Keep callers in this order.
 */
public interface IdCardPresenter extends Presenter<IdCardView> {

    void startCapture();

    void onResult(int i, String s2);

    void verifyCode(String surname, String idcard);

    void uploadImage(byte[] data, Map<String, String> params);

    void saveData(Map<String, String> data);

    void submitIdInfo(String idcard, String s1, String s2, String s3, String s4, String s5, int code);

    void checkCard(String s, String idcard, int i2, int i3);

    void submit(Map<String, String> params);
}
