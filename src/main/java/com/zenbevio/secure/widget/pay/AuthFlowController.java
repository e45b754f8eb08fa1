/*
 * Runs an identity setup before payment: a dialog asks the user to verify an ID card, then a
 * pattern lock is set, then the plugin screen opens and the hosting activity finishes. Every
 * screen is started through BaseActivity, with an "activity_proxy" extra naming it. Results return
 * through onActivityResult, because the first show registers this object as listener for request
 * codes 1 and 5. Cancelling the dialog delivers a ret_code 1006 result to the order instead.
 */
package com.zenbevio.secure.widget.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.layout.StringRes;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PayUtils;

public class AuthFlowController implements BaseActivity.ActivityResultListener {
    private BaseActivity activity = null;
    private CustomDialog dialog = null;
    private PayOrder payInfo = null;

    public AuthFlowController(BaseActivity context, PayOrder payInfo) {
        this.activity = context;
        this.payInfo = payInfo;
    }

    /**
     * Called only from show, and only once per controller. Both request codes are registered
     * before the dialog can start any screen, so their results are routed back to
     * onActivityResult.
     */
    private void initDialog() {
        activity.registerResultListener(1,
                this);

        activity.registerResultListener(5, this);

        dialog = DialogFactory.createCustomButtonDialog(activity, StringRes.AUTH_ID_CARD_MESSAGE, null,
                null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, BaseActivity.class);
                        intent.putExtra("activity_proxy",
                                "PayAuthIdCard"); // 验证身份信息
                        // Request code 1 tags the ID-card result; onActivityResult answers it by
                        // starting the pattern lock step.
                        activity.startActivityForResult(intent,
                                1);
                    }
                }, StringRes.AUTH_ID_CARD_BUTTON);


        // Cancelling the dialog ends the flow by handing the order a ret_code 1006 result; nothing
        // else is shown.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                payInfo.deliverResult(new PayResult(
                        "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
            }
        });
    }

    private void openPlugin() {
        Intent requestIntent = new Intent(activity,
                BaseActivity.class);
        requestIntent.putExtra("activity_proxy",
                "Plugin");

        // The plugin screen is started before this activity finishes, so going back does not
        // return to the ID-card prompt.
        activity.startActivity(requestIntent);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so the flow stops on the current screen with
        // no result delivered.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1) {
                Intent intent = new Intent(activity, BaseActivity.class);
                // The ID number is forwarded only when pay_product is "1", "6" or "7".
                if (payInfo.getOrderDetail().pay_product.equals("1")
                        || payInfo.getOrderDetail().pay_product.equals("6")
                        || payInfo.getOrderDetail().pay_product.equals("7")) {
                    // Only pay_product values 1, 6 and 7 read the ID number from the returned
                    // data; for other products the pattern lock screen gets no ID number.
                    intent.putExtra("intent_id_no",
                            data.getStringExtra("intent_id_no"));
                }

                intent.putExtra("activity_proxy",
                        "PatternLock");

                // The action extra is "SET", and the reply comes back as request code 5.
                intent.putExtra("SIGNCODE_EXTRA_ACTION",
                        "SET");
                activity.startActivityForResult(intent,
                        5);
            } else if (requestCode == 5) {
                // A successful pattern lock result is the last step: the plugin screen replaces
                // this activity.
                openPlugin();
            }
        }

    }

    public void dismissDialog(){
        PayUtils.dismissDialog(dialog);
    }

    /**
     * init Dialog and show
     */
    public void show() {
        // The dialog and its listener registration are created only on the first show; later calls
        // reuse them.
        if (null == dialog) {
            initDialog();
        }
        dialog.show();
    }

}
