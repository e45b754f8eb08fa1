// Stand-in for the vendor face SDK's action-liveness screen (not served): only the members this app
// calls. It takes the action list (and the random flag) from FaceSdk's config and prompts the
// first action; with no face engine here no action is ever seen, so when the time runs out it
// reports Error_LivenessTimeout through onFaceResult (see FaceBaseActivity).
package face.sdk.core.common.kit;

import face.sdk.core.common.FaceAction;
import face.sdk.core.common.FaceResultCode;
import face.sdk.platform.core.FaceSdk;
import face.sdk.platform.core.FaceSdkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceLivenessBaseActivity extends FaceBaseActivity {

    /** The actions in the order they are asked for. */
    protected List<FaceAction> actions;

    @Override
    protected String getPrompt() {
        FaceSdkConfig config = FaceSdk.getInstance().getFaceConfig();
        actions = new ArrayList<>(config.getLivenessTypeList());
        if (config.isLivenessRandom()) {
            Collections.shuffle(actions);
        }
        return actions.isEmpty() ? super.getPrompt() : promptOf(actions.get(0));
    }

    private static String promptOf(FaceAction action) {
        switch (action) {
            case Eye:
                return "请眨眨眼";
            case Mouth:
                return "请张张嘴";
            case HeadUp:
                return "请缓慢抬头";
            case HeadDown:
                return "请缓慢低头";
            case HeadLeft:
                return "请向左缓慢转头";
            case HeadRight:
                return "请向右缓慢转头";
            default:
                return "请摇摇头";
        }
    }

    @Override
    protected FaceResultCode getTimeoutCode() {
        return FaceResultCode.Error_LivenessTimeout;
    }
}
