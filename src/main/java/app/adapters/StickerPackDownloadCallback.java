package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.ShareItem;
import app.palette.ColorPalette;
import app.touch.BooleanCallback;

/**
 * End of a sticker pack download started from the sticker pager: the pager's progress dialog
 * closes, and when the pack arrived its page swaps the placeholder for the grid of its stickers.
 */
public final class StickerPackDownloadCallback implements BooleanCallback {
    public final StickerPagerAdapter adapter;
    public final ShareItem model;
    public final View placeholder;
    public final RecyclerView recyclerView;
    public final int position;
    public final ImageView icon;

    public StickerPackDownloadCallback(StickerPagerAdapter adapter, ShareItem model, View placeholder, RecyclerView recyclerView, int position, ImageView icon) {
        this.adapter = adapter;
        this.model = model;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
        this.position = position;
        this.icon = icon;
    }

    @Override
    public void onToggle(boolean downloaded) {
        adapter.progressDialog.dismiss();
        if (!downloaded) {
            return;
        }
        ArrayList<String> stickers = ColorPalette.getPackStickers(adapter.context, model.packId);
        recyclerView.setAdapter(new ImageAdapter(adapter.context, stickers, adapter.callback, false));
        placeholder.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
