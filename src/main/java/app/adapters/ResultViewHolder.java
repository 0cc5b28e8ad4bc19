/*
 * Holds the image, title and rounded container of one TemplateAdapter row. The constructor looks
 * up the views and attaches a single ResultItemClickListener to the container. That listener reads
 * the holder's layout position when tapped, so it stays correct after the holder is recycled to
 * another row.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public final TemplateAdapter adapter;
    public final RoundedFrameLayout container;
    public final ImageView image;
    public final TextView title;

    public ResultViewHolder(TemplateAdapter templateAdapter, View view) {
        super(view);
        this.adapter = templateAdapter;
        this.image = (ImageView) view.findViewById(R.id.teplate_image);
        this.container = (RoundedFrameLayout) view.findViewById(R.id.container);
        this.title = (TextView) view.findViewById(R.id.text);
        this.container.setOnClickListener(new ResultItemClickListener(this));
    }
}
