package app.image;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation of an image file or stream (used by BodyImageLoadTask and PresetTask).
 * Built on androidx ExifInterface.
 */
public final class ExifReader {
    private final ExifInterface exif;

    public ExifReader(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public ExifReader(InputStream input) throws IOException {
        exif = new ExifInterface(input);
    }

    /** The raw EXIF orientation tag (1 normal, 3, 6, 8 rotated); 1 when absent. */
    public int readOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    public int getOrientation() {
        return readOrientation();
    }
}
