package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Reads the EXIF orientation tag of an image stream. */
public class ExifReader {
    private final int orientation;

    public ExifReader(InputStream in) {
        int value = ExifInterface.ORIENTATION_UNDEFINED;
        if (in != null) {
            try {
                value = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            } catch (IOException | RuntimeException e) {
                value = ExifInterface.ORIENTATION_UNDEFINED;
            }
        }
        orientation = value;
    }

    /** The EXIF orientation value, 1 to 8, or 0 when the stream has none. */
    public int readOrientation() {
        return orientation;
    }
}
