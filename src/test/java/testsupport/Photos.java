package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's photo library, as the pickers and the screens that read photos by id query it: a MediaStore
 * provider (authority "media") over PNG files made for the test. Photo i has id 21 + i and lies in the
 * "Camera" album; each column asked for is filled by its name; a selection argument that names one photo
 * (its id or path) keeps only that photo.
 */
public class Photos extends ContentProvider {
    private static final List<String> paths = new ArrayList<>();

    /** Makes one w x h photo of each colour in the cache dir, serves them (instead of earlier ones), returns their paths. */
    public static String[] make(int w, int h, int... colors) throws IOException {
        paths.clear();
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), (21 + i) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(Photos.class, "media");
        return paths.toArray(new String[0]);
    }

    /**
     * A w x h photo of one colour, as the phone's gallery hands a picked one back: the context's content resolver reads
     * it as a PNG at the MediaStore images uri with this id, which is returned.
     */
    public static Uri pickedInGallery(Context context, long id, int w, int h, int color) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : new String[]{"_data", "title", "_id"};
        String one = args != null && args.length > 0 ? args[0] : null;
        boolean onePhoto = false;
        for (int i = 0; i < paths.size(); i++) {
            onePhoto |= String.valueOf(21 + i).equals(one) || paths.get(i).equals(one);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < paths.size(); i++) {
            long id = 21 + i;
            String path = paths.get(i);
            if (onePhoto && !String.valueOf(id).equals(one) && !path.equals(one)) continue;
            Object[] row = new Object[columns.length];
            for (int c = 0; c < row.length; c++) {
                switch (columns[c]) {
                    case "_id": row[c] = id; break;
                    case "_data": row[c] = path; break;
                    case "orientation": row[c] = 0; break;
                    case "bucket_id": row[c] = 7; break;
                    case "title": row[c] = "p" + i; break;
                    default: row[c] = "Camera";
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
