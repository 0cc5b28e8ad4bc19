package app.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ShareItem;

/**
 * Tap handler for a sticker pack cell: starts the download of the pack at
 * {@code position} with the cell's container, list and thumbnail views.
 */
public final class StickerItemClickListener implements View.OnClickListener {
    public final StickerPagerAdapter owner;
    public final int position;
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final ImageView thumbnail;

    /**
     * The position and views are captured at bind time and used unchanged on tap.
     */
    public StickerItemClickListener(StickerPagerAdapter stickerPagerAdapter, int position, FrameLayout frameLayout, RecyclerView recyclerView, ImageView imageView) {
        this.owner = stickerPagerAdapter;
        this.position = position;
        this.container = frameLayout;
        this.recyclerView = recyclerView;
        this.thumbnail = imageView;
    }

    @Override
    public void onClick(View view) {
        StickerPagerAdapter stickerPagerAdapter = this.owner;
        // This is the same download call the locked-pack dialog makes, but it runs without any
        // dialog or unlock step.
        stickerPagerAdapter.downloadStickerPack((ShareItem) stickerPagerAdapter.pages.get(this.position), this.position, this.container, this.recyclerView, this.thumbnail);
    }
}
