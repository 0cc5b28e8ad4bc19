package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

import app.editor.tools.ToolRouter;

/**
 * Ties a picker fragment to the screen that hosts it. With a kind and two objects it holds the
 * host screen (owner) and the picker fragment (target); with a dialog it holds the album picker
 * and the album-list dialog that picks one of its albums.
 */
public final class GalleryHandler {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object albumPicker;
    public final Object dialog;
    public final boolean flag;

    public GalleryHandler(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.albumPicker = target;
        this.dialog = null;
        this.flag = false;
    }

    public GalleryHandler(Object albumPicker, boolean flag, Object dialog, int kind) {
        this.kind = kind;
        this.owner = null;
        this.target = albumPicker;
        this.albumPicker = albumPicker;
        this.dialog = dialog;
        this.flag = flag;
    }

    /**
     * The gallery picker's default route: the decoded image opens in the tool's editor (owner is
     * the GalleryActivity; tool_index comes from its extras).
     */
    public final void onImageSelected(Bitmap bitmap, String tool) {
        Activity activity = (Activity) owner;
        ToolRouter.startEditorToolWithBitmap(activity, bitmap, tool, "gallery",
                activity.getIntent().getIntExtra("tool_index", 0));
    }
}
