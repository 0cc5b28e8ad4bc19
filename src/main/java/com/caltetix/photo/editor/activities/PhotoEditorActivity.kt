/*
 * Runs the photo editor screen: it loads a picture into PhotoEditorView, shows a main tool strip
 * with sub-lists, and swaps panels as tools are chosen. onToolSelected and onEffectToolSelected
 * branch on ToolType ordinals, slide panels, re-anchor the canvas with ConstraintSet and start
 * PhotoEditorTask, ImageToolTask, fragments or child activities, while onBackPressed and onClick
 * close those panels and reset currentTool to NONE. Premium filter, overlay and sticker picks are
 * parked in pending fields that onPremiumUnlocked replays. AI tools send a Base64 copy of the
 * current bitmap and answer through onAiResult or onAiRequestFailed. Helper listeners and tasks
 * share the public fields, so onCreate must run first.
 */
package com.caltetix.photo.editor.activities

import app.adapters.AdjustState as AdjustItem
import app.adapters.AlbumAdapter
import app.adapters.ColorItem2
import app.adapters.ColorPaletteAdapter
import app.adapters.ColorSelectListener
import app.adapters.EditorMenuAdapter
import app.adapters.FilterAdapter
import app.adapters.IndexedItem
import app.adapters.ItemEntry
import app.adapters.IconGridAdapter as MagicBrushAdapter
import app.adapters.OverlayAdapter
import app.adapters.StickerCategoryAdapter
import app.adapters.StickerPagerAdapter
import app.adapters.OnBitmapSelectedListener as StickerSelectListener
import app.adapters.ToolBadgeItem
import app.adapters.ToolIconItem
import app.adapters.ToolItem2
import app.ads4.AdUtils as NativeAdLoader
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.palette.ColorPalette as AssetRepository
import app.data.ShareItem as StickerPack
import callbacks.AiErrorCallback
import callbacks.ImageSourceCallback
import app.touch.IndexCallback as IntensityCallback
import app.touch.SelectionCallback as ToolClickCallback
import com.caltetix.photo.editor.Editor.PhotoEditorView
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.adapters.RecyclerTabLayout
import com.caltetix.photo.editor.model.FilterSelectedModel
import com.caltetix.photo.editor.sticker.StickerView
import com.caltetix.photo.editor.utils.DegreeSeekBar
import com.caltetix.photo.editor.views.ZoomLayout
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.google.android.material.tabs.TabLayout
import app.editor.tools.MixedHolder as AiApiClient
import app.editor.tools.ErrorListener as AiErrorListener
import app.editor.tools.JsonBodyRequest as AiJsonRequest
import app.editor.tools.AppUtils
import app.editor.tools.LoadingDialog
import androidx.constraintlayout.widget.ConstraintSet
import app.config.AppConfig
import core.FlipIconEvent
import app.download.AssetDownloadTask
import app.download.StickerDownloadTask
import app.sticker.BrushView as BrushDrawingView
import drawing.EditorViewListener
import app.sticker.ResourceGroup as MagicBrush
import app.sticker.TextSticker
import sticker.StickerTextView as TextStyle
import editevents.EditIconEvent
import editorcore.PhotoEditorController
import exif.ExifReader
import app.touch.ObjectCallback as AdjustChangeListener
import fragments.AiResultListener
import app.editor.fragments.BitmapResultCallback as BitmapResultListener
import app.editor.fragments.CropFragment
import app.editor.fragments.BitmapCallback as CropResultListener
import app.editor.fragments.HslFragment
import fragments.StickerPickListener
import org.wysaid.view.ImageGLSurfaceView as FilterSurfaceView
import app.listeners.AiProcessingImageTarget
import app.listeners.BaseActivity
import app.listeners.ColorSeekBarListener
import app.listeners.DirectoryFilter
import app.listeners.PhotoEditorLoadCallback
import app.listeners.ImageProcessTask as ImageToolTask
import helpers.KeyboardHeightListener
import helpers.KeyboardPopupStarter
import app.listeners.MultiTypeCallback
import app.listeners.NoOpAnimationListener
import app.listeners.NoOpClickListener
import app.listeners.PagerPageChangeListener
import app.listeners.PhotoEditorActionClickListener
import app.listeners.PhotoEditorImageLoader
import app.listeners.PhotoEditorLayoutRunnable
import app.listeners.PhotoEditorPremiumListener
import app.listeners.PhotoEditorSeekListener
import app.listeners.PhotoEditorShareListener
import app.listeners.PhotoEditorTabListener
import app.listeners.PhotoEditorTask
import helpers.RecyclerScrollTabSync
import app.listeners.ZoomTouchListener
import iconevents.DeleteIconEvent
import keyboard.KeyboardHeightProvider
import layoutlisteners.GlobalLayoutHandler
import app.editor.tools.ResponseListener as AiResponseListener
import logging.LogForest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.wysaid.nativePort.CGENativeLibrary
import app.premium.PremiumManager
import com.android.volley.Request as ApiRequest
import com.android.volley.RequestQueue as ApiRequestQueue
import scroll.RotationScrollListener
import stickerevents.StickerOperationListener
import sticker.StickerLayer as ImageSticker
import sticker.StickerIcon
import com.android.volley.DefaultRetryPolicy as TimeoutPolicy
import app.wrapper.TypedDelegate
import timers.ProgressTimer
import app.tools.ToolType
import touch.CompareTouchListener
import trace.TraceLog
import zoomevents.ZoomIconEvent
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The activity implements many callback interfaces so adapters, fragments, download tasks and the
 * AI client can all report back to this one object. Helper classes such as PhotoEditorTask,
 * PhotoEditorActionClickListener and PhotoEditorSeekListener each receive this activity plus an
 * integer, and different call sites pass different integers to the same helper class.
 */
