/*
 * Extends Ratio with a row count, a column count and a label; the constructor passes the two
 * aspect values up to Ratio.
 */
package app.sticker;

import app.editor.tools.Ratio;

public final class ActivityHost2 extends Ratio {
    public final int columns;
    public final int rows;
    public final String label;

    /**
     * Rows come before columns here, while the fields declare columns first.
     */
    public ActivityHost2(int aspectX, int aspectY, int rows, int columns, String label) {
        super(aspectX, aspectY);
        this.columns = columns;
        this.rows = rows;
        this.label = label;
    }

}
