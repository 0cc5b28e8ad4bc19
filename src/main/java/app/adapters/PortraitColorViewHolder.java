/*
 * Row holder for the portrait color swatches that also handles their taps. A tap moves the
 * adapter's selectedPosition and redraws the old and new rows. Row 0 then toggles PortraitActivity
 * between the PRO and FREE edit modes and installs a fresh SwatchAdapter. Any other row tints both
 * portrait images and the frame background from that row's PrimaryColor and SecondaryColor, with
 * the two roles swapped between modes.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.tools.ToolType;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class PortraitColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SwatchAdapter adapter;

    public final ImageView thumbnailView;
    public final ImageView badgeView;
    public final View selectionView;
    public final ImageView checkView;
    public final RoundedFrameLayout cardFrame;

    public PortraitColorViewHolder(final SwatchAdapter portraitColorsAdapter, View view) {
        super(view);
        this.adapter=portraitColorsAdapter;
        thumbnailView = view.findViewById(R.id.iv_thumb_img);
        badgeView = view.findViewById(R.id.pro_sticker);
        selectionView = view.findViewById(R.id.v_border);
        checkView = view.findViewById(R.id.check_item);
        cardFrame = view.findViewById(R.id.item_thamblayout);
        view.setOnClickListener(this);
    }

    public void onClick(View view) {
        // Saved before it is overwritten so the previously highlighted row can be redrawn.
        int oldSelectedPosition = adapter.selectedPosition;

        //remember the position you need to unselect in next time
        adapter.selectedPosition = getAdapterPosition();

        //redraw the previously selected item
        adapter.notifyItemChanged(oldSelectedPosition);

        //redraw the newly selected item
        adapter.notifyItemChanged(adapter.selectedPosition);

        PortraitActivity activity = (PortraitActivity) adapter.context;
        PrimaryColor primaryColor = (PrimaryColor) adapter.items.get(adapter.selectedPosition);
        // Both lists are read at the same index, so altColors needs at least as many entries as
        // items, and it must be an ArrayList for the cast.
        SecondaryColor secondaryColor = ((java.util.ArrayList<SecondaryColor>) adapter.altColors).get(adapter.selectedPosition);

        if(getAdapterPosition()==0)
        {
            // isProcessing true means FREE is active, so a tap switches to PRO and builds the
            // adapter with true; false switches to FREE and builds it with false.
            if (activity.isProcessing) {
                activity.isProcessing = false;
                activity.editMode = ToolType.PRO;
                activity.filterRecycler.setAdapter(new SwatchAdapter(activity, activity,  true));
            } else {
                activity.isProcessing = true;
                activity.editMode = ToolType.FREE;
                activity.filterRecycler.setAdapter(new SwatchAdapter(activity, activity, false));
            }

        }else {
            // In PRO the primary color tints the images and the secondary fills the frame; FREE
            // reverses them, and any other mode changes nothing.
            if (activity.editMode== ToolType.PRO) {
                activity.backgroundImage.setColorFilter(primaryColor.color);
                PortraitActivity.foregroundImage.setColorFilter(primaryColor.color);
                activity.frameContainer.setBackgroundColor(secondaryColor.color);
            } else if (activity.editMode==ToolType.FREE) {
                activity.backgroundImage.setColorFilter(secondaryColor.color);
                PortraitActivity.foregroundImage.setColorFilter(secondaryColor.color);
                activity.frameContainer.setBackgroundColor(primaryColor.color);
            }
        }

    }
}
