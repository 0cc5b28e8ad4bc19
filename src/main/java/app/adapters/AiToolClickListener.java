/*
 * Handles a tap on one AI tool entry in a result screen's tool list. It first records the tapped
 * position as the owning adapter's selection. It then reads the selected model back from the
 * result activity's tool adapter and dispatches on that model's code. Each recognised code logs an
 * analytics event under "RESULT" and opens the matching tool with the tapped position, and
 * FACE_SWAP also logs a three-part event. A code with no matching case falls through the switch
 * and nothing happens.
 */
package app.adapters;

import android.view.View;

import app.tools.ToolType;
import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.model.AIToolModel;

import java.util.ArrayList;

public final class AiToolClickListener implements View.OnClickListener {
    public final MultiViewTypeAdapter owner;
    public final int position;

    public AiToolClickListener(MultiViewTypeAdapter multiViewTypeAdapter, int i) {
        this.owner = multiViewTypeAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MultiViewTypeAdapter multiViewTypeAdapter = this.owner;
        int newPosition = this.position;
        // Selection is written before the lookup below, which reads the selection from the
        // activity's toolAdapter. The tapped item is dispatched only when the owner is that same
        // adapter.
        multiViewTypeAdapter.selectedPosition = newPosition;
        // The owner's data field must hold the ImageResultActivity, or this cast fails.
        ImageResultActivity imageResultActivity = (ImageResultActivity) multiViewTypeAdapter.data;
        MultiViewTypeAdapter resultToolAdapter = imageResultActivity.toolAdapter;
        AIToolModel item = (AIToolModel) ((ArrayList) resultToolAdapter.itemList).get(resultToolAdapter.selectedPosition);
        switch (item.code) {
            case "ENHANCE_PHOTOS":
                imageResultActivity.tracker.logEvent("RESULT", "ENHANCE_PHOTOS");
                imageResultActivity.openTool(ToolType.ENHANCE_PHOTOS, newPosition);
                break;
            case "FACE_SWAP":
                imageResultActivity.tracker.logEvent("RESULT", "FACE_SWAP");
                imageResultActivity.tracker.logEvent("FACE_SWAP", "RESULT", "CLICK");
                imageResultActivity.openTool(ToolType.FACE_SWAP, newPosition);
                break;
            case "REMOVE_OBJECTS":
                imageResultActivity.tracker.logEvent("RESULT", "REMOVE_OBJECTS");
                imageResultActivity.openTool(ToolType.REMOVE_OBJECTS, newPosition);
                break;
            case "AI_FILTERS":
                imageResultActivity.tracker.logEvent("RESULT", "AI_FILTERS");
                imageResultActivity.openTool(ToolType.AI_FILTERS, newPosition);
                break;
            case "COLORIZE_PHOTOS":
                imageResultActivity.tracker.logEvent("RESULT", "COLORIZE_PHOTOS");
                imageResultActivity.openTool(ToolType.COLORIZE_PHOTOS, newPosition);
                break;
            case "RESTORE_PHOTOS":
                imageResultActivity.tracker.logEvent("RESULT", "RESTORE_PHOTOS");
                imageResultActivity.openTool(ToolType.RESTORE_PHOTOS, newPosition);
                break;
            case "REMOVE_BG":
                imageResultActivity.tracker.logEvent("RESULT", "REMOVE_BG");
                // REMOVE_BG is the one code whose tool has a different name: it opens
                // ToolType.BG_CHANGE.
                imageResultActivity.openTool(ToolType.BG_CHANGE, newPosition);
                break;
        }
    }
}
