// Members of app.util.compat.AppHooks moved out unchanged: ExoPlayer seek map/codec list/duration reader, menu presenter callback, androidx.preference EditTextPreference summary, Glide bitmap pool, okio path parsing, the GMA ad-overlay launcher. The class head also named: Seeker, MenuCallback, SummaryFormatter, CodecCatalog, BitmapRecycler, BitmapSupplier. See README, Merged classes.
package app.util.compat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import bitmaps.BitmapRecycler
import buffers.BitmapSupplier
import codecs.CodecCatalog
import com.caltetix.photo.editor.sticker.StickerView
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.J7_2
import com.google.android.gms.internal.ads.il
import config.AdFlags
import extractor.InputReader
import extractor.SeekIndex
import extractor.UnseekableIndex
import intents.IntentStarter
import java.io.File
import menu.MenuCallback
import menu.MenuModel
import overlay.OverlayLauncher
import parsing.PathParser
import paths.FilePath
import paths.TextBuffer
import prefs.SummaryFormatter
import seeking.Seeker
import stickers.StickerTouchHandler

/**
 * One object serves several unrelated callback interfaces. Many hooks are empty or return a fixed
 * value, so each interface gets a default answer from it.
 */
open class AppHooks : Seeker, MenuCallback, SummaryFormatter, CodecCatalog, StickerTouchHandler, BitmapRecycler, BitmapSupplier {
    override fun onMetricsChanged(level: Int) {}
    /**
     * This method and createBitmapFromArgb each make a new bitmap of the given size and config,
     * and neither reuses an old one. recycleBitmap releases the bitmap it is given instead of
     * keeping it for later use.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
    override fun onStickerTap(view: StickerView, motionEvent: MotionEvent) {
        // A tap removes whichever sticker the view holds as current.
        view.remove(view.currentSticker)
    }
    override fun createSeekMap(): SeekIndex = UnseekableIndex(-9223372036854775807L)
    override fun onTrackSelected(menu: MenuModel, allClosing: Boolean) {}
    override fun recycleBitmap(bitmap: Bitmap) { bitmap.recycle() }
    override fun getEditTextSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        // The cast throws for any preference that is not an EditTextPreference. TextUtils.isEmpty
        // treats null and "" alike, so both give the string resource as the summary, and any other
        // text gives null.
        return if (TextUtils.isEmpty(editTextPreference.text)) editTextPreference.a.getString(2132018091) else null
    }
    /**
     * The capabilities are ignored and only this exact feature and MIME pair answers true, so
     * ("secure-playback", "video/hevc") gives false.
     */
    override fun isSecurePlaybackSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean = "secure-playback" == feature && "video/avc" == mimeType
    /**
     * These two read the platform codec list, so valid indexes for getCodecInfoAt run from 0 to
     * getCodecCount() minus one.
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()
    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)
    override fun onStickerMove(view: StickerView, motionEvent: MotionEvent) {}
    override fun supportsTunneling(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean = false
    override fun onReady() {}
    override fun onStickerRelease(view: StickerView, motionEvent: MotionEvent) {}
    override fun createBitmapFromArgb(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
    override fun shouldDropTrack(menu: MenuModel): Boolean = false
    /**
     * The reader is never consulted, and -1 comes back for every input.
     */
    override fun getDurationUs(input: InputReader): Long = -1L
    override fun secureDecodersExplicit(): Boolean = false
    override fun startSeek(position: Long) {}

    companion object {
        @JvmField
        var instance: AppHooks? = null

        @JvmStatic
        fun bufferFromString(path: String, normalize: Boolean): FilePath {
            val slash = PathParser.slash
            // The path text goes into a fresh buffer, which PathParser.toPath then reads, and
            // normalize is passed through unchanged.
            val buffer = TextBuffer()
            buffer.writeText(path)
            return PathParser.toPath(buffer, normalize)
        }

        @JvmStatic
        fun bufferFromFile(file: File): FilePath =
            bufferFromString(file.toString(), false)

        @JvmStatic
        fun launchAdOverlay(
            context: Context,
            adOverlayInfoParcel: AdOverlayInfoParcel,
            shouldCallOnOverlayOpened: Boolean,
            listener: il
        ) {
            // Only a parcel whose k is 4 and whose c is null opens directly. It first calls the
            // click and u hooks when they are present, then returns without building an intent.
            if (adOverlayInfoParcel.k == 4 && adOverlayInfoParcel.c == null) {
                adOverlayInfoParcel.b_3?.onAdClicked()
                adOverlayInfoParcel.u?.G()
                val activity = adOverlayInfoParcel.d.z1()
                val launcherInfo = adOverlayInfoParcel.a
                // The activity from d is used only when launcherInfo exists, preferActivity is set
                // and the activity is non-null. Otherwise the caller's context is used.
                val context2 = if (launcherInfo != null && launcherInfo.preferActivity && activity != null) activity else context
                OverlayLauncher.open(
                    context2, launcherInfo, adOverlayInfoParcel.i,
                    launcherInfo?.target, listener, adOverlayInfoParcel.q
                )
                return
            }

            // Every other parcel starts the ad activity by class name, with the parcel wrapped in
            // a one-entry Bundle under the same key as the extra.
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.m.d)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)

            if (context !is Activity) {
                intent.addFlags(268435456)
            }

            // The flag value is cast to Boolean, so it must hold a non-null Boolean. When it is
            // true the tracked starter also gets listener and q, and when it is false the intent
            // goes out through a plain start.
            if (AdFlags.instance.flags.get(J7_2.ld) as Boolean) {
                IntentStarter.startTracked(context, intent, listener, adOverlayInfoParcel.q)
            } else {
                IntentStarter.start(context, intent)
            }
        }
    }
}
