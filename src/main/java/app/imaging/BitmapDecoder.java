package app.imaging;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decodes the user's pictures no larger than a size class asks for: from a file path, a content
 * or file URI, a web URL, or a media-store id (with its orientation).
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * The largest side in pixels for a size class: 1 small (512), 2 medium (1024), 3 large (1600);
     * a value above 10 is taken as a size in pixels itself.
     */
    public static int targetSize(int sizeClass) {
        if (sizeClass > 10) {
            return sizeClass;
        }
        switch (sizeClass) {
            case 1:
                return 512;
            case 2:
                return 1024;
            default:
                return 1600;
        }
    }

    public static int getTargetSize(int sizeClass) {
        return targetSize(sizeClass);
    }

    public static int createOptions(int sizeClass) {
        return targetSize(sizeClass);
    }

    public static int optionsFor(int sizeClass) {
        return targetSize(sizeClass);
    }

    public static int calculateSampleSize(int sizeClassOrWidth) {
        return targetSize(sizeClassOrWidth);
    }

    /** Largest power of two that keeps both sides at least maxSize. */
    static int sampleFor(int width, int height, int maxSize) {
        int sample = 1;
        while (width / (sample * 2) >= maxSize || height / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    static Bitmap fit(Bitmap bitmap, int maxSize) {
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxSize && h <= maxSize) {
            return bitmap;
        }
        float scale = Math.min((float) maxSize / w, (float) maxSize / h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    private static Bitmap mutableIf(Bitmap bitmap, boolean mutable) {
        if (bitmap == null || !mutable || bitmap.isMutable()) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    // ---- File paths ----

    /** The picture at path, no larger than maxSize; a mutable copy when asked. Null if unreadable. */
    public static Bitmap decode(int maxSize, String path, boolean mutable) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return decodeFromUrl(maxSize, path, mutable);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleFor(bounds.outWidth, bounds.outHeight, maxSize);
        return mutableIf(fit(BitmapFactory.decodeFile(path, options), maxSize), mutable);
    }

    public static Bitmap decodeSampled(int maxSize, String path, boolean mutable) {
        return decode(maxSize, path, mutable);
    }

    public static Bitmap decodeScaled(int maxSize, String path, boolean mutable) {
        return decode(maxSize, path, mutable);
    }

    public static Bitmap decodeBitmap(int maxSize, String path, boolean mutable) {
        return decode(maxSize, path, mutable);
    }

    /** A picture downloaded from a web URL (or read from a path), no larger than maxSize. */
    public static Bitmap decodeFromUrl(int maxSize, String url, boolean mutable) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return decode(maxSize, url, mutable);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return mutableIf(fit(BitmapFactory.decodeStream(in), maxSize), mutable);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** A picked picture at the editor's size, from a path or a content/file URI string. */
    public static Bitmap decode(Context context, String pathOrUri) {
        if (pathOrUri == null) {
            return null;
        }
        if (pathOrUri.startsWith("content:") || pathOrUri.startsWith("file:")
                || pathOrUri.startsWith("android.resource:")) {
            return decodeUri(context, Uri.parse(pathOrUri), targetSize(3));
        }
        return decode(targetSize(3), pathOrUri, false);
    }

    public static Bitmap decodeBitmap(Context context, String pathOrUri) {
        return decode(context, pathOrUri);
    }

    public static Bitmap decodeFromPath(Context context, String pathOrUri) {
        return decode(context, pathOrUri);
    }

    public static Bitmap loadFromPath(Context context, String pathOrUri) {
        return decode(context, pathOrUri);
    }

    public static Bitmap loadBitmap(Context context, String pathOrUri) {
        return decode(context, pathOrUri);
    }

    public static Bitmap decodeFile(Context context, String pathOrUri) {
        return decode(context, pathOrUri);
    }

    /** The picture at path at a size class; scrapbook cells take half of it. */
    public static Bitmap decodeFile(int maxSize, String path, boolean scrapBook) {
        return decode(scrapBook ? Math.max(1, maxSize / 2) : maxSize, path, false);
    }

    static Bitmap decodeUri(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleFor(bounds.outWidth, bounds.outHeight, maxSize);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return fit(BitmapFactory.decodeStream(in, null, options), maxSize);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    // ---- Media store ----

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A photo of the media store by id, turned upright, no larger than maxSize. */
    public static Bitmap decodeById(Context context, long id, int orientation, int maxSize, boolean scrapBook) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        return rotate(decodeUri(context, uri, scrapBook ? Math.max(1, maxSize / 2) : maxSize), orientation);
    }

    /** A small (grid) picture of a media-store photo, turned upright. */
    public static Bitmap decodeThumbnail(Context context, int orientation, long id) {
        return decodeById(context, id, orientation, 256, false);
    }

    /**
     * The in-app photo picker of the older home and the select-image screen: a picker fragment
     * added over the activity's content.
     */
    public static app.gallery3.ImagePickerFragment createPicker(androidx.fragment.app.FragmentActivity activity) {
        app.gallery3.ImagePickerFragment picker = new app.gallery3.ImagePickerFragment();
        picker.host = new app.gallery.GalleryHandler(20, activity, picker);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitAllowingStateLoss();
        return picker;
    }

    public static app.gallery3.ImagePickerFragment create(androidx.fragment.app.FragmentActivity activity) {
        return createPicker(activity);
    }
}
