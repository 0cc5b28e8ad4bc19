package app.preload.index

import app.preload.PreloadRegistry

/** Native layout of a preload request by index, from the registry (start2, from AdHelper). */
object PreloadConfigIndex {
    @JvmStatic
    fun getLayoutIndex(index: Int): Int = PreloadRegistry.getInstance().config.layoutIds.getOrElse(index) { 0 }
}
