/*
 * Row holder for an asset grid that shows four thumbnails with overlays, three rounded frames and
 * a badge. A tap becomes a single-selection change on its AssetGridAdapter: the holder moves the
 * adapter's selectedPosition, rebinds the previous and new rows, then passes the new position to
 * the adapter's callback.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class SelectableViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final View overlay1;
    public final View overlay2;
    public final View overlay3;
    public final View overlay4;
    public final RoundedFrameLayout frame1;
    public final RoundedFrameLayout frame2;
    public final RoundedFrameLayout frame3;
    public final ImageView badge;
    public final AssetGridAdapter adapter;

    public SelectableViewHolder2(AssetGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        thumb1 = itemView.findViewById(R.id.thumb1);
        thumb2 = itemView.findViewById(R.id.thumb2);
        thumb3 = itemView.findViewById(R.id.thumb3);
        thumb4 = itemView.findViewById(R.id.thumb4);

        frame1 = itemView.findViewById(R.id.frame1);
        frame2 = itemView.findViewById(R.id.frame2);
        frame3 = itemView.findViewById(R.id.frame3);


        overlay1 = itemView.findViewById(R.id.overlay1);
        overlay2 = itemView.findViewById(R.id.overlay2);
        overlay3 = itemView.findViewById(R.id.overlay3);
        overlay4 = itemView.findViewById(R.id.overlay4);
        badge = itemView.findViewById(R.id.badge);
        itemView.setTag(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int previousPosition = adapter.selectedPosition;
        // getLayoutPosition is used for both the stored selection and the callback. Tapping row 5
        // while row 2 is selected stores 5 and rebinds rows 2 and 5. Tapping the already selected
        // row rebinds it twice.
        adapter.selectedPosition = getLayoutPosition();
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        // The callback runs only after both rows have been queued for rebinding.
        adapter.callback.onCountChanged(getLayoutPosition());
    }
}
