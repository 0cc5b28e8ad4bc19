package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Holder for an uninstall-screen row (MultiTypeAdapter2's default type). The constructor assigns
 * no fields; the creating code sets them.
 */
public final class UninstallViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public MaterialButton actionButton;

    public UninstallViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
