/*
 * Immutable path segment holding two relative offset pairs, dx1/dy1 and dx2/dy2, with value
 * semantics. equals compares all four floats, hashCode folds them in the same order, and toString
 * prints each by name.
 */
package app.path;

import app.util.MathUtils;

public final class RelativeReflectiveCurveTo extends PathSegment {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
        super(2, true, false);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeReflectiveCurveTo)) {
            return false;
        }
        RelativeReflectiveCurveTo other = (RelativeReflectiveCurveTo) o;
        float otherDx1 = other.dx1;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.dx1, otherDx1) != 0) {
            return false;
        }
        if (Float.compare(dy1, other.dy1) != 0) {
            return false;
        }
        if (Float.compare(dx2, other.dx2) != 0) {
            return false;
        }
        return Float.compare(dy2, other.dy2) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from dx1's hash times 31. MathUtils.addFloatHash then folds in dy1 and
        // dx2 with multiplier 31, and dy2's hash is added last with no further multiply.
        int result = Float.hashCode(dx1) * 31;
        int withDy1 = MathUtils.addFloatHash(this.dy1, result, 31);
        int withDx2 = MathUtils.addFloatHash(dx2, withDy1, 31);
        return Float.hashCode(dy2) + withDx2;
    }

    @Override
    public final String toString() {
        return MathUtils.appendFloatAndClose(new StringBuilder("RelativeReflectiveCurveTo(dx1=").append(dx1).append(", dy1=").append(dy1)
                .append(", dx2=").append(dx2).append(", dy2="), dy2, ')');
    }
}
