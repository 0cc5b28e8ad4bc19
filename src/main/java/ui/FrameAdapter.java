/*
 * Builds one square image cell per entry of PATTERNS and keeps a single selection: a tap moves
 * selectedIndex, rebinds the old and new cells so only one shows selected, and tells the listener
 * the position with its drawable id.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import app.adapters.ItemPosition;
import app.adapters.OnItemSelectedListener;

/**
 * The ratio tool's row of frame backgrounds: position 0 is "no frame" (the blurred photo), the rest
 * are pattern drawables. A tap reports the position and the drawable (ItemPosition.position).
 */
public final class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    /**
     * Index 0 is the blur entry; the array length alone sets the item count, so adding a drawable
     * here adds a cell.
     */
    private static final int[] PATTERNS = {
            R.drawable.bg_blur_image,
            R.drawable.bg_pattern_1, R.drawable.bg_pattern_2, R.drawable.bg_pattern_3, R.drawable.bg_pattern_4,
            R.drawable.bg_pattern_5, R.drawable.bg_pattern_6, R.drawable.bg_pattern_7, R.drawable.bg_pattern_8,
            R.drawable.bg_pattern_9, R.drawable.bg_pattern_10, R.drawable.bg_pattern_11, R.drawable.bg_pattern_12,
            R.drawable.bg_pattern_13, R.drawable.bg_pattern_14,
    };

    public final Context context;
    public final OnItemSelectedListener listener;
    /**
     * Starts at 0, so the blur entry shows selected before any tap.
     */
    public int selectedIndex;

    public FrameAdapter(Context context, OnItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return PATTERNS.length;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels; at density 3 that is 168 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        holder.image.setImageResource(PATTERNS[position]);
        // Sets the view's selected state, which a state list on the cell can show.
        holder.image.setSelected(position == selectedIndex);
    }

    public final class FrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;

        FrameHolder(ImageView image) {
            super(image);
            this.image = image;
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes when the holder's item is gone or layout is pending; indexing
            // PATTERNS with -1 would throw.
            if (position == RecyclerView.NO_POSITION) return;
            int previous = selectedIndex;
            selectedIndex = position;
            // Both cells are rebound: the old one drops its selected state, the new one takes it;
            // tapping the selected cell just rebinds it twice.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            listener.onItemSelected(position, new ItemPosition(PATTERNS[position]));
        }
    }
}
