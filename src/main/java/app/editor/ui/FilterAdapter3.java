/*
 * Shows style drawables as fixed square thumbnails and keeps a single selectedIndex that all
 * holders share. Binding marks the thumbnail at selectedIndex as selected. A tap moves
 * selectedIndex, rebinds just the old and new rows, then passes the position and drawable id to
 * the listener.
 */
package app.editor.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The sketch tool's row of style thumbnails (drawable ids); a tap reports the style to the listener. */
public final class FilterAdapter3 extends RecyclerView.Adapter<FilterAdapter3.StyleHolder> {

    /** Told which style was tapped. */
    public interface FilterListener {
        /**
         * Empty default, so an implementation that does not override it makes taps only change the
         * highlight.
         */
        default void onFilterSelected(int position, int drawableId) {
        }
    }

    public final Context context;
    public final FilterListener listener;
    public final ArrayList<Integer> styleIds;
    /**
     * Starts at 0, so the first style shows as selected before any tap.
     */
    public int selectedIndex;

    public FilterAdapter3(Context context, FilterListener listener, ArrayList<Integer> styleIds) {
        this.context = context;
        this.listener = listener;
        this.styleIds = styleIds;
    }

    @Override
    public int getItemCount() {
        return styleIds.size();
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64dp converted by density and truncated to int, e.g. density 1.5 gives 96px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new StyleHolder(view);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        holder.image.setImageResource(styleIds.get(position));
        // Drives a state-dependent drawable; without it the chosen style would look no different.
        holder.image.setSelected(position == selectedIndex);
    }

    public final class StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;

        StyleHolder(ImageView image) {
            super(image);
            this.image = image;
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder no longer maps to an item, as during removal or a
            // pending layout, so the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int previous = selectedIndex;
            selectedIndex = position;
            // Only the two affected rows are rebound; tapping the current style notifies the same
            // row twice.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            listener.onFilterSelected(position, styleIds.get(position));
        }
    }
}
