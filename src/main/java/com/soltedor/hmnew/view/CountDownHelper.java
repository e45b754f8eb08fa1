package com.soltedor.hmnew.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信验证码按钮倒计时：倒计时期间按钮不可点，显示剩余秒数；结束后恢复可点。
 */
public class CountDownHelper {

    private final Button button;
    private final int seconds;
    private final int step;
    /**
     * true: the finished button reads "重新获取"; false: it gets back the text it had before.
     */
    private final boolean resendText;
    private CharSequence originalText;
    private CountDownTimer timer;

    /**
     * @param button  the send-code button
     * @param seconds length of the countdown, in seconds
     * @param step    tick interval, in seconds
     */
    public CountDownHelper(Button button, int seconds, int step, boolean resendText) {
        this.button = button;
        this.seconds = seconds;
        this.step = step;
        this.resendText = resendText;
    }

    /**
     * Starts (or restarts) the countdown.
     */
    public void start() {
        if (button == null) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = button.getText();
        }
        button.setEnabled(false);
        button.setText(seconds + "秒后重发");
        timer = new CountDownTimer(seconds * 1000L, step * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(((millisUntilFinished + 999) / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(resendText ? "重新获取" : originalText);
                timer = null;
            }
        };
        timer.start();
    }
}