open class PhotoEditorActivity : BaseActivity(0), EditorViewListener, ColorSelectListener, View.OnClickListener,
    BitmapResultListener, CropResultListener, StickerSelectListener, StickerPickListener, AdjustChangeListener,
    AiResultListener, ToolClickCallback, ImageSourceCallback, IntensityCallback, AiErrorCallback, app.adapters.ToolSelectListener,
    app.touch.ValueCallback {

    // SeekBars
    lateinit var adjustSeekBarA: SeekBar
    lateinit var filterIntensitySeekBar: SeekBar
    lateinit var brushSizeSeekBar: SeekBar
    lateinit var overlayIntensitySeekBar: SeekBar
    /**
     * Bound in onCreate and hidden there at once, yet it still gets a seek listener
     * (PhotoEditorSeekListener mode 2).
     */
    lateinit var hiddenSeekBar: SeekBar

    // AI / Preview
    lateinit var previewImageView: ImageView
    /**
     * onAiResult puts the decoded AI image here, and one onClick branch later reads it back as a
     * BitmapDrawable to make it the editor's new image source.
     */
    lateinit var resultImageView: ImageView
    lateinit var aiActionLayout: ConstraintLayout

    // Panels
    lateinit var paintPanelLayout: ConstraintLayout
    lateinit var filterPanelLayout: ConstraintLayout
    lateinit var mainToolsLayout: ConstraintLayout
    lateinit var aiResultLayout: ConstraintLayout
    lateinit var adjustPanelLayout: ConstraintLayout
    lateinit var overlayPanelLayout: ConstraintLayout
    /**
     * showToolbar and hideToolbar are the usual way it is toggled; a few branches set its
     * visibility directly.
     */
    lateinit var toolbarLayout: ConstraintLayout
    lateinit var stickerPanelLayout: ConstraintLayout
    lateinit var textPanelLayout: ConstraintLayout

    // Recyclers
    lateinit var adjustRecycler: RecyclerView
    lateinit var filterRecycler: RecyclerView
    lateinit var overlayRecycler: RecyclerView
    lateinit var mainToolRecycler: RecyclerView
    lateinit var subToolRecycler: RecyclerView
    lateinit var brushRecycler: RecyclerView
    lateinit var menuRecycler: RecyclerView

    /**
     * While the paint panel is open, attachCanvasToTopGuideline hangs the bottom of zoomLayout
     * from this guideline.
     */
    lateinit var topGuideline: Guideline
    /**
     * attachCanvasToBottomGuideline hangs the bottom of zoomLayout from this guideline; most
     * panel-closing paths restore this anchoring.
     */
    lateinit var bottomGuideline: Guideline

    // Tabs
    lateinit var effectTabLayout: TabLayout
    lateinit var filterTabLayout: TabLayout
    lateinit var brushTabLayout: TabLayout

    lateinit var keyboardHeightPopup: KeyboardHeightProvider
    lateinit var adjustAdapter: EditorMenuAdapter
    /**
     * Set in onCreate to an "assets" folder under the app's external files directory; the sticker
     * folder path is built from it.
     */
    lateinit var assetsPath: String

    // Buttons / Views
    lateinit var stickerActionView: ImageView
    lateinit var filterCompareView: ImageView
    lateinit var overlayCompareView: ImageView
    lateinit var adjustView: ImageView
    lateinit var colorPreviewView: ImageView
    /**
     * Built by hand in onCreate around the editor view, its brush view and its GL surface; brush
     * mode, brush type, brush colour, undo/redo of strokes and filter configs all pass through it.
     */
    lateinit var editorPresenter: PhotoEditorController
    lateinit var photoEditorView: PhotoEditorView
    lateinit var aiCompareView: ImageView
    /**
     * Replaced with a freshly loaded slide-up animation on every slideUp call, so the instance
     * loaded in onCreate is only used until the first panel opens.
     */
    lateinit var overlayAnimation: Animation
    lateinit var skipTextView: TextView
    lateinit var slideDownAnimation: Animation
    lateinit var aiTitleTextView: TextView
    lateinit var fadeInAnimation: Animation
    lateinit var textEditLayout: RelativeLayout
    lateinit var fadeOutAnimation: Animation
    lateinit var stickerToolLayout: RelativeLayout
    lateinit var textToolLayout: RelativeLayout
    lateinit var subToolsLayout: RelativeLayout
    lateinit var zoomLayout: ZoomLayout
    lateinit var stickerToolsLayout: LinearLayout
    lateinit var bottomActionLayout: LinearLayout
    lateinit var undoRedoView: View
    /**
     * Null until the magic brush branch of onToolSelected installs a MagicBrushAdapter in
     * brushRecycler.
     */
    var magicBrushAdapter: MagicBrushAdapter? = null
    lateinit var rotationDegreeSeekBar: DegreeSeekBar
    /**
     * Filled by openToolFromIntent with the activity intent's extras before it reads the "tool"
     * entry.
     */
    var intentExtras: Bundle? = null

    // Adapters
    @JvmField var overlayAdapter: OverlayAdapter? = null
    /**
     * Same life cycle as overlayAdapter: created in onCreate, null-checked only in
     * onPremiumUnlocked.
     */
    @JvmField var filterAdapter: FilterAdapter? = null
    lateinit var effectAdapter: EditorMenuAdapter

    // Sticker pager
    lateinit var stickerViewPager: ViewPager
    lateinit var categoryTabLayout: RecyclerTabLayout

    lateinit var filterLayoutManager: LinearLayoutManager
    lateinit var overlayLayoutManager: LinearLayoutManager

    /**
     * Created in onCreate as TypedDelegate(this, 17); every tool, button and seek event is logged
     * through it, so it must exist before any tool can be chosen.
     */
    lateinit var analyticsLogger: TypedDelegate

    // Dialogs
    lateinit var exitDialog: Dialog
    /**
     * The LoadingDialog from onCreate; setProgressVisible toggles it, and onPause and onResume
     * both dismiss it.
     */
    @JvmField var progressDialog: Dialog? = null

    // AI Progress UI
    lateinit var aiProgressBar: ProgressBar
    lateinit var aiProgressText: TextView
    lateinit var aiProgressContainer: LinearLayout
    lateinit var aiLottieView: LottieAnimationView

    var watermarkView: ImageView? = null
    /**
     * Set in onCreate; onPremiumUnlocked uses it both as a "sticker UI exists" check and to
     * refresh the pages after a purchase.
     */
    @JvmField var stickerPagerAdapter: StickerPagerAdapter? = null
    var adContainer: FrameLayout? = null
    /**
     * Order of this list is the index space for pendingStickerIndex; onCreate may append a
     * downloaded "Stickers" pack at its end.
     */
    lateinit var stickerPacks: ArrayList<StickerPack>

    // Main Tools
    val mainToolAdapterList: AlbumAdapter = AlbumAdapter(1).also { adapter ->
        val items = ArrayList<ItemEntry>()
        adapter.items = items
        adapter.selectedPosition = 0
        adapter.listener = this
        items.add(ItemEntry(R.string.tool_crop_text, R.drawable.ic_ic_tool_crop, ToolType.CROP))
        items.add(ItemEntry(R.string.tool_filter_text, R.drawable.ic_ic_tool_filter_2, ToolType.FILTER))
        items.add(ItemEntry(R.string.tool_adjust_text, R.drawable.ic_ic_tool_adjust, ToolType.ADJUST))
        items.add(ItemEntry(R.string.tool_e_tools_text, R.drawable.ic_ic_tool_e_tools, ToolType.E_TOOLS))
        items.add(ItemEntry(R.string.tool_hsl_text, R.drawable.ic_ic_tool_hsl, ToolType.HSL))
        items.add(ItemEntry(R.string.tool_sticker_text, R.drawable.ic_ic_tool_sticker, ToolType.STICKER))
        items.add(ItemEntry(R.string.tool_text_text, R.drawable.ic_ic_tool_text, ToolType.TEXT))
        items.add(ItemEntry(R.string.ratio_label, R.drawable.ic_ic_tool_ratio, ToolType.RATIO))
        items.add(ItemEntry(R.string.tool_draw_text, R.drawable.ic_ic_tool_draw, ToolType.DRAW))
        items.add(ItemEntry(R.string.tool_mirror_text, R.drawable.ic_ic_tool_mirror, ToolType.MIRROR))
        items.add(ItemEntry(R.string.square_label, R.drawable.ic_ic_tool_square, ToolType.SQUARE))
    }

    // Square Tools
    val blurToolAdapterList: AlbumAdapter = AlbumAdapter(4).also { adapter ->
        val items = ArrayList<ToolBadgeItem>()
        adapter.items = items
        adapter.selectedPosition = 0
        adapter.listener = this
        items.add(ToolBadgeItem(R.string.tool_blur_sq_text, R.drawable.ic_ic_tool_blur_sq, ToolType.BLUR_SQ))
        items.add(ToolBadgeItem(R.string.tool_splash_sq_text, R.drawable.ic_ic_tool_splash_sq, ToolType.SPLASH_SQ))
        items.add(ToolBadgeItem(R.string.tool_sketch_sq_text, R.drawable.ic_ic_tool_sketch_sq, ToolType.SKETCH_SQ))
    }

    // Draw Tools
    val drawToolAdapterList: AlbumAdapter = AlbumAdapter(3).also { adapter ->
        val items = ArrayList<ToolIconItem>()
        adapter.items = items
        adapter.selectedPosition = 0
        adapter.listener = this
        items.add(ToolIconItem(R.string.tool_mosaic_text, R.drawable.ic_ic_tool_mosaic, ToolType.MOSAIC))
        items.add(ToolIconItem(R.string.tool_draw_text, R.drawable.ic_ic_tool_paint, ToolType.PAINT))
        items.add(ToolIconItem(R.string.tool_magic_text, R.drawable.ic_ic_tool_magic, ToolType.MAGIC))
    }

    // A.I Tools
    val aiToolAdapterList: AlbumAdapter = AlbumAdapter(0).also { adapter ->
        val items = ArrayList<IndexedItem>()
        adapter.items = items
        adapter.selectedPosition = 0
        adapter.listener = this
        items.add(IndexedItem(R.string.tool_restore_photos_text, R.drawable.ic_ic_tool_restore_photos, ToolType.RESTORE_PHOTOS))
        items.add(IndexedItem(R.string.tool_colorize_photos_text, R.drawable.ic_ic_tool_colorize_photos, ToolType.COLORIZE_PHOTOS))
        items.add(IndexedItem(R.string.tool_enhance_photos_text, R.drawable.ic_ic_tool_enhance_photos, ToolType.ENHANCE_PHOTOS))
        items.add(IndexedItem(R.string.tool_remove_bg_text, R.drawable.ic_ic_tool_remove_bg, ToolType.REMOVE_BG))
    }

    // Effect Tools
    val effectAdapterList: AlbumAdapter = AlbumAdapter(2).also { adapter ->
        val items = ArrayList<ToolItem2>()
        adapter.items = items
        adapter.selectedPosition = 0
        adapter.listener = this
        items.add(ToolItem2(R.string.tool_drip_text, R.drawable.ic_ic_tool_drip, ToolType.DRIP))
        items.add(ToolItem2(R.string.tool_effect_text, R.drawable.ic_ic_tool_effect, ToolType.EFFECT))
        items.add(ToolItem2(R.string.tool_sketch_sq_text, R.drawable.ic_ic_tool_sketch_out, ToolType.SKETCH_OUT))
        items.add(ToolItem2(R.string.neon_label, R.drawable.ic_ic_tool_neon, ToolType.NEON))
        // Optional entry. When isCropping (enable_prisma) is false, every later entry in this list sits one
        // position earlier.
        if (AppUtils.isCropping) {
            items.add(ToolItem2(R.string.tool_prisma_text, R.drawable.ic_ic_tool_prisma, ToolType.PRISMA))
        }
        items.add(ToolItem2(R.string.tool_motion_text, R.drawable.ic_ic_tool_motion, ToolType.MOTION))
        items.add(ToolItem2(R.string.tool_bg_change_text, R.drawable.ic_ic_tool_bg_change, ToolType.BG_CHANGE))
        items.add(ToolItem2(R.string.splash_label, R.drawable.ic_ic_tool_splash, ToolType.SPLASH))
        items.add(ToolItem2(R.string.tool_body_text, R.drawable.ic_ic_tool_body, ToolType.BODY))
        items.add(ToolItem2(R.string.tool_double_text, R.drawable.ic_ic_tool_double, ToolType.DOUBLE))
        items.add(ToolItem2(R.string.tool_art_text, R.drawable.ic_ic_tool_art, ToolType.ART))
        items.add(ToolItem2(R.string.tool_blur_sq_text, R.drawable.ic_ic_tool_blur, ToolType.BLUR))
        items.add(ToolItem2(R.string.tool_frame_text, R.drawable.ic_ic_tool_frame, ToolType.FRAME))
    }

    /**
     * Code read by setBrushColor and onColorSelected, which only act on 1 or 2; setupPaintBrush
     * sets 1. The effect branches of onToolSelected and onEffectToolSelected assign other codes (3
     * to 13) right before starting PhotoEditorTask mode 9 or 2.
     */
    @JvmField var selectedEffectType = 1
    /**
     * onBackPressed switches on this tool's ordinal to know which panel to close, and
     * onPositionChanged and onResult check it for FILTER or EFFECT; every save or back path resets
     * it to NONE.
     */
    @JvmField var currentTool: ToolType? = ToolType.NONE
    /**
     * Indexed by adapter position in applyFilter to find the asset file; onBackPressed clears it
     * when the filter panel (ordinal 12) is closed.
     */
    @JvmField val filterNames = ArrayList<String>()
    @JvmField val colorItems = ArrayList<String>()
    /**
     * Indexed by adapter position in applyOverlay; handed to OverlayAdapter in onCreate and
     * cleared when the overlay panel (ordinal 21) is closed by back.
     */
    @JvmField val overlayNames = ArrayList<String>()
    /**
     * Guards showExitDialog; nothing in this class sets it back to false.
     */
    @JvmField var exitDialogShown: Boolean = false
    /**
     * Config string of the last applied filter; filter_save appends it with the intensity to
     * editHistory and filter_close clears it.
     */
    @JvmField var selectedFilterName: String = ""
    var adjustFormula: String = ""
    @JvmField var selectedOverlayName: String = ""
    /**
     * Space-separated record of saved edits. For example, saving filter config "warm" at intensity
     * 80 onto an empty history gives " warm 80", and a later adjust save appends " " plus the
     * adjust formula.
     */
    var editHistory: String = ""
    var toolIndex: Int = 0
    var toolName = ""
    var isStickerPanelOpen: Boolean = false
    var isFilterLoading: Boolean = false
    var removeWatermark: Boolean = false
    /**
     * -1 means no sticker pack is waiting for a purchase; onActivityResult resets it to -1 after
     * every 13337 result, and onPremiumUnlocked downloads stickerPacks at this index when it is 0
     * or more.
     */
    var pendingStickerIndex = -1
    /**
     * Filter pick held back by onResult while the subscription screen is open; onPremiumUnlocked
     * applies and clears it.
     */
    var pendingFilterModel: FilterSelectedModel? = null
    /**
     * Overlay pick held back the same way as pendingFilterModel.
     */
    var pendingEffectModel: FilterSelectedModel? = null
    val cgeImageCallback = PhotoEditorImageLoader(this)
    val progressTimer = ProgressTimer(this)
    val compareTouchListener = CompareTouchListener(this, 3)

    // First item index of every filter / effect tab
    var filterTabOffsets: IntArray = intArrayOf(0, 4, 8, 18, 21, 33, 39, 46, 58, 64, 73, 93, 100, 109, 116, 121, 132, 148, 158, 173, 187)
    var effectTabOffsets: IntArray = intArrayOf(0, 33, 92, 122, 155, 175, 205, 225, 281)

    // State that the editor's Java listeners and tasks read and write (PhotoEditorActionClickListener,
    // PhotoEditorTabListener, PhotoEditorLayoutRunnable, PhotoEditorTask).
    @JvmField var finalBitmap: Bitmap? = null
    @JvmField var isTabScrolling = false
    @JvmField var hasPendingItem = false
    @JvmField var pendingItemPosition = 0
    @JvmField var pendingItemType: String = ""
    @JvmField var previewReady = false

    /**
     * Static state shared across instances: isBusy blocks a second crop, HSL or ordinal-22 job
     * (this class sets it but never clears it), the two face-swap bitmaps feed runAiTool's
     * face_swap branch, and preloadedBitmap is shown when the intent carries use_bitmap.
     */
    companion object {
        @JvmField
        var isBusy = false

        @JvmField
        var faceSwapSourceBitmap: Bitmap? = null

        @JvmField
        var faceSwapTargetBitmap: Bitmap? = null

        @JvmField
        var preloadedBitmap: Bitmap? = null
    }

    /**
     * Called with the list position of a newly applied filter or overlay. A non-subscriber on a
     * premium position is sent to the subscription screen (request 13337) and the method returns
     * before logging or touching the seek bars. Otherwise the intensity bar of the current tool is
     * shown, except at position 0, where it is hidden; for example FILTER at position 5 shows
     * filterIntensitySeekBar, at position 0 hides it.
     */
    final override fun onPositionChanged(position: Int) {
        val tool = currentTool
        if (tool == ToolType.EFFECT) {
            if (!PremiumManager.isSubscribed() && PremiumManager.premiumEffectIds.contains(position)) {
                PremiumManager.openSubscriptionForResult(this, 13337)
                return
            }
        } else if (tool == ToolType.FILTER && !PremiumManager.isSubscribed() && PremiumManager.premiumFilterIds.contains(position)) {
            PremiumManager.openSubscriptionForResult(this, 13337)
            return
        }
        val loggedTool = currentTool
        if (loggedTool != null) {
            analyticsLogger.logToolEvent("PhotoEditor", loggedTool.name, "SEEKBAR")
        }
        val selectedTool = currentTool
        if (selectedTool == ToolType.EFFECT) {
            overlayIntensitySeekBar.visibility = View.VISIBLE
            if (position == 0) {
                overlayIntensitySeekBar.visibility = View.GONE
            }
        } else if (selectedTool == ToolType.FILTER) {
            filterIntensitySeekBar.visibility = View.VISIBLE
            if (position == 0) {
                filterIntensitySeekBar.visibility = View.GONE
            }
        }
    }

    /**
     * The brush-view change callbacks here and below only write to the debug log; no UI reacts to
     * them.
     */
    final override fun onStopViewChangeListener() {
        Log.d(
            "PhotoEditorActivity",
            "onStopViewChangeListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "]"
        )
    }

    final override fun onRemoveViewTypeListener(numberOfAddedViews: Int) {
        Log.d(
            "PhotoEditorActivity",
            "onRemoveViewListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    /**
     * Maps the item's value linearly onto the degree bar. The divisor (max - (min + max) / 2) / 50
     * equals (max - min) / 100, so the value's share of the range is scaled to 0..100 and shifted
     * by -50. With min -100 and max 100 the divisor is 2: value 0 gives 0, value 100 gives 50,
     * value -100 gives -50.
     */
    final override fun onItemSelected(item: AdjustItem) {
        val currentValue = item.value
        val minValue = item.minValue
        val maxValue = item.maxValue
        rotationDegreeSeekBar.setCurrentDegrees(
            ((currentValue - minValue) / ((maxValue - (minValue + maxValue) / 2.0f) / 50.0f)).toInt() - 50
        )
    }

    /**
     * Only a completed run starts PhotoEditorTask mode 4; false is ignored.
     */
    final override fun onProcessingFinished(completed: Boolean) {
        if (completed) {
            PhotoEditorTask(this, 4).execute()
        }
    }

    /**
     * Decodes the watermark drawable, scales it to 75% (a 400 × 200 image becomes 300 × 150),
     * frees the unscaled copy, and adds it with alpha 100 of 255 as the watermark sticker. The
     * editor is then deselected and locked so the watermark cannot be dragged, and PhotoEditorTask
     * mode 7 is started.
     */
    fun addWatermark() {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_sticker_bitmap)
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        matrix.postScale(0.75f, 0.75f)
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false)
        bitmap.recycle()
        val sticker = ImageSticker(BitmapDrawable(resources, scaled))
        sticker.drawable.alpha = 100
        photoEditorView.addWatermarkSticker(sticker)
        photoEditorView.setHandlingSticker(null)
        photoEditorView.setLocked(true)
        PhotoEditorTask(this, 7).execute()
    }

    /**
     * Applies overlay `position` from `tabIndex`. When the item has a file name but the asset
     * bitmap is not yet on disk, the overlay is downloaded first and PhotoEditorLoadCallback (last
     * argument 0) is given the same config, position and tab. An empty file name or an asset
     * already present applies the config at once.
     */
    fun applyOverlay(position: Int, tabIndex: Int, filterConfig: String) {
        val fileName = overlayNames[position]
        val overlayBitmap = AppUtils.loadAssetBitmap(this, "overlay/$fileName")
        if (!fileName.equals("", ignoreCase = true) && overlayBitmap == null) {
            setProgressVisible(true)
            AssetDownloadTask(
                applicationContext,
                "overlay",
                fileName,
                PhotoEditorLoadCallback(this, filterConfig, position, tabIndex, 0)
            ).execute("https://assets-cdn.example/assets/overlay/$fileName")
        } else {
            // Both intensity bars are hidden and reset to 100 and the GL intensity to 1.0 first;
            // onPositionChanged below then shows the overlay bar again for any position except 0,
            // so this order decides the final visibility.
            filterIntensitySeekBar.visibility = View.GONE
            overlayIntensitySeekBar.visibility = View.GONE
            editorPresenter.setFilterEffect(filterConfig)
            filterIntensitySeekBar.progress = 100
            overlayIntensitySeekBar.progress = 100
            photoEditorView.getGLSurfaceView().setFilterIntensity(1.0f)
            selectedOverlayName = filterConfig
            val adapter = overlayAdapter!!
            adapter.selectedPos = position
            // selectedPos and unusedCount are both set to the applied position; onResult later
            // copies unusedCount back into selectedPos to undo a highlight when a premium pick is
            // refused.
            adapter.unusedCount = position
            adapter.notifyDataSetChanged()
            onPositionChanged(position)
            effectTabLayout.selectTab(effectTabLayout.getTabAt(tabIndex))
        }
    }

    /**
     * Records the tool, logs it, then branches on the enum ordinal, so reordering ToolType changes
     * which branch runs. Ordinals with no branch only log and clear the sticker selection.
     * Branches that return early because isBusy is set skip the final setHandlingSticker(null).
     */
    override fun onToolSelected(toolType: ToolType) {
        currentTool = toolType
        analyticsLogger.logButtonClick("PhotoEditor", "TOOL_" + toolType.name)
        when (toolType.ordinal) {
            1 -> {
                // Writes into this activity's own intent, so later reads of "openFrom" from
                // getIntent() see "openPaint".
                intent.putExtra("openFrom", "openPaint")
                findViewById<View>(R.id.bottomActionLayout).visibility = View.GONE
                setupPaintBrush()
                scheduleLayoutRefresh()
                brushTabLayout.visibility = View.VISIBLE
                val tabs = brushTabLayout
                tabs.selectTab(tabs.getTabAt(0), true)
                subToolsLayout.visibility = View.GONE
                editorPresenter.setBrushDrawingMode(true)
                slideDown(mainToolRecycler)
                slideUp(paintPanelLayout)
                toolbarLayout.visibility = View.GONE
                attachCanvasToTopGuideline()
                editorPresenter.setBrushType(1)
                // This raw-id view stays visible while painting; the back path for ordinals 1 and
                // 3 and the paint_save click hide it again.
                findViewById<View>(2131363141).visibility = View.VISIBLE
            }

            17 -> {
                PhotoEditorTask(this, 11).execute()
                subToolsLayout.visibility = View.GONE
            }

            // isBusy is a static flag, so a job started from any instance blocks this one until
            // something outside this class clears it.
            22 -> {
                if (isBusy) {
                    return
                }
                isBusy = true
                PhotoEditorTask(this, 8).execute()
                subToolsLayout.visibility = View.GONE
            }

            26 -> {
                ImageToolTask(this, 0).execute()
                subToolsLayout.visibility = View.GONE
            }

            28 -> {
                slideUp(subToolsLayout)
                subToolRecycler.adapter = effectAdapterList
            }

            53 -> onEffectToolSelected(ToolType.EFFECT)

            // Five ordinals share this branch and pass toolType.name to runAiTool, which
            // lowercases it and matches its own names; a name with no matching case still shows
            // the progress layout and starts the progress timer.
            67, 69, 61, 62, 63 -> {
                slideDown(subToolsLayout)
                runAiTool(toolType.name)
            }

            108 -> {
                hideToolbar()
                PhotoEditorTask(this, 0).execute()
                subToolsLayout.visibility = View.GONE
            }

            // Magic brush: installs a fresh MagicBrushAdapter, stores its icon list in the
            // adapter's static cache, takes the first entry of a second icon load as the current
            // brush, and marks adapter position 0 to match. Opacity is reset to 100, size to 20,
            // brush type 3 and drawing mode are enabled, and the canvas is anchored above the
            // paint panel.
            3 -> {
                findViewById<View>(R.id.bottomActionLayout).visibility = View.GONE
                brushRecycler.scrollToPosition(0)
                val brushAdapter = MagicBrushAdapter()
                brushAdapter.activity = this
                brushAdapter.editor = this
                MagicBrushAdapter.cachedIcons = MagicBrushAdapter.loadIcons(this)
                brushRecycler.adapter = brushAdapter
                // Read back from the recycler so magicBrushAdapter refers to the instance actually
                // attached.
                magicBrushAdapter = brushRecycler.adapter as MagicBrushAdapter?
                val magicBrush = MagicBrushAdapter.loadIcons(applicationContext)[0] as MagicBrush
                (editorPresenter.brushDrawingView as BrushDrawingView).setCurrentMagicBrush(magicBrush)
                val adapter = magicBrushAdapter
                if (adapter != null) {
                    adapter.selectedPosition = 0
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
                undoRedoView.visibility = View.GONE
                adjustSeekBarA.progress = 100
                editorPresenter.setBrushType(3)
                editorPresenter.setBrushDrawingMode(true)
                brushSizeSeekBar.progress = 20
                scheduleLayoutRefresh()
                brushTabLayout.visibility = View.GONE
                subToolsLayout.visibility = View.GONE
                editorPresenter.setBrushDrawingMode(true)
                slideDown(mainToolRecycler)
                slideUp(paintPanelLayout)
                toolbarLayout.visibility = View.GONE
                attachCanvasToTopGuideline()
                editorPresenter.setBrushType(3)
                findViewById<View>(2131363141).visibility = View.VISIBLE
            }

            4 -> {
                slideUp(subToolsLayout)
                subToolRecycler.adapter = drawToolAdapterList
            }

            7 -> {
                // The bitmap travels through the static AppUtils.cachedBitmap. The 900 result
                // reads it back when the child activity reports done.
                AppUtils.cachedBitmap = photoEditorView.getCurrentBitmap()
                startActivityForResult(Intent(this, MirrorActivity::class.java), 900)
                overridePendingTransition(R.anim.enter, R.anim.exit)
                subToolsLayout.visibility = View.GONE
            }

            // The fragment gets this activity as both result listeners; the edited bitmap comes
            // back through one of the bitmap callbacks at the end of this class.
            13 -> {
                if (isBusy) {
                    return
                }
                isBusy = true
                CropFragment.newInstance(this, this, photoEditorView.getCurrentBitmap())
                subToolsLayout.visibility = View.GONE
            }

            // Opens the sticker picker: the editor is unlocked so stickers can be moved, the
            // canvas is anchored to the bottom guideline, and isStickerPanelOpen is set.
            19 -> {
                stickerPanelLayout.visibility = View.VISIBLE
                stickerToolsLayout.visibility = View.VISIBLE
                hideToolbar()
                photoEditorView.setLocked(false)
                slideDown(mainToolRecycler)
                subToolsLayout.visibility = View.GONE
                slideUp(stickerPanelLayout)
                slideUp(stickerToolLayout)
                attachCanvasToBottomGuideline()
                isStickerPanelOpen = true
                scheduleLayoutRefresh()
            }

            // A new EditorMenuAdapter replaces the one from onCreate, the degree bar returns to 0,
            // and the formula the new adapter builds is applied at once as the GL filter so the
            // preview matches the sliders. Instead of a guideline, the canvas bottom is tied to
            // the top of adjustPanelLayout.
            20 -> {
                hideToolbar()
                scheduleLayoutRefresh()
                adjustView.visibility = View.VISIBLE
                val menuAdapter = EditorMenuAdapter(this, this)
                adjustAdapter = menuAdapter
                adjustRecycler.adapter = menuAdapter
                rotationDegreeSeekBar.setCurrentDegrees(0)
                val filterConfig = adjustAdapter.buildAdjustFormula()
                (editorPresenter.glSurfaceView as FilterSurfaceView).setFilterWithConfig(filterConfig)
                val set = ConstraintSet()
                set.clone(mainToolsLayout)
                set.connect(zoomLayout.id, ConstraintSet.LEFT, mainToolsLayout.id, ConstraintSet.LEFT)
                set.connect(zoomLayout.id, ConstraintSet.BOTTOM, adjustPanelLayout.id, ConstraintSet.TOP)
                set.connect(zoomLayout.id, ConstraintSet.RIGHT, mainToolsLayout.id, ConstraintSet.RIGHT)
                set.applyTo(mainToolsLayout)
                slideUp(adjustPanelLayout)
                slideDown(mainToolRecycler)
                subToolsLayout.visibility = View.GONE
            }

            70 -> {
                slideUp(subToolsLayout)
                subToolRecycler.adapter = aiToolAdapterList
            }

            // The text editor's result arrives in onActivityResult under request 567, which adds a
            // TextSticker; the text panel is opened here without waiting for it.
            11 -> {
                hideToolbar()
                photoEditorView.setLocked(false)
                startActivityForResult(Intent(this, TextEditorActivity::class.java), 567)
                slideDown(mainToolRecycler)
                slideUp(textToolLayout)
                textEditLayout.visibility = View.VISIBLE
                subToolsLayout.visibility = View.GONE
                attachCanvasToBottomGuideline()
            }

            12 -> {
                hideToolbar()
                PhotoEditorTask(this, 1).execute()
                subToolsLayout.visibility = View.GONE
            }

            // HSL editing uses the same isBusy guard as crop and ordinal 22.
            8 -> {
                if (isBusy) {
                    return
                }
                isBusy = true
                HslFragment.show(this, this, photoEditorView.getCurrentBitmap())
                subToolsLayout.visibility = View.GONE
            }

            30 -> {
                ImageToolTask(this, 1).execute()
                subToolsLayout.visibility = View.GONE
            }

            31 -> {
                slideUp(subToolsLayout)
                subToolRecycler.adapter = blurToolAdapterList
            }

            32 -> {
                ImageToolTask(this, 2).execute()
                subToolsLayout.visibility = View.GONE
            }

            // Same effect as the ordinal-33 branch of onEffectToolSelected: effect code 13,
            // PhotoEditorTask mode 9.
            33 -> {
                selectedEffectType = 13
                PhotoEditorTask(this, 9).execute()
            }

            else -> {}
        }
        // Runs after every branch that does not return early, leaving no sticker selected.
        photoEditorView.setHandlingSticker(null)
    }

    /**
     * Filter counterpart of applyOverlay: a missing asset with a non-empty name is downloaded
     * first (PhotoEditorLoadCallback last argument 1), otherwise the filter config is applied,
     * both intensity bars are hidden and reset to full, the adapter selection moves to `position`,
     * and onPositionChanged decides whether the filter bar shows again.
     */
    fun applyFilter(position: Int, tabIndex: Int, filterConfig: String) {
        val fileName = filterNames[position]
        val filterBitmap = AppUtils.loadAssetBitmap(this, "filter/$fileName")
        if (!fileName.equals("", ignoreCase = true) && filterBitmap == null) {
            setProgressVisible(true)
            AssetDownloadTask(
                applicationContext,
                "filter",
                fileName,
                PhotoEditorLoadCallback(this, filterConfig, position, tabIndex, 1)
            ).execute("https://assets-cdn.example/assets/filter/$fileName")
        } else {
            filterIntensitySeekBar.visibility = View.GONE
            overlayIntensitySeekBar.visibility = View.GONE
            editorPresenter.setFilterEffect(filterConfig)
            filterIntensitySeekBar.progress = 100
            overlayIntensitySeekBar.progress = 100
            photoEditorView.getGLSurfaceView().setFilterIntensity(1.0f)
            selectedFilterName = filterConfig
            filterAdapter!!.setSelectedPosition(position, true)
            filterAdapter!!.notifyDataSetChanged()
            onPositionChanged(position)
            filterTabLayout.selectTab(filterTabLayout.getTabAt(tabIndex))
        }
    }

    /**
     * Wrapping happens before super so every resource lookup of this activity goes through the
     * context returned by AppUtils.wrapLocale.
     */
    public final override fun attachBaseContext(context: Context) {
        super.attachBaseContext(AppUtils.wrapLocale(context))
    }

    /**
     * Only effect types 1 and 2 change the brush and the colour preview; any other
     * selectedEffectType ignores the call. Color.parseColor accepts strings such as "#ff8000" and
     * throws IllegalArgumentException for text it cannot parse.
     */
    fun setBrushColor(colorHex: String) {
        val type = selectedEffectType
        if (type == 1) {
            editorPresenter.setBrushColor(Color.parseColor(colorHex))
            colorPreviewView.setColorFilter(Color.parseColor(colorHex))
        } else if (type == 2) {
            editorPresenter.setBrushColor(Color.parseColor(colorHex))
            colorPreviewView.setColorFilter(Color.parseColor(colorHex))
        }
    }

    final override fun onRemoveViewListener(numberOfAddedViews: Int) {
        Log.d(
            "PhotoEditorActivity",
            "onRemoveViewListener() called with: numberOfAddedViews = [$numberOfAddedViews]"
        )
    }

    /**
     * Shows the progress dialog, then downloads the pack's zip named after packId;
     * MultiTypeCallback (mode 1) receives the pack for the result.
     */
    fun downloadStickerPack(pack: StickerPack) {
        progressDialog!!.show()
        val name = pack.packId
        val task = StickerDownloadTask(this, name, MultiTypeCallback(1, this, pack))
        task.execute("https://assets-cdn.example/assets/stickers/$name.zip")
    }

    /**
     * Resets the paint tool: effect type 1 so palette colours apply, a new colour palette adapter
     * with entry 0 selected, opacity 100, size 20, brush type 1 and drawing mode on. SeekBar
     * reports programmatic progress changes to its listener, so the two progress writes reach
     * PhotoEditorSeekListener modes 0 and 1 when the value actually changes.
     */
    fun setupPaintBrush() {
        selectedEffectType = 1
        brushRecycler.scrollToPosition(0)
        brushRecycler.adapter = ColorPaletteAdapter(this, this)
        val adapter = brushRecycler.adapter as ColorPaletteAdapter?
        if (adapter != null) {
            adapter.selectedIndex = 0
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
        undoRedoView.visibility = View.GONE
        adjustSeekBarA.progress = 100
        editorPresenter.setBrushType(1)
        editorPresenter.setBrushDrawingMode(true)
        brushSizeSeekBar.progress = 20
    }

    /**
     * Does nothing while progressDialog is null and never shows or dismisses twice, so callers may
     * call it freely.
     */
    fun setProgressVisible(show: Boolean) {
        val dialog = progressDialog ?: return
        if (show && !dialog.isShowing) {
            dialog.show()
        }
        if (!show && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Effect sub-tools: the sub-tool strip is hidden first, then the ordinal picks the action.
     * Some branches hand the current bitmap to a child activity through AppUtils.cachedBitmap with
     * request 900; most store an effect code in selectedEffectType and start PhotoEditorTask mode
     * 9.
     */
    override fun onEffectToolSelected(toolType: ToolType) {
        currentTool = toolType
        analyticsLogger.logButtonClick("PhotoEditor", "TOOL_EFFECT_" + toolType.name)
        subToolsLayout.visibility = View.GONE
        when (toolType.ordinal) {
            5 -> {
                AppUtils.cachedBitmap = photoEditorView.getCurrentBitmap()
                startActivityForResult(Intent(this, BlurActivity::class.java), 900)
                overridePendingTransition(R.anim.enter, R.anim.exit)
            }

            18 -> {
                selectedEffectType = 4
                PhotoEditorTask(this, 9).execute()
            }

            // Unlike the other effect codes, code 12 runs PhotoEditorTask mode 2 and hides the
            // toolbar.
            21 -> {
                hideToolbar()
                selectedEffectType = 12
                PhotoEditorTask(this, 2).execute()
            }

            27 -> {
                selectedEffectType = 3
                PhotoEditorTask(this, 9).execute()
            }

            29 -> {
                selectedEffectType = 5
                PhotoEditorTask(this, 9).execute()
            }

            37 -> {
                selectedEffectType = 8
                PhotoEditorTask(this, 9).execute()
            }

            9 -> {
                AppUtils.cachedBitmap = photoEditorView.getCurrentBitmap()
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("openFrom", "openDripItem")
                startActivityForResult(intent, 900)
                overridePendingTransition(R.anim.enter, R.anim.exit)
            }

            10 -> {
                selectedEffectType = 10
                PhotoEditorTask(this, 9).execute()
            }

            33 -> {
                selectedEffectType = 13
                PhotoEditorTask(this, 9).execute()
            }

            34 -> {
                selectedEffectType = 6
                PhotoEditorTask(this, 9).execute()
            }

            14 -> {
                selectedEffectType = 7
                PhotoEditorTask(this, 9).execute()
            }

            15 -> {
                selectedEffectType = 9
                PhotoEditorTask(this, 9).execute()
            }

            16 -> {
                selectedEffectType = 11
                PhotoEditorTask(this, 9).execute()
                subToolsLayout.visibility = View.GONE
            }

            else -> {}
        }
        photoEditorView.setHandlingSticker(null)
    }

    final override fun onStartViewChangeListener() {
        Log.d(
            "PhotoEditorActivity",
            "onStartViewChangeListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "]"
        )
    }

    /**
     * Replays a tool requested through the "tool" extra by mapping its name to a ToolType;
     * "TOONIFY_PHOTOS" maps to TOON_ART, "EFFECT" goes through onEffectToolSelected, and unknown
     * names do nothing. Without a tool extra the normal editing layout and toolbar are shown. In
     * both cases the progress dialog is hidden and a layout refresh is scheduled.
     */
    fun openToolFromIntent() {
        val extras = intent.extras
        intentExtras = extras
        if (extras != null && extras.getString("tool") != null) {
            toolName = intentExtras!!.getString("tool")!!
            toolIndex = intentExtras!!.getInt("tool_index", 0)
            when (toolName) {
                "MIRROR" -> onToolSelected(ToolType.MIRROR)
                "SQUARE" -> onToolSelected(ToolType.SQUARE)
                "STICKER" -> onToolSelected(ToolType.STICKER)
                "E_TOOLS" -> onToolSelected(ToolType.E_TOOLS)
                "OVERLAY" -> onToolSelected(ToolType.OVERLAY)
                "ENHANCE_PHOTOS" -> onToolSelected(ToolType.ENHANCE_PHOTOS)
                "REMOVE_BG" -> onToolSelected(ToolType.REMOVE_BG)
                "TOONIFY_PHOTOS" -> onToolSelected(ToolType.TOON_ART)
                "DRAW" -> onToolSelected(ToolType.DRAW)
                "TEXT" -> onToolSelected(ToolType.TEXT)
                "MAGIC" -> onToolSelected(ToolType.MAGIC)
                "PAINT" -> onToolSelected(ToolType.PAINT)
                "RESTORE_PHOTOS" -> onToolSelected(ToolType.RESTORE_PHOTOS)
                "COLORIZE_PHOTOS" -> onToolSelected(ToolType.COLORIZE_PHOTOS)
                "ADJUST" -> onToolSelected(ToolType.ADJUST)
                "EFFECT" -> onEffectToolSelected(ToolType.EFFECT)
                "FILTER" -> onToolSelected(ToolType.FILTER)
                else -> {}
            }
        } else {
            mainToolsLayout.visibility = View.VISIBLE
            aiResultLayout.visibility = View.GONE
            showToolbar()
        }
        setProgressVisible(false)
        scheduleLayoutRefresh()
    }

    /**
     * Sends the current image to the AI client. The progress UI is reset and shown, and the
     * toolbar and main tools hidden, before the request is built, so the screen shows progress
     * even if no case below matches. The Base64 string is computed once up front, although
     * face_swap encodes the two static bitmaps instead.
     */
    fun runAiTool(toolName: String) {
        val apiClient = AiApiClient.getInstance(applicationContext)
        val base64Image = AppUtils.toBase64(photoEditorView.getCurrentBitmap())
        aiProgressBar.max = 100
        aiProgressBar.progress = 0
        progressTimer.start()
        previewImageView.setImageBitmap(photoEditorView.getCurrentBitmap())
        previewImageView.visibility = View.VISIBLE
        aiLottieView.visibility = View.VISIBLE
        mainToolsLayout.visibility = View.GONE
        aiResultLayout.visibility = View.VISIBLE
        aiProgressContainer.visibility = View.VISIBLE
        aiCompareView.visibility = View.GONE
        aiActionLayout.visibility = View.GONE
        hideToolbar()
        when (toolName.lowercase()) {
            "toon_art" -> {
                aiTitleTextView.text = "Toon Art"
                // Style type and index come from the launching intent; a missing index defaults to
                // 0.
                val styleType = intent.getStringExtra("style_type")
                val styleIndex = intent.getIntExtra("style_index", 0)
                val body = JSONObject()
                JSONObject()
                // A JSONException leaves the body with whatever keys were put before it.
                try {
                    body.put("base64image", base64Image)
                    body.put("style_index", styleIndex)
                    body.put("style_type", styleType)
                } catch (e: JSONException) {
                }
                val jsonBody = body.toString()
                // The endpoint is the client's `secondary` value with "toonify-photo" appended;
                // AiResponseListener and AiErrorListener carry the answer back to this activity.
                val request: ApiRequest<*> = AiJsonRequest(
                    (apiClient.secondary as String) + "toonify-photo",
                    AiResponseListener(apiClient, this, 23),
                    AiErrorListener(this, 0), jsonBody, 2
                )
                // DefaultRetryPolicy arguments are initial timeout in milliseconds, retry count
                // and backoff multiplier: one 60 second attempt with no retries.
                request.retryPolicy = TimeoutPolicy(60000, 0, 1f)
                // The tag lets all these requests be cancelled together with
                // RequestQueue.cancelAll.
                request.tag = "SDApiRequest"
                (apiClient.primary as ApiRequestQueue).add(request)
            }

            "colorize", "colorize_photos" -> {
                aiTitleTextView.text = "Colorize"
                // Colorize and restore share requestRestoration and differ only in the mode
                // argument: 1 here, 0 for restore.
                apiClient.requestRestoration(base64Image, 1, this)
            }

            "upscale", "enhance_photos" -> {
                aiTitleTextView.text = "Upscale"
                apiClient.requestUpscale(base64Image, this)
            }

            "restore_photos" -> {
                aiTitleTextView.text = "Restore"
                apiClient.requestRestoration(base64Image, 0, this)
            }

            "face_swap" -> {
                aiTitleTextView.text = "Face Swap"
                apiClient.requestFaceSwap(
                    AppUtils.toBase64(faceSwapSourceBitmap),
                    AppUtils.toBase64(faceSwapTargetBitmap),
                    this
                )
            }

            "remove_bg" -> {
                aiTitleTextView.text = "Remove Background"
                apiClient.requestBackgroundRemoval(base64Image, this)
            }

            else -> {}
        }
    }

    // The AI client (MixedHolder) answers through ValueCallback: a result image or an error code.
    override fun onTextChanged(text: String) = onAiResult(text)

    /**
     * An integer from the value callback is passed on as the error code.
     */
    override fun onIndexChanged(index: Int) = onAiRequestFailed(index)

    /**
     * Ignores the error code: stops the progress timer, returns to the main tools and toolbar, and
     * shows a generic toast.
     */
    final override fun onAiRequestFailed(errorCode: Int) {
        progressTimer.cancel()
        aiLottieView.visibility = View.GONE
        mainToolsLayout.visibility = View.VISIBLE
        aiResultLayout.visibility = View.GONE
        showToolbar()
        Toast.makeText(
            this,
            "Something Went wrong.. Please try again later", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Cloning first keeps every other constraint of mainToolsLayout; only the left, right and
     * bottom of zoomLayout are rewired, and its top stays as it was.
     */
    fun attachCanvasToBottomGuideline() {
        val set = ConstraintSet()
        set.clone(mainToolsLayout)
        set.connect(zoomLayout.id, ConstraintSet.LEFT, mainToolsLayout.id, ConstraintSet.LEFT)
        set.connect(zoomLayout.id, ConstraintSet.BOTTOM, bottomGuideline.id, ConstraintSet.TOP)
        set.connect(zoomLayout.id, ConstraintSet.RIGHT, mainToolsLayout.id, ConstraintSet.RIGHT)
        set.applyTo(mainToolsLayout)
    }

    /**
     * Position 0 is the custom colour entry: it swaps the bottom actions for the RGB sliders and
     * builds "#rrggbb" from their progress, so 255, 128 and 0 give "#ff8000". Other positions
     * apply the item's colour directly, and only for effect types 1 and 2.
     */
    final override fun onColorSelected(item: ColorItem2, position: Int) {
        if (position == 0) {
            findViewById<View>(R.id.bottomActionLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.bottomTab).visibility = View.GONE
            setBrushColor(
                String.format(
                    "#%02x%02x%02x",
                    findViewById<SeekBar>(R.id.sb_red).progress,
                    findViewById<SeekBar>(R.id.sb_green).progress,
                    findViewById<SeekBar>(R.id.sb_blue).progress
                )
            )
            findViewById<View>(R.id.vColor).visibility = View.VISIBLE
        } else {
            val type = selectedEffectType
            if (type == 1) {
                editorPresenter.setBrushColor(item.color)
            } else if (type == 2) {
                editorPresenter.setBrushColor(item.color)
            }
        }
    }

    /**
     * Same rewiring as attachCanvasToBottomGuideline, but anchored to topGuideline.
     */
    fun attachCanvasToTopGuideline() {
        val set = ConstraintSet()
        set.clone(mainToolsLayout)
        set.connect(zoomLayout.id, ConstraintSet.LEFT, mainToolsLayout.id, ConstraintSet.LEFT)
        set.connect(zoomLayout.id, ConstraintSet.BOTTOM, topGuideline.id, ConstraintSet.TOP)
        set.connect(zoomLayout.id, ConstraintSet.RIGHT, mainToolsLayout.id, ConstraintSet.RIGHT)
        set.applyTo(mainToolsLayout)
    }

    /**
     * Builds the exit dialog once per activity instance. It is not cancelable, so the back key
     * does not close it; only the cancel and exit buttons (action listener modes 0 and 1) act on
     * it. A native ad is loaded into the dialog's frames under the "EDIT_EXIT" placement before it
     * is shown.
     */
    fun showExitDialog() {
        if (exitDialogShown) {
            return
        }
        val dialog = Dialog(this, R.style.ExitDialogTheme)
        exitDialog = dialog
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        ScreenHelpers.setWindowBackgroundColor(0, dialog.window)
        val window = dialog.window!!
        val attributes = window.attributes
        // The dialog sits on the bottom
        // edge at its content size.
        attributes.gravity = Gravity.BOTTOM
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        dialog.setContentView(R.layout.dialog_exit)
        val cancelView: View = dialog.findViewById<TextView>(R.id.cancelButton)
        val exitView: View = dialog.findViewById<TextView>(R.id.exitButton)
        cancelView.setOnClickListener(PhotoEditorActionClickListener(this, 0))
        exitView.setOnClickListener(PhotoEditorActionClickListener(this, 1))
        exitDialogShown = true
        NativeAdLoader.loadNativeAd(
            this, this,
            dialog.findViewById<ShimmerFrameLayout>(R.id.shimmerView),
            dialog.findViewById<FrameLayout>(R.id.app_exit),
            dialog.findViewById<FrameLayout>(R.id.rightFrame),
            "EDIT_EXIT"
        )
        dialog.show()
    }

    fun showToolbar() {
        toolbarLayout.visibility = View.VISIBLE
    }

    fun hideToolbar() {
        toolbarLayout.visibility = View.GONE
    }

    // Re-applies the selection that was waiting for a purchase
    fun onPremiumUnlocked() {
        // Does nothing for non-subscribers. It also runs from onResume and after every 900 result,
        // so it must be harmless when nothing is pending: each pending model is applied once and
        // then cleared, and adapters are refreshed so premium locks disappear.
        if (PremiumManager.isSubscribed()) {
            if (filterAdapter != null) {
                val model = pendingFilterModel
                if (model != null) {
                    val itemCurrent = model.itemCurrent
                    val string = model.string
                    model.tabCode
                    applyFilter(itemCurrent, model.selectedTabIndex, string)
                    pendingFilterModel = null
                }
                filterAdapter!!.notifyDataSetChanged()
            }
            if (overlayAdapter != null) {
                val model = pendingEffectModel
                if (model != null) {
                    val itemCurrent = model.itemCurrent
                    val string = model.string
                    model.tabCode
                    applyOverlay(itemCurrent, model.selectedTabIndex, string)
                    pendingEffectModel = null
                }
                overlayAdapter!!.notifyDataSetChanged()
            }
            val pagerAdapter = stickerPagerAdapter
            if (pagerAdapter != null) {
                val index = pendingStickerIndex
                // pendingStickerIndex is not reset here; the 13337 branch of onActivityResult
                // clears it right after this method returns.
                if (index >= 0) {
                    downloadStickerPack(stickerPacks[index])
                } else {
                    pagerAdapter.notifyDataSetChanged()
                }
            }
            // Hides the upgrade entry points, the ad container and the watermark once the user is
            // subscribed.
            findViewById<View>(R.id.photoEditorShareListener).visibility = View.GONE
            findViewById<View>(2131361893).visibility = View.GONE
            val group = adContainer
            if (group != null) {
                group.removeAllViews()
                adContainer!!.visibility = View.GONE
            }
            val imageView = watermarkView
            if (imageView != null) {
                imageView.visibility = View.GONE
            }
        }
    }

    final override fun onAddViewListener(numberOfAddedViews: Int) {
        Log.d(
            "PhotoEditorActivity",
            "onAddViewListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    /**
     * Posts PhotoEditorLayoutRunnable mode 0 on the editor view after 300 ms; the progress dialog
     * is hidden at once, before the runnable runs.
     */
    fun scheduleLayoutRefresh() {
        photoEditorView.postDelayed(PhotoEditorLayoutRunnable(this, 0), 300L)
        setProgressVisible(false)
    }

    /**
     * -1 is Activity.RESULT_OK. Request codes: 13337 premium purchase, 123 image pick, 900 child
     * editors sharing AppUtils.cachedBitmap, 567 new text sticker, 568 edited text sticker.
     */
    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        // onPremiumUnlocked runs before the pending fields are cleared, so a successful purchase
        // still sees the parked filter, overlay or sticker pick; a cancelled purchase simply drops
        // them.
        if (requestCode == 13337) {
            if (resultCode == -1) {
                onPremiumUnlocked()
            }
            pendingStickerIndex = -1
            pendingFilterModel = null
            pendingEffectModel = null
            return
        }
        // Picked image: decoded, scaled down so neither side exceeds 1280, and rotated from its
        // EXIF orientation. Cancelling the picker closes the editor.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    val inputStream = contentResolver.openInputStream(data!!.data!!)
                    var decoded = inputStream.use { BitmapFactory.decodeStream(it) }
                    val imageWidth = decoded.width.toFloat()
                    val imageHeight = decoded.height.toFloat()
                    // The larger of the two ratios decides: 4000 × 3000 gives max(3.125, 2.34) =
                    // 3.125 and becomes 1280 × 960; 1000 × 800 gives 0.78, which is not above 1,
                    // so it is left alone.
                    val scaleFactor = Math.max(imageWidth / 1280.0f, imageHeight / 1280.0f)
                    if (scaleFactor > 1.0f) {
                        decoded = Bitmap.createScaledBitmap(
                            decoded,
                            (imageWidth / scaleFactor).toInt(),
                            (imageHeight / scaleFactor).toInt(),
                            false
                        )
                    }
                    // The stream is opened a second time because the first one was consumed by
                    // decoding.
                    val orientation = contentResolver.openInputStream(data!!.data!!).use { ExifReader(it).readOrientation() }
                    val correctedBitmap = AppUtils.rotateBitmap(decoded, orientation)
                    // The unrotated copy is freed only when rotation produced a different bitmap;
                    // recycling the same object would free the bitmap about to be shown.
                    if (correctedBitmap !== decoded) {
                        decoded.recycle()
                        bitmap = correctedBitmap
                    } else {
                        bitmap = decoded
                    }
                    photoEditorView.setImageSource(bitmap)
                    scheduleLayoutRefresh()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // The error toast is kept in AppHelpers static fields with a weak reference to
                    // its owning activity; a new Toast is made only when there is none or it
                    // belongs to another activity, and it is shown only while the owner is still
                    // reachable.
                    val reference = com.facebook.appevents.AppHelpers.errorToastOwner
                    if (reference == null || reference.get() !== this) {
                        val weakContext = WeakReference(this)
                        com.facebook.appevents.AppHelpers.errorToastOwner = weakContext
                        val toast = Toast.makeText(weakContext.get() as Context, "", Toast.LENGTH_LONG)
                        com.facebook.appevents.AppHelpers.errorToast = toast
                        toast.setDuration(1)
                    }
                    if (com.facebook.appevents.AppHelpers.errorToastOwner.get() != null) {
                        val toast = com.facebook.appevents.AppHelpers.errorToast
                        if (toast != null) {
                            toast.setText("Error: Can not open image")
                            com.facebook.appevents.AppHelpers.errorToast.show()
                        }
                    }
                }
            } else {
                finish()
            }
        } else if (requestCode == 900) {
            // A child editor signals success with MESSAGE "done" and leaves its output in
            // AppUtils.cachedBitmap, which PhotoEditorTask mode 10 loads back.
            if (data != null && data.getStringExtra("MESSAGE")!! == "done" && AppUtils.cachedBitmap != null) {
                PhotoEditorTask(this, 10).execute(AppUtils.cachedBitmap)
            }
            onPremiumUnlocked()
        } else if (requestCode == 567) {
            if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                val textStyle = data.getSerializableExtra("stickerTextView") as TextStyle
                val sticker = TextSticker(this, textStyle)
                photoEditorView.addSticker(sticker)
            }
        } else if (requestCode == 568) {
            // An edited text sticker replaces the one being handled; empty text instead removes
            // the last handled sticker.
            if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                val textStyle = data.getSerializableExtra("stickerTextView") as TextStyle
                val sticker = TextSticker(this, textStyle)
                if (textStyle.text == "") {
                    val stickerView: StickerView = photoEditorView
                    stickerView.remove(stickerView.getLastHandlingSticker())
                    return
                }
                photoEditorView.replace(sticker)
            } else {
                photoEditorView.getLastHandlingSticker()
            }
        }
    }

    /**
     * Does not call super, so back never closes the activity directly. When currentTool is null
     * only the sub-tool strip is hidden. Otherwise the tool's ordinal picks the panel to close,
     * and any ordinal without a branch opens the exit dialog. Exceptions are printed and
     * swallowed, so a failing branch can leave panels half switched.
     */
    public final override fun onBackPressed() {
        subToolsLayout.visibility = View.GONE
        val tool = currentTool
        if (tool != null) {
            analyticsLogger.logButtonClick("PhotoEditor", "BACK_TOOL_" + tool.name)
            try {
                when (tool.ordinal) {
                    // Paint and magic brush: drawing mode off and all strokes cleared, so unsaved
                    // drawing is discarded.
                    1, 3 -> {
                        slideDown(paintPanelLayout)
                        slideUp(mainToolRecycler)
                        toolbarLayout.visibility = View.VISIBLE
                        findViewById<View>(2131363141).visibility = View.GONE
                        editorPresenter.setBrushDrawingMode(false)
                        attachCanvasToBottomGuideline()
                        editorPresenter.clearBrushAllViews()
                        showToolbar()
                        currentTool = ToolType.NONE
                        scheduleLayoutRefresh()
                    }

                    11 -> {
                        // Leaving the text tool without saving removes every sticker on the
                        // editor, not only text.
                        if (!photoEditorView.getStickers().isEmpty()) {
                            photoEditorView.getStickers().clear()
                            photoEditorView.setHandlingSticker(null)
                        }
                        slideDown(textToolLayout)
                        textEditLayout.visibility = View.GONE
                        photoEditorView.setHandlingSticker(null)
                        slideUp(mainToolRecycler)
                        photoEditorView.setLocked(true)
                        showToolbar()
                        attachCanvasToBottomGuideline()
                        currentTool = ToolType.NONE
                        scheduleLayoutRefresh()
                    }

                    12 -> {
                        slideDown(filterPanelLayout)
                        slideUp(mainToolRecycler)
                        showToolbar()
                        // An empty config removes the previewed filter; clearing filterNames
                        // empties the name list the filter adapter uses.
                        editorPresenter.setFilterEffect("")
                        filterNames.clear()
                        if (filterRecycler.adapter != null) {
                            filterRecycler.adapter!!.notifyDataSetChanged()
                        }
                        attachCanvasToBottomGuideline()
                        currentTool = ToolType.NONE
                        filterCompareView.visibility = View.GONE
                        filterIntensitySeekBar.visibility = View.GONE
                        scheduleLayoutRefresh()
                    }

                    19 -> {
                        // With stickers present back works in two steps: the first press only
                        // hides the sticker grid and shows stickerActionView; a second press, with
                        // that view visible, discards all stickers and closes the panel.
                        if (photoEditorView.getStickers().size <= 0) {
                            stickerToolsLayout.visibility = View.VISIBLE
                            slideUp(mainToolRecycler)
                            slideDown(stickerPanelLayout)
                            stickerActionView.visibility = View.GONE
                            photoEditorView.setHandlingSticker(null)
                            photoEditorView.setLocked(true)
                            stickerToolsLayout.visibility = View.VISIBLE
                            currentTool = ToolType.NONE
                        } else {
                            if (stickerActionView.visibility != View.VISIBLE) {
                                stickerToolsLayout.visibility = View.GONE
                                stickerActionView.visibility = View.VISIBLE
                                return
                            }
                            photoEditorView.getStickers().clear()
                            stickerActionView.visibility = View.GONE
                            slideUp(mainToolRecycler)
                            slideDown(stickerPanelLayout)
                            photoEditorView.setHandlingSticker(null)
                            stickerToolsLayout.visibility = View.VISIBLE
                            currentTool = ToolType.NONE
                        }
                        currentTool = ToolType.NONE
                        showToolbar()
                        stickerToolLayout.visibility = View.GONE
                        attachCanvasToBottomGuideline()
                        scheduleLayoutRefresh()
                    }

                    20 -> {
                        editorPresenter.setFilterEffect("")
                        adjustView.visibility = View.GONE
                        slideDown(adjustPanelLayout)
                        slideUp(mainToolRecycler)
                        showToolbar()
                        attachCanvasToBottomGuideline()
                        currentTool = ToolType.NONE
                        scheduleLayoutRefresh()
                    }

                    21 -> {
                        editorPresenter.setFilterEffect("")
                        overlayNames.clear()
                        slideUp(mainToolRecycler)
                        slideDown(overlayPanelLayout)
                        showToolbar()
                        attachCanvasToBottomGuideline()
                        overlayRecycler.adapter!!.notifyDataSetChanged()
                        currentTool = ToolType.NONE
                        overlayCompareView.visibility = View.GONE
                        overlayIntensitySeekBar.visibility = View.GONE
                        scheduleLayoutRefresh()
                    }

                    else -> showExitDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Routes the editor's buttons; ids with no branch are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.onBackPressed -> {
                onBackPressed()
            }

            // These close buttons reuse onBackPressed, so they discard unsaved work the same way
            // the back key does.
            R.id.photo_editor, R.id.photo_editor_2, R.id.photo_editor_3 -> {
                analyticsLogger.logButtonClick("PhotoEditor", "FILTER_Adjust_PAINT_STICKER_TEXT")
                showToolbar()
                onBackPressed()
            }

            // Opposite of onColorSelected position 0: hides the bottom actions and shows the tab
            // row again.
            2131362627, 2131362650 -> {
                bottomActionLayout.visibility = View.GONE
                findViewById<View>(R.id.bottomTab).visibility = View.VISIBLE
            }

            R.id.paint_redo -> {
                analyticsLogger.logButtonClick("PhotoEditor", "PAINT_REDO")
                editorPresenter.redoBrush()
            }

            R.id.paint_undo -> {
                analyticsLogger.logButtonClick("PhotoEditor", "PAINT_UNDO")
                editorPresenter.undoBrush()
            }

            R.id.redo -> {
                analyticsLogger.logButtonClick("PhotoEditor", "REDO")
                photoEditorView.redo()
            }

            // PhotoEditorLayoutRunnable mode 1 runs on the UI thread while the progress dialog is
            // visible.
            R.id.paint_save -> {
                analyticsLogger.logButtonClick("PhotoEditor", "PAINT_SAVE")
                setProgressVisible(true)
                findViewById<View>(2131363141).visibility = View.GONE
                runOnUiThread(PhotoEditorLayoutRunnable(this, 1))
                showToolbar()
                currentTool = ToolType.NONE
            }

            R.id.undo -> {
                analyticsLogger.logButtonClick("PhotoEditor", "UNDO")
                photoEditorView.undo()
            }

            // Discards the AI result and returns to the normal layout without changing the image.
            R.id.setImageBitmap -> {
                mainToolsLayout.visibility = View.VISIBLE
                aiResultLayout.visibility = View.GONE
                resultImageView.setImageBitmap(null)
                showToolbar()
            }

            R.id.filter_close -> {
                analyticsLogger.logButtonClick("PhotoEditor", "FILTER_CLOSE")
                showToolbar()
                onBackPressed()
                selectedFilterName = ""
            }

            R.id.overlay_close -> {
                analyticsLogger.logButtonClick("PhotoEditor", "OVERLAY_CLOSE")
                // Resets the overlay selection to position 0 before closing, so reopening starts
                // from the first entry.
                val adapter = overlayAdapter!!
                adapter.selectedPos = 0
                adapter.unusedCount = 0
                adapter.notifyDataSetChanged()
                showToolbar()
                onBackPressed()
                selectedOverlayName = ""
            }

            R.id.adjust_save -> {
                analyticsLogger.logButtonClick("PhotoEditor", "ADJUST_SAVE")
                // The adjust formula is saved to editHistory and PhotoEditorTask mode 5 runs, the
                // same mode used by filter and overlay save.
                adjustFormula = adjustAdapter.buildAdjustFormula()
                editHistory = "$editHistory $adjustFormula"
                PhotoEditorTask(this, 5).execute()
                adjustView.visibility = View.GONE
                slideDown(adjustPanelLayout)
                slideUp(mainToolRecycler)
                showToolbar()
                attachCanvasToBottomGuideline()
                scheduleLayoutRefresh()
                currentTool = ToolType.NONE
            }

            // Applies the AI result: the bitmap onAiResult placed in resultImageView becomes the
            // editor's image.
            2131362698 -> {
                val bitmap = (resultImageView.drawable as BitmapDrawable).bitmap
                photoEditorView.setImageSource(bitmap)
                scheduleLayoutRefresh()
                mainToolsLayout.visibility = View.VISIBLE
                aiResultLayout.visibility = View.GONE
                showToolbar()
            }

            R.id.filter_save -> {
                analyticsLogger.logButtonClick("PhotoEditor", "FILTER_SAVE")
                editHistory = editHistory + " " + selectedFilterName + " " + filterIntensitySeekBar.progress
                PhotoEditorTask(this, 5).execute()
                slideDown(filterPanelLayout)
                slideUp(mainToolRecycler)
                showToolbar()
                attachCanvasToBottomGuideline()
                scheduleLayoutRefresh()
                filterCompareView.visibility = View.GONE
                filterIntensitySeekBar.visibility = View.GONE
                currentTool = ToolType.NONE
            }

            R.id.overlay_save -> {
                analyticsLogger.logButtonClick("PhotoEditor", "OVERLAY_SAVE")
                editHistory = editHistory + " " + selectedOverlayName + " " + overlayIntensitySeekBar.progress
                PhotoEditorTask(this, 5).execute()
                slideDown(overlayPanelLayout)
                slideUp(mainToolRecycler)
                showToolbar()
                attachCanvasToBottomGuideline()
                overlayCompareView.visibility = View.GONE
                overlayIntensitySeekBar.visibility = View.GONE
                scheduleLayoutRefresh()
                currentTool = ToolType.NONE
                val adapter = overlayAdapter!!
                adapter.selectedPos = 0
                adapter.unusedCount = 0
                adapter.notifyDataSetChanged()
            }

            R.id.text_save -> {
                analyticsLogger.logButtonClick("PhotoEditor", "TEXT_SAVE")
                photoEditorView.setHandlingSticker(null)
                photoEditorView.setLocked(true)
                textToolLayout.visibility = View.GONE
                // Stickers are flattened by PhotoEditorTask mode 6 only when at least one exists;
                // text and sticker save share this rule.
                if (!photoEditorView.getStickers().isEmpty()) {
                    PhotoEditorTask(this, 6).execute()
                }
                attachCanvasToBottomGuideline()
                slideDown(textEditLayout)
                slideUp(mainToolRecycler)
                showToolbar()
                scheduleLayoutRefresh()
                currentTool = ToolType.NONE
            }

            R.id.sticker_save -> {
                analyticsLogger.logButtonClick("PhotoEditor", "STICKER_SAVE")
                photoEditorView.setHandlingSticker(null)
                photoEditorView.setLocked(true)
                stickerToolLayout.visibility = View.GONE
                stickerActionView.visibility = View.GONE
                if (!photoEditorView.getStickers().isEmpty()) {
                    PhotoEditorTask(this, 6).execute()
                }
                scheduleLayoutRefresh()
                attachCanvasToBottomGuideline()
                slideDown(stickerToolsLayout)
                slideDown(stickerPanelLayout)
                slideDown(stickerToolLayout)
                slideUp(mainToolRecycler)
                showToolbar()
                currentTool = ToolType.NONE
            }

            else -> {}
        }
    }

    /**
     * Theme is chosen from the "dark" flag in the "push" preferences, falling back to
     * AppUtils.isAnimationEnabled, and set before super.onCreate and setContentView so inflated
     * views use it.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled)
        if (AppConfig.isDarkMode) {
            setTheme(R.style.ThemeApp)
        } else {
            setTheme(R.style.ThemeAppLight)
        }
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.activity_photo_editor)
        progressDialog = LoadingDialog(this, 0)
        watermarkView = findViewById<ImageView>(R.id.ivWatermark)
        if (intent != null && intent.getBooleanExtra("remove_watermark", false)) {
            removeWatermark = intent.getBooleanExtra("remove_watermark", false)
        }
        // A subscription, AppUtils.isBannerShown being false, or remove_watermark in the intent
        // hides the watermark. Tapping it goes to PhotoEditorPremiumListener.
        if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown && !removeWatermark) {
            watermarkView!!.visibility = View.VISIBLE
        } else {
            watermarkView!!.visibility = View.GONE
        }
        watermarkView!!.setOnClickListener(PhotoEditorPremiumListener(this))

        val logger = TypedDelegate(this, 17)
        analyticsLogger = logger
        logger.logScreenView("Photo Editor Main")
        // getExternalFilesDir can return null when shared storage is unavailable; File with a null
        // parent then yields a path relative to "assets" alone.
        val externalFilesDir = applicationContext.getExternalFilesDir(null)
        assetsPath = File(externalFilesDir, "assets").absolutePath
        ArrayList<String>()
        intent.getStringExtra("openFrom")
        findViewById<LinearLayout>(2131363107)
        undoRedoView = findViewById(R.id.undoRedoView)
        stickerToolsLayout = findViewById(R.id.stickerToolsLayout)
        bottomActionLayout = findViewById(R.id.bottomActionLayout)
        photoEditorView = findViewById(R.id.photo_editor_view)
        colorPreviewView = findViewById(R.id.vColor)
        // The editor view is hidden here; nothing later in this class makes it visible again.
        photoEditorView.visibility = View.INVISIBLE
        mainToolRecycler = findViewById(R.id.mainToolRecycler)
        subToolRecycler = findViewById(R.id.subToolRecycler)
        topGuideline = findViewById(R.id.topGuideline)
        bottomGuideline = findViewById(R.id.bottomGuideline)
        filterRecycler = findViewById(R.id.recycler_view_filter)
        menuRecycler = findViewById(R.id.menuRecycler)
        overlayRecycler = findViewById(R.id.rvOverlay)
        subToolsLayout = findViewById(R.id.subToolsLayout)
        adjustRecycler = findViewById(R.id.recycler_view_adjust)
        mainToolsLayout = findViewById(R.id.mainToolsLayout)
        aiResultLayout = findViewById(R.id.aiResultLayout)
        aiActionLayout = findViewById(R.id.aiActionLayout)
        aiProgressContainer = findViewById(R.id.aiProgressContainer)
        aiProgressText = findViewById(R.id.aiProgressText)
        aiProgressBar = findViewById(R.id.aiProgressBar)
        previewImageView = findViewById(R.id.previewImageView)
        resultImageView = findViewById(R.id.resultImageView)
        aiLottieView = findViewById(R.id.aiLottieView)
        aiTitleTextView = findViewById(R.id.aiTitleTextView)
        filterPanelLayout = findViewById(R.id.filterPanelLayout)
        findViewById<ConstraintLayout>(2131362254)
        textPanelLayout = findViewById(R.id.textPanelLayout)
        overlayPanelLayout = findViewById(R.id.overlayPanelLayout)
        adjustPanelLayout = findViewById(R.id.adjustPanelLayout)
        stickerPanelLayout = findViewById(R.id.stickerPanelLayout)
        stickerToolLayout = findViewById(R.id.stickerToolLayout)
        textToolLayout = findViewById(R.id.textToolLayout)
        stickerViewPager = findViewById(R.id.sticker_viewpaper)
        filterIntensitySeekBar = findViewById(R.id.filterIntensitySeekBar)
        overlayIntensitySeekBar = findViewById(R.id.overlayIntensitySeekBar)
        hiddenSeekBar = findViewById(R.id.hiddenSeekBar)
        hiddenSeekBar.visibility = View.GONE
        paintPanelLayout = findViewById(R.id.paintPanelLayout)
        zoomLayout = findViewById(R.id.relative_layout_wrapper_photo)
        zoomLayout.setOnTouchListener(ZoomTouchListener(this, 0))
        brushSizeSeekBar = findViewById(R.id.brushSizeSeekBar)
        adjustSeekBarA = findViewById(R.id.adjustSeekBarA)

        val saveTextView = findViewById<TextView>(R.id.saveTextView)
        // getIdentifier returns 0 when no "save" string exists, and the layout's own text is kept.
        val saveId = resources.getIdentifier("save", "string", packageName)
        if (saveId != 0) saveTextView.text = resources.getString(saveId)

        toolbarLayout = findViewById(R.id.toolbarLayout)
        saveTextView.setOnClickListener(PhotoEditorActionClickListener(this, 2))
        adjustView = findViewById(R.id.adjustView)
        // One CompareTouchListener instance serves the adjust, filter and overlay compare views;
        // the AI compare view uses ZoomTouchListener mode 1 instead.
        val touchListener = compareTouchListener
        adjustView.setOnTouchListener(touchListener)
        adjustView.visibility = View.GONE
        filterCompareView = findViewById(R.id.filterCompareView)
        aiCompareView = findViewById(R.id.aiCompareView)
        filterCompareView.setOnTouchListener(touchListener)
        aiCompareView.setOnTouchListener(ZoomTouchListener(this, 1))
        overlayCompareView = findViewById(R.id.overlayCompareView)
        overlayCompareView.setOnTouchListener(touchListener)
        findViewById<View>(R.id.photoEditorActionClickListener).setOnClickListener(PhotoEditorActionClickListener(this, 3))
        // The share entry is visible and clickable only for non-subscribers; onPremiumUnlocked
        // hides it later if a purchase completes.
        if (PremiumManager.isSubscribed()) {
            findViewById<View>(R.id.photoEditorShareListener).visibility = View.GONE
        } else {
            findViewById<View>(R.id.photoEditorShareListener).visibility = View.VISIBLE
            findViewById<View>(R.id.photoEditorShareListener).setOnClickListener(PhotoEditorShareListener(this))
        }
        // The five seek bars share PhotoEditorSeekListener and differ by mode: 0 opacity, 1 brush
        // size, 2 hidden bar, 3 filter intensity, 4 overlay intensity.
        adjustSeekBarA.setOnSeekBarChangeListener(PhotoEditorSeekListener(this, 0))
        brushSizeSeekBar.setOnSeekBarChangeListener(PhotoEditorSeekListener(this, 1))
        hiddenSeekBar.setOnSeekBarChangeListener(PhotoEditorSeekListener(this, 2))
        stickerActionView = findViewById(R.id.stickerActionView)
        stickerActionView.visibility = View.GONE
        stickerActionView.setOnClickListener(PhotoEditorActionClickListener(this, 4))
        skipTextView = findViewById(R.id.skipTextView)
        textEditLayout = findViewById(R.id.textEditLayout)
        skipTextView.setOnClickListener(PhotoEditorActionClickListener(this, 5))
        rotationDegreeSeekBar = findViewById(R.id.rotationDegreeSeekBar)
        rotationDegreeSeekBar.setCenterTextColor(resources.getColor(R.color.tab_icon_selected))

        if (AppConfig.isDarkMode) {
            rotationDegreeSeekBar.setTextColor(resources.getColor(R.color.tab_icon_dark_theme))
            rotationDegreeSeekBar.setPointColor(resources.getColor(R.color.tab_icon_dark_theme))
        } else {
            rotationDegreeSeekBar.setTextColor(resources.getColor(R.color.tab_icon_light_theme))
            rotationDegreeSeekBar.setPointColor(resources.getColor(R.color.tab_icon_light_theme))
        }

        rotationDegreeSeekBar.refresh()
        rotationDegreeSeekBar.setScrollingListener(RotationScrollListener(this, 26))

        // Sticker handle icons
        val loadIcons: MutableList<StickerIcon> = ArrayList()
        val deleteIcon = StickerIcon(getDrawable(R.drawable.ic_delete_icon), 0, "DELETE")
        deleteIcon.iconEvent = DeleteIconEvent()
        loadIcons.add(deleteIcon)
        val scaleIcon = StickerIcon(getDrawable(R.drawable.ic_scale_icon), 3, "SCALE")
        scaleIcon.iconEvent = ZoomIconEvent()
        loadIcons.add(scaleIcon)
        val flipIcon = StickerIcon(getDrawable(R.drawable.ic_flip_icon), 2, "FLIP")
        flipIcon.iconEvent = FlipIconEvent()
        loadIcons.add(flipIcon)
        val editIcon = StickerIcon(getDrawable(R.drawable.ic_edit_icon), 1, "EDIT")
        editIcon.iconEvent = EditIconEvent(0)
        loadIcons.add(editIcon)
        val rotateIcon = StickerIcon(getDrawable(R.drawable.ic_rotate_icon), 1, "ROTATE")
        rotateIcon.iconEvent = ZoomIconEvent()
        loadIcons.add(rotateIcon)
        photoEditorView.setIcons(loadIcons)
        // Black shows behind the image.
        photoEditorView.setBackgroundColor(Color.BLACK)
        photoEditorView.setLocked(false)
        photoEditorView.enableStickerConstraints()
        photoEditorView.onStickerOperationListener = StickerOperationListener(this, 24)
        filterIntensitySeekBar.setOnSeekBarChangeListener(PhotoEditorSeekListener(this, 3))
        overlayIntensitySeekBar.setOnSeekBarChangeListener(PhotoEditorSeekListener(this, 4))
        windowManager.defaultDisplay.getSize(Point())
        val stickersPath = "$assetsPath/stickers"
        File(stickersPath).listFiles(DirectoryFilter(0))

        // Load sticker packs
        stickerPacks = AssetRepository.loadStickerPacks(this)
        if (AssetRepository.getDownloadedStickers().size > 0) {
            stickerPacks.add(StickerPack("Stickers", null, null, false))
        }
        val packs = stickerPacks
        val errorListener = app.listeners.PhotoEditorStickerToggleListener(this)
        val pagerAdapter = StickerPagerAdapter(this, packs, this, errorListener)
        stickerPagerAdapter = pagerAdapter
        stickerViewPager.adapter = pagerAdapter
        val categoryAdapter = StickerCategoryAdapter(stickerViewPager, applicationContext, stickerPacks)
        // Pager swipes update the category strip and the strip drives the pager, keeping both on
        // the same pack.
        stickerViewPager.addOnPageChangeListener(PagerPageChangeListener(categoryAdapter, 1))
        categoryTabLayout = findViewById(R.id.categoryTabLayout)
        categoryTabLayout.setUpWithAdapter(categoryAdapter)
        categoryTabLayout.setPositionThreshold(0.5f)
        if (AppConfig.isDarkMode) {
            categoryTabLayout.setBackgroundColor(getColor(R.color.bar_color_alt))
        } else {
            categoryTabLayout.setBackgroundColor(getColor(R.color.bar_color))
        }

        // The AI tool names, including FACE_SWAP and TOONIFY_PHOTOS, open on the AI result layout
        // with the toolbar hidden; any other tool or no tool opens the normal editing layout.
        val bundle = intent.extras
        if (bundle != null && bundle.getString("tool") != null) {
            val tool = bundle.getString("tool")
            if (tool != null && (tool.equals("RESTORE_PHOTOS", ignoreCase = true)
                        || tool.equals("ENHANCE_PHOTOS", ignoreCase = true)
                        || tool.equals("REMOVE_BG", ignoreCase = true)
                        || tool.equals("COLORIZE_PHOTOS", ignoreCase = true)
                        || tool.equals("TOONIFY_PHOTOS", ignoreCase = true)
                        || tool.equals("FACE_SWAP", ignoreCase = true))
            ) {
                mainToolsLayout.visibility = View.GONE
                aiResultLayout.visibility = View.VISIBLE
                hideToolbar()
            } else {
                mainToolsLayout.visibility = View.VISIBLE
                aiResultLayout.visibility = View.GONE
                showToolbar()
            }
        } else {
            mainToolsLayout.visibility = View.VISIBLE
            aiResultLayout.visibility = View.GONE
            showToolbar()
        }
        slideDownAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_out_down)
        overlayAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        fadeInAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_out)
        // Registers the image-loading callback with the native filter library; any failure is
        // ignored.
        try {
            CGENativeLibrary.setLoadImageCallback(cgeImageCallback, null)
        } catch (e: Exception) {
        }

        // Below API 26 the keyboard neither resizes nor pans the
        // window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        ScreenHelpers.setLinearLayoutManager(0, false, mainToolRecycler)
        mainToolRecycler.adapter = mainToolAdapterList
        mainToolRecycler.setHasFixedSize(true)
        ScreenHelpers.setLinearLayoutManager(0, false, subToolRecycler)
        subToolRecycler.setHasFixedSize(true)
        filterLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        overlayLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        filterRecycler.layoutManager = filterLayoutManager
        filterRecycler.setHasFixedSize(true)
        overlayRecycler.layoutManager = overlayLayoutManager
        overlayRecycler.setHasFixedSize(true)

        val overlays = OverlayAdapter()
        overlays.selectedPos = 0
        overlays.unusedCount = 0
        overlays.baseUrl = "https://assets-cdn.example/assets/overlay/"
        overlays.activity = this
        overlays.activityRef = this
        overlays.names = overlayNames
        overlays.context = applicationContext
        overlays.items = AssetRepository.getOverlayThumbnails(applicationContext)
        overlayAdapter = overlays

        // The effect and filter adapters get 100 × 100 thumbnails of whatever the editor holds at
        // this point in onCreate.
        val effectThumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100)
        val effects = EditorMenuAdapter(1)
        effects.selectedIndex = 0
        effects.formatTemplate = this
        effects.items = colorItems
        effects.context = applicationContext
        effects.sourceBitmap = effectThumbnail
        effectAdapter = effects

        val filterThumbnails = AssetRepository.getFilterThumbnails(applicationContext)
        val filterThumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100)
        filterAdapter = FilterAdapter(filterNames, this, this, this, filterThumbnails, filterThumbnail)
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        ScreenHelpers.setLinearLayoutManager(0, false, adjustRecycler)
        adjustRecycler.setHasFixedSize(true)
        val menuAdapter = EditorMenuAdapter(applicationContext, this)
        adjustAdapter = menuAdapter
        adjustRecycler.adapter = menuAdapter

        val photoEditor = photoEditorView
        val brushDrawingView = photoEditor.getBrushDrawingView()
        val glSurfaceView = photoEditor.getGLSurfaceView()
        // Controller wiring: it wraps the editor view, brush view and GL surface, gets the brush
        // view's change events and reports to this activity through listener, which is why the
        // onAddViewListener-style callbacks here fire.
        val controller = PhotoEditorController(6)
        controller.editorView = photoEditor
        controller.brushDrawingView = brushDrawingView
        controller.glSurfaceView = glSurfaceView
        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        brushDrawingView.setBrushViewChangeListener(controller)
        controller.addedViews = ArrayList<Any?>()
        controller.redoViews = ArrayList<Any?>()
        editorPresenter = controller
        controller.listener = this

        photoEditorView.setOnTouchListener(ZoomTouchListener(this, 2))
        if (subToolsLayout.visibility == View.VISIBLE) {
            slideDown(subToolsLayout)
        }
        // One-element arrays act as shared mutable cells: the three colour listeners receive the
        // same red, green and blue cells in different orders, with their own channel first, so
        // each slider can update its channel while reading the others. All start at 255, white.
        val red = intArrayOf(255)
        val green = intArrayOf(255)
        val blue = intArrayOf(255)
        findViewById<SeekBar>(R.id.sb_red).setOnSeekBarChangeListener(ColorSeekBarListener(this, red, green, blue, 0))
        findViewById<SeekBar>(R.id.sb_green).setOnSeekBarChangeListener(ColorSeekBarListener(this, green, red, blue, 1))
        findViewById<SeekBar>(R.id.sb_blue).setOnSeekBarChangeListener(ColorSeekBarListener(this, blue, red, green, 2))

        findViewById<View>(R.id.vColor).setOnClickListener(NoOpClickListener())
        // The stored keyboard height is reset to 0 each time the editor is created.
        val editor = applicationContext.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit()
        editor.putInt("height_of_keyboard", 0)
        editor.apply()
        val popup = KeyboardHeightProvider(this)
        keyboardHeightPopup = popup
        popup.observers.add(KeyboardHeightListener())
        brushRecycler = findViewById(R.id.colorRecycler)
        ScreenHelpers.setLinearLayoutManager(0, false, brushRecycler)
        editorPresenter.setBrushDrawingMode(false)

        val extras = intent.extras

        // Effect tabs
        effectTabLayout = findViewById(R.id.tabLayout)
        val effectTypes = ArrayList<String>()
        val effectsJson = AssetRepository.getEffectsJson(applicationContext)
        var previousType = ""
        // Tab names come from runs of equal types, compared ignoring case: types a, a, b, a give
        // tabs a, b, a.
        if (effectsJson != null) {
            try {
                val jsonArray = JSONArray(effectsJson)
                var lastType = ""
                var index = 0
                while (index < jsonArray.length()) {
                    val type = jsonArray.getJSONObject(index).getString("type")
                    if (!lastType.equals(type, ignoreCase = true)) {
                        effectTypes.add(type)
                    }
                    index++
                    lastType = type
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val effectsJson2 = AssetRepository.getEffectsJson(applicationContext)
        val effectOffsets: IntArray
        if (effectsJson2 == null) {
            effectOffsets = intArrayOf(0)
        } else {
            // Offsets are built from every entry except the last. Trace for entries (a,3), (a,2),
            // (b,4), (c,1): the counting pass gives three tabs; then a opens tab 1 at 0 + 3, the
            // second a adds 2 to make 5, and b opens tab 2 at 5 + 4 = 9. The result 0, 5, 9 is
            // where tabs a, b and c begin. A parse error falls back to a single offset 0.
            effectOffsets = try {
                val jsonArray = JSONArray(effectsJson2)
                var lastType = ""
                var index = 0
                var tabCount = 1
                while (index < jsonArray.length() - 1) {
                    val type = jsonArray.getJSONObject(index).getString("type")
                    if (!lastType.equals(type, ignoreCase = true)) {
                        tabCount++
                    }
                    index++
                    lastType = type
                }
                val tabOffsets = IntArray(tabCount)
                tabOffsets[0] = 0
                var item = 0
                var tabIndex = 0
                while (item < jsonArray.length() - 1) {
                    val jsonObject = jsonArray.getJSONObject(item)
                    val count = jsonObject.getInt("count")
                    val type = jsonObject.getString("type")
                    if (previousType.equals(type, ignoreCase = true)) {
                        tabOffsets[tabIndex] += count
                    } else {
                        val nextTab = tabIndex + 1
                        tabOffsets[nextTab] = tabOffsets[tabIndex] + count
                        tabIndex = nextTab
                    }
                    item++
                    previousType = type
                }
                tabOffsets
            } catch (e: JSONException) {
                val groupCounts = IntArray(1)
                e.printStackTrace()
                groupCounts
            }
        }
        effectTabOffsets = effectOffsets

        for (i in 0 until effectTypes.size) {
            val effectId = resources.getIdentifier(
                effectTypes[i].lowercase(Locale.ROOT),
                "string", packageName
            )
            if (effectId != 0) {
                val tabs = effectTabLayout
                val tab = tabs.newTab()
                tab.setText(resources.getString(effectId))
                tabs.addTab(tab)
            } else {
                val tabs = effectTabLayout
                val tab = tabs.newTab()
                tab.setText(effectTypes[i])
                tabs.addTab(tab)
            }
        }
        effectTabLayout.addOnTabSelectedListener(PhotoEditorTabListener(this, 1))

        // Filter tabs
        filterTabLayout = findViewById(R.id.tabLayoutFilter)
        val filterTypes = ArrayList<String>()
        val filtersJson = AssetRepository.getFiltersJson(applicationContext)
        if (filtersJson != null) {
            try {
                val jsonArray = JSONArray(filtersJson)
                for (i in 0 until jsonArray.length()) {
                    filterTypes.add(jsonArray.getJSONObject(i).getString("type"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val filtersJson2 = AssetRepository.getFiltersJson(applicationContext)
        val filterOffsets: IntArray
        if (filtersJson2 == null) {
            filterOffsets = intArrayOf(0)
        } else {
            // Filters get one tab per JSON entry, with no grouping: offset i + 1 is offset i plus
            // entry i's count, so counts 4, 4, 10 give 0, 4, 8.
            filterOffsets = try {
                val jsonArray = JSONArray(filtersJson2)
                val tabCounts = IntArray(jsonArray.length())
                tabCounts[0] = 0
                var next: Int
                var current = 0
                while (current < jsonArray.length() - 1) {
                    val jsonObject = jsonArray.getJSONObject(current)
                    jsonObject.getString("type")
                    val count = jsonObject.getInt("count")
                    next = current + 1
                    tabCounts[next] = tabCounts[current] + count
                    current = next
                }
                tabCounts
            } catch (e: JSONException) {
                val groupCounts = IntArray(1)
                e.printStackTrace()
                groupCounts
            }
        }
        filterTabOffsets = filterOffsets

        // A tab label uses the string resource named after the lowercased type when it exists,
        // otherwise the raw type text.
        for (i in 0 until filterTypes.size) {
            val filterId = resources.getIdentifier(
                filterTypes[i].lowercase(Locale.ROOT),
                "string", packageName
            )
            if (filterId != 0) {
                val tabs = filterTabLayout
                val tab = tabs.newTab()
                tab.setText(resources.getString(filterId))
                tabs.addTab(tab)
            } else {
                val tabs = filterTabLayout
                val tab = tabs.newTab()
                tab.setText(filterTypes[i])
                tabs.addTab(tab)
            }
        }
        filterTabLayout.addOnTabSelectedListener(PhotoEditorTabListener(this, 2))
        // Scrolling either list runs RecyclerScrollTabSync (mode 0 overlays, mode 1 filters)
        // against the matching tab offsets.
        overlayRecycler.addOnScrollListener(RecyclerScrollTabSync(this, 0))
        filterRecycler.addOnScrollListener(RecyclerScrollTabSync(this, 1))

        // Brush tabs
        val brushTabs = findViewById<TabLayout>(R.id.tabs)
        brushTabLayout = brushTabs
        val brushTab1 = brushTabs.newTab()
        brushTab1.setText(resources.getString(R.string.tool_draw_text))
        brushTabs.addTab(brushTab1)
        val tabs = brushTabLayout
        val brushTab2 = tabs.newTab()
        brushTab2.setText(resources.getString(R.string.neon_label))
        tabs.addTab(brushTab2)
        brushTabLayout.addOnTabSelectedListener(PhotoEditorTabListener(this, 0))

        // The first matching extra decides where the starting image comes from: SELECTED_PHOTOS (a
        // file path, or MediaStore ids when collage1 is set), MESSAGE "done" with
        // AppUtils.cachedBitmap, REMOVE_OBJECTS, FACE_SWAP, use_bitmap, then source 1 with
        // AppUtils.cachedBitmap.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            if (extras.getBoolean("collage1")) {
                val selectedIds = intent.getLongArrayExtra("KEY_DATA_RESULT")
                val list = ArrayList<String>()
                val projection = arrayOf("_data")
                val length = selectedIds!!.size
                for (i in 0 until length) {
                    val selectionArgs = arrayOf(selectedIds[i].toString())
                    val cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?",
                        selectionArgs, null
                    )
                    // Ids with no MediaStore row are skipped; only the first resolved path is
                    // loaded by PhotoEditorTask mode 3.
                    if (cursor != null && cursor.moveToFirst()) {
                        list.add(cursor.getString(cursor.getColumnIndex("_data")))
                    }
                    cursor?.close()
                }
                val paths = list.toTypedArray()
                val task = PhotoEditorTask(this, 3)
                if (paths.isNotEmpty()) {
                    task.execute(paths[0])
                } else {
                    // No id resolved to a file, so there is nothing to edit: the screen closes as
                    // it does for a file that cannot be decoded.
                    Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                PhotoEditorTask(this, 3).execute(extras.getString("SELECTED_PHOTOS"))
            }
        } else if (extras != null && extras.getString("MESSAGE") != null && extras.getString("MESSAGE") == "done") {
            if (AppUtils.cachedBitmap != null) {
                PhotoEditorTask(this, 10).execute(AppUtils.cachedBitmap)
            }
        } else if (extras != null && extras.getString("tool") != null &&
            extras.getString("tool")!!.equals("REMOVE_OBJECTS", ignoreCase = true)
        ) {
            photoEditorView.setImageSource(null)
            previewImageView.setImageBitmap(null)
            scheduleLayoutRefresh()
        } else if (extras != null && extras.getString("tool") != null &&
            extras.getString("tool")!!.equals("FACE_SWAP", ignoreCase = true)
        ) {
            // The face-swap image is fetched by URL with Glide into AiProcessingImageTarget mode
            // 1.
            val faceTargetUrl = intent.getStringExtra("url")
            val request = com.bumptech.glide.Glide.with(this).asBitmap().load(faceTargetUrl)
            request.into(AiProcessingImageTarget(this, 1) as com.bumptech.glide.request.target.Target<Bitmap>)
        } else if (extras != null && extras.getBoolean("use_bitmap", false)) {
            // The static preloadedBitmap becomes both the editor image and the AI preview before
            // the requested tool is opened.
            photoEditorView.setImageSource(preloadedBitmap)
            previewImageView.setImageBitmap(preloadedBitmap)
            aiProgressContainer.visibility = View.VISIBLE
            openToolFromIntent()
        } else if (intent.getIntExtra("source", 0) == 1 && AppUtils.cachedBitmap != null) {
            PhotoEditorTask(this, 10).execute(AppUtils.cachedBitmap)
        }
        adContainer = findViewById<FrameLayout>(R.id.adContainer)
        // The banner loads only for non-subscribers when AppConfig.showBannerEdit is set;
        // otherwise its container is hidden.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this, this, adContainer)
        } else {
            adContainer!!.visibility = View.GONE
        }
    }

    /**
     * On pause the keyboard-height popup is dismissed along with any progress dialog, so neither
     * stays attached while the activity is not visible.
     */
    public final override fun onPause() {
        super.onPause()
        val popup = keyboardHeightPopup
        val args = arrayOfNulls<Any>(0)
        LogForest.instance.javaClass
        TraceLog.log(args)
        popup.popupView.viewTreeObserver.removeOnGlobalLayoutListener(GlobalLayoutHandler(popup, 4))
        popup.dismiss()
        val dialog = progressDialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    /**
     * On resume the keyboard-height popup is reattached to the content view and started after
     * layout through post. onPremiumUnlocked runs last so a subscription bought on another screen
     * removes locks, ads and watermark on return.
     */
    public final override fun onResume() {
        super.onResume()
        val dialog = progressDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        val popup = keyboardHeightPopup
        val args = arrayOfNulls<Any>(0)
        LogForest.instance.javaClass
        TraceLog.log(args)
        val view = popup.activity.findViewById<View>(android.R.id.content)
        popup.parentView = view
        if (view != null) {
            view.post(KeyboardPopupStarter(popup, 22))
        }
        onPremiumUnlocked()
    }

    /**
     * Ignored once the activity is closing, and for null or the literal text "null".
     */
    final override fun onAiResult(base64Image: String?) {
        // Each UI step runs only after decoding succeeds, so a failed decode leaves the progress
        // layout to onAiRequestFailed.
        if (!isDestroyed && !isFinishing && base64Image != null && base64Image != "null") {
            // Malformed Base64 counts as a failed request.
            val bytes = try {
                Base64.decode(base64Image, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                onAiRequestFailed(500)
                return
            }
            // The result replaces the preview with a fade-in, the progress is forced to 100%, and
            // the apply and compare controls become available.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            progressTimer.cancel()
            previewImageView.visibility = View.GONE
            resultImageView.setImageBitmap(bitmap)
            resultImageView.startAnimation(fadeInAnimation)
            aiProgressText.text = "100%"
            aiProgressBar.progress = 100
            aiLottieView.visibility = View.GONE
            aiActionLayout.visibility = View.VISIBLE
            aiCompareView.visibility = View.VISIBLE
            aiProgressContainer.visibility = View.GONE
        }
    }

    /**
     * Receives a picked filter or overlay. The category name is turned into a tab label through a
     * string resource of the same lowercased name, or used as is, and the first tab whose text
     * matches ignoring case becomes the tab index; no match keeps tab 0. Premium positions for
     * non-subscribers are parked in a pending model and open the subscription screen instead of
     * being applied.
     */
    final override fun onResult(position: Int, filterConfig: String, category: String) {
        val categoryId = resources.getIdentifier(category.lowercase(Locale.ROOT), "string", packageName)
        val categoryLabel = if (categoryId != 0) {
            resources.getString(categoryId)
        } else {
            category
        }
        val tool = currentTool
        var selectedTabIndex = 0
        if (tool == ToolType.FILTER) {
            var i = 0
            while (i < filterTabLayout.tabCount) {
                if (filterTabLayout.getTabAt(i)!!.text.toString().equals(categoryLabel, ignoreCase = true)) {
                    selectedTabIndex = i
                    break
                }
                i++
            }
        } else if (tool == ToolType.EFFECT) {
            var i = 0
            while (i < effectTabLayout.tabCount) {
                if (effectTabLayout.getTabAt(i)!!.text.toString().equals(categoryLabel, ignoreCase = true)) {
                    selectedTabIndex = i
                    break
                }
                i++
            }
        }

        analyticsLogger.logToolEvent("PhotoEditor", currentTool!!.name, filterConfig)
        if (!PremiumManager.isSubscribed() && currentTool == ToolType.FILTER &&
            PremiumManager.premiumFilterIds.contains(position)
        ) {
            pendingFilterModel = FilterSelectedModel(position, filterConfig, category, selectedTabIndex)
            // The filter is highlighted with false instead of applyFilter's true, without applying
            // its config.
            filterAdapter!!.setSelectedPosition(position, false)
            filterAdapter!!.notifyDataSetChanged()
            PremiumManager.openSubscriptionForResult(this, 13337)
        } else if (!PremiumManager.isSubscribed() && currentTool == ToolType.EFFECT &&
            PremiumManager.premiumEffectIds.contains(position)
        ) {
            pendingEffectModel = FilterSelectedModel(position, filterConfig, category, selectedTabIndex)
            val adapter = overlayAdapter!!
            // unusedCount holds the last applied overlay position, so this returns the highlight
            // to it and the refused pick is not shown as selected.
            adapter.selectedPos = adapter.unusedCount
            adapter.notifyDataSetChanged()
            PremiumManager.openSubscriptionForResult(this, 13337)
        } else {
            val selectedTool = currentTool
            if (selectedTool == ToolType.EFFECT) {
                applyOverlay(position, selectedTabIndex, filterConfig)
            } else if (selectedTool == ToolType.FILTER) {
                applyFilter(position, selectedTabIndex, filterConfig)
            }
        }
    }

    /**
     * The view is set to GONE and then animated; one slide-down Animation instance is reused for
     * every view.
     */
    open fun slideDown(v: View) {
        v.visibility = View.GONE
        v.startAnimation(slideDownAnimation)
        slideDownAnimation.setAnimationListener(NoOpAnimationListener(1))
    }

    /**
     * A fresh slide-up animation is loaded on every call instead of reusing one instance, and
     * overlayAnimation is overwritten with it.
     */
    open fun slideUp(v: View) {
        v.visibility = View.VISIBLE
        overlayAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        v.startAnimation(overlayAnimation)
        overlayAnimation.setAnimationListener(NoOpAnimationListener(0))
    }

    /**
     * Replaces the image and resets the tool without scheduling a layout refresh, unlike
     * onBitmapResult.
     */
    final override fun onBitmapReady(bitmap: Bitmap?) {
        photoEditorView.setImageSource(bitmap)
        currentTool = ToolType.NONE
    }

    /**
     * Adds a picked sticker unless it is premium for a non-subscriber. Hiding the grid and showing
     * stickerActionView puts the panel in the state onBackPressed's sticker branch treats as the
     * first back step.
     */
    final override fun onBitmapReady(bitmap: Bitmap, position: Int) {
        analyticsLogger.logButtonClick("PhotoEditor", "Sticker_ITEM_$position")
        if (!PremiumManager.isSubscribed() && PremiumManager.premiumStickerIds.contains(position)) {
            PremiumManager.openSubscriptionForResult(this, 13337)
        } else {
            photoEditorView.addSticker(ImageSticker(BitmapDrawable(resources, bitmap)))
            slideDown(stickerToolsLayout)
            stickerActionView.visibility = View.VISIBLE
        }
    }

    /**
     * A null bitmap is ignored, leaving the current image and tool as they were.
     */
    final override fun onBitmapResult(bitmap: Bitmap?) {
        val editorView: PhotoEditorView? = photoEditorView
        if (editorView != null && bitmap != null) {
            editorView.setImageSource(bitmap)
            currentTool = ToolType.NONE
            scheduleLayoutRefresh()
        }
    }
}
