/*
 * Immutable path segment holding a single relative dy. equals, hashCode and toString each depend
 * on that one float alone, and it hands PathSegment the arguments 3, false, false.
 */
package app.path;

import app.util.MathUtils;

public final class RelativeVerticalTo extends PathSegment {
    public final float dy;

    public RelativeVerticalTo(float dy) {
        super(3, false, false);
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeVerticalTo)) {
            return false;
        }
        RelativeVerticalTo other = (RelativeVerticalTo) o;
        // Float.compare makes NaN equal to itself and separates 0.0f from -0.0f, consistent with
        // the Float.hashCode used below.
        return Float.compare(dy, other.dy) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(dy);
    }

    @Override
    public final String toString() {
        return MathUtils.appendFloatAndClose(new StringBuilder("RelativeVerticalTo(dy="), dy, ')');
    }
}
