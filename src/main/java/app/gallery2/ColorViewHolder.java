/*
 * Holds one palette row; ColorPickerAdapter.onCreateViewHolder fills swatch after construction.
 */
package app.gallery2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public View swatch;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
