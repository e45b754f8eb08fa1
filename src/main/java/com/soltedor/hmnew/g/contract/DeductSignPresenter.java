/*
 * Presenter contract for DeductSignView2, covering sign saving from mixed-value maps, a card
 * mismatch confirmation, code submission, match retries by mode and sign results.
 */
package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

public interface DeductSignPresenter extends Presenter<DeductSignView2> {

    void confirmCardMismatch();

    void saveSignConfirmed(HashMap<String, Object> p);

    void retryMatch(int pMode);

    void submitCode(String pCode);

    void saveSign(HashMap<String, Object> p);

    void onSignResult(int pLiveness, String pVideo);
}
