/*
 * Finds the views of one overlay row and wires its two click targets. The rounded card picks the
 * overlay through PhotoEditorSelectListener, and the selected mark goes to OverlayRemoveListener.
 * Both listeners reach the adapter through the public adapter field to change selectedPos. frame
 * is the lock view that OverlayAdapter toggles per position.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class OverlayViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final OverlayAdapter adapter;
    public final View frame;
    public final View frameOverlay;
    public final ImageView premiumBadge, selectedMark;

    public OverlayViewHolder(OverlayAdapter a, View v) {
        super(v);
        adapter = a;
        image = v.findViewById(R.id.iv_1);
        premiumBadge = v.findViewById(R.id.badge_2);
        selectedMark = v.findViewById(R.id.frame_selected);
        RoundedFrameLayout fl = v.findViewById(R.id.sketchMenuCard);
        frame = v.findViewById(R.id.iv_p1);
        frameOverlay = v.findViewById(R.id.frame_overlay);
        fl.setOnClickListener(new PhotoEditorSelectListener(this));
        selectedMark.setOnClickListener(new OverlayRemoveListener(this));
    }
}
