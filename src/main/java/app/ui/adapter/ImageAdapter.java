/*
 * Shows a list of picture models as a grid of centre-cropped Glide thumbnails, with one position
 * marked as selected. selectedPosition is the only selection state. onBindViewHolder shows the
 * mark on the row whose position matches it, and select moves it and rebinds both the old and new
 * rows so the mark follows the tap.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import java.util.ArrayList;
import java.util.List;

import app.touch.VoidCallback;

/**
 * The advanced gallery's "Recent" grid: the device's pictures, newest first, one of them selected
 * (the first until the user taps another). The gallery's "next" button opens the selected one.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    /**
     * Raw list: each entry is cast to GalleryImageItemModel when bound, so any other type throws
     * ClassCastException.
     */
    public List items;
    public int selectedPosition;
    public final VoidCallback listener;

    public ImageAdapter(ArrayList items, VoidCallback listener) {
        this.items = items;
        this.listener = listener;
        // Starts at 0, so the first picture is marked from the first bind, without any tap.
        this.selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_gallery_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        GalleryImageItemModel item = (GalleryImageItemModel) items.get(position);
        Glide.with(holder.itemView.getContext()).load(item.getFilePath()).centerCrop().into(holder.image);
        holder.selectedMark.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // Reads the holder's position at tap time rather than the bound position, which can be
        // stale after changes; a -1 (no position) is rejected by select.
        holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
    }

    /** Makes the picture at this position the selected one. */
    public void select(int position) {
        // Ignores out-of-range positions and a tap on the row already selected, so tapping row 0
        // while it is selected rebinds nothing.
        if (position < 0 || position >= getItemCount() || position == selectedPosition) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Both rows are rebound: with the selection at 0 and a tap on 3, row 0 hides its mark and
        // row 3 shows it.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView selectedMark;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_gallery_image);
            selectedMark = itemView.findViewById(R.id.home_gallery_selected);
        }
    }
}
