package app.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltetix.photo.editor.activities.BodyActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.tools.ToolType;

/**
 * Click handler for one row of the tool menu. It records the row as selected, opens the matching
 * tool in the BodyActivity and then refreshes the list.
 */
public final class ToolClickListener3 implements View.OnClickListener {
    public final CategoryViewHolder2 holder;

    public ToolClickListener3(CategoryViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selection is stored before anything else so that the refresh at the end redraws the
        // list with this row marked.
        holder.adapter.selectedIndex = holder.getLayoutPosition();
        ToolMenuAdapter adapter = this.holder.adapter;
        // The adapter's listener must be a BodyActivity; any other listener makes this cast throw.
        BodyActivity activity = (BodyActivity) adapter.listener;
        // The entry at the selected position must be a LayerEntry, otherwise the cast throws.
        ToolType value = ((LayerEntry) adapter.items.get(adapter.selectedIndex)).value;
        // Only the height, waist and hips paths clear this flag again in this method. Every other
        // branch returns with it still set.
        activity.isLoading = true;
        // This fires for every row, including tools that fall through to the default branch.
        activity.logEvent("Tool - open");
        // Tools are matched by their position in the enum.
        switch (value.ordinal()) {
            // The tool's work runs on a new thread while the progress view is shown.
            // tools2: the tool openers (40-44) wait in ToolClickListener3.library.java for the body-tool
            // classes; until they are written a tool row only selects itself, and the screen stays
            // usable (no opener is there to clear the flag).
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
                activity.isLoading = false;
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

}
