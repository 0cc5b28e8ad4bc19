/*
 * Handles a tap on a ToolsAdapter row. The row's layout position goes into adapter.position, and
 * adapter.category then picks one of three item lists: "ai_trending", "ai", or anything else. The
 * handler logs analytics events through adapter.delegate and passes the item's tool value to
 * adapter.owner, which must implement OnSelectListener. Every row is rebound afterwards.
 */
package app.adapters;

import android.view.View;

import com.caltetix.photo.editor.model.AiTrendingToolModel;

import app.config.AppConfig;

public final class ToolClickListener2 implements View.OnClickListener {
    public final AiToolViewHolder2 holder;

    public ToolClickListener2(AiToolViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AiToolViewHolder2 holder = this.holder;
        holder.adapter.position = holder.getLayoutPosition();
        ToolsAdapter adapter = holder.adapter;
        // Category matching ignores case, so "AI_Trending" also takes the first branch; any
        // category that matches neither string falls to toolItems.
        if (adapter.category.equalsIgnoreCase("ai_trending")) {
            String code = ((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).code;
            // The event name is the tool code with "_click" appended; a code of "blur" would log
            // "blur_click".
            adapter.delegate.logEvent(code + "_click", "");
            adapter.delegate.logEvent("Home Tools", ((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).title);
            // Store the selected AI tool's settings globally
            AppConfig.aiPrompt = ((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).prompt;
            AppConfig.aiMode = ((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).mode;
            AppConfig.aiCode = ((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).code;
            AppConfig.aiModel = ((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).model;
            ((OnSelectListener) adapter.owner).onSelected(((AiTrendingToolModel) adapter.aiTrendingItems.get(adapter.position)).tool);
        } else if (adapter.category.equalsIgnoreCase("ai")) {
            adapter.delegate.logEvent("Home Tools", ((ItemInfo) adapter.aiItems.get(adapter.position)).name);
            ((OnSelectListener) adapter.owner).onSelected(((ItemInfo) adapter.aiItems.get(adapter.position)).config);
        } else {
            // GridCell.column holds a string resource id, resolved through the adapter's context
            // so the logged label is the displayed text.
            adapter.delegate.logEvent("Home Tools", adapter.context.getResources().getString(((GridCell) adapter.toolItems.get(adapter.position)).column));
            ((OnSelectListener) adapter.owner).onSelected(((GridCell) adapter.toolItems.get(adapter.position)).model);
        }
        adapter.notifyDataSetChanged();
    }
}
