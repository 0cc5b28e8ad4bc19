/*
 * Holds one preset row's views and wires its two tap targets. The rounded thumbnail frame gets a
 * PresetItemClickListener that selects the preset and then applies or gates it. The
 * select_position button gets a SelectPositionClickListener that only records the index. Both read
 * the row's layout position at tap time, so the index follows the row after moves.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class PresetViewHolder extends RecyclerView.ViewHolder {
    public final FilterPresetAdapter adapter;
    public final ImageView iconView;
    public final ImageView previewView; // iv_adjusted
    public final View overlayView;  // v_image_border
    public final ImageView badgeView; // iv_premium



    public final ImageView selectButton; // select_position

    public final TextView labelView;


    public PresetViewHolder(FilterPresetAdapter presetAdapter, View view) {
        super(view);
        this.adapter=presetAdapter;

        iconView  = view.findViewById(R.id.preset_thumb);
        labelView =  view.findViewById(R.id.presets_title);

        previewView = view.findViewById(R.id.iv_adjusted);
        overlayView = view.findViewById(R.id.v_image_border);
        badgeView = view.findViewById(R.id.iv_premium);
        selectButton = view.findViewById(R.id.select_position);
        RelativeLayout  layout =  view.findViewById(R.id.layout);
        // The frame is not kept as a field; it serves only as the tap target.
        RoundedFrameLayout cardFrame =  view.findViewById(R.id.preset_thumb_layout);

        cardFrame.setOnClickListener(new PresetItemClickListener(this));
        selectButton.setOnClickListener(new SelectPositionClickListener(this));
    }
}
