// Stand-in for the vendor face SDK's face-detection screen (not served): only the members this app
// calls. The real screen runs the camera through the SDK's native face engine and reports the best
// picture as "bestImage0". There is no engine here: the screen shows its prompt, no frame ever
// holds a face, and when the detection time runs out it reports the timeout through onFaceResult.
// A caller that has a picture reports it itself with onFaceResult(FaceResultCode.OK, ...).
package face.sdk.core.common.kit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import face.sdk.core.common.FaceResultCode;

import java.util.HashMap;

public class FaceBaseActivity extends Activity {
    /** How long, in ms, the screen looks for a face before it reports a timeout. */
    public static final long DETECT_TIMEOUT_MS = 15000L;

    /** True while the screen is in front and still waiting for a result. */
    protected boolean running;

    protected TextView tipView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (running) {
                running = false;
                onFaceResult(getTimeoutCode(), "timeout: no face detected", null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        tipView = new TextView(this);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(18);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(getPrompt());
        root.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    protected String getPrompt() {
        return "请把脸移入框内";
    }

    protected FaceResultCode getTimeoutCode() {
        return FaceResultCode.Error_DetectTimeout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, DETECT_TIMEOUT_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        handler.removeCallbacks(timeout);
    }

    /** Called with the outcome; "bestImage0" holds the best picture (Base64) when it is OK. */
    public void onFaceResult(FaceResultCode resultCode, String msg, HashMap<String, String> base64ImageMap) {
        handler.removeCallbacks(timeout);
    }

    @Override
    public void finish() {
        running = false;
        handler.removeCallbacks(timeout);
        super.finish();
    }
}
