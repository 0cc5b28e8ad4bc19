package nativelayout

/** Which of an ad unit's native layouts to inflate. */
enum class NativeLayoutType {
    LAYOUT_1
}
