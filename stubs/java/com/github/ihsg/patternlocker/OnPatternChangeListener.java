// Stand-in for the PatternLocker library (not served): only the members this app calls.
package com.github.ihsg.patternlocker;

import java.util.List;

/**
 * Told as a pattern is drawn. Cells are numbered 0..8, row by row.
 */
public interface OnPatternChangeListener {

    /** A finger went down: a new pattern starts. */
    void onStart(PatternLockerView view);

    /** The chosen cells changed while drawing. */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    /** The finger was lifted: the pattern is complete. */
    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    /** The drawn pattern was cleared from the view. */
    void onClear(PatternLockerView view);
}
