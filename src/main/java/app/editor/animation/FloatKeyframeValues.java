/*
 * Marks keyframe data whose values are boxed Floats, which buildAnimator turns into
 * Keyframe.ofFloat frames.
 */
package app.editor.animation;

import android.util.Property;

public final class FloatKeyframeValues extends KeyframeValues {

    public FloatKeyframeValues(float[] fraction, Property property, Object[] values) {
        super(fraction, property, values);
    }
}
