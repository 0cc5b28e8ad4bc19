/*
 * Holds twelve two-colour gradient presets and a default pair, and passes bitmap decoding for a
 * path on to BitmapDecoder.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.imaging.BitmapDecoder;

/** Bitmap decoding and the gradient colour sets of the collage screen. */
public final class ImageUtils {
    /**
     * Each row holds a start and an end colour, parsed from hex strings once when the class loads.
     * A row can be used directly as a gradient's colour list.
     */
    public static final int[][] gradientColors = {
            {Color.parseColor("#FF5F6D"), Color.parseColor("#FFC371")},
            {Color.parseColor("#2193B0"), Color.parseColor("#6DD5ED")},
            {Color.parseColor("#CC2B5E"), Color.parseColor("#753A88")},
            {Color.parseColor("#EE9CA7"), Color.parseColor("#FFDDE1")},
            {Color.parseColor("#42275A"), Color.parseColor("#734B6D")},
            {Color.parseColor("#BDC3C7"), Color.parseColor("#2C3E50")},
            {Color.parseColor("#DE6262"), Color.parseColor("#FFB88C")},
            {Color.parseColor("#06BEB6"), Color.parseColor("#48B1BF")},
            {Color.parseColor("#EB3349"), Color.parseColor("#F45C43")},
            {Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")},
            {Color.parseColor("#56AB2F"), Color.parseColor("#A8E063")},
            {Color.parseColor("#614385"), Color.parseColor("#516395")},
    };
    /**
     * A white-to-light-grey pair, in the same two-colour shape as the rows above.
     */
    public static final int[] defaultGradient = {Color.WHITE, Color.LTGRAY};

    private ImageUtils() {
    }

    /**
     * Hands the context and path to BitmapDecoder and returns its bitmap unchanged.
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        return BitmapDecoder.decodeBitmap(context, path);
    }
}
