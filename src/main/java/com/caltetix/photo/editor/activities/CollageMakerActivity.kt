/*
 * Runs the collage editor screen. Media-store image ids from the launching intent are turned into
 * file paths and placed into a PuzzleView, using the first layout offered for that image count and
 * a shape that follows the chosen aspect ratio. Each main or per-piece tool opens a bottom panel
 * in place of the tool bar, sets currentTool and re-anchors the collage above that panel.
 * onBackPressed reads currentTool to close the panel and restore what was saved when it opened:
 * the sticker snapshot, padding and radian, the ratio or the background option. pieceBitmaps runs
 * parallel to puzzleView.puzzlePieces by index, and the filter, replace and reset paths all read
 * and write it. Results from other screens arrive through onActivityResult by request code, and
 * saving renders the view into a bitmap for CollageAsyncTask.
 */
package com.caltetix.photo.editor.activities

import actions.ActionRunnable
import app.adapters.BackgroundOption
import adapters.BackgroundViewAdapter
import app.adapters.CollageToolItem
import app.adapters.FilterAdapter
import adapters.GradientItem
import app.adapters.CollageAdapter2 as LayoutAdapter
import app.adapters.OnBitmapSelectedListener
import app.adapters.OnPositionSelectedListener as OnFilterSelectedListener
import adapters.RatioAdapter
import app.adapters.StickerCategoryAdapter
import app.adapters.StickerPagerAdapter
import app.adapters.ToolOption
import app.adapters.ToolOptionAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import backgrounds.DefaultGradientHandler
import app.editor.fragments.BitmapCallback
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.adapters.RecyclerTabLayout
import com.caltetix.photo.editor.newcollage.PuzzleView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.play_billing.ScreenHelpers
import common.StateHolder
import app.data.ShareItem as StickerCategory
import app.palette.ColorPalette as StickerRepository
import app.bridge3.DelegatingCallback
import dispatch.FilterDownloadCallback
import app.download.AssetDownloadTask
import app.download.StickerDownloadTask
import editevents.EditIconEvent
import zoomevents.ZoomIconEvent
import gradients.GradientClickHandler
import ads.webview.FilterSession
import helpers.ListHelper
import iconevents.DeleteIconEvent
import imaging.ImageUtils
import indexing.PieceIndexChangeListener
import java.util.Arrays
import java.util.Scanner
import keyboard.KeyboardHeightProvider
import layouts.LayoutProvider
import app.listeners.BaseActivity
import app.listeners.CollageAsyncTask
import app.listeners.CollageStickerDownloadCallback
import app.listeners.CollageHideClickListener
import app.listeners.CollageMakerBackClickListener
import app.listeners.CollageMakerCallback
import app.listeners.CollageMakerCallbackForwarder
import app.listeners.CollageMakerDismissClickListener
import app.listeners.CollageMakerImageLoader
import app.listeners.CollageMakerResetClickListener
import app.listeners.CollageMakerRunnable
import app.listeners.CollageMakerStartClickListener
import app.listeners.CollageMakerTextClickListener
import app.listeners.CollageOptionsClickListener
import app.listeners.CollageSeekBarListener
import app.listeners.CollageToolbarClickListener
import listeners.ConfirmClickListener
import app.listeners.DispatchRunnable
import app.listeners.CollageMakerDismissClickListener as ExitDialogClickListener
import app.listeners.NotchHeightListener
import app.listeners.PagerPageChangeListener
import logging.LogHelper
import sticker.StickerTextView as FontSpec
import app.crop.AspectRatio as RatioItem
import app.sticker.TextSticker
import nativeads.NativeAdLoader
import layoutlisteners.GlobalLayoutHandler as GlobalLayoutCallback
import org.wysaid.nativePort.CGEImageHandler
import org.wysaid.nativePort.CGENativeLibrary
import pieces.PieceUnselectedListener
import app.premium.PremiumManager
import app.puzzle.PieceBitmapEntry
import app.puzzle.PuzzleLayout
import app.puzzle.PuzzlePiece
import app.touch.IndexCallback
import app.touch.SelectionCallback
import app.config.AppConfig as AppState
import core.FlipIconEvent
import sticker.StickerLayer as DrawableSticker
import sticker.StickerIcon
import app.gallery.MultiModeTask
import app.util.InflaterUtil as StringHelper
import app.tools.ToolType
import touch.RootTouchListener
import app.editor.tools.AppUtils
import app.editor.tools.LoadingDialog
import app.editor.tools.Ratio

/**
 * Acts as the listener for its own tool, ratio, colour, pattern and filter adapters and for bitmap
 * and selection callbacks, so most user input reaches the editor as calls on this one object.
 */
