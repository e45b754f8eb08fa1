/*
 * Asks the user API to send an SMS code, then turns the reply into a stream of Bundles for the
 * view. A failure gives one Bundle under "message", and success gives a "value" countdown that
 * ticks once a second. The request runs on the io scheduler.
 */
package com.soltedor.hmnew.presenter;

import android.os.Bundle;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.g.contract.CaptchaPresenter;
import com.soltedor.hmnew.g.contract.CaptchaView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Sends the SMS code to the "mobile" of the params and then counts the 60 seconds down before
 * another code may be asked for.
 */
public class CaptchaPresenterImpl extends BasePresenter<CaptchaView> implements CaptchaPresenter {

    private static final int COUNTDOWN_SECONDS = 60;

    public CaptchaPresenterImpl(CaptchaView view) {
        attachView(view);
    }

    @Override
    public Observable<Bundle> sendSmsCode(HashMap<String, String> params, int apiType) {
        // Both values are read from the params map, and a missing key passes null to sendSms.
        return ServiceLocator.getUserApi().sendSms(params.get("mobile"), params.get("verifyCode"))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .flatMap(res -> {
                    // An invalid token ends in the subscriber's error path, as elsewhere.
                    if (res.getErrorCode() == 5101) {
                        throw new ServerException(res.getErrorMsg());
                    }
                    // Any other nonzero code does not error the stream. It emits one Bundle with
                    // the server's message and completes, with no countdown.
                    if (!res.isOk()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", res.getErrorMsg());
                        return Observable.just(bundle);
                    }
                    // intervalRange(0, 61, 0, 1s) emits 0 at once and then 1 to 60 a second apart,
                    // so the countdown spans 60 seconds. The ticks arrive on RxJava's computation
                    // scheduler unless the caller observes on another.
                    return Observable.intervalRange(0, COUNTDOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                            .map(i -> {
                                Bundle bundle = new Bundle();
                                // Turns a tick into the seconds remaining: tick 0 gives 60, tick 1
                                // gives 59, and the last tick, 60, gives 0.
                                bundle.putLong("value", COUNTDOWN_SECONDS - i);
                                return bundle;
                            });
                });
    }
}
