/*
 * Holds one grid dot as a fixed row and column; equality compares both, and the hash is the
 * row-by-row index.
 */
package com.zenbevio.secure.widget;

/**
 * One dot of the 3 x 3 pattern grid.
 */
public class PatternCell {
    public final int row;
    public final int column;

    public PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /** 0 to 8, row by row. */
    public int getIndex() {
        // Example: row 1, column 2 gives 1*3+2 = 5.
        return row * 3 + column;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatternCell && ((PatternCell) o).row == row && ((PatternCell) o).column == column;
    }

    @Override
    public int hashCode() {
        return getIndex();
    }
}
