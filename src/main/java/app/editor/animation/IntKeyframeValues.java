/*
 * Marks keyframe data whose values are boxed Integers, which buildAnimator turns into
 * Keyframe.ofInt frames.
 */
package app.editor.animation;

import android.util.Property;

public final class IntKeyframeValues extends KeyframeValues {
    public IntKeyframeValues(float[] fractions, Property property, Object[] values) {
        super(fractions, property, values);
    }
}
