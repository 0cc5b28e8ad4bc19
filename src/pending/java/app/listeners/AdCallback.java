package app.listeners;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;

/**
 * What a screen does once its ad step ends. Kind 7: the store detail screen's unlock dialog; an
 * ad that was watched to its end downloads the pack, a closed one (no reward) does nothing.
 * Kinds 3, 9 and 14 belong to the editor's and AI result's save steps (not in the build yet).
 */
public final class AdCallback implements app.touch.AdCallback {
    public final int kind;
    public final Object owner;
    public final Object value;

    public AdCallback(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFinished() {
        switch (kind) {
            case 7:
                ((StoreItemDetailActivity) owner).downloadItem((StoreListItemModel) value);
                break;
            default:
                break;
        }
    }
}
