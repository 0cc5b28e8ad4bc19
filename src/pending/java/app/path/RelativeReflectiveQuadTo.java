/*
 * Immutable path segment holding one relative offset, dx and dy, with value semantics. Both fields
 * decide equality, the hash and the printed form, and it hands PathSegment the arguments 1, false,
 * true.
 */
package app.path;

import app.util.MathUtils;

public final class RelativeReflectiveQuadTo extends PathSegment {
    public final float dx;
    public final float dy;

    public RelativeReflectiveQuadTo(float dx, float dy) {
        super(1, false, true);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeReflectiveQuadTo)) {
            return false;
        }
        RelativeReflectiveQuadTo other = (RelativeReflectiveQuadTo) o;
        float otherDx = other.dx;
        // Float.compare treats NaN as equal to itself and keeps 0.0f apart from -0.0f, matching
        // Float.hashCode.
        if (Float.compare(this.dx, otherDx) != 0) {
            return false;
        }
        return Float.compare(dy, other.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(dx) + hash(dy) from the two fields equals compares.
        int result = Float.hashCode(dx) * 31;
        return Float.hashCode(dy) + result;
    }

    @Override
    public final String toString() {
        return MathUtils.appendFloatAndClose(new StringBuilder("RelativeReflectiveQuadTo(dx=").append(dx).append(", dy="), dy, ')');
    }
}
