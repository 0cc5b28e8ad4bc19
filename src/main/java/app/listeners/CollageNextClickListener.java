/*
 * Handles the gallery's next button by turning each selected image path into a MediaStore id and
 * opening the matching editor with those ids. Frame mode needs selectedCount to equal maxImages
 * and opens the template collage screen. Otherwise a single image goes to the photo editor, and
 * several images go to the collage maker, or to the collage screen when scrapbook mode is on.
 * Every launch intent also carries the id array, an orientation array and the scrapbook and shape
 * flags.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CollageGalleryActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.CollageImgAddModel;

public final class CollageNextClickListener implements View.OnClickListener {

    public final CollageGalleryActivity activity;

    public CollageNextClickListener(CollageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CollageGalleryActivity activity = this.activity;
        // Outside frame mode any selection count passes this check.
        if (!activity.collageFrameMode || activity.selectedCount == activity.maxImages) {
            int i = 0;
            long[] photoIds = new long[activity.selectedImages.size()];
            // Every orientation entry ends up as 0, because i starts at 0, is reset to 0 after
            // each image and is never given another value.
            int[] orientations = new int[photoIds.length];
            int index = 0;
            while (index < photoIds.length) {
                String imagePath = ((CollageImgAddModel) activity.selectedImages.get(index)).getImage_path();
                String[] selectionArgs = {imagePath};
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String[] projection = {"_id"};
                // Searches the external MediaStore Files table for a row whose _data column equals
                // the path, and reads the _id of the first matching row only.
                Cursor cursor = activity.getContentResolver().query(contentUri, projection, "_data = ?", selectionArgs, null);
                Long photoId = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            photoId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // If any path has no matching row, or the query returns null, the whole click ends
                // here with no intent and no message.
                if (photoId == null) {
                    return;
                }
                photoIds[index] = photoId;
                orientations[index] = i;
                index++;
                i = 0;
            }
            Intent intent;
            boolean isScrapBook = activity.isScrapBook;
            boolean isShape = activity.isShape;
            boolean collageFrameMode = activity.collageFrameMode;
            String templateUrl = activity.templateUrl;
            String templateCode = activity.templateCode;
            String imagesConfig = activity.imagesConfig;
            // Outside frame mode an empty selection does nothing, which also keeps photoIds[0]
            // below from being read on an empty array.
            if (!collageFrameMode && photoIds.length == 0) {
                return;
            }
            if (!collageFrameMode) {
                // For example, 3 ids with isScrapBook false open CollageMakerActivity, 3 ids with
                // it true open CollageActivity, and a single id opens PhotoEditorActivity either
                // way.
                if (photoIds.length <= 1 || isScrapBook) {
                    if (photoIds.length <= 1 || !isScrapBook) {
                        intent = new Intent(activity, PhotoEditorActivity.class);
                        // The single-photo editor also gets its id as a string under
                        // SELECTED_PHOTOS, besides the long array added below.
                        intent.putExtra("SELECTED_PHOTOS", String.valueOf(photoIds[0]));
                        intent.putExtra("collage1", true);
                    } else {
                        intent = new Intent(activity, CollageActivity.class);
                    }
                } else {
                    intent = new Intent(activity, CollageMakerActivity.class);
                }
            } else {
                // Frame mode skips the empty-selection check and passes on the activity's template
                // URL, template code, image config and template object.
                intent = new Intent(activity, TemplateCollageActivity.class);
                intent.putExtra("template_url", templateUrl);
                intent.putExtra("template_code", templateCode);
                intent.putExtra("imagesConfig", imagesConfig);
                intent.putExtra("temp_obj", activity.template);
            }
            intent.putExtra("KEY_DATA_RESULT", photoIds);
            intent.putExtra("photo_id_list", photoIds);
            intent.putExtra("photo_orientation_list", orientations);
            intent.putExtra("is_scrap_book", isScrapBook);
            intent.putExtra("is_shape", isShape);
            activity.startActivity(intent);
            return;
        }
        // Reached only in frame mode with the wrong count, e.g. maxImages 4 reads "Please Select 4
        // images".
        Toast.makeText(activity, "Please Select " + activity.maxImages + " images", Toast.LENGTH_SHORT).show();
    }
}
