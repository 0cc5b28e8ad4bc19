/*
 * Holds one style thumbnail with the same view lookups as PrismaItemClickHolder. On a tap, it only
 * records the layout position as the adapter's selection and forwards that position to the
 * OnItemSelectedListener3 held in the adapter's data. It issues no change notifications, so any
 * redraw has to come from elsewhere.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class PrismaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;
    public final View overlay1;
    public final View overlay2;
    public final View overlay3;
    public final View overlay4;
    public final RoundedFrameLayout rr_frame1;
    public final RoundedFrameLayout rr_frame2;
    public final RoundedFrameLayout rr_frame3;
    public final MultiViewTypeAdapter adapter;

    public PrismaItemHolder(MultiViewTypeAdapter multiViewTypeAdapter, View view) {
        super(view);
        this.adapter = multiViewTypeAdapter;
        this.image = (ImageView) view.findViewById(R.id.image);
        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        ImageView image2 = (ImageView) view.findViewById(R.id.image2);
        ImageView image3 = (ImageView) view.findViewById(R.id.image3);
        this.rr_frame1 = (RoundedFrameLayout) view.findViewById(R.id.rr_frame1);
        this.rr_frame2 = (RoundedFrameLayout) view.findViewById(R.id.rr_frame2);
        this.rr_frame3 = (RoundedFrameLayout) view.findViewById(R.id.rr_frame3);
        this.overlay1 = view.findViewById(R.id.overlay1);
        this.overlay2 = view.findViewById(R.id.overlay2);
        this.overlay3 = view.findViewById(R.id.overlay3);
        this.overlay4 = view.findViewById(R.id.overlay4);
        // The view is its own tag and this holder handles its clicks directly.
        view.setTag(view);
        view.setOnClickListener(this);
    }

    public final void onClick(View view) {
        // getLayoutPosition gives the position as currently laid out, which can differ from the
        // adapter position while updates are pending.
        int layoutPosition = getLayoutPosition();
        MultiViewTypeAdapter multiViewTypeAdapter = this.adapter;
        multiViewTypeAdapter.selectedPosition = layoutPosition;
        ((OnItemSelectedListener3) multiViewTypeAdapter.data).onItemSelected(layoutPosition);
    }
}
