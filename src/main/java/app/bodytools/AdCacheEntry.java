/*
 * The enhance tool raises contrast and saturation together as the slider goes from 0 to 100. The
 * constructor binds the panel, sets the range and shows a mutable copy of the source. Slider moves
 * pass through BodyTool.onValueChange, which snapshots base on the first move and then calls
 * render. render recomputes every pixel from base, so successive moves do not compound.
 */
package app.bodytools;

import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.utils.ScaleImage;
import com.caltetix.photo.editor.utils.StartPointSeekBar;

import java.util.ArrayList;

/**
 * The enhance tool (ToolClickListener3 case 41, under the name the code gives it): the slider
 * (0..100) raises contrast and colour together; apply keeps the result.
 */
public class AdCacheEntry extends BodyTool implements StartPointSeekBar.OnSeekBarChangeListener {

    public AdCacheEntry(Bitmap bitmap, BodyActivity activity, ScaleImage scaleImage) {
        this.sourceBitmap = bitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;
        this.history = new ArrayList<>();
        this.workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bindPanel(R.string.tool_enhance);
        seekBar.minValue = 0.0d;
        seekBar.maxValue = 100.0d;
        seekBar.setProgress(0.0d);
        seekBar.setOnSeekBarChangeListener(this);
        sliderContainer.setVisibility(View.VISIBLE);
        scaleImage.setImageBitmap(workBitmap);
        activity.isLoading = false;
    }

    @Override
    public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
        onValueChange(value);
    }

    @Override
    public void render(double value) {
        float amount = (float) (value / 100.0d);
        // At 0 both factors are 1 and pixels come out unchanged; at 100 contrast is 1.4 and
        // saturation 1.5.
        float contrast = 1f + 0.4f * amount, saturation = 1f + 0.5f * amount;
        int[] pixels = pixelsOf(base);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            float gray = 0.299f * r + 0.587f * g + 0.114f * b;
            // For r=200, g=100, b=100 at value 100, gray is 129.9 and r becomes about 277.9,
            // clamped to 255, while g and b fall to about 68.
            r = (gray + (r - gray) * saturation - 128f) * contrast + 128f;
            g = (gray + (g - gray) * saturation - 128f) * contrast + 128f;
            b = (gray + (b - gray) * saturation - 128f) * contrast + 128f;
            // Alpha is kept from the source pixel.
            pixels[i] = (c & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
        workBitmap.setPixels(pixels, 0, base.getWidth(), 0, 0, base.getWidth(), base.getHeight());
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    @Override
    protected void removeOverlay() {
    }
}
