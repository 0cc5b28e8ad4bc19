package com.caltetix.photo.editor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the all-in-one editor's canvas (layout activity_photo_editor_all, id file): a
 * RelativeLayout that the layout and the loader name by this class.
 */
public class RectangularLayout extends RelativeLayout {
    public RectangularLayout(Context context) {
        super(context);
    }

    public RectangularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangularLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
