package app.preload.layout

/** The native layout kinds of a preload item (the flag holders' layout type). */
typealias LayoutType = app.config.remote.LayoutType
