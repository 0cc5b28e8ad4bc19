/*
 * Shows a row of drawable resources and reports taps to an OnItemSelectedListener2. Binding sets
 * each preview, colors the background by comparing the position with selectedPos, shows the check
 * icon only at checkedPosition, and forces the circular frame look. A tap repaints the old row
 * through the attached RecyclerView and reports either the resource id or the position. When
 * keepSelection is set, it also paints the tapped view and records it as the selection without a
 * rebind. onClick relies on the RecyclerView stored by onAttachedToRecyclerView.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import app.gallery2.SelectionAdapter;

public final class ResourceAdapter extends SelectionAdapter implements View.OnClickListener {
    public final int selectedColor;
    public final int normalColor;
    public View selectedView;
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so the first row is highlighted on the first bind until clearSelection or a tap
     * changes it.
     */
    public int selectedPos;
    /**
     * Nothing in this class changes it from -1, so every check icon stays hidden unless it is set
     * from elsewhere.
     */
    public int checkedPosition = -1;


    /**
     * When true the listener receives resources[position]; when false it receives the position
     * itself.
     */
    public final boolean multiSelect;
    /**
     * When true a tap moves the highlight to the tapped row; when false the old highlight is only
     * cleared and selectedPos is left unchanged.
     */
    public final boolean keepSelection;
    public int[] resources;
    public final OnItemSelectedListener2 listener;

    /**
     * The array is kept by reference, so later changes to its elements show up on the next bind.
     */
    public ResourceAdapter(int[] layouts, OnItemSelectedListener2 listener, int normalColor, int selectedColor, boolean multiSelect, boolean keepSelection) {
        this.resources = layouts;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.multiSelect = multiSelect;
        this.keepSelection = keepSelection;
    }

    @Override
    public final int getItemCount() {
        return resources.length;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

    }

    @Override
    public final void clearSelection() {
        this.selectedView = null;
        // NO_POSITION matches no row, so no item is highlighted on the next bind.
        this.selectedPos = RecyclerView.NO_POSITION;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params declared on the item's root
        // element.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, null);
        OptionViewHolder holder = new OptionViewHolder(view);
        holder.preview = view.findViewById(R.id.preview);

        ImageView mask = view.findViewById(R.id.mask);
        ImageView overlay = view.findViewById(R.id.overlay);
        ImageView selection = view.findViewById(R.id.selection);

        holder.frameA = view.findViewById(R.id.circular_frame);
        holder.frameB = view.findViewById(R.id.rect_frame);
        holder.frameC = view.findViewById(R.id.frame_container);

        holder.divider = view.findViewById(R.id.workflow_badge);
        holder.overlayA = view.findViewById(R.id.overlayA);
        holder.overlayB = view.findViewById(R.id.view);
        holder.highlight = view.findViewById(R.id.view2);

        holder.checkIcon = view.findViewById(R.id.overlay_check);

        // The adapter itself is the one listener for every row; onClick works out which row was
        // tapped from the clicked view.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder uh = (OptionViewHolder) holder;
        int resource = resources[position];
        uh.preview.setImageResource(resource);

        // The background is set again on every bind, so recycled rows do not keep an old highlight
        // color.
        if (this.selectedPos == position) {
            ((OptionViewHolder) holder).itemView.setBackgroundColor(this.selectedColor);
        } else {
            ((OptionViewHolder) holder).itemView.setBackgroundColor(this.normalColor);
        }

        if (this.checkedPosition == position) {
            uh.checkIcon.setVisibility(View.VISIBLE);
        } else {
            uh.checkIcon.setVisibility(View.GONE);
        }

        // Every row gets the same look: only the circular frame is shown, with no padding and the
        // image stretched to fill it.
        uh.frameC.setVisibility(View.GONE);
        uh.frameB.setVisibility(View.GONE);
        uh.frameA.setVisibility(View.VISIBLE);

        uh.overlayA.setVisibility(View.GONE);
        uh.divider.setVisibility(View.GONE);

        uh.preview.setPadding(0, 0, 0, 0);
        uh.preview.setScaleType(ImageView.ScaleType.FIT_XY);


    }

    @Override
    public void onClick(View view) {
        // findContainingViewHolder returns null once the view is no longer in the list, and the
        // absolute position is NO_POSITION while a change is pending; either case ends the tap.
        RecyclerView.ViewHolder clickedHolder = recyclerView.findContainingViewHolder(view);
        int curr;
        if (clickedHolder != null) {
            curr = clickedHolder.getAbsoluteAdapterPosition();
        } else {
            curr = RecyclerView.NO_POSITION;
        }
        if (curr == RecyclerView.NO_POSITION) {
            return;
        }
        // Clear the highlight of the previously selected item
        RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForAdapterPosition(this.selectedPos);
        if (itemHolder != null && itemHolder.itemView != null) {
            itemHolder.itemView.setBackgroundColor(this.normalColor);
        }

        // The tapped position is logged only when an earlier tap has been kept as the selection.
        if (this.selectedView != null) {
            com.google.android.gms.internal.play_billing.ScreenHelpers.logWithPosition(curr, "selectedListItem ", "Adapter");
        }
        if (this.multiSelect) {
            this.listener.onItemSelected(this.resources[curr]);
        } else {
            this.listener.onItemSelected(curr);
        }

        // The tapped view is painted directly instead of notifying the adapter, so no rebind
        // happens; selectedPos keeps later binds consistent with that paint.
        if (this.keepSelection) {
            this.selectedPos = curr;
            view.setBackgroundColor(this.selectedColor);
            this.selectedView = view;
        }
    }
}
