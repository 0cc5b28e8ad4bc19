package app.lifecycle.mapping

/** How a native ad view is hidden: GONE frees its space, INVISIBLE keeps it. */
enum class AdVisibility {
    GONE,
    INVISIBLE,
}
