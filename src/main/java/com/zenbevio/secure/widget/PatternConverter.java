/*
 * Converts a drawn pattern to its digit string and back; for cells inside the 3 x 3 grid the two
 * methods undo each other.
 */
package com.zenbevio.secure.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A pattern as text: the dots' indexes (0 to 8, row by row) in drawing order, e.g. "0124".
 */
public final class PatternConverter {
    private PatternConverter() {
    }

    /**
     * A null list gives an empty string rather than failing.
     */
    public static String patternToString(List<PatternCell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (PatternCell cell : pattern) {
                sb.append(cell.getIndex());
            }
        }
        return sb.toString();
    }

    public static List<PatternCell> stringToPattern(String text) {
        List<PatternCell> cells = new ArrayList<PatternCell>();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Characters other than '0' to '8' give an index outside 0-8 and are skipped, so
                // "0a4" yields two cells; '5' becomes row 1, column 2.
                int index = text.charAt(i) - '0';
                if (index >= 0 && index < 9) {
                    cells.add(new PatternCell(index / 3, index % 3));
                }
            }
        }
        return cells;
    }
}
