package launch

/**
 * A picker page that opens a picked gallery image in a tool (MixedHolder's gallery-launch role,
 * after the ad): the host activity, the tool (`action`), where it was opened from (`target`) and
 * the tool index (`requestCode`), as ToolRouter.openEditorFromGallery takes them.
 */
interface GalleryLaunchRequest {
    val activity: android.app.Activity?
    val action: String?
    val target: String?
    val requestCode: Int
}
