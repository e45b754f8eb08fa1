package com.soltedor.hmnew.g.contract;

/**
 * View for CaptchaPresenter: the SMS-code button and input.
 */
public interface CaptchaView extends View2<CaptchaPresenter> {
}
