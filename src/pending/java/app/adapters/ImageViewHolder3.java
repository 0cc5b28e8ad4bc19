package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Holder whose views the constructor leaves null; the creating code assigns them.
 */
public final class ImageViewHolder3 extends RecyclerView.ViewHolder {
    public RoundedFrameLayout cardFrame;

    public ImageView iconView;

    public ImageView previewView;

    public ImageViewHolder3(@NonNull View itemView) {
        super(itemView);
    }
}
