package app.constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The layout parameters of a view in a ConstraintLayout, under the name the body tools use. */
public class ConstraintParams extends ConstraintLayout.LayoutParams {
    public ConstraintParams(int width, int height) {
        super(width, height);
    }
}
