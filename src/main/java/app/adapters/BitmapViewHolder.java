/*
 * Turns a tap on an image row into a Bitmap for the adapter's listener. The path at the tapped
 * position is first tried as a bundled asset. If that gives null, the same path is decoded from a
 * file instead. The bitmap and the position then go to onBitmapReady.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import app.imaging.BitmapDecoder;

import app.palette.ColorPalette;

public final class BitmapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView imageView;
    public final ImageView secondaryImage;
    public final ImageAdapter adapter;

    public BitmapViewHolder(ImageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = itemView.findViewById(R.id.image);
        this.secondaryImage = itemView.findViewById(R.id.remover_image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap can arrive while the row is being removed or rebound; without this check the path
        // lookups below would use -1 as a list index.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Bitmap bitmap = ColorPalette.loadAssetBitmap(adapter.context, (String) adapter.paths.get(getAdapterPosition()));
        if (bitmap == null) {
            // This fallback runs only when the asset lookup returned null for the path.
            bitmap = BitmapDecoder.decode(BitmapDecoder.optionsFor(3), (String) adapter.paths.get(getAdapterPosition()), false);
        }
        adapter.listener.onBitmapReady(bitmap, getAdapterPosition());
    }
}
