package runnables;

import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import app.editor.tools.ToolRouter;

/**
 * Work posted after a screen's result, by kind.
 * Kind 14 is the advanced gallery's camera capture: the new photo is announced to the media store
 * and opened with the gallery's tool, as a picked picture would be.
 */
public final class PostResultRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public PostResultRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            GalleryAdvancedActivity activity = (GalleryAdvancedActivity) owner;
            String path = (String) activity.resultHandler.secondary;
            if (path == null || path.isEmpty()) {
                return;
            }
            activity.resultHandler.scanMediaFile();
            ToolRouter.openEditorFromGallery(activity, new GalleryImageItemModel("", path),
                    activity.moduleName, "camera", activity.toolIndex);
        }
    }
}
