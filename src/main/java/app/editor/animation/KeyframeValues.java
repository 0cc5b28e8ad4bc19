/*
 * Holds one animated property with parallel arrays, values[i] taking effect at fractions[i]; the
 * arrays are stored as given, not copied.
 */
package app.editor.animation;

import android.util.Property;

public abstract class KeyframeValues {
    public final Object[] values;
    public final float[] fractions;
    public final Property property;

    public KeyframeValues(float[] fraction, Property property, Object[] values) {
        this.fractions = fraction;
        this.property = property;
        this.values = values;
    }
}
