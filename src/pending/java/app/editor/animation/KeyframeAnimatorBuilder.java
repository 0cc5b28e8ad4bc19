/*
 * Collects keyframe lists per property, keyed by property name, and turns them into one
 * ObjectAnimator on a TargetHolder that loops forever. addFloatKeyframes and addIntKeyframes store
 * entries and setInterpolatorFractions sets the easing. buildAnimator then makes one
 * PropertyValuesHolder per entry, rotating each list so it starts at startFrame. The add and build
 * methods cast the store to HashMap, which the TargetHolder constructor supplies.
 */
package app.editor.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.collections.ValueStore;
import app.interpolators.PathInterpolatorHolder;
import app.targets.TargetHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class KeyframeAnimatorBuilder {
    public Object target;
    public long duration;
    public int startFrame;
    public final Object valuesMap;
    public Object interpolator;

    /**
     * Leaves target and interpolator null and uses a ValueStore; buildAnimator needs a
     * TargetHolder target.
     */
    public KeyframeAnimatorBuilder() {
        duration = 0L;
        startFrame = 0;
        valuesMap = new ValueStore();
    }

    public KeyframeAnimatorBuilder(TargetHolder targetHolder) {
        duration = 2000L;
        startFrame = 0;
        valuesMap = new HashMap();
        target = targetHolder;
    }

    public void setInterpolatorFractions(float... fractions) {
        // Eases with the cubic Bézier control points (0.42, 0) and (0.58, 1), the usual
        // ease-in-out curve; the fractions are kept on the holder with it.
        PathInterpolatorHolder path = new PathInterpolatorHolder(
                new PathInterpolator(0.42f,
                        0.f,
                        0.58f,
                        1.f));
        path.fractions = fractions;
        interpolator = path;
    }

    public void addFloatKeyframes(float[] fractions,
                                  NumericProperty property,
                                  Float[] values) {
        // Values and fractions pair by index, so unequal lengths are rejected before anything is
        // stored.
        if (fractions.length != values.length) {
            throw new IllegalStateException(String.format(Locale.getDefault(),
                    "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                    fractions.length, values.length));
        }
        HashMap valuesMap = (HashMap) this.valuesMap;
        // Keyed by property name, so adding the same property again replaces its earlier
        // keyframes.
        valuesMap.put(property.getName(), new FloatKeyframeValues(fractions, property, values));
    }

    public void addIntKeyframes(float[] fractions,
                                NumericProperty property,
                                Integer[] values) {
        if (fractions.length != values.length) {
            throw new IllegalStateException(String.format(Locale.getDefault(),
                    "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                    fractions.length, values.length));
        }
        HashMap valuesMap = (HashMap) this.valuesMap;
        valuesMap.put(property.getName(), new IntKeyframeValues(fractions, property, values));
    }

    public ObjectAnimator buildAnimator() {
        HashMap valuesMap = (HashMap) this.valuesMap;

        // 1. 모든 PropertyValuesHolder 생성
        PropertyValuesHolder[] propertyValuesHolders = new PropertyValuesHolder[valuesMap.size()];

        // 2. 각 PropertyValuesHolder를 생성
        int holderIndex = 0;
        for (Object entry : valuesMap.entrySet()) {
            Map.Entry iterator = (Map.Entry) entry;
            Object value = iterator.getValue();
            Keyframe[] keyframes;

            KeyframeValues keyframeValues = (KeyframeValues) value;
            keyframes = new Keyframe[keyframeValues.fractions.length];
            // Times are shifted so the startFrame entry lands at 0; startFrame must be below
            // fractions.length or this index throws.
            float lastKeyFrame = keyframeValues.fractions[startFrame];
            int frameIndex = startFrame;
            while (frameIndex < startFrame + keyframeValues.values.length) {
                int keyframeIndex = frameIndex - startFrame;
                // Wraps past the end back to entry 0, so every value is visited once. With
                // fractions {0.2, 0.6, 1.0} and startFrame 0 the times are 0, 0.4 and 0.8.
                int frameIndexInLoop = frameIndex % keyframeValues.values.length;

                float timeInterval = keyframeValues.fractions[frameIndexInLoop] - lastKeyFrame;
                // A wrapped entry comes before the start, so the last fraction is added. With
                // fractions {0, 0.5, 1} and startFrame 1, entry 0 gives 0 − 0.5 = −0.5, then −0.5
                // + 1 = 0.5.
                if (timeInterval < 0.f) {
                    timeInterval = timeInterval + keyframeValues.fractions[keyframeValues.fractions.length - 1];
                }
                // The subtype picks the Keyframe factory; the stored values must be boxed to match
                // or the cast throws.
                if (keyframeValues instanceof IntKeyframeValues) {
                    int intValue = 0;
                    intValue = (Integer) keyframeValues.values[frameIndexInLoop];
                    keyframes[keyframeIndex] = Keyframe.ofInt(timeInterval, intValue);
                } else if (keyframeValues instanceof FloatKeyframeValues) {
                    float floatValue = 0;
                    floatValue = (Float) keyframeValues.values[frameIndexInLoop];
                    keyframes[keyframeIndex] = Keyframe.ofFloat(timeInterval, floatValue);
                } else {
                    keyframes[keyframeIndex] = Keyframe.ofObject(timeInterval, keyframeValues.values[frameIndexInLoop]);
                }
                frameIndex++;
            }
            propertyValuesHolders[holderIndex++] = PropertyValuesHolder.ofKeyframe(keyframeValues.property, keyframes);
        }

        // 3. ObjectAnimator 생성
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((TargetHolder) target, propertyValuesHolders);
        objectAnimator.setDuration(duration);
        // −1 is ValueAnimator.INFINITE; if no interpolator was set, passing null makes Android
        // fall back to linear timing.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setInterpolator((Interpolator) interpolator);
        return objectAnimator;
    }

}
