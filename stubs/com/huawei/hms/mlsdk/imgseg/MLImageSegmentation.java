// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentation (Huawei ML Kit, not served here): a segmentation result.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final byte[] masks;
    private final Bitmap foreground;

    MLImageSegmentation(byte[] masks, Bitmap foreground) {
        this.masks = masks;
        this.foreground = foreground;
    }

    /** One byte a pixel, row by row: non-zero where the pixel belongs to the subject. */
    public byte[] getMasks() {
        return masks;
    }

    /** The input with every pixel outside the mask made transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
