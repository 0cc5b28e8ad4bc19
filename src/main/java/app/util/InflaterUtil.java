package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapters.PickedImage;

/**
 * Small helpers the adapters and lists share: inflating item views, tinting icons, building item
 * lists, reading a list from its end, and building paths and strings.
 */
public final class InflaterUtil {

    private InflaterUtil() {
    }

    /** Inflates an item layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    // ---- Icon tints from colour resources ----

    public static void tint(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static void applyTint(Context context, int colorRes, ImageView imageView) {
        tint(context, colorRes, imageView);
    }

    public static void tintImage(Context context, int colorRes, ImageView imageView) {
        tint(context, colorRes, imageView);
    }

    public static void setImageWithColor(Context context, int colorRes, ImageView imageView) {
        tint(context, colorRes, imageView);
    }

    /** Adds a picker entry showing a drawable under a name. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addDrawableItem(int drawableRes, String name, ArrayList items) {
        items.add(new PickedImage(drawableRes, name));
    }

    // ---- Lists read from the end ----

    /** The n-th element from the end (n = 1 is the last). */
    @SuppressWarnings("rawtypes")
    public static Object getFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    @SuppressWarnings("rawtypes")
    public static Object fromEnd(int n, List list) {
        return getFromEnd(n, list);
    }

    // ---- Strings and paths ----

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinPath(String folder, String name) {
        return new File(folder, name).getPath();
    }

    /** prefix + number. */
    public static String withPrefix(int number, String prefix) {
        return prefix + number;
    }

    public static String intToString(int number, String prefix) {
        return prefix + number;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder pathBuilder(String folder, String sub) {
        return builderOf(folder, sub);
    }

    // ---- Collage: q4.CollageLayout builds its shape groups with these ----

    /** Closes the current shape group as one layout option and starts a new empty group. */
    public static ArrayList<android.graphics.PointF[]> addShapes(ArrayList<android.graphics.PointF[]> shapes, ArrayList<q4.BaseFragment> out) {
        out.add(new q4.BaseFragment(shapes));
        return new ArrayList<>();
    }

    /** Adds a finished layout option and starts a new empty group. */
    public static ArrayList<android.graphics.PointF[]> addFragment(ArrayList<q4.BaseFragment> out, q4.BaseFragment fragment) {
        out.add(fragment);
        return new ArrayList<>();
    }

    /**
     * Closes one magic-brush group: a ResourceGroup with previewRes as its icon and the ids
     * gathered in stamps goes into groups, and a fresh list for the next group's ids is returned.
     */
    public static java.util.ArrayList appendIcons(int previewRes, java.util.ArrayList stamps, android.content.Context context, java.util.List groups) {
        groups.add(new app.sticker.ResourceGroup(previewRes, stamps, context));
        return new java.util.ArrayList();
    }
}
