package com.soltedor.hmnew.g.contract;

import android.os.Bundle;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Presenter for CaptchaView. sendSmsCode asks for an SMS code and emits the countdown.
 */
public interface CaptchaPresenter extends Presenter<CaptchaView> {

    /**
     * Emits Bundles: "value" is a countdown tick in seconds (0 ends it), "message" a refusal.
     */
    Observable<Bundle> sendSmsCode(HashMap<String, String> params, int apiType);
}
