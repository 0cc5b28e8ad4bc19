package app.listeners;

import app.adapters.OnItemToggleListener;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The editor's sticker pager listener: a toggled pack becomes the pending one (downloaded once a
 * purchase returns), and a pack toggled on is downloaded at once.
 */
public final class PhotoEditorStickerToggleListener implements OnItemToggleListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorStickerToggleListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemToggled(int position, boolean enabled) {
        this.activity.setPendingStickerIndex(position);
        if (enabled) {
            this.activity.downloadStickerPack(this.activity.stickerPacks.get(position));
        }
    }
}
