package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * Mode 0 keeps the loaded bitmap on an AiProcessingActivity. Any other mode drives a
 * PhotoEditorActivity. The owner must be the matching type, or the cast throws ClassCastException.
 */
public final class AiProcessingImageTarget extends P7.b {
    public final int mode;
    public final ActivityHost2 owner;

    public AiProcessingImageTarget(ActivityHost2 activityHost2, int n) {
        this.mode = n;
        this.owner = activityHost2;
    }

    private void onLoadCleared(Drawable drawable) {
    }

    private void onLoadStarted(Drawable drawable) {
    }

    private void onPlaceholderSet(Drawable drawable) {
    }

    /**
     * Outside mode 0, closes the editor's progress dialog. Mode 0 does nothing.
     */
    @Override
    public final void h(Drawable drawable) {
        switch (this.mode) {
            default: {
                ((PhotoEditorActivity) this.owner).progressDialog.dismiss();
                return;
            }
            case 0: 
        }
    }

    @Override
    public final void f(Drawable drawable) {
        int n = this.mode;
    }

    /**
     * The static bitmap is set first because the preview reads it back from that field. The
     * face-swap tool runs next, then the preview refresh is scheduled.
     */
    @Override
    public final void a(Object object) {
        int n = this.mode;
        ActivityHost2 activityHost2 = this.owner;
        switch (n) {
            default: {
                Bitmap bitmap = (Bitmap) object;
                PhotoEditorActivity.faceSwapTargetBitmap = bitmap;
                ((PhotoEditorActivity) activityHost2).photoEditorView.setImageSource(bitmap);
                ((PhotoEditorActivity) activityHost2).previewImageView.setImageBitmap(PhotoEditorActivity.faceSwapTargetBitmap);
                ((PhotoEditorActivity) activityHost2).runAiTool("FACE_SWAP");
                ((PhotoEditorActivity) activityHost2).scheduleLayoutRefresh();
                return;
            }
            case 0: 
        }
        ((AiProcessingActivity) activityHost2).secondaryBitmap = (Bitmap) object;
    }
}
