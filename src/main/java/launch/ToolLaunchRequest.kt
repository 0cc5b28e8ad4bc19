package launch

/**
 * A picker page that hands a demo image or a bitmap to a tool (MixedHolder's gallery-launch role,
 * kinds 10 and 11): the same four values as [GalleryLaunchRequest].
 */
interface ToolLaunchRequest {
    val activity: android.app.Activity?
    val action: String?
    val target: String?
    val requestCode: Int
}
