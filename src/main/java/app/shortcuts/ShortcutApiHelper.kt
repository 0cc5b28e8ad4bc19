package app.shortcuts

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.util.Log

/** The launcher's dynamic shortcuts (API 25+). */
object ShortcutApiHelper {

    /** Checks that the platform has dynamic shortcuts before any is built. */
    @JvmStatic
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) { "Dynamic shortcuts need API 25" }
    }

    @JvmStatic
    fun newBuilder(context: Context, id: String): ShortcutInfo.Builder = ShortcutInfo.Builder(context, id)

    /** Publishes the shortcuts in place of the current dynamic ones. */
    @JvmStatic
    fun publish(manager: ShortcutManager, shortcuts: List<ShortcutInfo>) {
        val ok = manager.setDynamicShortcuts(shortcuts)
        Log.d("ShortcutApiHelper", "Published ${shortcuts.size} shortcuts: $ok")
    }
}
