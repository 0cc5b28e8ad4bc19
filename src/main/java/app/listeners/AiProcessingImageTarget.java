/*
 * Glide target that hands a loaded bitmap to one of two activities, chosen by mode. In mode 0 the
 * owner must be an AiProcessingActivity, and the bitmap is stored as its secondaryBitmap. In any
 * other mode the owner must be a PhotoEditorActivity. There the bitmap becomes the static face
 * swap target, is shown in the editor and the preview, FACE_SWAP is run and a layout refresh is
 * scheduled. The owner is cast per mode, so a mismatched pair throws ClassCastException.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class AiProcessingImageTarget extends CustomTarget {
    public final int mode;
    public final AppCompatActivity owner;

    public AiProcessingImageTarget(AppCompatActivity activityHost2, int n) {
        this.mode = n;
        this.owner = activityHost2;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    public void onLoadStarted(Drawable drawable) {
    }

    private void onPlaceholderSet(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // Only non-zero modes react to a failed load, by dismissing the editor's progress dialog;
        // mode 0 ignores failures.
        switch (this.mode) {
            default: {
                ((PhotoEditorActivity) this.owner).progressDialog.dismiss();
                return;
            }
            case 0: 
        }
    }

    public final void f(Drawable drawable) {
        int n = this.mode;
    }

    @Override
    public final void onResourceReady(Object object, Transition transition) {
        int n = this.mode;
        AppCompatActivity activityHost2 = this.owner;
        switch (n) {
            default: {
                Bitmap bitmap = (Bitmap) object;
                // The static field is set first, and the preview line reads it back, so editor and
                // preview show the same bitmap.
                PhotoEditorActivity.faceSwapTargetBitmap = bitmap;
                ((PhotoEditorActivity) activityHost2).photoEditorView.setImageSource(bitmap);
                ((PhotoEditorActivity) activityHost2).previewImageView.setImageBitmap(PhotoEditorActivity.faceSwapTargetBitmap);
                ((PhotoEditorActivity) activityHost2).runAiTool("FACE_SWAP");
                ((PhotoEditorActivity) activityHost2).scheduleLayoutRefresh();
                return;
            }
            // Mode 0 falls out of the switch to the store below.
            case 0: 
        }
        ((AiProcessingActivity) activityHost2).secondaryBitmap = (Bitmap) object;
    }
}
