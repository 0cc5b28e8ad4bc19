package app.util

import app.editor.tools.ToolRouter
import app.tools.ToolType
import com.caltetix.photo.editor.activities.StoreActivity
import com.caltetix.photo.editor.model.StoreListItemModel

/**
 * The store's step after the ad in front of a downloaded pack (its caller:
 * AnalyseFailureListener, with the store's item source, StoreActivity.pendingCategory): the pack's
 * tool opens as home opens it, as MultiTypeCallback's store kind (6) does, with the selected
 * item's position as the tool index (as the detail screen's OpenCategoryCallback passes it).
 */
object StoreFlow {
    @JvmStatic
    fun start(category: ToolType, selected: StoreListItemModel?, activity: StoreActivity) {
        if (selected != null) {
            activity.retryCount = selected.item_index
        }
        ToolRouter.openHomeTool(activity.retryCount, category, activity)
    }
}
