/*
 * Connects the photo editor screen to a list toggle and a network error. Toggling an item stores
 * its index as pending and, when the item is selected, passes the entry at that index to
 * downloadSticker. A request error is logged and reported as result 0.
 */
package app.editor.tools;

import android.util.Log;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import app.adapters.OnItemToggleListener;
import items.ShareItem;
import network.ResponseError;
import network.ResponseErrorListener;

public final class EditorItemListener implements ResponseErrorListener, OnItemToggleListener {
    public final PhotoEditorActivity photoEditorActivity;

    public EditorItemListener(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }

    @Override
    public void onItemToggled(int index, boolean selected) {
        this.photoEditorActivity.pendingOverlayIndex = index;
        if (selected) {
            // The index must be valid for stickerCategories, and its entries must be ShareItem
            // instances for this cast to succeed.
            this.photoEditorActivity.downloadSticker((ShareItem) this.photoEditorActivity.stickerCategories.get(index));
        }
    }

    @Override
    public void onErrorResponse(ResponseError message) {
        Log.d("SDApiRequest", "onErrorResponse: " + message);
        this.photoEditorActivity.onRequestResult(0);
    }
}
