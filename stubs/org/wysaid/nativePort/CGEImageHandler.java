// Stand-in for org.wysaid.nativePort.CGEImageHandler (android-gpuimage-plus, native libCGE; not served here):
// holds the image and the filter rule; without the native renderer the result is a copy of the input.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private String filterConfig = "";
    private float intensity = 1.0f;

    public CGEImageHandler() {
    }

    public boolean initWithBitmap(Bitmap bmp) {
        if (bmp == null) return false;
        source = bmp;
        result = copy(bmp);
        return true;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config == null ? "" : config;
    }

    public void setFilterIntensity(float value) {
        intensity = value;
    }

    public void processFilters() {
        if (source != null) result = CGENativeLibrary.filterImage_MultipleEffects(source, filterConfig, intensity);
    }

    public Bitmap getResultBitmap() {
        return result == null ? null : copy(result);
    }

    public void release() {
        source = null;
        result = null;
    }

    private static Bitmap copy(Bitmap bmp) {
        return bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, true);
    }
}
