/*
 * Immutable path segment holding one y value. It passes PathSegment the same 3, false, false as
 * RelativeVerticalTo, and equals, hashCode and toString depend on y alone.
 */
package app.path;

import app.util.MathUtils;

public final class VerticalTo extends PathSegment {
    public final float y;

    public VerticalTo(float y) {
        super(3, false, false);
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerticalTo)) {
            return false;
        }
        VerticalTo other = (VerticalTo) o;
        // Float.compare keeps equality in step with Float.hashCode, including for NaN and -0.0f.
        return Float.compare(y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(y);
    }

    @Override
    public final String toString() {
        return MathUtils.appendFloatAndClose(new StringBuilder("VerticalTo(y="), y, ')');
    }
}
