package app.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;


import app.ui.adapter.MultiViewTypeAdapter;

public final class ToolCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiViewTypeAdapter adapter;
    public final ImageView icon;
    public final TextView title;

    public ToolCategoryViewHolder(MultiViewTypeAdapter adapterX, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapterX;
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        RelativeLayout frame = itemView.findViewById(R.id.container);
        frame.setOnClickListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view) {
        MultiViewTypeAdapter adapter1 = this.adapter;
        try {
            // Tapping the row that is already selected does nothing, so the callback fires only
            // when the selection changes.
            if (adapter1.selectedPosition != getAdapterPosition()) {
                // Anything thrown from here on, including a -1 position, is swallowed. If the
                // throw comes from the callback, selectedPosition is already updated but
                // notifyDataSetChanged is skipped.
                adapter1.selectedPosition = getAdapterPosition();
                // A non-null data is the screen's tool listener, an OnPositionSelectedListener.
                if (adapter1.data != null) {
                    ((OnPositionSelectedListener) adapter1.data).onPositionSelected(getAdapterPosition());

                }
                // Rebinds every row so the previously selected row is redrawn too; the lint
                // warning for this is suppressed above.
                adapter1.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }
    }
}
