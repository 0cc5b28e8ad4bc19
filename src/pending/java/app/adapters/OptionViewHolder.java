package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

/**
 * The constructor leaves every field null. ResourceAdapter.onCreateViewHolder fills them.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public ImageView preview;
    public View divider;
    public RoundedFrameLayout frameA, frameB, frameC;
    public View overlayA, overlayB, highlight;
    public ImageView checkIcon;


    public OptionViewHolder(View view) {
        super(view);
    }

}
