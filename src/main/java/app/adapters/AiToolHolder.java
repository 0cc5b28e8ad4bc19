/*
 * Holds the image and label views of one tool menu row. It gives a SelectionClickListener, built
 * with this holder, to the row's ai_layout container, so taps reach it through that container
 * rather than through the whole item view.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

public final class AiToolHolder extends RecyclerView.ViewHolder {
    public final ToolMenuAdapter adapter;
    public final ImageView image;
    public final TextView label;

    public AiToolHolder(ToolMenuAdapter toolMenuAdapter, View view) {
        super(view);
        this.adapter = toolMenuAdapter;
        this.image = (ImageView) view.findViewById(R.id.image_main);
        this.label = (TextView) view.findViewById(R.id.text_label);
        ((RelativeLayout) view.findViewById(R.id.ai_layout)).setOnClickListener(new SelectionClickListener(this));
    }
}
