/*
 * Backs two lists chosen by the final type field. Type 0 shows text style rows whose card
 * background marks selectedIndex, and any other type shows ToolItem results with a title and
 * image. The constructor sets only type, so context, items and, for type 0, a LayoutInflater in
 * inflaterHolder must be assigned before the list is shown. For type 0 the other Object fields
 * carry what TemplateViewHolder2 reads on a click: a TextFragment in inflater, a FragmentHolder in
 * callbackHolder and a LoadingDialog in listenerHolder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import java.util.ArrayList;

import app.util.InflaterUtil;

public final class TemplateAdapter extends RecyclerView.Adapter {
    public final int type;
    public Context context;
    public Object inflater;
    public Object inflaterHolder;
    public Object callbackHolder;
    public Object listenerHolder;
    public ArrayList items;
    public int selectedIndex;

    public TemplateAdapter(int i) {
        this.type = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 gives every position its own view type, so a row's view is reused only at that
        // position.
        switch (this.type) {
            case 0:
                return i;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        switch (this.type) {
            case 0:
                final TemplateViewHolder2 viewHolder2 = (TemplateViewHolder2) viewHolder;
                viewHolder2.card.setBackground(context.getDrawable(selectedIndex == pos ? R.drawable.bg_menu_item_selected : R.drawable.bg_menu_item_unselected));
                return;
            default:
                final ResultViewHolder viewHolder3 = (ResultViewHolder) viewHolder;
                final ToolItem item = (ToolItem) items.get(pos);
                // Disabled results are still bound, but their container is hidden.
                if (!item.enabled2) {
                    viewHolder3.container.setVisibility(View.GONE);
                } else {
                    viewHolder3.container.setVisibility(View.VISIBLE);
                }
                viewHolder3.title.setText(item.titleRes);
                // item.id is passed as a drawable resource id.
                viewHolder3.image.setImageResource(item.id);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                return new TemplateViewHolder2(this, ((LayoutInflater) inflaterHolder).inflate(R.layout.item_template, viewGroup, false));
            default:
                return new ResultViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.item_result, viewGroup, false));
        }
    }
}
