package app.listeners;

import android.widget.Toast;

import app.data.ShareItem;
import app.touch.BooleanCallback;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** End of a sticker pack download on the collage screen: the loading dialog closes and the pager shows the pack. */
public final class CollageStickerDownloadCallback implements BooleanCallback {
    public final CollageMakerActivity activity;
    public final ShareItem category;

    public CollageStickerDownloadCallback(CollageMakerActivity activity, ShareItem category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onToggle(boolean ok) {
        activity.loadingDialog.dismiss();
        if (ok) {
            if (activity.stickerPagerAdapter != null) {
                activity.stickerPagerAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }
}
