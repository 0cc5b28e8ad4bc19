package app.measurement.core

/** A plain lock object; [kind] names the holder it guards (18: the first-open preference manager). */
class AdTools(val kind: Int)
