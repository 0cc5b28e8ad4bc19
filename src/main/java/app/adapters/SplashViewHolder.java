/*
 * Handles taps on a splash row. The tapped position is clamped into the static splash list and
 * stored as the adapter's selection, and the mask and frame named for that item are loaded from
 * assets. If both load, they go as a BitmapPair to the adapter's callback and every row is
 * redrawn. Otherwise the loading dialog is shown and a StickerDownloadTask fetches both files,
 * reporting back through a MultiCallback bound to this holder.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.palette.ColorPalette;
import app.download.StickerDownloadTask;
import app.graphics.BitmapPair;
import app.listeners.MultiCallback;

public final class SplashViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView thumbnail;
    public final ImageView downloadIcon;
    public final ImageView badge;
    public final View selectedOverlay;
    public final ImageView overlayIcon;
    public final TextView label;
    public final SplashAdapter adapter;

    public SplashViewHolder(SplashAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.thumbnail = itemView.findViewById(R.id.imageView);
        this.downloadIcon = itemView.findViewById(R.id.downloadIcon);
        this.badge = itemView.findViewById(R.id.workflow_badge);
        this.selectedOverlay = itemView.findViewById(R.id.task_overlay);
        this.overlayIcon = itemView.findViewById(R.id.overlay_check);
        RoundedFrameLayout container = itemView.findViewById(R.id.add_plucker_container);
        this.label = itemView.findViewById(R.id.tool_label);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clamping examples: NO_POSITION (-1) becomes 0, and with 10 items a stale position of 12
        // becomes 9, so the lookups below stay in range as long as the list has items.
        this.adapter.selectedPosition =getAdapterPosition();
        if (this.adapter.selectedPosition < 0) this.adapter.selectedPosition = 0;
        if (this.adapter.selectedPosition >= SplashAdapter.splashes.size()) {
            this.adapter.selectedPosition = SplashAdapter.splashes.size()  - 1;
        }
        // Both files have to load; a mask without its frame still takes the download path.
        Bitmap bitmap1 = ColorPalette.loadAssetBitmap(this.adapter.context, "splash/" + SplashAdapter.splashes.get(this.adapter.selectedPosition).maskName);
        Bitmap bitmap2 = ColorPalette.loadAssetBitmap(this.adapter.context, "splash/" + SplashAdapter.splashes.get(this.adapter.selectedPosition).frameName);
        if (bitmap1 != null && bitmap2 != null) {
            BitmapPair pair = new BitmapPair(bitmap1,bitmap2);
            ((ItemSelectListener) this.adapter.callback).onItemClick(pair, this.adapter.selectedPosition);
            this.adapter.notifyDataSetChanged();
        } else {
            // Not stored locally yet: download mask and frame first
            this.adapter.loadingDialog.show();
            String item1 = "https://cdn.editor.example/assets/splash/" + SplashAdapter.splashes.get(this.adapter.selectedPosition).maskName;
            String item2 = "https://cdn.editor.example/assets/splash/" + SplashAdapter.splashes.get(this.adapter.selectedPosition).frameName;
            // The two URLs are passed in mask-then-frame order, the same order as the two file
            // names given to the task, and selectedPosition is already updated before the download
            // starts.
            new StickerDownloadTask(this.adapter.context, "splash", SplashAdapter.splashes.get(this.adapter.selectedPosition).maskName, SplashAdapter.splashes.get(this.adapter.selectedPosition).frameName, new MultiCallback(this, 10)).execute(item1, item2);
        }
    }
}
