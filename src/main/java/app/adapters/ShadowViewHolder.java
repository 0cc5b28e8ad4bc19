/*
 * Row holder for EditorMenuAdapter's shadow preset list. A tap applies the preset at the row's
 * position to the TextFragment kept in the adapter's formatTemplate, on both its input view and
 * its sticker text view. It then records the position as selectedIndex and redraws every row so
 * the selected background moves.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import fragments.TextFragment;
import app.sticker.Shadow;
import app.sticker.ShadowPresets;

public final class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ConstraintLayout card;
    public final TextView label;
    public final EditorMenuAdapter owner;

    public ShadowViewHolder(final EditorMenuAdapter editorMenuAdapter, final View itemView) {
        super(itemView);
        this.owner = editorMenuAdapter;
        label = itemView.findViewById(R.id.shadowLabel);
        card = itemView.findViewById(R.id.shadowCard);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // Returns early while the row has no adapter position, which would otherwise index the
        // presets with -1.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        TextFragment fragmentShadow = (TextFragment) owner.formatTemplate;
        if (fragmentShadow != null) {
            // Presets come from ShadowPresets, not the adapter's items, so both lists must share
            // order for a tap to apply the shadow the row previews.
            Shadow shadow = (Shadow) ShadowPresets.getShadows().get(getAdapterPosition());
            fragmentShadow.input.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            fragmentShadow.input.invalidate();
            fragmentShadow.stickerTextView.shadow = shadow;
        }
        owner.selectedIndex = this.getAdapterPosition();
        owner.notifyDataSetChanged();
    }
}
