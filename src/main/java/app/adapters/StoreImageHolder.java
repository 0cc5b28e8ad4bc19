/*
 * Row holder whose image view the constructor leaves null; MultiTypeAdapter2 assigns it after
 * inflation.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class StoreImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public StoreImageHolder(View view) {
        super(view);
    }
}
