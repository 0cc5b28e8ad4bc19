/*
 * Row holder for an AlbumAdapter tool list. Icon and label are found by id, and only the
 * frame_main layout takes clicks, which FontSelectListener turns into a selection and a tool-type
 * callback.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

public final class TextToolViewHolder extends RecyclerView.ViewHolder {

    public final AlbumAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public TextToolViewHolder(AlbumAdapter a, View v) {
        super(v);
        adapter = a;
        icon = v.findViewById(R.id.icon);
        label = v.findViewById(R.id.label);
        RelativeLayout fl = v.findViewById(R.id.frame_main);
        fl.setOnClickListener(new FontSelectListener(this));
    }
}
