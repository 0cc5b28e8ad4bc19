/*
 * A Ratio built from two ints that also carries a label string.
 */
package app.adapters;

import app.editor.tools.Ratio;

public final class LabeledSizeParams extends Ratio {
    public final String label;

    public LabeledSizeParams(int i, int i2, String str) {
        super(i, i2);
        this.label = str;
    }
}
