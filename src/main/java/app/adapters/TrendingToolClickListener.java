/*
 * Handles a tap on a trending AI tool in AiToolsAdapter2. It marks the tapped position as selected
 * and copies that item's prompt, mode, code and model into static AppConfig fields, whatever the
 * host is. It goes further only when the adapter's context is an AiTrendingFiltersActivity. In
 * that case it stores the model on the activity and, if AppUtils.requestImagePermission returns
 * true, opens the model's tool through ToolRouter.openHomeTool with AppConfig.homeSource.
 */
package app.adapters;

import android.view.View;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import app.tools.ToolType;

import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity;
import com.caltetix.photo.editor.model.AiTrendingToolModel;

public final class TrendingToolClickListener implements View.OnClickListener {
    public final AiToolsAdapter2 adapter;
    public final int position;

    public TrendingToolClickListener(AiToolsAdapter2 aiToolsAdapter, int position) {
        this.adapter = aiToolsAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AiToolsAdapter2 aiToolsAdapter = this.adapter;
        // selectedPosition is set first because the AppConfig reads below index by it.
        aiToolsAdapter.selectedPosition = this.position;
        String code = ((AiTrendingToolModel) aiToolsAdapter.items.get(this.position)).code;
        AppConfig.aiPrompt = ((AiTrendingToolModel) aiToolsAdapter.items.get(aiToolsAdapter.selectedPosition)).prompt;
        AppConfig.aiMode = ((AiTrendingToolModel) aiToolsAdapter.items.get(aiToolsAdapter.selectedPosition)).mode;
        AppConfig.aiCode = ((AiTrendingToolModel) aiToolsAdapter.items.get(aiToolsAdapter.selectedPosition)).code;
        AppConfig.aiModel = ((AiTrendingToolModel) aiToolsAdapter.items.get(aiToolsAdapter.selectedPosition)).model;
        if (aiToolsAdapter.context instanceof AiTrendingFiltersActivity) {
            AiTrendingToolModel aiTrendingToolModel = (AiTrendingToolModel) aiToolsAdapter.items.get(this.position);
            AiTrendingFiltersActivity aiTrendingFiltersActivity = (AiTrendingFiltersActivity) aiToolsAdapter.context;
            aiTrendingFiltersActivity.toolModel = aiTrendingToolModel;
            if (aiTrendingToolModel != null && AppUtils.requestImagePermission(aiTrendingFiltersActivity)) {
                // The loading dialog is shown and dismissed within this same call, around the tool
                // launch.
                aiTrendingFiltersActivity.loadingDialog.show();
                if (aiTrendingFiltersActivity.toolModel != null) {
                    ToolType toolType = aiTrendingFiltersActivity.toolModel.tool;
                    ToolRouter.openHomeTool(AppConfig.homeSource, toolType, aiTrendingFiltersActivity);
                }
                aiTrendingFiltersActivity.loadingDialog.dismiss();
            }
        }
    }
}
