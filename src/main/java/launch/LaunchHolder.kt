package launch

/**
 * A task that loaded a bitmap for a picker page (MixedHolder kind 11): `request` is that page, a
 * [ToolLaunchRequest].
 */
interface LaunchHolder {
    val request: Any?
}
