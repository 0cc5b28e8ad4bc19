/*
 * Holds one row of EditorMenuAdapter's adjustment list. It caches the row's icon and label for
 * binding, and sends a tap anywhere in the row container to a ClickDispatcher built with this
 * holder and the code 19.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.ClickDispatcher;
import com.caltetix.photo.editor.R;

public final class AdjustViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final EditorMenuAdapter owner;

    public AdjustViewHolder(final EditorMenuAdapter adapter, final View view) {
        super(view);
        this.owner = adapter;
        this.icon = view.findViewById(R.id.adjustIcon);
        RelativeLayout container = view.findViewById(R.id.container_7);
        this.label = view.findViewById(R.id.adjustLabel);
        container.setOnClickListener(new ClickDispatcher(this, 19));
    }
}
