/*
 * Starts the face swap once both pictures are chosen: it writes the source and target bitmaps to
 * PNG files and passes their absolute paths to AiProcessingActivity with module "FACE_SWAP". The
 * progress dialog is shown before the files are written and dismissed either after the next screen
 * is started or when writing fails.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.FaceSwapActivity;

import java.io.IOException;

public final class FaceSwapStartClickListener implements View.OnClickListener {
    public final FaceSwapActivity activity;

    public FaceSwapStartClickListener(FaceSwapActivity faceSwapActivity) {
        this.activity = faceSwapActivity;
    }

    @Override
    public void onClick(View view) {
        // If either bitmap is still null, a toast asks for both pictures; nothing is written and
        // no dialog is shown.
        if (this.activity.sourceBitmap == null || this.activity.targetBitmap == null) {
            Toast.makeText(this.activity, "Please Select Both Source and Target Images", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.progressDialog.show();
        Intent intent = new Intent(this.activity, AiProcessingActivity.class);
        intent.putExtra("module", "FACE_SWAP");
        // The processing screen's face swap reads its face as a picked photo's path and the
        // picture that takes the face by "image_url", as the gallery hands them on.
        try {
            intent.putExtra("SELECTED_PHOTOS", AppUtils.saveBitmapAsPng(activity, activity.sourceBitmap, "face_swap_source").getAbsolutePath());
            intent.putExtra("image_url", AppUtils.saveBitmapAsPng(activity, activity.targetBitmap, "face_swap_target").getAbsolutePath());
        } catch (IOException e) {
            // If either write fails, the dialog is closed, an error toast is shown and the
            // processing screen is not started. When only the second write fails, the source file
            // has already been written.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.startActivity(intent);
        this.activity.progressDialog.dismiss();
    }
}
