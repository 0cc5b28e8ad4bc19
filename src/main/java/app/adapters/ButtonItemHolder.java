/*
 * Holds a title and a button for one list row. The constructor leaves both fields null, so whoever
 * creates the holder must assign them before binding.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ButtonItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public MaterialButton actionButton;

    public ButtonItemHolder(View view) {
        super(view);
    }
}
