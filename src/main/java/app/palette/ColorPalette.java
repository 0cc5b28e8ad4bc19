package app.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.editor.tools.AppUtils;

/**
 * The editor's palettes and catalogues: the colour swatches, text style names, sticker files
 * (saved and downloaded packs), asset pictures, and the colour effects the tools preview.
 */
public final class ColorPalette {

    private ColorPalette() {
    }

    /** Swatches as "#RRGGBB": white to black in 10 greys, then 12 hues in 8 shades each (106). */
    public static final String[] colors = buildColors();

    private static String[] buildColors() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int v = Math.round(255f * (9 - i) / 9f);
            list.add(hex(Color.rgb(v, v, v)));
        }
        float[] values = {1f, 0.9f, 0.75f, 0.6f, 1f, 1f, 1f, 0.45f};
        float[] saturations = {1f, 1f, 1f, 1f, 0.75f, 0.5f, 0.3f, 1f};
        for (int h = 0; h < 12; h++) {
            for (int s = 0; s < values.length; s++) {
                list.add(hex(Color.HSVToColor(new float[]{h * 30f, saturations[s], values[s]})));
            }
        }
        return list.toArray(new String[0]);
    }

    private static String hex(int color) {
        return String.format(Locale.ROOT, "#%06X", 0xFFFFFF & color);
    }

    public static ArrayList<String> getColorCodes() {
        return new ArrayList<>(Arrays.asList(colors));
    }

    public static ArrayList<String> getPaletteColors() {
        return getColorCodes();
    }

    /** The brush colours; the first is the default one. */
    public static ArrayList<String> getDefaultColors() {
        ArrayList<String> list = new ArrayList<>();
        list.add("#FFFFFF");
        for (int h = 0; h < 12; h++) {
            list.add(hex(Color.HSVToColor(new float[]{h * 30f, 1f, 1f})));
        }
        list.add("#000000");
        return list;
    }

    /** Names of the text styles: the fonts bundled under assets/fonts, without extension. */
    public static ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<>();
        Context app = appstate.AppHolder.application;
        if (app == null) {
            return names;
        }
        try {
            String[] files = app.getAssets().list("fonts");
            if (files != null) {
                Arrays.sort(files);
                for (String f : files) {
                    int dot = f.lastIndexOf('.');
                    names.add(dot > 0 ? f.substring(0, dot) : f);
                }
            }
        } catch (IOException ignored) {
            // No bundled fonts: no styles.
        }
        return names;
    }

    /** The file under assets/fonts of a text style name from getNames() (the name plus its extension). */
    public static String fontFile(Context context, String name) {
        try {
            String[] files = context.getAssets().list("fonts");
            if (files != null) {
                for (String f : files) {
                    if (f.equals(name) || f.startsWith(name + ".")) {
                        return f;
                    }
                }
            }
        } catch (IOException ignored) {
            // No bundled fonts.
        }
        return name;
    }

    /**
     * Shows a text style: the font of the given style name goes onto the text view, then the
     * loading dialog the caller showed is closed. holder is the style list that asked.
     */
    public static void apply(Context context, android.widget.TextView textView, String name,
                             app.editor.tools.LoadingDialog dialog, app.callbacks.FragmentHolder holder) {
        try {
            textView.setTypeface(android.graphics.Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile(context, name)));
        } catch (RuntimeException e) {
            textView.setTypeface(android.graphics.Typeface.DEFAULT);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Width of a square item in the tool strips: a fifth of the screen. */
    public static int computeItemSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    // ---- Asset pictures ----

    public static Bitmap loadBitmap(Context context, String path) {
        return AppUtils.loadAssetBitmap(context, path);
    }

    public static Bitmap loadAsset(Context context, String path) {
        return AppUtils.loadAssetBitmap(context, path);
    }

    public static Bitmap loadAssetBitmap(Context context, String path) {
        return AppUtils.loadAssetBitmap(context, path);
    }

    // ---- Stickers ----

    private static ArrayList<String> filesIn(File dir) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile()) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** The stickers the user saved (Pictures/PicShiner/Stickers of the app). */
    public static ArrayList<String> getSavedStickers() {
        Context app = appstate.AppHolder.application;
        if (app == null) {
            return new ArrayList<>();
        }
        File base = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return filesIn(new File(base, "PicShiner" + File.separator + "Stickers"));
    }

    public static ArrayList<String> getStickerPaths() {
        return getSavedStickers();
    }

    public static ArrayList<String> getDownloadedStickers() {
        return getSavedStickers();
    }

    public static ArrayList<String> getDefaultStickers() {
        return getSavedStickers();
    }

    /** The stickers of a downloaded pack (external files/assets/stickers/packId). */
    public static ArrayList<String> getPackStickers(Context context, String packId) {
        return filesIn(new File(AppUtils.getExternalFile(context, "assets"), "stickers/" + packId));
    }

    /**
     * A sticker pack that just finished downloading: its stickers, read from the folder the
     * download unpacked (the pager rebuilds its pages from the same folder).
     */
    public static ArrayList<String> apply(Context context, String packId) {
        return getPackStickers(context, packId);
    }

    // ---- Filters ----

    /**
     * Names of the filter pictures the app has: bundled under assets/filter, then downloaded ones
     * (external files/assets/filter) not bundled, each once, in name order; then the store's filter
     * packs, one folder each (assets/filter/<code>/), pack by pack, as "<code>/<file>".
     */
    public static ArrayList<String> loadFilters(Context context) {
        java.util.TreeSet<String> names = new java.util.TreeSet<>();
        try {
            String[] bundled = context.getAssets().list("filter");
            if (bundled != null) {
                names.addAll(Arrays.asList(bundled));
            }
        } catch (IOException ignored) {
            // No bundled filters.
        }
        File[] downloaded = new File(AppUtils.getExternalFile(context, "assets"), "filter").listFiles();
        if (downloaded != null) {
            for (File f : downloaded) {
                if (f.isFile()) {
                    names.add(f.getName());
                }
            }
        }
        ArrayList<String> filters = new ArrayList<>(names);
        File[] packs = new File(AppUtils.getExternalFile(context, "assets"), "filter").listFiles(File::isDirectory);
        if (packs != null) {
            Arrays.sort(packs);
            for (File pack : packs) {
                for (String file : filesIn(pack)) {
                    filters.add(pack.getName() + "/" + new File(file).getName());
                }
            }
        }
        return filters;
    }

    public static ArrayList<String> getFilters(Context context) {
        return loadFilters(context);
    }

    // ---- Effects ----

    /** Blur of the given strength. */
    public static Bitmap blur(Bitmap bitmap, float strength) {
        return AppUtils.blurWithStrength(bitmap, strength);
    }

    public static Bitmap applyBlur(Bitmap bitmap, float strength) {
        return AppUtils.blurWithStrength(bitmap, strength);
    }

    public static Bitmap applyEffect(Bitmap bitmap, float amount) {
        return AppUtils.blurWithStrength(bitmap, amount);
    }

    /** Colour saturation multiplied by factor (1 leaves the picture as it is). */
    public static Bitmap enhanceColors(Bitmap bitmap, float factor) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(factor);
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0f, 0f, paint);
        return out;
    }

    // ---- Sticker packs ----

    /**
     * The downloaded sticker packs: one per folder under external files/assets/stickers, in name
     * order, with its first sticker as the tab icon.
     */
    public static ArrayList<app.data.ShareItem> loadStickerPacks(Context context) {
        ArrayList<app.data.ShareItem> packs = new ArrayList<>();
        File[] dirs = new File(AppUtils.getExternalFile(context, "assets"), "stickers").listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                ArrayList<String> stickers = filesIn(dir);
                packs.add(new app.data.ShareItem(dir.getName(), stickers.isEmpty() ? null : stickers.get(0), stickers, false));
            }
        }
        return packs;
    }

    // ---- Filter and overlay catalogue ----

    /**
     * Text of a catalogue file: the copy that DownloadAssetsActivity fetched into the app's files
     * (com.facebook.internal.MultiRoleTask saves it there under this name), else the one bundled in assets;
     * null when neither exists.
     */
    private static String readCatalogue(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (java.io.InputStream in = file.isFile() ? new java.io.FileInputStream(file) : context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static org.json.JSONArray catalogue(Context context, String fileName) {
        String text = readCatalogue(context, fileName);
        if (text == null) {
            return null;
        }
        try {
            return new org.json.JSONArray(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * Tabs of a catalogue as a JSON array of {"type", "count"}: one per run of entries of the same
     * "type" (entries without one are "Filters"/"Effects"), in catalogue order; null when the
     * catalogue is missing or empty.
     */
    private static String tabsJson(Context context, String fileName, String defaultType) {
        org.json.JSONArray entries = catalogue(context, fileName);
        if (entries == null || entries.length() == 0) {
            return null;
        }
        org.json.JSONArray tabs = new org.json.JSONArray();
        try {
            String lastType = null;
            org.json.JSONObject tab = null;
            for (int i = 0; i < entries.length(); i++) {
                String type = entries.getJSONObject(i).optString("type", defaultType);
                if (tab == null || !type.equalsIgnoreCase(lastType)) {
                    tab = new org.json.JSONObject().put("type", type).put("count", 0);
                    tabs.put(tab);
                    lastType = type;
                }
                tab.put("count", tab.getInt("count") + 1);
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return tabs.toString();
    }

    /** Filter tabs (type, count) from filter_codes.json. */
    public static String getFiltersJson(Context context) {
        return tabsJson(context, "filter_codes.json", "Filters");
    }

    /** Effect (overlay) tabs (type, count) from overlay_codes.json. */
    public static String getEffectsJson(Context context) {
        return tabsJson(context, "overlay_codes.json", "Effects");
    }

    /** The filters of filter_codes.json: name, config ("code"), highlight flag and tab ("type"). */
    public static ArrayList<app.data.FilterItem> getFilterThumbnails(Context context) {
        ArrayList<app.data.FilterItem> items = new ArrayList<>();
        org.json.JSONArray entries = catalogue(context, "filter_codes.json");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            org.json.JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                items.add(new app.data.FilterItem(entry.optString("name"), entry.optString("code"), entry.optBoolean("highlighted", false), entry.optString("type", "Filters")));
            }
        }
        return items;
    }

    /**
     * The overlays of overlay_codes.json: config ("config", else "name"), category ("type"),
     * premium flag and picture file ("code").
     */
    public static ArrayList<app.model.EffectItem> loadEffectItems(Context context) {
        ArrayList<app.model.EffectItem> items = new ArrayList<>();
        org.json.JSONArray entries = catalogue(context, "overlay_codes.json");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            org.json.JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                items.add(new app.model.EffectItem(entry.optString("config", entry.optString("name")), entry.optString("type", "Effects"),
                        entry.optBoolean("premium", entry.optBoolean("is_premium", false)), entry.optString("code")));
            }
        }
        return items;
    }

    public static ArrayList<app.model.EffectItem> getOverlayThumbnails(Context context) {
        return loadEffectItems(context);
    }
}
