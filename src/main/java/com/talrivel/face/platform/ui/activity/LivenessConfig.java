/*
 * Holds liveness settings as static fields: a mutable list of seven face actions, filled once when
 * the class loads, and a flag for random order that starts false.
 */
package com.talrivel.face.platform.ui.activity;

import face.sdk.core.common.FaceAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Liveness action list and whether its actions come in random order.
 * <p>
 * 动作活体检测的动作列表，开关默认关闭
 */
public class LivenessConfig {
    public static List<FaceAction> livenessActions = new ArrayList<>();

    public static boolean livenessRandom = false;

    static {
        // clear() runs on the newly created list, so the block leaves exactly these seven actions
        // in this order.
        livenessActions.clear();
        livenessActions.add(FaceAction.Eye);
        livenessActions.add(FaceAction.Mouth);
        livenessActions.add(FaceAction.HeadUp);
        livenessActions.add(FaceAction.HeadDown);
        livenessActions.add(FaceAction.HeadLeft);
        livenessActions.add(FaceAction.HeadRight);
        livenessActions.add(FaceAction.HeadLeftOrRight);
    }

}
