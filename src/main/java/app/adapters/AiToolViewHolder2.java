/*
 * Holds the icon, title and subtitle views of one AI tool row together with the ToolsAdapter that
 * owns it. A tap on the row's rounded frame goes to a ToolClickListener2 built with this holder,
 * which reads the holder's layout position and adapter.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final  class AiToolViewHolder2 extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final ToolsAdapter adapter;
    public final TextView title;
    public final TextView subtitle;
    public AiToolViewHolder2(ToolsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.iconA);
        title = (TextView) view.findViewById(R.id.templateLabel);
        subtitle = (TextView) view.findViewById(R.id.aiToolSubtitle);
        // Taps are taken on the rounded frame, not on the whole item view, so only that frame
        // responds.
        RoundedFrameLayout roundedFrame = view.findViewById(R.id.roundedFrame);
        roundedFrame.setOnClickListener(new ToolClickListener2(this));
    }
}
