/*
 * Handles a tap on one AI filter tile. It first stores the tile's style index and position in
 * AppConfig statics. It then acts only when the adapter's context is an AiFiltersActivity and
 * gives that activity the list item at this position. A premium item without a subscription logs
 * an event and opens the subscription screen. Otherwise it requires image permission, then shows
 * the loading dialog around ToolRouter.openHomeTool and dismisses it.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import app.premium.PremiumManager;
import app.tools.ToolType;

import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.model.AIFiltersModel;

public final class AiFilterClickListener implements View.OnClickListener {
    public final int position;
    public final AIFiltersModel model;
    public final MultiTypeAdapter2 adapter;

    public AiFilterClickListener(MultiTypeAdapter2 adapter, int position, AIFiltersModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    public void onClick(View view) {
        AppConfig.styleIndex=model.getStyleIndex();
        AppConfig.selectedIndex =position;

        if(adapter.context instanceof AiFiltersActivity){
            // Reads the item again from the adapter's list by position, shadowing the field; the
            // cast requires items to be an ArrayList.
            AIFiltersModel model = ((java.util.ArrayList<AIFiltersModel>) adapter.items).get(position);
            ((AiFiltersActivity)adapter.context).setFiltersModel(model);
            if(model != null){
                if(!PremiumManager.isSubscribed() && model.isPremium()){
                    ((AiFiltersActivity) adapter.context).clickHandler.logEvent("FiltersHome","Generating","Premium_BTN");
                    PremiumManager.openSubscriptionForResult((Activity)adapter.context, 13337);
                }else{
                    // Without permission the tap ends here, so no dialog shows and no tool opens.
                    if(!AppUtils.requestImagePermission((Activity) adapter.context)){
                        return;
                    }

                    ((AiFiltersActivity) adapter.context).loadingDialog.show();
                    if(((AiFiltersActivity) adapter.context).getFiltersModel()!=null){
                    ToolRouter.openHomeTool(AppConfig.styleIndex, ToolType.AI_FILTERS,(AiFiltersActivity) adapter.context);
                    }
                    ((AiFiltersActivity) adapter.context).loadingDialog.dismiss();
                }
            }
        }
    }
}
