/*
 * Holds one magic brush's shared state: a spacing value, the drawable resource ids to choose from,
 * bitmaps that MagicBrushView decodes on first stamp, and every stamp placed so far.
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class MagicBrushAssets {
    public final ArrayList<MagicBrushView.BrushStamp> appliedStamps = new ArrayList<>(100);
    public final int spacing;
    public final List<Integer> resourceIds;
    public ArrayList<Bitmap> bitmaps;
    public final Context context;
    public MagicBrushAssets(int spacing, ArrayList<Integer> resourceIds, Context context) {
        this.spacing = spacing;
        this.resourceIds = resourceIds;
        this.context = context;
    }


}
