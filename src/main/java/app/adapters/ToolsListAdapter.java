/*
 * Shows a list of ToolModel entries as icon-and-label rows. Inactive tools are drawn in a fixed
 * translucent colour, and active ones in the colour the current theme gives whiteToBlack. tools
 * and context are not set in this class and must be assigned before the list is laid out or bound;
 * setActiveStates likewise needs firstTool and secondTool assigned.
 */
package app.adapters;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.ToolModel;

import app.listeners.TemplateBackgroundCallbacks;

import java.util.ArrayList;

import app.util.InflaterUtil;

public final class ToolsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ToolModel> tools;

    public TemplateBackgroundCallbacks listener;
    public TemplateBackgroundActivity context;


    public ToolModel firstTool;
    public ToolModel secondTool;
    public ToolModel thirdTool;
    public ToolModel fourthTool;
    public ToolModel fifthTool;
    public ToolModel sixthTool;
    public ToolModel seventhTool;
    public ToolModel eighthTool;
    public ToolModel ninthTool;
    public ToolModel tenthTool;
    public ToolModel eleventhTool;
    public ToolModel twelfthTool;
    public int selectedIndex;

    /**
     * Sets the active flag of firstTool and secondTool and rebinds every row, so those two rows
     * switch between dimmed and normal to match whether text boxes or stickers are present.
     */
    public void setActiveStates(boolean areTextBoxesAdded, boolean areStickersAdded) {
        firstTool.active = areTextBoxesAdded;
        secondTool.active = areStickersAdded;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.tools.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ToolItemViewHolder2 vbHolder = (ToolItemViewHolder2) holder;
        ToolModel toolModel = (ToolModel) this.tools.get(position);
        // Both branches set the tint because recycled rows may carry the other state.
        if (!toolModel.active) {
            vbHolder.title.setTextColor(Color.parseColor("#72867E7E"));
            vbHolder.icon.setColorFilter(Color.parseColor("#72867E7E"));
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = this.context.getTheme();
            // resolveAttribute with resolveRefs true puts the colour resource id in resourceId,
            // which getColor turns into a colour for the current theme.
            theme.resolveAttribute(R.attr.whiteToBlack, typedValue, true);
            int color = this.context.getColor(typedValue.resourceId);
            vbHolder.title.setTextColor(color);
            vbHolder.icon.setColorFilter(color);
        }

        vbHolder.title.setText(toolModel.toolName);
        vbHolder.icon.setImageResource(toolModel.toolIcon);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = InflaterUtil.inflate(parent, R.layout.image_tool_item, parent, false);
        return new ToolItemViewHolder2(this, itemView);
    }

}
