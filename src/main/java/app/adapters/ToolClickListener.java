/*
 * Routes a tap on a feature tool to its screen from AllFeaturesActivity, reaching the activity
 * through the adapter's viewPool, which must be a StoreAdapter whose mContext is that activity.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import app.tools.ToolType;
import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.ChildList;

/**
 * <p>Dispatches by tool name:
 * <ul>
 *   <li>{@code "AI_FILTERS"} → {@link AiFiltersActivity}</li>
 *   <li>{@code "TEMPLATE"}   → {@link TemplatesActivity}</li>
 *   <li>{@code "FACE_SWAP"}  → {@link FacesListActivity} (extra {@code isHome=false})</li>
 *   <li>anything else        → {@code ToolRouter.openHomeTool} once {@code AppUtils.requestImagePermission} returns true</li>
 * </ul>
 */
public final class ToolClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapterHost;
    public final ChildList tool;

    public ToolClickListener(MultiTypeAdapter adapterHost, ChildList tool) {
        this.adapterHost = adapterHost;
        this.tool  = tool;
    }

    @Override
    public void onClick(View v) {
        // Both casts throw ClassCastException if viewPool or its mContext is of another type.
        StoreAdapter sa = (StoreAdapter) adapterHost.viewPool;

        String toolName = tool.getToolName();
        AllFeaturesActivity activity = (AllFeaturesActivity) sa.mContext;
        // Stored on the activity before dispatch; the default branch reads it back, and it stays
        // set when the permission call returns false.
        activity.pendingAction = toolName;

        // A null tool name throws NullPointerException in this string switch.
        switch (toolName) {
            case "AI_FILTERS":
                activity.startActivity(new Intent(activity, (Class<?>) AiFiltersActivity.class));
                break;

            case "TEMPLATE":
                activity.startActivity(new Intent(activity, (Class<?>) TemplatesActivity.class));
                break;

            case "FACE_SWAP":
                Intent intent = new Intent(activity, (Class<?>) FacesListActivity.class);
                intent.putExtra("isHome", false);
                activity.startActivity(intent);
                break;

            default:
                boolean grantedOrInline = AppUtils.requestImagePermission(activity);
                if (grantedOrInline) {
                    // valueOf needs the stored name to match a ToolType constant exactly, case
                    // included; a name with no matching constant throws IllegalArgumentException.
                    ToolRouter.openHomeTool(0, ToolType.valueOf(activity.pendingAction), activity);
                }
                break;
        }
    }
}
