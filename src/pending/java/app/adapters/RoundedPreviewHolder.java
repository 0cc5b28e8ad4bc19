package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * Plain holder. frame, image and label start null and are filled in by the code that inflates the
 * view.
 */
public final class RoundedPreviewHolder extends RecyclerView.ViewHolder {
    public RoundedFrameLayout frame;
    public ImageView image;
    public TextView label;

    public RoundedPreviewHolder(View view) {
        super(view);
    }
}
