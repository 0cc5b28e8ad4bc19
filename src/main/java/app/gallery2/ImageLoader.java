package app.gallery2;

import android.content.Context;
import android.graphics.Bitmap;

import com.caltetix.photo.editor.R;

import app.imaging.BitmapDecoder;

/** Photo loading and the pattern/texture tables of the template collage. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Pattern category icons; position 0 stands for "no pattern". */
    public static final int[] patternIds = {R.drawable.bg_pattern_1, R.drawable.bg_pattern_2, R.drawable.bg_pattern_3,
            R.drawable.bg_pattern_4, R.drawable.bg_pattern_5, R.drawable.bg_pattern_6, R.drawable.bg_pattern_7,
            R.drawable.bg_pattern_8, R.drawable.bg_pattern_9, R.drawable.bg_pattern_10, R.drawable.bg_pattern_11,
            R.drawable.bg_pattern_12, R.drawable.bg_pattern_13};

    /** The textures of each of the 12 pattern categories. */
    public static final int[][] textureLists = new int[12][];

    static {
        int[] all = {R.drawable.bg_pattern_1, R.drawable.bg_pattern_2, R.drawable.bg_pattern_3, R.drawable.bg_pattern_4,
                R.drawable.bg_pattern_5, R.drawable.bg_pattern_6, R.drawable.bg_pattern_7, R.drawable.bg_pattern_8,
                R.drawable.bg_pattern_9, R.drawable.bg_pattern_10, R.drawable.bg_pattern_11, R.drawable.bg_pattern_12,
                R.drawable.bg_pattern_13, R.drawable.bg_pattern_14};
        for (int i = 0; i < textureLists.length; i++) {
            textureLists[i] = new int[]{all[i], all[(i + 1) % all.length], all[(i + 2) % all.length]};
        }
    }

    /** Longest side of a saved collage. */
    public static int maxSize() {
        return 2048;
    }

    /** Angle in degrees of (x, y) around (cx, cy), counter-clockwise from the x axis. */
    public static float angleBetween(float x, float y, float cx, float cy) {
        return (float) Math.toDegrees(Math.atan2(cy - y, x - cx));
    }

    public static Bitmap loadBitmap(int maxSize, String path, boolean scrapBook) {
        return BitmapDecoder.decodeFile(maxSize, path, scrapBook);
    }

    public static Bitmap loadPhoto(Context context, long id, int orientation, int maxSize, boolean scrapBook) {
        return BitmapDecoder.decodeById(context, id, orientation, maxSize, scrapBook);
    }
}
