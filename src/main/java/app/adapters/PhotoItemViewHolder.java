/*
 * Looks up the five cell views once per holder and keeps the owning EditorMenuAdapter, which the
 * click listener created in the constructor uses to store the selection and fetch the tapped
 * item's string.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Editor menu item; the rounded root frame gets an EditorItemClickListener.
 */
public final class PhotoItemViewHolder extends RecyclerView.ViewHolder {

    // ── Fields ────────────────────────────────────────────────────────────────

    public final ImageView  imageView;
    public final ImageView  iconView;
    public final ImageView  badgeView;
    public final View       overlayView;
    public final View       selectedView;
    /**
     * Final and assigned before the listener is created, so the listener always reaches the
     * adapter that created this cell.
     */
    public final EditorMenuAdapter adapter;

    // ── Constructor ───────────────────────────────────────────────────────────

    public PhotoItemViewHolder(EditorMenuAdapter adapter, View itemView) {

        super(itemView);
        this.adapter     = adapter;
        this.imageView   = (ImageView) itemView.findViewById(R.id.image_view_cell_image);
        this.iconView    = (ImageView) itemView.findViewById(R.id.image_view_cell_selected);
        this.badgeView   = (ImageView) itemView.findViewById(R.id.image_view_cell_error_mark);
        this.overlayView = (View)      itemView.findViewById(R.id.layout_cell_photo_item);
        // A missing id leaves its field null; nothing here checks, so a layout change shows up as
        // a NullPointerException when that field is first used.
        this.selectedView= (View)      itemView.findViewById(R.id.layout_cell_photo_item_checkbox);
        ((RoundedFrameLayout) itemView.findViewById(R.id.frame_root_grid))
                .setOnClickListener((View.OnClickListener) new EditorItemClickListener(this));
    }

}
