package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The app's own small outlined helpers, which the minifier parked under this package (they are
 * not part of Play Billing): icon tints, list layout managers, analytics bundles and event names,
 * seek-bar filter strings.
 */
public final class ScreenHelpers {

    private ScreenHelpers() {
    }

    /** Gives the list a LinearLayoutManager (orientation 0 horizontal, 1 vertical). */
    public static void setLinearLayoutManager(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout));
    }

    /** Tints the icon with the colour resource (colour filter). */
    public static void setColorFilterRes(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    /** Tints the icon with the colour resource (image tint list). */
    public static void setImageTintRes(Context context, int colorRes, ImageView imageView) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /** Paints the window's background in one colour. */
    public static void setWindowBackgroundColor(int color, Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /** prefix + text with every {@code target} replaced by {@code replacement}. */
    public static String appendReplacing(String text, String target, String replacement, StringBuilder prefix) {
        prefix.append(text.replace(target, replacement));
        return prefix.toString();
    }

    /** Adds the four resource ids to the list, in the order first, second, third, fourth. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addFourIds(int first, List list, int second, int third, int fourth) {
        list.add(Integer.valueOf(first));
        list.add(Integer.valueOf(second));
        list.add(Integer.valueOf(third));
        list.add(Integer.valueOf(fourth));
    }

    /** A one-entry bundle, such as the analytics parameter item_name. */
    public static Bundle stringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Appends the seek bar's value (progress / divisor) and the separator. */
    public static void appendSeekBarValue(SeekBar seekBar, float divisor, StringBuilder builder, String separator) {
        builder.append(seekBar.getProgress() / divisor);
        builder.append(separator);
    }

    /** As {@link #appendSeekBarValue}, then returns the finished string. */
    public static String appendSeekBarValueAndGet(SeekBar seekBar, float divisor, StringBuilder builder, String end) {
        appendSeekBarValue(seekBar, divisor, builder, end);
        return builder.toString();
    }

    /**
     * A tool code of the older home (MainActivity.currentTool: a tool enum that the minifier unboxed
     * to ordinal + 1) as the constant's name, the "tool" extra that GalleryTask and ToolRouter route.
     */
    public static String toolName(int code) {
        String[] names = {"EDITOR", "CUTOUT", "COLLAGE", "DRIP", "NEON", "BG_CHANGE", "FRAME", "ART", "BODY",
                "MOTION", "PRISMA", "SCRAPBOOK", "PRESETS", "FILTER", "STICKER", "MIRROR", "PAINT", "BG_BLUR",
                "ADJUST", "TEXT", "OVERLAY"};
        return names[code - 1];
    }

    /** Logs message + position under the tag. */
    public static void logWithPosition(int position, String message, String tag) {
        Log.d(tag, message + position);
    }

    /** prefix + number. */
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }
}