class CollageMakerActivity : BaseActivity(0), OnBitmapSelectedListener, OnFilterSelectedListener,
    BitmapCallback, SelectionCallback, IndexCallback {

    /**
     * Aspect ratio that back reapplies when it leaves the layout panel under ordinal 22 or 87;
     * onCreate starts it at 1:1.
     */
    lateinit var ratio: Ratio
    /**
     * Last background choice; back from the blur and background panels reapplies it to puzzleView
     * according to its kind. It starts as plain white.
     */
    lateinit var backgroundOption: BackgroundOption
    lateinit var rvLayouts: RecyclerView
    /**
     * Tool whose panel is open. While it is null the main tool bar is showing, and back opens the
     * exit dialog instead of closing a panel.
     */
    @JvmField var currentTool: ToolType? = null
    lateinit var rvRatios: RecyclerView
    lateinit var rvFilterList: RecyclerView
    lateinit var filterPanel: ConstraintLayout
    lateinit var rvFilterOther: RecyclerView
    lateinit var blurPanel: ConstraintLayout
    lateinit var rvColors: RecyclerView
    lateinit var imgBackgroundAction: ImageView
    lateinit var rvPatterns: RecyclerView
    lateinit var blurSeekBar: SeekBar
    lateinit var topBar: ConstraintLayout
    /**
     * Result of the latest cropToRatio call, kept on the activity as well as returned to the
     * caller.
     */
    @JvmField var croppedBackground: Bitmap? = null
    lateinit var seekBarRadian: SeekBar
    /**
     * Source image for background mode 2; applyRatio crops it again whenever the ratio changes, so
     * the stored copy is never cropped itself.
     */
    @JvmField var backgroundBitmap: Bitmap? = null
    lateinit var seekBarPadding: SeekBar
    lateinit var tvImageTab: TextView
    lateinit var tvColorTab: TextView
    lateinit var tvPatternTab: TextView
    @JvmField var stateHolder: StateHolder? = null
    lateinit var tvBorderTab: TextView
    @JvmField var backgroundAdapter: BackgroundViewAdapter? = null
    lateinit var tvLayoutTab: TextView
    lateinit var imageBackgroundLayout: LinearLayout
    lateinit var tvRatioTab: TextView
    lateinit var filterIntensitySeekBar: SeekBar
    lateinit var puzzleContainer: ConstraintLayout
    lateinit var imgPremium: ImageView
    lateinit var bannerContainer: FrameLayout
    lateinit var stickerCategories: ArrayList<StickerCategory>
    lateinit var filterAdapter: FilterAdapter
    lateinit var imagePaths: ArrayList<String>
    lateinit var rvTools: RecyclerView
    /**
     * This field and savedPiecePadding are restored onto puzzleView when back leaves the layout
     * panel under ordinal 22 or 87.
     */
    @JvmField var savedPieceRadian: Float = 0.0f
    @JvmField var exitDialog: Dialog? = null
    @JvmField var confirmDialog: Dialog? = null
    @JvmField var isDirty: Boolean = false
    @JvmField var currentPadding: Float = 0.0f
    @JvmField var defaultPadding: Float = 0.0f
    /**
     * Filter config for the whole collage. While both this and pieceFilterConfig are null, a
     * replacement photo goes in unfiltered.
     */
    @JvmField var filterConfig: String? = null
    /**
     * Config of the filter last applied to one piece in piece-filter mode.
     */
    @JvmField var pieceFilterConfig: String? = null
    /**
     * Config used to filter a replacement photo from request 20 when isPieceFilterMode is off.
     */
    @JvmField var defaultFilterConfig: String? = null
    lateinit var stickerPager: ViewPager
    @JvmField var stickerPagerAdapter: StickerPagerAdapter? = null
    lateinit var layoutAdapter: LayoutAdapter
    @JvmField var savedPiecePadding: Float = 0.0f
    lateinit var imgAddSticker: ImageView
    @JvmField var puzzleLayout: PuzzleLayout? = null
    lateinit var toggleOpenButton: ImageView
    lateinit var puzzleView: PuzzleView
    lateinit var toggleClosedButton: ImageView
    lateinit var blurSeekBarLayout: LinearLayout
    lateinit var rvFilters: RecyclerView
    /**
     * Piece that onResult filters in piece-filter mode; its index in puzzlePieces picks the
     * pieceBitmaps entry whose unfiltered bitmap is the input.
     */
    @JvmField var selectedPiece: PuzzlePiece? = null
    lateinit var rvPieceTools: RecyclerView
    @JvmField var secondPiece: PuzzlePiece? = null
    lateinit var pieceToolsPanel: RelativeLayout
    lateinit var stickerAlphaSeekBar: SeekBar
    lateinit var stickerPanel: ConstraintLayout
    lateinit var stickerTabLayout: RecyclerTabLayout
    lateinit var stickerOptionsLayout: ConstraintLayout
    lateinit var textPanel: ConstraintLayout
    lateinit var pieceOptionsLayout: LinearLayout
    lateinit var stickerPickerLayout: LinearLayout
    lateinit var imgConfirm: ImageView
    @JvmField var defaultGradientItem: GradientItem? = null
    lateinit var borderLayout: LinearLayout
    lateinit var tvAddText: TextView
    lateinit var keyboardHeightProvider: KeyboardHeightProvider
    lateinit var textEditLayout: RelativeLayout
    lateinit var loadingOverlay: RelativeLayout
    lateinit var loadingDialog: LoadingDialog
    lateinit var backgroundPanel: ConstraintLayout
    lateinit var rootLayout: ConstraintLayout
    lateinit var layoutPanel: ConstraintLayout
    lateinit var headerLayout: ConstraintLayout

    /**
     * True while filters target the current piece instead of the whole collage; back under ordinal
     * 92 clears it after resetting filters.
     */
    @JvmField var isPieceFilterMode: Boolean = false
    /**
     * Filter strength as a percentage from 0 to 100. applyFilter divides it by 100, so 75 becomes
     * an intensity of 0.75.
     */
    @JvmField var filterIntensity: Int = 100
    @JvmField var screenWidth: Int = 0
    /**
     * Filled in onCreate with exactly 12 gradient entries.
     */
    @JvmField val gradientItems: ArrayList<GradientItem> = ArrayList()
    /**
     * Copy of puzzleView.stickers taken when the Sticker or Text tool opens. Back compares its
     * size with the live list to drop stickers added since then.
     */
    @JvmField val savedStickers: ArrayList<Any?> = ArrayList()
    /**
     * Filter names indexed by filter position. onResult treats an empty name as needing no
     * download.
     */
    @JvmField val filterNames: ArrayList<String> = ArrayList()
    /**
     * Read once in onCreate; when true, the premium button stays hidden whatever the premium state
     * is.
     */
    @JvmField var hidePremium: Boolean = false
    /**
     * One entry per puzzle piece, at the same index as puzzleView.puzzlePieces. The drawable slot
     * holds what the piece shows, and the path slot holds the unfiltered source that piece filters
     * start from.
     */
    @JvmField val pieceBitmaps: ArrayList<PieceBitmapEntry> = ArrayList()
    /**
     * Registered with CGENativeLibrary in onCreate as its image-loading callback.
     */
    @JvmField val loadImageCallback: CollageMakerImageLoader = CollageMakerImageLoader(this)
    /**
     * Once true, showExitDialog returns at once instead of building another dialog.
     */
    @JvmField var exitDialogShown: Boolean = false
    /**
     * Shared by the padding and radian seek bars. Each CollageSeekBarListener instance gets its
     * own number: 2 here, 0 for blur, 1 for sticker alpha and 3 for filter intensity.
     */
    @JvmField val borderSeekBarListener: CollageSeekBarListener = CollageSeekBarListener(this, 2)
    @JvmField val pendingItems: ArrayList<Any?> = ArrayList()
    /**
     * Given to puzzleView in onCreate as its sticker listener.
     */
    @JvmField val stickerListener: CollageMakerCallback = CollageMakerCallback(this)

    // Main tool bar entries
    @JvmField val toolsAdapter: ToolOptionAdapter = ToolOptionAdapter(0).also { adapter ->
        val list = ArrayList<ToolOption>()
        // The list is attached before it is filled, and the adapter still sees all seven entries
        // because it holds the same list object. onFontSelected switches on each entry's ToolType
        // to pick a panel.
        adapter.items = list
        adapter.listener = this
        adapter.view = this
        list.add(ToolOption("Layout", R.drawable.ic_ic_tool_template, ToolType.LAYOUT))
        list.add(ToolOption("Border", R.drawable.bg_effect_button_2, ToolType.BORDER))
        list.add(ToolOption("Ratio", R.drawable.ic_ic_tool_ratio, ToolType.RATIO))
        list.add(ToolOption("Sticker", R.drawable.ic_ic_tool_sticker, ToolType.STICKER))
        list.add(ToolOption("Text", R.drawable.ic_ic_tool_text, ToolType.TEXT))
        list.add(ToolOption("Bg", R.drawable.ic_ic_tool_bg_change, ToolType.BACKGROUND))
        list.add(ToolOption("Blur", R.drawable.ic_ic_tool_blur, ToolType.BLUR))
    }

    // Entries shown for a selected piece
    @JvmField val pieceToolsAdapter: ToolOptionAdapter = ToolOptionAdapter(1).also { adapter ->
        val list = ArrayList<CollageToolItem>()
        // Fifteen entries, in display order. Entries that share a label or icon, such as the two
        // Rotate items and the ±10 pair, differ only by their ToolType.
        adapter.items = list
        adapter.listener = this
        list.add(CollageToolItem("Swap", R.drawable.ic_ic_tool_swap, ToolType.SWAP))
        list.add(CollageToolItem("Replace", R.drawable.ic_ic_tool_replace, ToolType.REPLACE))
        list.add(CollageToolItem("Delete", R.drawable.ic_ic_tool_delete, ToolType.DELETE))
        list.add(CollageToolItem("Rotate", R.drawable.ic_ic_tool_rotate, ToolType.ROTATE))
        list.add(CollageToolItem("Rotate", R.drawable.ic_ic_tool_rotateleft, ToolType.ROTATELEFT))
        list.add(CollageToolItem("Zoom out", R.drawable.ic_ic_tool_zoomin, ToolType.ZOOMIN))
        list.add(CollageToolItem("Zoom in", R.drawable.ic_ic_tool_zoomout, ToolType.ZOOMOUT))
        list.add(CollageToolItem("H Flip", R.drawable.ic_ic_tool_h_flip, ToolType.H_FLIP))
        list.add(CollageToolItem("V Flip", R.drawable.ic_ic_tool_v_flip, ToolType.V_FLIP))
        list.add(CollageToolItem("-10", R.drawable.ic_ic_tool_rotateleft, ToolType.ROTATELEFT10))
        list.add(CollageToolItem("+10", R.drawable.ic_ic_tool_rotate, ToolType.ROTATE10))
        list.add(CollageToolItem("Up", R.drawable.ic_ic_tool_up, ToolType.UP))
        list.add(CollageToolItem("Down", R.drawable.ic_ic_tool_down, ToolType.DOWN))
        list.add(CollageToolItem("Right", R.drawable.ic_ic_tool_right, ToolType.RIGHT))
        list.add(CollageToolItem("left", R.drawable.ic_ic_tool_left, ToolType.LEFT))
    }

    /**
     * Index into stickerCategories of a pack waiting on a premium purchase, or -1 for none.
     * onActivityResult starts its download after a successful purchase and resets the index either
     * way.
     */
    @JvmField var pendingStickerIndex: Int = -1
    /**
     * One instance handles the toggle buttons, the top bar buttons and every panel tab that
     * onCreate wires up.
     */
    @JvmField val toolbarClickListener: CollageToolbarClickListener = CollageToolbarClickListener(this)

    companion object {
        const val TAG: String = "CollageMakerActivity"

        // Whole text of the collage_data raw resource, read again on each onCreate. It lives in
        // the companion, so it is shared across activity instances.
        @JvmField
        var rawResourceText: String? = null

        @JvmStatic
        fun closePieceTools(activity: CollageMakerActivity) {
            activity.slideDown(activity.pieceToolsPanel)
            activity.pieceToolsPanel.visibility = View.GONE
            activity.rvTools.visibility = View.VISIBLE
            activity.slideUp(activity.rvTools)
            activity.showTopBar()
            activity.currentTool = null
        }
    }

    /**
     * Selections reported here have no effect; filter choices are handled in onResult.
     */
    override fun onPositionSelected(position: Int) {
        // No action needed here.
    }

    override fun onPositionChanged(position: Int) {
    }

    /**
     * Fills pieceBitmaps only when it is empty, using each piece's current drawable for both slots
     * because nothing is filtered yet. A non-empty list is left as it is, so calling this again
     * keeps earlier replacements and filters.
     */
    fun initPieceBitmaps() {
        val list = pieceBitmaps
        if (list.isEmpty()) {
            for (piece in puzzleView.puzzlePieces) {
                val drawable: BitmapDrawable = (piece as PuzzlePiece).drawable
                list.add(PieceBitmapEntry(drawable, drawable))
            }
        }
    }

    // Center-crops the bitmap to the ratio's aspect
    fun cropToRatio(bitmap: Bitmap?, ratio: Ratio): Bitmap? {
        // Nothing is cropped until puzzleView has been laid out; while its width or height is 0
        // the method returns null and croppedBackground keeps its old value.
        val width = puzzleView.width
        val height = puzzleView.height
        if (width > 0 && height > 0) {
            // Once the view has a size, a null bitmap fails here.
            val source = bitmap!!
            val targetRatio = ratio.ratio()
            val sourceRatio = source.width.toFloat() / source.height
            var cropWidth = source.width
            var cropHeight = source.height
            var x = 0
            val y: Int
            // Wider than the target: keep full height and centre horizontally. With ratio() = 1.0,
            // a 4000x3000 source has sourceRatio 1.33, so cropWidth = 3000, x = 500, y = 0, giving
            // a 3000x3000 square. Otherwise keep full width: a 3000x4000 source gives cropHeight =
            // 3000, y = 500 and x stays 0.
            if (sourceRatio > targetRatio) {
                cropWidth = Math.round(source.height * targetRatio)
                x = (source.width - cropWidth) / 2
                y = 0
            } else {
                cropHeight = Math.round(source.width / targetRatio)
                y = (source.height - cropHeight) / 2
            }
            croppedBackground = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight)
            return croppedBackground
        }
        return null
    }

    /**
     * Shows the loading dialog and downloads the pack's zip, named by its packId, from the asset
     * host. CollageStickerDownloadCallback is built with the category, so the result can be tied
     * back to it.
     */
    fun downloadStickerCategory(category: StickerCategory) {
        loadingDialog.show()
        val urls = arrayOfNulls<String>(1)
        val name = category.packId
        val task = StickerDownloadTask(this, name, CollageStickerDownloadCallback(this, category))
        urls[0] = StringHelper.concat("https://cdn.example/assets/stickers/", name, ".zip")
        task.execute(*urls)
    }

    /**
     * Sizes puzzleView to the largest box of the given shape that fits both the screen width and
     * puzzleContainer's current height, then centres it and re-crops an image background.
     */
    fun applyRatio(ratio: Ratio) {
        val defaultDisplay = windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        val height = puzzleContainer.height
        val size: IntArray
        // Taller shape: width comes from the container height and is clamped to the screen width.
        // For example, with ratio() = 0.5625, a container 1600 high and a 1080-wide screen,
        // scaledWidth = 900 < 1080, so the size is 900x1600.
        if (ratio.height > ratio.width) {
            val scaledWidth = (ratio.ratio() * height).toInt()
            val x = point.x
            size = if (scaledWidth < x) {
                intArrayOf(scaledWidth, height)
            } else {
                intArrayOf(x, (x / ratio.ratio()).toInt())
            }
        } else {
            // Square or wide shape: height comes from the screen width. With ratio() = 1.0, a 1080
            // screen and a container 900 high, scaledHeight = 1080 > 900, so the size becomes
            // 900x900. With ratio() ≈ 1.78 it becomes 1080x607.
            val scaledHeight = (point.x / ratio.ratio()).toInt()
            size = if (scaledHeight > height) {
                intArrayOf((ratio.ratio() * height).toInt(), height)
            } else {
                intArrayOf(point.x, scaledHeight)
            }
        }
        // New layout params carry no constraints; the ConstraintSet below ties puzzleView back to
        // the container.
        puzzleView.layoutParams = ConstraintLayout.LayoutParams(size[0], size[1])
        puzzleView.setAspectRatio(ratio)
        // Only background mode 2 is re-cropped to the new shape; other background modes are left
        // as they are.
        if (puzzleView.backgroundResourceMode == 2) {
            try {
                val bitmap = cropToRatio(backgroundBitmap, ratio)
                puzzleView.background = BitmapDrawable(resources, bitmap)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        // Ties all four sides of puzzleView to puzzleContainer, so the box sized above sits
        // centred in it.
        val source = ConstraintSet()
        source.clone(puzzleContainer)
        val target = ConstraintSet()
        target.clone(source)
        target.connect(puzzleView.id, ConstraintSet.BOTTOM, puzzleContainer.id, ConstraintSet.BOTTOM)
        target.connect(puzzleView.id, ConstraintSet.TOP, puzzleContainer.id, ConstraintSet.TOP)
        target.connect(puzzleView.id, ConstraintSet.END, puzzleContainer.id, ConstraintSet.END)
        target.connect(puzzleView.id, ConstraintSet.START, puzzleContainer.id, ConstraintSet.START)
        target.applyTo(puzzleContainer)
    }

    /**
     * Gives every piece a fresh anti-aliased, bitmap-filtered drawable built from its pieceBitmaps
     * drawable slot. It then hides the intensity bar, selects filter position 0 and scrolls the
     * filter list to its start. Indices of pieceBitmaps and puzzlePieces must match; an empty list
     * resets only the UI.
     */
    fun resetFilters() {
        var i = 0
        while (true) {
            val list = pieceBitmaps
            if (i >= list.size) {
                break
            }
            val bitmap = list[i].drawable.bitmap
            val drawable = BitmapDrawable(resources, bitmap)
            drawable.setAntiAlias(true)
            drawable.isFilterBitmap = true
            (puzzleView.puzzlePieces[i] as PuzzlePiece).setDrawable(drawable)
            i++
        }
        puzzleView.invalidate()
        filterIntensitySeekBar.visibility = View.GONE
        filterAdapter.notifyDataSetChanged()
        // Position 0 is the entry that onResult shows without the intensity bar.
        filterAdapter.setSelectedPosition(0, true)
        rvFilters.layoutManager!!.scrollToPosition(0)
    }

    /**
     * Compares by identity (===), not equals. Returns -1 when the piece is absent, including for
     * null, and callers use the result directly as a list index.
     */
    fun indexOfPiece(piece: PuzzlePiece?): Int {
        for (i in 0 until puzzleView.puzzlePieces.size) {
            if (puzzleView.puzzlePieces[i] === piece) {
                return i
            }
        }
        return -1
    }

    /**
     * Selects the colour tab: it gets the accent text colour and the selected background, while
     * the pattern and image tabs lose their background and take the themed text colour.
     */
    fun showColorTab() {
        val value = TypedValue()
        // With resolveRefs true, data ends up holding the resolved value, which is then used as
        // the text colour of the unselected tabs.
        theme.resolveAttribute(R.attr.attr_collage_maker_activity, value, true)
        val data = value.data
        rvColors.visibility = View.VISIBLE
        tvColorTab.setBackgroundResource(R.drawable.bg_tab_selected)
        tvColorTab.setTextColor(resources.getColor(R.color.stroke_accent))
        rvPatterns.visibility = View.GONE
        tvPatternTab.setBackgroundResource(0)
        tvPatternTab.setTextColor(data)
        imageBackgroundLayout.visibility = View.GONE
        tvImageTab.setBackgroundResource(0)
        tvImageTab.setTextColor(data)
    }

    /**
     * Selects the border tab and loads both seek bars from the live padding and radian. Progress
     * is an Int, so 15.0 becomes 15 and 6.5 becomes 6.
     */
    fun showBorderTab() {
        val value = TypedValue()
        theme.resolveAttribute(R.attr.attr_collage_maker_activity, value, true)
        val data = value.data
        borderLayout.visibility = View.VISIBLE
        tvBorderTab.setBackgroundResource(R.drawable.bg_tab_selected)
        tvBorderTab.setTextColor(resources.getColor(R.color.stroke_accent))
        rvLayouts.visibility = View.GONE
        tvLayoutTab.setBackgroundResource(0)
        tvLayoutTab.setTextColor(data)
        rvRatios.visibility = View.GONE
        tvRatioTab.setBackgroundResource(0)
        tvRatioTab.setTextColor(data)
        seekBarRadian.progress = puzzleView.pieceRadian.toInt()
        seekBarPadding.progress = puzzleView.piecePadding.toInt()
        showToggleClosed()
    }

    /**
     * Same tab switch for the layout list; it sets the toggle buttons directly and leaves the seek
     * bars alone.
     */
    fun showLayoutTab() {
        val value = TypedValue()
        theme.resolveAttribute(R.attr.attr_collage_maker_activity, value, true)
        val data = value.data
        rvLayouts.visibility = View.VISIBLE
        tvLayoutTab.setBackgroundResource(R.drawable.bg_tab_selected)
        tvLayoutTab.setTextColor(resources.getColor(R.color.stroke_accent))
        borderLayout.visibility = View.GONE
        tvBorderTab.setBackgroundResource(0)
        tvBorderTab.setTextColor(data)
        rvRatios.visibility = View.GONE
        tvRatioTab.setBackgroundResource(0)
        tvRatioTab.setTextColor(data)
        toggleOpenButton.visibility = View.GONE
        toggleClosedButton.visibility = View.VISIBLE
    }

    /**
     * Selects the ratio list and resets the layout and border tabs to the themed colour with no
     * background.
     */
    fun showRatioTab() {
        val value = TypedValue()
        theme.resolveAttribute(R.attr.attr_collage_maker_activity, value, true)
        val data = value.data
        rvRatios.visibility = View.VISIBLE
        tvRatioTab.setTextColor(resources.getColor(R.color.stroke_accent))
        tvRatioTab.setBackgroundResource(R.drawable.bg_tab_selected)
        rvLayouts.visibility = View.GONE
        tvLayoutTab.setBackgroundResource(0)
        tvLayoutTab.setTextColor(data)
        borderLayout.visibility = View.GONE
        tvBorderTab.setBackgroundResource(0)
        tvBorderTab.setTextColor(data)
        showToggleClosed()
    }

    fun showExitDialog() {
        if (exitDialogShown) {
            return
        }
        val dialog = Dialog(this, R.style.ExitDialogTheme)
        exitDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back or an outside tap leaves it open; only the two buttons act, one
        // listener class given 0 for cancel and 1 for exit.
        dialog.setCancelable(false)
        ScreenHelpers.setWindowBackgroundColor(0, dialog.window)
        val dialogWindow = dialog.window!!
        // Bottom gravity and wrap-content size place the dialog against the bottom edge at the
        // size of its content.
        val attributes = dialogWindow.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = attributes
        dialog.setContentView(R.layout.dialog_exit)
        val cancelButton = dialog.findViewById<TextView>(R.id.cancelButton)
        val exitButton = dialog.findViewById<TextView>(R.id.exitButton)
        cancelButton.setOnClickListener(ExitDialogClickListener(this, 0))
        exitButton.setOnClickListener(ExitDialogClickListener(this, 1))
        exitDialogShown = true
        // Loads a native ad into frames from the dialog's own layout, passing its shimmer view as
        // well, before the dialog is shown.
        NativeAdLoader.load(
            this,
            this,
            dialog.findViewById<ShimmerFrameLayout>(R.id.shimmerView),
            dialog.findViewById<FrameLayout>(R.id.app_exit),
            dialog.findViewById<FrameLayout>(R.id.rightFrame),
            "EDIT_EXIT"
        )
        dialog.show()
    }

    /**
     * Shows the closed toggle and hides the open one.
     */
    fun showToggleClosed() {
        toggleOpenButton.visibility = View.GONE
        toggleClosedButton.visibility = View.VISIBLE
    }

    /**
     * Pins puzzleContainer from the top of the parent to the top of the main tool bar, spanning
     * the root's width.
     */
    fun anchorContainerAboveTools() {
        val set = ConstraintSet()
        set.clone(rootLayout)
        set.connect(puzzleContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(puzzleContainer.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT)
        set.connect(puzzleContainer.id, ConstraintSet.BOTTOM, rvTools.id, ConstraintSet.TOP)
        set.connect(puzzleContainer.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT)
        set.applyTo(rootLayout)
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE keeps the window from taking touches, so nothing under the
     * overlay can be tapped; clearing the flag restores input.
     */
    fun setLoading(show: Boolean) {
        if (show) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            loadingOverlay.visibility = View.VISIBLE
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        loadingOverlay.visibility = View.GONE
    }

    /**
     * Same as anchorContainerAboveTools except that the bottom goes to the given panel, so the
     * collage shrinks to the space above whichever panel is open.
     */
    fun anchorContainerAbove(layout: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(rootLayout)
        set.connect(puzzleContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(puzzleContainer.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT)
        set.connect(puzzleContainer.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.TOP)
        set.connect(puzzleContainer.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT)
        set.applyTo(rootLayout)
    }

    /**
     * The top goes to the header instead of the parent. Back handlers call
     * anchorContainerAboveTools and then this method; each clones rootLayout's current
     * constraints, so the later call decides the top edge, leaving the header above and the tool
     * bar below.
     */
    fun anchorContainerBelowHeader() {
        val set = ConstraintSet()
        set.clone(rootLayout)
        set.connect(puzzleContainer.id, ConstraintSet.TOP, headerLayout.id, ConstraintSet.BOTTOM)
        set.connect(puzzleContainer.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT)
        set.connect(puzzleContainer.id, ConstraintSet.BOTTOM, rvTools.id, ConstraintSet.TOP)
        set.connect(puzzleContainer.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT)
        set.applyTo(rootLayout)
    }

    fun showTopBar() {
        topBar.visibility = View.VISIBLE
    }

    /**
     * Dispatches on the request code. Code 20 replaces the current piece's photo, 567 adds a text
     * sticker, 568 replaces or deletes the edited one, and 13337 follows the premium screen that
     * onResult opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                try {
                    val stringExtra = intent!!.getStringExtra("url")
                    val booleanExtra = intent.getBooleanExtra("isDemo", false)
                    // A demo pick with a url goes to MultiModeTask in mode 4 and returns; a
                    // missing url returns with nothing changed.
                    if (stringExtra == null || booleanExtra) {
                        if (stringExtra != null && booleanExtra) {
                            MultiModeTask(4, this, stringExtra).execute()
                        }
                        return
                    }
                    val bitmap = ImageUtils.decodeBitmap(this, stringExtra)
                    // An undecodable url only shows a toast; no piece changes.
                    if (bitmap == null) {
                        Toast.makeText(this, R.string.select_at_least_one_photo_label, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val list = pieceBitmaps
                    // No filter picked in either mode: the photo goes in as it is, with the same
                    // drawable stored in both pieceBitmaps slots.
                    if (filterConfig == null && pieceFilterConfig == null) {
                        BitmapDrawable(resources, bitmap)
                        setLoading(false)
                        // Expects a current piece that is one of puzzlePieces, since indexOfPiece
                        // gives -1 otherwise.
                        val index = indexOfPiece(puzzleView.currentPiece)
                        val drawable = BitmapDrawable(resources, bitmap)
                        (puzzleView.puzzlePieces[index] as PuzzlePiece).setDrawable(drawable)
                        list[index] = PieceBitmapEntry(drawable, drawable)
                        puzzleView.puzzlePieces
                        puzzleView.replaceSourceBitmap(bitmap)
                        // Clearing the handled and previous pieces deselects everything before the
                        // piece tool bar is closed.
                        puzzleView.setHandlingPiece(null)
                        puzzleView.setPreviousHandlingPiece(null)
                        puzzleView.invalidate()
                        closePieceTools(this)
                        return
                    }
                    val drawable = BitmapDrawable(resources, bitmap)
                    // A filter is active: the photo is filtered with pieceFilterConfig in piece
                    // mode, or else with defaultFilterConfig. The filtered drawable is shown and
                    // the unfiltered one goes into the path slot, so a later piece filter starts
                    // from the original photo.
                    val filtered: Bitmap = if (!isPieceFilterMode) {
                        applyFilter(bitmap, defaultFilterConfig)
                    } else {
                        applyFilter(bitmap, pieceFilterConfig)
                    }
                    setLoading(false)
                    val index = indexOfPiece(puzzleView.currentPiece)
                    val filteredDrawable = BitmapDrawable(resources, filtered)
                    list[index] = PieceBitmapEntry(filteredDrawable, drawable)
                    (puzzleView.puzzlePieces[index] as PuzzlePiece).setDrawable(filteredDrawable)
                    puzzleView.puzzlePieces
                    puzzleView.replaceSourceBitmap(filtered)
                    puzzleView.setHandlingPiece(null)
                    puzzleView.setPreviousHandlingPiece(null)
                    puzzleView.invalidate()
                    closePieceTools(this)
                    return
                } catch (e: Resources.NotFoundException) {
                    throw RuntimeException(e)
                }
            }
        } else if (requestCode == 567) {
            try {
                // Only an OK result that carries a serialized style adds a new text sticker.
                if (resultCode == RESULT_OK && intent != null && intent.getSerializableExtra("stickerTextView") != null) {
                    val fontSpec = intent.getSerializableExtra("stickerTextView") as FontSpec
                    val textSticker = TextSticker(this, fontSpec)
                    puzzleView.addSticker(textSticker)
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } else if (requestCode == 568) {
            try {
                // Any returned style replaces lastHandlingSticker with a new TextSticker; empty
                // text removes it without a replacement.
                if (intent != null && intent.getSerializableExtra("stickerTextView") != null) {
                    val fontSpec = intent.getSerializableExtra("stickerTextView") as FontSpec
                    val textSticker = TextSticker(this, fontSpec)
                    if (fontSpec.text.equals("")) {
                        puzzleView.stickers.remove(puzzleView.lastHandlingSticker)
                        return
                    }
                    puzzleView.stickers.remove(puzzleView.lastHandlingSticker)
                    puzzleView.addSticker(textSticker)
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } else if (requestCode == 13337) {
            // -1 is Activity.RESULT_OK. With a pending pack its download starts; without one the
            // sticker pager is refreshed. The premium button, one more view and the banner are
            // then removed.
            if (resultCode == -1) {
                val adapter: PagerAdapter? = stickerPagerAdapter
                if (adapter != null) {
                    val index = pendingStickerIndex
                    if (index >= 0) {
                        downloadStickerCategory(stickerCategories[index])
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
                imgPremium.visibility = View.GONE
                findViewById<View>(2131361893).visibility = View.GONE
                bannerContainer.removeAllViews()
                bannerContainer.visibility = View.GONE
            }
            // Reset on every result code, so a later purchase cannot restart an old download.
            pendingStickerIndex = -1
        }
    }

    /**
     * Closes the panel of currentTool, matched by enum ordinal, and restores what that panel
     * changed; with no tool it opens the exit dialog. Ordinals with no case go to the superclass's
     * back handling. Ordinal 12 closes the filter panel and continues into the loop that restores
     * piece drawables.
     */
    override fun onBackPressed() {
        val tool = currentTool
        if (tool == null) {
            showExitDialog()
            return
        }
        val ordinal = tool.ordinal
        try {
            // Ordinal 0 only clears currentTool.
            if (ordinal == 0) {
                currentTool = null
                return
            }
            // Ordinal 5 closes the blur panel and reapplies backgroundOption by kind: colour uses
            // mode 0, drawable uses mode 2 with the blur bar shown, default uses mode 3, and
            // anything else uses mode 1. Mode 1 takes the option's drawable or, when there is
            // none, colorValue as a resource id.
            if (ordinal == 5) {
                rvTools.visibility = View.VISIBLE
                slideUp(rvTools)
                slideDown(blurPanel)
                puzzleView.setPieceSelectable(true)
                puzzleView.setTouchEnable(true)
                val option = backgroundOption
                if (option.isColor) {
                    puzzleView.setBackgroundResourceMode(0)
                    puzzleView.setBackgroundColor(backgroundOption.colorValue)
                    blurSeekBarLayout.visibility = View.GONE
                } else if (option.isDrawable) {
                    puzzleView.setBackgroundResourceMode(2)
                    puzzleView.background = backgroundOption.drawable
                    blurSeekBarLayout.visibility = View.VISIBLE
                } else if (option.isDefault) {
                    puzzleView.setBackgroundResourceMode(3)
                    puzzleView.background = backgroundOption.drawable
                    blurSeekBarLayout.visibility = View.GONE
                } else {
                    puzzleView.setBackgroundResourceMode(1)
                    val current = backgroundOption
                    val drawable = current.drawable
                    if (drawable != null) {
                        puzzleView.background = drawable
                    } else {
                        puzzleView.setBackgroundResource(current.colorValue)
                    }
                    blurSeekBarLayout.visibility = View.GONE
                }
                showTopBar()
                anchorContainerAboveTools()
                anchorContainerBelowHeader()
                currentTool = null
                return
            }
        } catch (e: Exception) {
            // Any exception while closing these two panels ends back handling with no further
            // change.
            return
        }
        val list = savedStickers
        try {
            when (ordinal) {
                // Ordinal 19 handles the sticker panel. With no stickers the handled one is
                // cleared. With the add button and picker both gone, pieces are unlocked.
                // Otherwise, stickers added since savedStickers was taken are removed when the
                // picker is hidden.
                19 -> {
                    if (puzzleView.stickers.size <= 0) {
                        puzzleView.setHandlingSticker(null)
                    } else if (imgAddSticker.visibility == View.GONE && stickerPickerLayout.visibility == View.GONE) {
                        imgAddSticker.visibility = View.GONE
                        puzzleView.setHandlingSticker(null)
                        puzzleView.setPieceSelectable(true)
                        puzzleView.setTouchEnable(true)
                    } else {
                        if (!puzzleView.stickers.isEmpty()) {
                            // Example: 2 stickers saved and 5 now, with the picker hidden, calls
                            // removeStickers(2, 4), the range past the snapshot; with 0 saved,
                            // every sticker is removed.
                            if (list.size != puzzleView.stickers.size && stickerPickerLayout.visibility != View.VISIBLE) {
                                puzzleView.setHandlingSticker(null)
                                val last = puzzleView.stickers.size - 1
                                val size = list.size
                                if (size == 0) {
                                    puzzleView.removeAllStickers()
                                } else {
                                    puzzleView.removeStickers(size, last)
                                }
                            } else if (list.size != puzzleView.stickers.size) {
                                stickerPickerLayout.visibility
                            }
                            puzzleView.setHandlingSticker(null)
                        }
                        imgAddSticker.visibility = View.VISIBLE
                    }
                    // A hidden picker means the whole sticker panel closes back to the main tool
                    // bar; a visible picker is only slid away, and the panel stays open.
                    if (stickerPickerLayout.visibility != View.VISIBLE) {
                        slideUp(stickerPickerLayout)
                        slideDown(stickerPanel)
                        rvTools.visibility = View.VISIBLE
                        slideUp(rvTools)
                        stickerOptionsLayout.visibility = View.GONE
                        puzzleView.setTouchEnable(true)
                        showTopBar()
                        currentTool = null
                    } else {
                        slideDown(stickerPickerLayout)
                        imgAddSticker.visibility = View.VISIBLE
                    }
                    return
                }
                // Ordinals 22 and 87 undo layout-panel edits: padding and radian return to their
                // saved values and the saved ratio is applied again before pieces are unlocked.
                22, 87 -> {
                    slideDown(layoutPanel)
                    rvTools.visibility = View.VISIBLE
                    slideUp(rvTools)
                    showTopBar()
                    anchorContainerAboveTools()
                    anchorContainerBelowHeader()
                    puzzleView.setPiecePadding(savedPiecePadding)
                    puzzleView.setPieceRadian(savedPieceRadian)
                    currentTool = null
                    windowManager.defaultDisplay.getSize(Point())
                    applyRatio(ratio)
                    puzzleView.setAspectRatio(ratio)
                    puzzleView.setPieceSelectable(true)
                    puzzleView.setTouchEnable(true)
                    return
                }
                // Ordinal 92 closes the piece tool bar. If the filter panel was open, filters are
                // reset and piece-filter mode ends, and then no piece stays handled.
                92 -> {
                    pieceOptionsLayout.visibility = View.GONE
                    slideDown(pieceToolsPanel)
                    pieceToolsPanel.visibility = View.GONE
                    rvTools.visibility = View.VISIBLE
                    slideUp(rvTools)
                    showTopBar()
                    if (filterPanel.visibility == View.VISIBLE) {
                        slideDown(filterPanel)
                        filterPanel.visibility = View.GONE
                        resetFilters()
                        isPieceFilterMode = false
                    }
                    currentTool = null
                    puzzleView.setHandlingPiece(null)
                    puzzleView.setPreviousHandlingPiece(null)
                    puzzleView.invalidate()
                    rvPieceTools.scrollToPosition(0)
                    currentTool = null
                    return
                }
                // Ordinal 11 closes the text panel, using the same snapshot rule as the sticker
                // panel to remove stickers added since it opened.
                11 -> {
                    if (!puzzleView.stickers.isEmpty()) {
                        if (list.size != puzzleView.stickers.size) {
                            puzzleView.setHandlingSticker(null)
                            val last = puzzleView.stickers.size - 1
                            val size = list.size
                            if (size == 0) {
                                puzzleView.removeAllStickers()
                            } else {
                                puzzleView.removeStickers(size, last)
                            }
                        }
                        puzzleView.setHandlingSticker(null)
                    }
                    textEditLayout.visibility = View.GONE
                    puzzleView.setHandlingSticker(null)
                    rvTools.visibility = View.VISIBLE
                    slideUp(rvTools)
                    textPanel.visibility = View.GONE
                    showTopBar()
                    puzzleView.setPieceSelectable(true)
                    currentTool = null
                    puzzleView.setTouchEnable(true)
                    return
                }
                // Ordinal 12 has no return, so control continues to the restore loop after the
                // when.
                12 -> {
                    rvTools.visibility = View.VISIBLE
                    slideUp(rvTools)
                    slideDown(filterPanel)
                    filterPanel.visibility = View.GONE
                }
                // Ordinal 86 closes the layout panel without restoring padding, radian or ratio.
                86 -> {
                    slideDown(layoutPanel)
                    rvTools.visibility = View.VISIBLE
                    slideUp(rvTools)
                    showTopBar()
                    anchorContainerAboveTools()
                    anchorContainerBelowHeader()
                    puzzleView.setTouchEnable(true)
                    puzzleView.setPieceSelectable(true)
                    currentTool = null
                    return
                }
                // Ordinal 88 closes the background panel and reapplies backgroundOption as ordinal
                // 5 does, except that the default kind has no branch of its own and the blur bar
                // is not touched.
                88 -> {
                    rvTools.visibility = View.VISIBLE
                    slideUp(rvTools)
                    slideDown(backgroundPanel)
                    puzzleView.setPieceSelectable(true)
                    puzzleView.setTouchEnable(true)
                    val option = backgroundOption
                    if (option.isColor) {
                        puzzleView.setBackgroundResourceMode(0)
                        puzzleView.setBackgroundColor(backgroundOption.colorValue)
                    } else if (option.isDrawable) {
                        puzzleView.setBackgroundResourceMode(2)
                        puzzleView.background = backgroundOption.drawable
                    } else {
                        puzzleView.setBackgroundResourceMode(1)
                        val current = backgroundOption
                        val drawable = current.drawable
                        if (drawable != null) {
                            puzzleView.background = drawable
                        } else {
                            puzzleView.setBackgroundResource(current.colorValue)
                        }
                    }
                    showTopBar()
                    anchorContainerAboveTools()
                    anchorContainerBelowHeader()
                    currentTool = null
                    imgBackgroundAction.visibility = View.GONE
                    return
                }
                else -> {
                    // Ordinals with no case here are passed to the superclass's back handling.
                    super.onBackPressed()
                    return
                }
            }
        } catch (e: Exception) {
            return
        }
        // Restore the unfiltered piece drawables
        try {
            // Reached only from ordinal 12. Each piece gets its pieceBitmaps drawable back, and
            // pieces past the end of pieceBitmaps keep their current drawable.
            var i = 0
            while (i < pieceBitmaps.size) {
                (puzzleView.puzzlePieces[i] as PuzzlePiece).setDrawable(pieceBitmaps[i].drawable)
                i++
            }
            puzzleView.invalidate()
            showTopBar()
            puzzleView.setPieceSelectable(true)
            puzzleView.setTouchEnable(true)
            currentTool = null
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the whole screen in one pass: theme, view lookups and listeners, image paths from the
     * intent, the starting layout, and all the adapters. The theme is set before super.onCreate
     * and setContentView, so the inflated views use it.
     */
    override fun onCreate(bundle: Bundle?) {
        var index = 0
        // Dark mode comes from the dark flag in the push preferences, falls back to
        // AppUtils.isAnimationEnabled, and is stored on AppState.
        AppState.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled)
        if (AppState.isDarkMode) {
            setTheme(R.style.ThemeApp)
        } else {
            setTheme(R.style.ThemeAppLight)
        }
        super.onCreate(bundle)
        setupWindow()
        setContentView(R.layout.activity_collage_maker)
        // Below API 26 the window is set not to resize or pan for the soft keyboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        imgPremium = findViewById(R.id.ivWatermark)
        // The premium button is shown only to non-premium users, when the config flag allows it
        // and hidePremium is false.
        if (!PremiumManager.isPremium() && AppUtils.showPremiumButton && !hidePremium) {
            imgPremium.visibility = View.VISIBLE
        } else {
            imgPremium.visibility = View.GONE
        }
        imgPremium.setOnClickListener(CollageOptionsClickListener(this))
        val stream = resources.openRawResource(R.raw.collage_data)
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // resource as one token. use closes the scanner and its stream, and an empty resource
        // makes next() throw.
        rawResourceText = Scanner(stream).useDelimiter("\\A").use { it.next() }
        screenWidth = resources.displayMetrics.widthPixels
        resources.displayMetrics.heightPixels
        loadingOverlay = findViewById(R.id.loadingOverlay)
        loadingDialog = LoadingDialog(this, 0)
        pieceOptionsLayout = findViewById(R.id.pieceOptionsLayout)
        imgConfirm = findViewById(R.id.imgConfirm)
        puzzleView = findViewById(R.id.puzzleView)
        puzzleContainer = findViewById(R.id.puzzleContainer)
        filterPanel = findViewById(R.id.filterPanel)
        filterIntensitySeekBar = findViewById(R.id.filterIntensitySeekBar)
        blurPanel = findViewById(R.id.blurPanel)
        rvFilters = findViewById(R.id.rvFilters)
        imageBackgroundLayout = findViewById(R.id.imageBackgroundLayout)
        imgBackgroundAction = findViewById(R.id.imgBackgroundAction)
        blurSeekBarLayout = findViewById(R.id.blurSeekBarLayout)
        blurSeekBar = findViewById(R.id.blurSeekBar)
        filterIntensitySeekBar.setOnSeekBarChangeListener(CollageSeekBarListener(this, 3))
        blurSeekBar.setOnSeekBarChangeListener(CollageSeekBarListener(this, 0))
        imgBackgroundAction.setOnClickListener(CollageMakerResetClickListener(this))
        toggleOpenButton = findViewById(R.id.toggleOpenButton)
        toggleClosedButton = findViewById(R.id.toggleClosedButton)
        rvTools = findViewById(R.id.rvTools)
        ScreenHelpers.setLinearLayoutManager(0, false, rvTools)
        rvTools.adapter = toolsAdapter
        pieceToolsPanel = findViewById(R.id.pieceToolsPanel)
        rvPieceTools = findViewById(R.id.rvPieceTools)
        ScreenHelpers.setLinearLayoutManager(0, false, rvPieceTools)
        rvPieceTools.adapter = pieceToolsAdapter
        seekBarPadding = findViewById(R.id.seekbarPadding)
        val seekBarListener = borderSeekBarListener
        seekBarPadding.setOnSeekBarChangeListener(seekBarListener)
        seekBarRadian = findViewById(R.id.seekbarRadian)
        seekBarRadian.setOnSeekBarChangeListener(seekBarListener)

        // Get Previous Selected Images
        val ids = intent.getLongArrayExtra("KEY_DATA_RESULT")!!
        // Each id is looked up in MediaStore's external images by _id, and the _data column gives
        // the file path. Ids with no row are skipped, so paths can be shorter than ids; a missing
        // extra makes the !! above throw.
        val paths = ArrayList<String>()
        val projection = arrayOf("_data")
        for (id in ids) {
            val selectionArgs = arrayOf(id.toString())
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "_id=?",
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                paths.add(cursor.getString(cursor.getColumnIndex("_data")))
                cursor.close()
            } else {
                cursor?.close()
            }
        }
        imagePaths = paths
        // The first layout offered for the number of paths found becomes the starting layout; the
        // layout adapter lists every layout for the same count.
        val layout = LayoutProvider.getLayouts(paths.size)[0] as PuzzleLayout
        puzzleLayout = layout
        puzzleView.setPuzzleLayout(layout)
        puzzleView.setTouchEnable(true)
        puzzleView.setNeedDrawLine(false)
        puzzleView.setNeedDrawOuterLine(false)
        puzzleView.setLineSize(8)
        // Starting padding 6 and radian 15; showBorderTab copies them into the border seek bars.
        puzzleView.setPiecePadding(6.0f)
        puzzleView.setPieceRadian(15.0f)
        puzzleView.setLineColor(resources.getColor(R.color.selected_tint_dark))
        puzzleView.setSelectedLineColor(resources.getColor(R.color.stroke_accent))
        puzzleView.setHandleBarColor(resources.getColor(R.color.stroke_accent))
        puzzleView.setAnimateDuration(300)
        puzzleView.setOnPieceSelectedListener(CollageMakerCallback(this))
        puzzleView.setOnPieceUnSelectedListener(PieceUnselectedListener(this, 20))
        puzzleView.setOnPieceIndexChangeListener(PieceIndexChangeListener(this, 26))
        topBar = findViewById(R.id.topBar)
        // Queued on puzzleView, so CollageMakerRunnable 0 runs on the main thread after onCreate
        // returns.
        puzzleView.post(CollageMakerRunnable(this, 0))
        findViewById<View>(R.id.collageMakerStartClickListener).setOnClickListener(CollageMakerStartClickListener(this))
        stickerOptionsLayout = findViewById(R.id.stickerOptionsLayout)

        // Toolbar Specific Btn Handing
        val listener = toolbarClickListener
        // All of these views, some looked up by numeric id, share the one toolbar listener.
        findViewById<View>(R.id.toggleOpenButton).setOnClickListener(listener)
        findViewById<View>(R.id.toggleClosedButton).setOnClickListener(listener)
        findViewById<View>(R.id.onBackPressed_2).setOnClickListener(listener)
        findViewById<View>(2131362739).setOnClickListener(listener)
        findViewById<View>(2131362737).setOnClickListener(listener)
        findViewById<View>(2131362750).setOnClickListener(listener)
        findViewById<View>(2131362742).setOnClickListener(listener)
        findViewById<View>(2131362738).setOnClickListener(listener)
        findViewById<View>(2131362747).setOnClickListener(listener)
        findViewById<View>(2131362751).setOnClickListener(listener)
        findViewById<View>(2131362748).setOnClickListener(listener)
        findViewById<View>(2131362746).setOnClickListener(listener)
        layoutPanel = findViewById(R.id.layoutPanel)
        borderLayout = findViewById(R.id.borderLayout)
        tvLayoutTab = findViewById(R.id.tvLayoutTab)
        tvLayoutTab.setOnClickListener(listener)
        tvBorderTab = findViewById(R.id.tvBorderTab)
        tvBorderTab.setOnClickListener(listener)
        tvRatioTab = findViewById(R.id.tvRatioTab)
        tvRatioTab.setOnClickListener(listener)
        tvColorTab = findViewById(R.id.tvColorTab)
        tvColorTab.setOnClickListener(listener)
        tvPatternTab = findViewById(R.id.tvPatternTab)
        tvPatternTab.setOnClickListener(listener)
        tvImageTab = findViewById(R.id.tvImageTab)
        tvImageTab.setOnClickListener(listener)

        // The layout adapter starts with no selection (-1) and is then given every layout for the
        // image count; its bitmaps list is set to null once the layouts are in.
        val newLayoutAdapter = LayoutAdapter()
        newLayoutAdapter.bitmaps = ArrayList<Any?>()
        newLayoutAdapter.pieces = ArrayList<PuzzleLayout>()
        newLayoutAdapter.selected = -1
        newLayoutAdapter.activity = this
        layoutAdapter = newLayoutAdapter
        headerLayout = findViewById(R.id.headerLayout)
        rvLayouts = findViewById(R.id.rvLayouts)
        ScreenHelpers.setLinearLayoutManager(0, false, rvLayouts)
        rvLayouts.adapter = layoutAdapter
        val layouts = layoutAdapter
        layouts.pieces = LayoutProvider.getLayouts(imagePaths.size)
        layouts.bitmaps = null
        layouts.notifyDataSetChanged()
        layoutAdapter.themeActivity = this

        val ratioAdapter = RatioAdapter()
        ratioAdapter.activity = this
        // Eleven fixed ratios. The first, 1:1, is marked selected, which matches the 1:1 ratio set
        // on puzzleView further down.
        ratioAdapter.items = Arrays.asList(
            RatioItem(1, 1, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "1:1"),
            RatioItem(2, 1, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "2:1"),
            RatioItem(1, 2, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "1:2"),
            RatioItem(3, 2, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "3:2"),
            RatioItem(2, 3, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "2:3"),
            RatioItem(4, 3, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "4:3"),
            RatioItem(3, 4, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "3:4"),
            RatioItem(4, 5, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "4:5"),
            RatioItem(5, 7, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "5:7"),
            RatioItem(16, 9, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "16:9"),
            RatioItem(9, 16, R.drawable.ic_ratio_item_1_1, R.drawable.ic_ratio_item_1_1, "9:16")
        )
        ratioAdapter.selectedItem = ratioAdapter.items[0] as RatioItem
        ratioAdapter.listener = this
        rvRatios = findViewById(R.id.rvRatios)
        ScreenHelpers.setLinearLayoutManager(0, false, rvRatios)
        rvRatios.adapter = ratioAdapter
        textPanel = findViewById(R.id.textPanel)
        tvAddText = findViewById(R.id.skipTextView)
        textEditLayout = findViewById(R.id.textEditLayout)
        tvAddText.setOnClickListener(CollageMakerTextClickListener(this))
        imgConfirm.setOnClickListener(ConfirmClickListener(this))
        findViewById<View>(R.id.collageMakerDismissClickListener).setOnClickListener(CollageMakerDismissClickListener(this, 0))
        findViewById<View>(R.id.rootLayout).setOnTouchListener(RootTouchListener(this, 6))
        stickerPickerLayout = findViewById(R.id.stickerToolsLayout)
        stickerPager = findViewById(R.id.sticker_viewpaper)
        // Sticker packs come from StickerRepository. A Stickers category is appended only when
        // saved stickers exist, and pendingStickerIndex indexes into this same list.
        stickerCategories = StickerRepository.loadStickerPacks(this)
        if (StickerRepository.getSavedStickers().size > 0) {
            stickerCategories.add(StickerCategory("Stickers", null, null, false))
        }
        val categories = stickerCategories
        val forwarder = CollageMakerCallbackForwarder(this)
        val pagerCallback = DelegatingCallback(this, 19)
        val pagerAdapter = StickerPagerAdapter(this, categories, forwarder, pagerCallback)
        stickerPagerAdapter = pagerAdapter
        stickerPager.adapter = pagerAdapter
        val currentViewPager = stickerPager
        val tabAdapter = StickerCategoryAdapter(currentViewPager, applicationContext, stickerCategories)
        // Page changes update the category tabs through tabAdapter, and the tab layout is bound to
        // that adapter below, so both follow the same pager.
        stickerPager.addOnPageChangeListener(PagerPageChangeListener(tabAdapter, 0))
        stickerPanel = findViewById(R.id.stickerPanel)
        stickerAlphaSeekBar = findViewById(R.id.stickerAlphaSeekBar)
        stickerAlphaSeekBar.visibility = View.GONE
        stickerAlphaSeekBar.setOnSeekBarChangeListener(CollageSeekBarListener(this, 1))
        stickerTabLayout = findViewById(R.id.categoryTabLayout)
        stickerTabLayout.setUpWithAdapter(tabAdapter)
        stickerTabLayout.setPositionThreshold(0.5f)
        val thumbnail = BitmapFactory.decodeResource(resources, R.drawable.ic_thumbnail)
        val names = filterNames
        val selectionForwarder = CollageMakerCallbackForwarder(this)
        val longPressForwarder = CollageMakerCallbackForwarder(this)
        val colors = StickerRepository.loadFilters(applicationContext)
        // filterNames is passed in while still empty; onResult reads it at the same position the
        // adapter reports.
        filterAdapter = FilterAdapter(names, selectionForwarder, longPressForwarder, this, colors, thumbnail)
        rvFilters.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TextView>(R.id.collageMakerBackClickListener).setOnClickListener(CollageMakerBackClickListener(this))
        imgAddSticker = findViewById(R.id.stickerActionView)
        imgAddSticker.visibility = View.GONE
        imgAddSticker.setOnClickListener(CollageHideClickListener(this))
        // Five corner icons for stickers: delete, scale, flip, edit and rotate. Edit and rotate
        // share the number 1, and rotate reuses ZoomIconEvent, the same event type as scale.
        val icons = arrayOfNulls<StickerIcon>(5)
        val deleteIcon = StickerIcon(getDrawable(R.drawable.ic_delete_icon), 0, "DELETE")
        deleteIcon.iconEvent = DeleteIconEvent()
        icons[0] = deleteIcon
        val scaleIcon = StickerIcon(getDrawable(R.drawable.ic_scale_icon), 3, "SCALE")
        scaleIcon.iconEvent = ZoomIconEvent()
        icons[1] = scaleIcon
        val flipIcon = StickerIcon(getDrawable(R.drawable.ic_flip_icon), 2, "FLIP")
        flipIcon.iconEvent = FlipIconEvent()
        icons[2] = flipIcon
        val editIcon = StickerIcon(getDrawable(R.drawable.ic_edit_icon), 1, "EDIT")
        editIcon.iconEvent = EditIconEvent(0)
        icons[3] = editIcon
        val rotateIcon = StickerIcon(getDrawable(R.drawable.ic_rotate_icon), 1, "ROTATE")
        rotateIcon.iconEvent = ZoomIconEvent()
        icons[4] = rotateIcon
        puzzleView.setIcons(Arrays.asList(*icons))
        puzzleView.configureIcons()
        puzzleView.stickerListener = stickerListener
        backgroundPanel = findViewById(R.id.backgroundPanel)
        rootLayout = findViewById(R.id.rootLayout)
        // All tool panels and the piece tool list start fully transparent.
        layoutPanel.alpha = 0.0f
        stickerPanel.alpha = 0.0f
        filterPanel.alpha = 0.0f
        backgroundPanel.alpha = 0.0f
        blurPanel.alpha = 0.0f
        rvPieceTools.alpha = 0.0f
        rootLayout.post(CollageMakerRunnable(this, 1))
        // Handler() binds to the looper of the calling thread, here the main thread, so
        // CollageMakerRunnable 2 runs there about one second later.
        Handler().postDelayed(CollageMakerRunnable(this, 2), 1000L)
        // The stored keyboard height is reset to 0 each time the screen opens, and
        // NotchHeightListener is added as an observer of the new provider.
        val editor = applicationContext.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit()
        editor.putInt("height_of_keyboard", 0)
        editor.apply()
        val provider = KeyboardHeightProvider(this)
        keyboardHeightProvider = provider
        val keyboardListener = NotchHeightListener(this)
        provider.observers.add(keyboardListener)
        setLoading(false)
        // Starts as plain white; back from the blur and background panels reapplies this option.
        backgroundOption = BackgroundOption(Color.parseColor("#ffffff"), 0)

        rvColors = findViewById(R.id.rvColors)
        rvColors.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        rvColors.setHasFixedSize(true)
        val colorAdapter = BackgroundViewAdapter()
        val colorOptions = ArrayList<BackgroundOption>()
        colorAdapter.items = colorOptions
        colorAdapter.context = applicationContext
        colorAdapter.listener = this
        // White and black come first, followed by the palette minus its last two codes, giving 23
        // colour options (2 + 21).
        colorOptions.add(BackgroundOption(Color.parseColor("#ffffff"), 0))
        colorOptions.add(BackgroundOption(Color.parseColor("#000000"), 0))
        val colorCodes = ArrayList<String>()
        colorCodes.add("#f44336")
        colorCodes.add("#E91E63")
        colorCodes.add("#EC407A")
        ListHelper.addFour("#9C27B0", "#673AB7", "#3F51B5", "#2196F3", colorCodes)
        ListHelper.addFour("#03A9F4", "#00BFA5", "#00BCD4", "#009688", colorCodes)
        ListHelper.addFour("#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", colorCodes)
        ListHelper.addFour("#FFC107", "#FF9800", "#FF5722", "#795548", colorCodes)
        ListHelper.addFour("#9E9E9E", "#607D8B", "#FFFFFF", "#000000", colorCodes)
        // The last two codes (white, black) are already at the start of the list
        for (i in 0 until colorCodes.size - 2) {
            val items = colorAdapter.items
            items.add(BackgroundOption(Color.parseColor(colorCodes[i]), 0))
        }
        rvColors.adapter = colorAdapter

        rvPatterns = findViewById(R.id.rvPatterns)
        rvPatterns.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        rvPatterns.setHasFixedSize(true)
        val patternAdapter = BackgroundViewAdapter()
        val patternOptions = ArrayList<BackgroundOption>()
        patternAdapter.items = patternOptions
        patternAdapter.context = applicationContext
        patternAdapter.listener = this
        // Fourteen pattern options, each a BackgroundOption built from a drawable resource id.
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_1))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_2))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_3))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_4))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_5))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_6))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_7))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_8))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_9))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_10))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_11))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_12))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_13))
        patternOptions.add(BackgroundOption(R.drawable.bg_pattern_14))
        rvPatterns.adapter = patternAdapter

        rvFilterList = findViewById(R.id.rvFilterList)
        rvFilterOther = findViewById(R.id.rvFilterOther)
        rvFilterList.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        rvFilterList.setHasFixedSize(true)
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        // puzzleView starts as a square as wide as the screen, for example 1080x1080 on a display
        // 1080 pixels wide, until applyRatio resizes it.
        val layoutParams = puzzleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = point.x
        layoutParams.height = point.x
        puzzleView.layoutParams = layoutParams
        ratio = Ratio(1, 1)
        puzzleView.setAspectRatio(Ratio(1, 1))
        currentTool = null
        // Registers loadImageCallback with the CGE native library, passing null as the second
        // argument.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null)
        val items = gradientItems
        items.clear()
        val gradients = ImageUtils.gradientColors
        // Takes exactly 12 gradients from ImageUtils.gradientColors, each with its own
        // GradientClickHandler, so that array must hold at least 12 entries.
        while (index < 12) {
            val colors = gradients[index]
            val handler = GradientClickHandler(this, 19)
            items.add(GradientItem(colors, handler, 0, 0, true, true))
            index++
        }
        val defaultColors = ImageUtils.defaultGradient
        val defaultHandler = DefaultGradientHandler(this, 26)
        // The default gradient gets a DefaultGradientHandler and false for both flags that the
        // other 12 set true.
        defaultGradientItem = GradientItem(defaultColors, defaultHandler, 0, 0, false, false)
        bannerContainer = findViewById(R.id.adContainer)
        // The banner loads only for non-premium users when showBannerEdit is on; otherwise its
        // container is hidden.
        if (!PremiumManager.isPremium() && AppState.showBannerEdit) {
            AppState.loadBannerAd("ca-app-pub-0000000000000000/0000000000", this, this, bannerContainer)
        } else {
            bannerContainer.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Releases puzzleView and resets its active layout after super.onDestroy; any exception
        // thrown here is caught and dropped.
        super.onDestroy()
        try {
            val view = puzzleView
            view.release()
            val layout = view.activeLayout
            layout?.reset()
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses the keyboard height provider's popup when the screen pauses; onResume sets the
     * provider up again.
     */
    override fun onPause() {
        super.onPause()
        val provider = keyboardHeightProvider
        LogHelper.log(arrayOfNulls<Any>(0))
        provider.popupView.viewTreeObserver.removeOnGlobalLayoutListener(GlobalLayoutCallback(provider, 4))
        provider.dismiss()
    }

    /**
     * Points the provider at the content view and posts DispatchRunnable to it, which then runs on
     * the main thread after onResume returns. A null view skips the post.
     */
    override fun onResume() {
        super.onResume()
        val provider = keyboardHeightProvider
        LogHelper.log(arrayOfNulls<Any>(0))
        val view = provider.activity.findViewById<View>(android.R.id.content)
        provider.parentView = view
        view?.post(DispatchRunnable(provider, 22))
    }

    /**
     * Save: the collage is drawn with its stickers, no piece or sticker handled, and
     * CollageAsyncTask writes it and opens the share screen.
     */
    fun handleStartClick() {
        puzzleView.setHandlingSticker(null)
        puzzleView.setHandlingPiece(null)
        puzzleView.invalidate()
        // base receives the rendered collage and layer stays blank at the same size. ARGB_8888
        // takes 4 bytes per pixel, about 4.7 MB each at 1080x1080, and createBitmap throws if the
        // view has 0 width or height.
        val base = Bitmap.createBitmap(puzzleView.width, puzzleView.height, Bitmap.Config.ARGB_8888)
        puzzleView.draw(android.graphics.Canvas(base))
        val layer = Bitmap.createBitmap(puzzleView.width, puzzleView.height, Bitmap.Config.ARGB_8888)
        CollageAsyncTask(this, 2).execute(base, layer)
    }

    /**
     * A main tool was picked: its panel replaces the tool bar and currentTool is set, so back
     * (onBackPressed) closes it again.
     */
    fun onFontSelected(item: ToolOption) {
        val tool = item.payload
        currentTool = tool
        // Layout, Border and Ratio share layoutPanel and differ only in the tab selected. Sticker
        // and Text first copy the live stickers into savedStickers so back can roll them back. Any
        // other ToolType returns at once, with currentTool already set.
        val panel: View = when (tool) {
            ToolType.LAYOUT -> { showLayoutTab(); layoutPanel }
            ToolType.BORDER -> { showBorderTab(); layoutPanel }
            ToolType.RATIO -> { showRatioTab(); layoutPanel }
            ToolType.STICKER -> {
                savedStickers.clear()
                savedStickers.addAll(puzzleView.stickers)
                stickerPickerLayout.visibility = View.VISIBLE
                stickerPanel
            }
            ToolType.TEXT -> {
                savedStickers.clear()
                savedStickers.addAll(puzzleView.stickers)
                textPanel
            }
            ToolType.BACKGROUND -> { showColorTab(); backgroundPanel }
            ToolType.BLUR -> blurPanel
            else -> return
        }
        // The tool bar slides away, the panel slides in, the top bar hides and the collage is
        // anchored above the panel. Every panel chosen above is a ConstraintLayout field, so the
        // cast holds.
        slideDown(rvTools)
        rvTools.visibility = View.GONE
        panel.visibility = View.VISIBLE
        slideUp(panel)
        hideTopBar()
        anchorContainerAbove(panel as ConstraintLayout)
    }

    // Before a piece tool opens: no sticker stays handled and the sticker picker closes.
    fun closePanels() {
        puzzleView.setHandlingSticker(null)
        stickerPickerLayout.visibility = View.GONE
    }

    // The collage is laid out above the piece filter bar while it is shown.
    fun updateReplaceLayout() {
        anchorContainerAbove(filterPanel)
    }

    fun hideTopBar() {
        topBar.visibility = View.GONE
    }

    /**
     * Runs one CGE filter over the bitmap between FilterSession.begin and end. The config string
     * picks the filter, filterIntensity/100 sets its strength, and the handler is released once
     * resultBitmap is read. In piece-filter mode the result also goes onto the current piece and
     * is refreshed; with no current piece a toast asks for a selection. The result is returned in
     * every case.
     */
    fun applyFilter(bitmap: Bitmap, config: String?): Bitmap {
        val session = FilterSession.getInstance()
        session.begin()
        val handler = CGEImageHandler()
        handler.initWithBitmap(bitmap)
        handler.setFilterWithConfig(config)
        handler.setFilterIntensity(filterIntensity / 100.0f)
        handler.processFilters()
        val resultBitmap = handler.resultBitmap
        handler.release()
        if (isPieceFilterMode) {
            if (puzzleView.currentPiece != null) {
                val drawable = BitmapDrawable(resources, resultBitmap)
                val view = puzzleView
                try {
                    val piece = view.currentPiece
                    if (piece != null) {
                        piece.setDrawable(drawable)
                        view.refreshPiece(view.currentPiece!!)
                        view.invalidate()
                    }
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            } else {
                Toast.makeText(this, "select any layout to apply filter", Toast.LENGTH_SHORT).show()
            }
        }
        session.end()
        return resultBitmap
    }

    /**
     * For non-premium users, a locked position opens the premium screen with request 13337.
     * Otherwise, a named filter that is not cached under filter/<name> is downloaded first with
     * loading shown, and FilterDownloadCallback carries the position and config forward.
     */
    override fun onResult(position: Int, config: String?, name: String?) {
        if (!PremiumManager.isPremium() && PremiumManager.lockedFilters.contains(position)) {
            PremiumManager.openPremium(this, 13337)
        } else {
            val filterName = filterNames[position]
            filterIntensitySeekBar.progress = 100
            val bitmap = AppUtils.loadCachedBitmap(this, "filter/$filterName")
            // A cached or unnamed filter applies at once at full intensity: globally through
            // CollageAsyncTask mode 0, or in piece mode onto the selected piece's path-slot
            // bitmap, so a new filter starts from the original rather than from the previous
            // filter's output.
            if (!filterName.equals("", ignoreCase = true) && bitmap == null) {
                setLoading(true)
                AssetDownloadTask(
                    applicationContext, "filter", filterName,
                    FilterDownloadCallback(this, position, config, 15)
                ).execute("https://cdn.example/assets/filter/" + filterName)
            } else {
                if (position == 0) {
                    filterIntensitySeekBar.visibility = View.GONE
                } else {
                    filterIntensitySeekBar.visibility = View.VISIBLE
                }
                if (!isPieceFilterMode) {
                    filterConfig = config
                    CollageAsyncTask(this, 0).execute(filterConfig)
                } else {
                    pieceFilterConfig = config
                    val pieceIndex = indexOfPiece(selectedPiece)
                    applyFilter(pieceBitmaps[pieceIndex].path.bitmap, pieceFilterConfig)
                }
                filterAdapter.setSelectedPosition(position, true)
                filterAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Starts a translationY animation from 0 to the view's height while setting visibility to GONE
     * at once; a view that has never been laid out has height 0, so it does not move.
     */
    fun slideDown(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.height.toFloat()).start()
        view.visibility = View.GONE
    }

    /**
     * Animates translationY from the view's height back to 0 and makes the view visible at once,
     * so it rises into place.
     */
    fun slideUp(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0.0f).start()
        view.visibility = View.VISIBLE
    }

    /**
     * A picked sticker bitmap is added as a drawable sticker, the picker slides away, the add
     * button appears and puzzle touch turns off until back's sticker case turns it on again.
     */
    override fun onBitmapReady(bitmap: Bitmap?, position: Int) {
        puzzleView.addSticker(DrawableSticker(BitmapDrawable(resources, bitmap)))
        slideDown(stickerPickerLayout)
        imgAddSticker.visibility = View.VISIBLE
        puzzleView.setTouchEnable(false)
    }

    /**
     * Replacement photo with the same rules as request 20 in onActivityResult, with three
     * differences: the whole-collage filter uses filterConfig rather than defaultFilterConfig, the
     * previous handling piece is not cleared, and onBackPressed closes the panel. A null bitmap
     * only shows a toast.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap != null) {
            val config = filterConfig
            val list = pieceBitmaps
            if (config == null && pieceFilterConfig == null) {
                BitmapDrawable(resources, bitmap)
                setLoading(false)
                val index = indexOfPiece(puzzleView.currentPiece)
                val drawable = BitmapDrawable(resources, bitmap)
                (puzzleView.puzzlePieces[index] as PuzzlePiece).setDrawable(drawable)
                list[index] = PieceBitmapEntry(drawable, drawable)
                puzzleView.puzzlePieces
                puzzleView.replaceSourceBitmap(bitmap)
                puzzleView.setHandlingPiece(null)
                puzzleView.invalidate()
                onBackPressed()
            } else {
                val drawable = BitmapDrawable(resources, bitmap)
                val filtered: Bitmap = if (!isPieceFilterMode) {
                    applyFilter(bitmap, filterConfig)
                } else {
                    applyFilter(bitmap, pieceFilterConfig)
                }
                setLoading(false)
                val index = indexOfPiece(puzzleView.currentPiece)
                val filteredDrawable = BitmapDrawable(resources, filtered)
                (puzzleView.puzzlePieces[index] as PuzzlePiece).setDrawable(filteredDrawable)
                list[index] = PieceBitmapEntry(filteredDrawable, drawable)
                puzzleView.puzzlePieces
                puzzleView.replaceSourceBitmap(filtered)
                puzzleView.setHandlingPiece(null)
                puzzleView.invalidate()
                onBackPressed()
            }
        } else {
            Toast.makeText(this, R.string.select_at_least_one_photo_label, Toast.LENGTH_SHORT).show()
        }
    }
}
