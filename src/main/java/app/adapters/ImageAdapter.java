/*
 * Binds a list of image path strings to RecyclerView rows. The grid flag chooses one of two item
 * layouts. On each bind it loads a bitmap through ColorPalette and falls back to BitmapDecoder
 * when that returns null. Glide then shows the bitmap, and a secondary image is shown or hidden
 * from PremiumManager state.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.imaging.BitmapDecoder;
import app.palette.ColorPalette;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.R;
import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter {
    public final boolean grid;
    public final Context context;
    /**
     * Raw list whose elements are cast to String paths by position; its size is the item count.
     */
    public final ArrayList paths;
    public final OnBitmapSelectedListener listener;

    public ImageAdapter(Context context, ArrayList paths, OnBitmapSelectedListener listener, boolean grid) {
        this.grid = grid;
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return paths.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // grid is final and set at construction, so every holder this adapter creates uses the
        // same layout.
        if (grid) {
            return new BitmapViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_bitmap_2, parent, false));
        } else {
            return new BitmapViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_bitmap, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Bitmap icon;
        BitmapViewHolder holder = (BitmapViewHolder) viewHolder;
        icon = ColorPalette.loadBitmap(context, (String) paths.get(position));
        if (icon == null) {
            // Fall back to decoding the path directly
            String path = (String) paths.get(position);
            icon = BitmapDecoder.decode(BitmapDecoder.createOptions(3), path, false);
            Glide.with(context).load(icon).into(holder.imageView);
        }
        // The secondary image is visible only when the user is not subscribed and this row's
        // position is in idListN; subscribers never see it.
        if (!PremiumManager.isSubscribed()) {
            if (PremiumManager.idListN.contains(position)) {
                // A hidden image takes no space.
                holder.secondaryImage.setVisibility(View.VISIBLE);
            } else {
                holder.secondaryImage.setVisibility(View.GONE);
            }
        } else {
            holder.secondaryImage.setVisibility(View.GONE);
        }
        // Runs on every bind, including after the fallback branch, so the row always receives
        // whichever icon was finally chosen.
        Glide.with(context).load(icon).into(holder.imageView);
    }
}
