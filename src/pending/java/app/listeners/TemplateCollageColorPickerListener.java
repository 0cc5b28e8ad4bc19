/*
 * Reacts to picks in the template collage's pickers, chosen by the mode given at construction.
 * Mode 0 treats the picked int as a color and repaints the collage background as a solid fill. Any
 * other mode treats it as a template index, wraps it into range, removes the current pieces and
 * lays the collage out again with that template inside the existing bounds.
 */
package app.listeners;

import android.graphics.Paint;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

import java.util.ArrayList;

import app.adapters.OnItemSelectedListener2;

public final class TemplateCollageColorPickerListener implements OnItemSelectedListener2 {
    public final TemplateCollageActivity activity;
    public final int mode;

    public TemplateCollageColorPickerListener(TemplateCollageActivity templateCollageActivity, int i) {
        this.mode = i;
        this.activity = templateCollageActivity;
    }

    @Override
    public final void onItemSelected(int i) {
        switch (this.mode) {
            case 0:
                CollageSeekController collageSeekController = this.activity.collageView;
                // The paint is created on first use and reused after that; clearing its shader
                // lets the plain color show instead of a shader set earlier.
                if (collageSeekController.backgroundPaint == null) {
                    collageSeekController.backgroundPaint = new Paint(1);
                }
                collageSeekController.backgroundPaint.setShader(null);
                collageSeekController.backgroundPaint.setColor(i);
                collageSeekController.postInvalidate();
                return;
            default:
                CollageSeekController collageSeekController2 = this.activity.collageView;
                if (collageSeekController2 != null) {
                    collageSeekController2.templateIndex = i;
                    ArrayList arrayList = collageSeekController2.templates;
                    // Wrap the selected index around the template list
                    if (i >= arrayList.size()) {
                        collageSeekController2.templateIndex = 0;
                    }
                    // With 5 templates, an index of 5 becomes 0 and -1 becomes 4, so stepping past
                    // either end lands on the other end.
                    if (collageSeekController2.templateIndex < 0) {
                        collageSeekController2.templateIndex = arrayList.size() - 1;
                    }
                    collageSeekController2.removePieces(collageSeekController2.pieces);
                    collageSeekController2.applyTemplate(collageSeekController2.bounds, collageSeekController2.templateIndex);
                    return;
                }
                return;
        }
    }
}
