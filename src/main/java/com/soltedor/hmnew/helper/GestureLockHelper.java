/*
 * Holds the gesture-lock state for one screen. The saved pattern is read once in the constructor:
 * if it is empty, the helper is in setup mode, where the user draws a pattern twice and a matching
 * second drawing is saved. Otherwise each drawing is compared with the saved pattern. feedPattern
 * updates the validity flag, the unlocked flag and the prompt text, which the view reads back
 * through the getters. Once unlocked, further drawings are ignored.
 */
package com.soltedor.hmnew.helper;

import android.text.TextUtils;

import com.soltedor.hmnew.tools.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the gesture lock screen. With no pattern saved yet, the user draws a new one twice and
 * it is saved; afterwards each drawing is checked against the saved pattern, with a limited number
 * of attempts.
 */
public class GestureLockHelper {

    private static final String KEY_PATTERN = "gestureLockPattern";
    private static final int MIN_POINTS = 4;
    private static final int MAX_ATTEMPTS = 5;

    /**
     * Fixed for the life of the helper. Saving a pattern during setup does not switch this
     * instance into check mode; setting unlocked ends its use instead.
     */
    private final String savedPattern;
    private String firstPattern;
    private boolean patternValid = true;
    private boolean unlocked = false;
    private int attemptsLeft = MAX_ATTEMPTS;
    private String infoText;

    public GestureLockHelper() {
        savedPattern = SPUtil.getString2(KEY_PATTERN);
        infoText = isSettingUp() ? "请绘制解锁图案" : "请绘制手势密码解锁";
    }

    private boolean isSettingUp() {
        return TextUtils.isEmpty(savedPattern);
    }

    /**
     * Example: [0, 1, 2, 5] encodes to "0,1,2,5", and a null list encodes to an empty string.
     */
    private static String encode(List<Integer> pattern) {
        List<String> cells = new ArrayList<>();
        if (pattern != null) {
            for (Integer cell : pattern) {
                cells.add(String.valueOf(cell));
            }
        }
        return TextUtils.join(",", cells);
    }

    /**
     * Takes one finished drawing and updates validity, lock state and the info text.
     */
    public void feedPattern(List<Integer> pattern) {
        if (unlocked) {
            return;
        }
        String drawn = encode(pattern);
        if (isSettingUp()) {
            // A drawing with fewer than 4 points, or a null one, is rejected. firstPattern is
            // kept, so a valid first drawing still waits for its confirmation.
            if (pattern == null || pattern.size() < MIN_POINTS) {
                patternValid = false;
                infoText = "至少连接" + MIN_POINTS + "个点，请重新绘制";
            } else if (firstPattern == null) {
                firstPattern = drawn;
                patternValid = true;
                infoText = "请再次绘制解锁图案";
            } else if (firstPattern.equals(drawn)) {
                SPUtil.putString2(KEY_PATTERN, drawn);
                patternValid = true;
                unlocked = true;
                infoText = "手势密码设置成功";
            } else {
                // A mismatch discards the first drawing, so setup starts again from the beginning.
                firstPattern = null;
                patternValid = false;
                infoText = "与上次绘制不一致，请重新设置";
            }
            return;
        }

        // Check mode has no minimum-point rule. Once attempts reach 0, even the correct pattern is
        // refused.
        if (attemptsLeft <= 0) {
            patternValid = false;
            infoText = "错误次数过多，请使用密码登录";
        } else if (savedPattern.equals(drawn)) {
            patternValid = true;
            unlocked = true;
            infoText = "解锁成功";
        } else {
            // Example: starting at 5, the first wrong drawing leaves 4 and the text says four
            // tries remain; the fifth wrong drawing leaves 0 and shows the "too many errors" text.
            attemptsLeft--;
            patternValid = false;
            infoText = attemptsLeft > 0 ? "图案错误，还可以再试" + attemptsLeft + "次" : "错误次数过多，请使用密码登录";
        }
    }

    public boolean isPatternValid() {
        return patternValid;
    }

    public String getInfoText() {
        return infoText;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
