package app.util

import app.download.ProgressDownloadTask
import com.caltetix.photo.editor.activities.StoreActivity
import com.caltetix.photo.editor.model.StoreListItemModel

/**
 * The store's download step after the rewarded ad (written from its caller, AnalyseFailureListener):
 * the selected pack of [category] is downloaded as StoreActivity's own picker result does; with no
 * selection the pages are refreshed.
 */
object StoreFlow {
    @JvmStatic
    fun start(category: String, selected: StoreListItemModel?, activity: StoreActivity) {
        if (selected != null) {
            activity.progressDialog.show()
            val item = selected.code
            val task = ProgressDownloadTask(activity, category, item, null, null)
            task.callback = activity
            task.execute(activity.baseUrl + category + "/" + item + ".zip")
        } else {
            activity.refreshFragments()
        }
    }
}
