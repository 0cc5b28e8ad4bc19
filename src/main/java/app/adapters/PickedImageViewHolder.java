/*
 * Holds the views of one AI tool row and forwards taps on its rounded container. The tapped
 * position becomes the adapter's selection. The PickedImage at that position goes to the adapter's
 * sourceList, cast to OnImagePickedListener. Every row is then redrawn.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

public final class PickedImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView thumbnail;
    public final ImageView badge;
    public final View overlay;
    public final ImageView icon;
    public final TextView label;
    public final AiToolsAdapter adapter;

    public PickedImageViewHolder(AiToolsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.thumbnail = itemView.findViewById(R.id.imageView);
        this.badge = itemView.findViewById(R.id.workflow_badge);
        this.overlay = itemView.findViewById(R.id.task_overlay);
        this.icon = itemView.findViewById(R.id.overlay_check);
        RoundedFrameLayout container = itemView.findViewById(R.id.add_plucker_container);
        this.label = itemView.findViewById(R.id.tool_label);
        // Only the rounded container reacts to taps, not the whole item view.
        container.setOnClickListener(this);
        itemView.setTag(itemView);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION, which is -1, for a row being removed, and that
        // value is stored as it is.
        adapter.selectedPosition = getAdapterPosition();
        // Only valid positions below the item count reach the listener. The selection and redraw below
        // still happen either way.
        if (adapter.selectedPosition != RecyclerView.NO_POSITION && adapter.selectedPosition < ((ArrayList) adapter.items).size()) {
            ((OnImagePickedListener) this.adapter.sourceList).onImagePicked((PickedImage) ((ArrayList) adapter.items).get(adapter.selectedPosition));
        }

        // This uses a full refresh rather than notifyItemChanged because the previously selected
        // position is not kept, so that old row can only be redrawn this way.
        this.adapter.notifyDataSetChanged();
    }


}
