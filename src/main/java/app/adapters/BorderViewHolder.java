/*
 * Keeps the views of one border row and handles taps on it. A tap moves the adapter's
 * selectedPosition to this row, has the adapter rebind the previously and newly selected rows so
 * their highlight colours swap, then reports the position to the adapter's hostActivity.
 * BorderAdapter reads the public view fields directly while binding.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class BorderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BorderAdapter adapter;
    public final ImageView previewImage;
    public final RoundedFrameLayout frameMain;
    public final RoundedFrameLayout frameSecondary;
    public final RoundedFrameLayout frameTertiary;
    public final View premiumBadge;
    public final View noneLabel;
    public final View frameOverlay;
    public final ImageView lockIcon;
    public final ImageView borderPreview;
    public final View checkmark;

    public BorderViewHolder(BorderAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        // previewImage receives the asset preview in bind, and borderPreview receives the "none"
        // image.
        this.previewImage = (ImageView) v.findViewById(R.id.border_preview);
        ImageView secondaryImage = (ImageView) v.findViewById(R.id.second_border_preview);
        ImageView tertiaryImage = (ImageView) v.findViewById(R.id.third_border_preview);
        this.borderPreview = (ImageView) v.findViewById(R.id.main_border_preview);
        this.frameMain = (RoundedFrameLayout) v.findViewById(R.id.frame_main);
        this.frameSecondary = (RoundedFrameLayout) v.findViewById(R.id.frame_secondary);
        this.frameTertiary = (RoundedFrameLayout) v.findViewById(R.id.frame_tertiary);
        this.premiumBadge = (View) v.findViewById(R.id.border_watermark);
        this.noneLabel = (View) v.findViewById(R.id.border_none_preview);
        this.frameOverlay = (View) v.findViewById(R.id.frame_overlay);
        this.checkmark = v.findViewById(R.id.border_view_check_background);
        this.lockIcon = (ImageView) v.findViewById(R.id.lock);
        v.setTag(v);
        // The whole row is the tap target, handled by onClick below.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BorderAdapter adapter = this.adapter;
        // The old position is read before it is overwritten, so both the old and new rows can be
        // refreshed.
        int oldPosition = adapter.selectedPosition;
        // getLayoutPosition gives the row's position as currently laid out, at the moment of the
        // tap.
        adapter.selectedPosition = getLayoutPosition();
        adapter.notifyItemChanged(oldPosition);
        // Rebinding both rows lets BorderAdapter recolour one frame set as selected and the other
        // as unselected.
        adapter.notifyItemChanged(adapter.selectedPosition);
        BorderActivity activity = adapter.hostActivity;
        // hostActivity, not activity, receives the position, so that field must be assigned before
        // any row is tapped.
        activity.onCountChanged(getLayoutPosition());
    }
}
