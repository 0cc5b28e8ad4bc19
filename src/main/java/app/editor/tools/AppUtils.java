/*
 * Static helpers that the editor's screens call through the class name. Language helpers build a
 * locale from the saved tag, set it as the process default and wrap a context with it. Network,
 * permission and unit helpers answer from the system services. File helpers resolve folders under
 * the app's external files, falling back to internal storage. Bitmap helpers scale, rotate, blur,
 * tint, mask and encode, mostly into new bitmaps. Remote-config switches and hand-over bitmaps
 * live in public static fields shared by the whole process; isFeatureEnabled reads the free-use
 * flags among them and counts spent uses in the PREFS_NAME preferences, which also hold the saved
 * image lists.
 */
package app.editor.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caltetix.photo.editor.model.ImageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.settings.AppSettings;

/**
 * The editor's shared static helpers and state: bitmaps handed between screens, remote-config
 * switches, bitmap, file, filter and Base64 helpers, permissions, network and language.
 */
public final class AppUtils {

    /**
     * Private so no instance can be made; every member is static.
     */
    private AppUtils() {
    }

    /** Request code of the image permission; BaseActivity forwards its result. */
    public static final int RC_IMAGE_PERMISSION = 52;

    /** Preferences of the legacy screens (free generations, launch dates). */
    public static final String PREFS_NAME = "PHOTO_EDITOR_PRO_2019";

    // ---- Bitmaps handed from one screen to the next ----
    public static Bitmap cachedBitmap;
    /**
     * Static, so a bitmap stored here stays reachable, and in memory, until it is overwritten or
     * set to null; the next screen gets the very object the previous one stored.
     */
    public static Bitmap foregroundBitmap;

    // ---- Switches that remote config writes (names as the callers use them) ----
    /** Default of the "dark" preference (remote key default_dark_mode). */
    public static boolean isAnimationEnabled;
    /** enable_watermark. */
    public static boolean isBannerShown;
    /** skip_premium_with_reward_ad. */
    public static boolean isProcessing;
    /** enable_in_app_review. */
    public static boolean isHapticEnabled;
    /** show_billing_screen_on_start. */
    public static boolean isRewardShown;
    /** show_ask_screen. */
    public static boolean isNetworkAvailable;
    /** show_onboarding_old_screen. */
    public static boolean isPremiumUser;
    /**
     * Free-use flags that freeFlagOf maps from FACE_SWAP, AI_FILTERS, ENHANCE_PHOTOS,
     * RESTORE_PHOTOS, COLORIZE_PHOTOS and REMOVE_OBJECTS; all start false, so no module has free
     * uses until one is set.
     */
    public static boolean faceSwapEnabled;
    public static boolean aiFiltersEnabled;
    public static boolean enhancePhotos;
    public static boolean restorePhotos;
    public static boolean colorizePhotos;
    public static boolean removeObjects;
    public static boolean hasNetworkAccess;
    /** free_generations_by_session. */
    public static boolean showRatingPrompt;
    /** free_generation_count: free AI generations left to a free user. */
    public static int retryCount;
    /** free_generation_days. */
    public static int launchCount;
    public static int maxRetries;
    public static boolean showAoa1;
    public static boolean showAoa2;
    public static boolean isSaving;
    public static boolean isSharing;
    /** enable_prisma. */
    public static boolean isCropping;
    public static boolean isShowingAd;
    public static boolean isEditing;
    public static boolean isInterstitialShown;
    public static boolean useQuickSave;
    public static boolean isFirstRun;
    public static boolean isTutorialShown;
    public static boolean blockAppOpenAd;
    public static boolean pauseAppOpenAd;
    public static boolean showPremiumButton;
    /**
     * These three start as empty strings rather than null.
     */
    public static String appVersionTag = "";
    public static String continueLabel = "";
    public static String pendingPath = "";

    // ---- Language ----

    /** Locale of a tag: "pt-BR" gives pt_BR, "en" gives en; only the first two parts count. */
    public static Locale localeOf(String languageTag) {
        // Locale's constructor lower-cases the language and upper-cases the country, so "PT-br"
        // also gives pt_BR; a three-part tag such as "sr-Latn-RS" keeps only sr and Latn, the
        // second part taken as the country.
        if (languageTag.contains("-")) {
            String[] parts = languageTag.split("-");
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(languageTag);
    }

    public static String getLanguageCode(Context context) {
        // A new AppSettings is built on each call; the code is whatever it has stored.
        return new AppSettings(context).getLanguageCode();
    }

    public static void saveLanguage(Context context, String languageCode) {
        new AppSettings(context).setLanguage(languageCode);
    }

    /**
     * A context whose configuration carries the saved language. The default locale follows it, so
     * also a call whose result is dropped switches the language for what is formatted later.
     */
    public static Context applySavedLanguage(Context context) {
        // A null context gives null back and leaves the default locale unchanged.
        if (context == null) {
            return null;
        }
        Locale locale = localeOf(getLanguageCode(context));
        // Setting the process-wide default is what makes formatting elsewhere follow the saved
        // language, beyond the one context returned.
        Locale.setDefault(locale);
        // The configuration is copied before the locale is set, so the original context's
        // resources keep their language; only the returned context carries the new one.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * wrapContext and wrapLocale are plain aliases of applySavedLanguage, with the same null and
     * default-locale effects.
     */
    public static Context wrapContext(Context context) {
        return applySavedLanguage(context);
    }

    public static Context wrapLocale(Context context) {
        return applySavedLanguage(context);
    }

    /** Loads the app's string table for the saved language ahead of the first screen. */
    public static void preloadStrings(Context context) {
        Context localized = applySavedLanguage(context);
        // The text read is dropped; reading it makes the localized resources load. An app without
        // a label resource (labelRes 0) reads the system's OK string instead.
        localized.getResources().getText(context.getApplicationInfo().labelRes != 0
                ? context.getApplicationInfo().labelRes : android.R.string.ok);
    }

    // ---- Network ----

    public static boolean isInternetConnected(Context context) {
        if (context == null) {
            return false;
        }
        // Each missing step (no service, no active network) answers false instead of throwing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        if (caps != null) {
            // INTERNET only says the network claims to reach the internet, not that the system
            // validated it, so a network behind a sign-in page can still answer true.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // Reached only when the system gives no capabilities for the active network; the older
        // NetworkInfo then decides.
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        // This and the two aliases below give the same answer as isInternetConnected.
        return isInternetConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isInternetConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isInternetConnected(context);
    }

    // ---- Permissions ----

    /** The permission that reading the user's photos needs on this API level. */
    public static String imagePermission() {
        // From API 33, reading photos needs READ_MEDIA_IMAGES; below that, READ_EXTERNAL_STORAGE
        // covers them.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasImagePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, imagePermission())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when granted; otherwise asks for it (result code {@link #RC_IMAGE_PERMISSION}). */
    public static boolean requestImagePermission(Activity activity) {
        if (hasImagePermission(activity)) {
            return true;
        }
        // The request is asynchronous: false means not yet, and the answer arrives in the
        // activity's permission result under RC_IMAGE_PERMISSION.
        ActivityCompat.requestPermissions(activity, new String[]{imagePermission()}, RC_IMAGE_PERMISSION);
        return false;
    }

    public static boolean requestStoragePermission(Fragment fragment) {
        if (hasImagePermission(fragment.requireContext())) {
            return true;
        }
        // Asked through the fragment, so the result goes to the fragment's own permission callback
        // with RC_IMAGE_PERMISSION rather than straight to the activity.
        fragment.requestPermissions(new String[]{imagePermission()}, RC_IMAGE_PERMISSION);
        return false;
    }

    /**
     * After a refused request: true when the system will not ask again, so the user has to be sent
     * to the settings.
     */
    public static boolean needsStoragePermission(Activity activity) {
        // The rationale check is also false before the permission was ever asked for, so a call
        // before any request answers true as well; the answer only means blocked after a refusal.
        return !hasImagePermission(activity)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, imagePermission());
    }

    // ---- Free uses of the AI features ----

    private static boolean freeFlagOf(String module) {
        // Upper-cased in the root locale, so "face_swap" matches FACE_SWAP whatever default locale
        // applySavedLanguage has set (a Turkish default would turn i into a dotted capital).
        switch (module.toUpperCase(Locale.ROOT)) {
            case "FACE_SWAP":
                return faceSwapEnabled;
            case "AI_FILTERS":
                return aiFiltersEnabled;
            case "ENHANCE_PHOTOS":
                return enhancePhotos;
            case "RESTORE_PHOTOS":
                return restorePhotos;
            case "COLORIZE_PHOTOS":
                return colorizePhotos;
            case "REMOVE_OBJECTS":
                return removeObjects;
            // An unknown module has no free flag and so no free uses.
            default:
                return false;
        }
    }

    /**
     * Whether a free user may run this module once more: its free flag is on and fewer than
     * {@link #retryCount} free uses were spent. A true answer spends one use.
     */
    public static boolean isFeatureEnabled(Context context, String module) {
        if (module == null || !freeFlagOf(module)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One counter per module, keyed on the upper-cased name, so "ai_filters" and "AI_FILTERS"
        // share one count.
        String key = "free_uses_" + module.toUpperCase(Locale.ROOT);
        int used = prefs.getInt(key, 0);
        // With retryCount 3, calls that read used 0, 1 and 2 answer true, leaving 3; the fourth
        // answers false. Nothing in this class lowers the counter, but a larger retryCount set
        // later grants more uses at once, and retryCount 0 allows none.
        if (used >= retryCount) {
            return false;
        }
        // apply writes in the background, but the in-memory preferences already hold the new
        // count, so a call straight after sees it.
        prefs.edit().putInt(key, used + 1).apply();
        return true;
    }

    public static boolean hasFreeUsage(Context context, String module) {
        // Not a read-only check: like isFeatureEnabled it spends a use whenever it answers true.
        return isFeatureEnabled(context, module);
    }

    public static String getCurrentDate() {
        // The English locale keeps the digits Latin even when applySavedLanguage has set a default
        // locale that writes other numerals.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    // ---- Units ----

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, giving 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Takes a fractional dp but still returns whole pixels.
     */
    public static int dpToPxFloat(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPxContext(Context context, int dp) {
        return dpToPx(context, dp);
    }

    // ---- Files ----

    /** A folder under the app's external files (or internal files when there is no storage). */
    public static File getExternalFile(Context context, String subPath) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            // getExternalFilesDir gives null when shared storage is not available; the internal
            // files folder is used then.
            base = context.getFilesDir();
        }
        File dir = new File(base, subPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Whether a store pack (category, code) was downloaded and unpacked. */
    public static boolean hasAsset(Context context, String category, String code) {
        // A null category or "all" (in any case) looks in assets itself; any other category looks
        // in assets/<category>.
        String sub = category == null || category.equalsIgnoreCase("all") ? "assets" : "assets/" + category;
        File dir = getExternalFile(context, sub);
        // Two places count: for category "stickers" and code "pack1" they are
        // assets/stickers/pack1 and assets/stickers/stickers/pack1; with "all" they are
        // assets/pack1 and assets/all/pack1.
        return new File(dir, code).exists() || new File(dir, category + "/" + code).exists();
    }

    private static File picturesDir(Context context, String subFolder) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            // Falls back to a Pictures folder in internal files; null is returned only when the
            // folder is missing and cannot be made.
            base = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File dir = subFolder == null ? base : new File(base, subFolder);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private static File saveBitmap(Context context, Bitmap bitmap, String name, String subFolder,
                                   Bitmap.CompressFormat format, String extension) throws IOException {
        // A null bitmap writes nothing and gives null rather than an exception.
        if (bitmap == null) {
            return null;
        }
        File dir = picturesDir(context, subFolder);
        if (dir == null) {
            throw new IOException("Cannot create the pictures folder");
        }
        // A file of the same name is replaced, since FileOutputStream truncates it.
        File file = new File(dir, name + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality, given as 100; JPEG is written at 95. A
            // false from compress becomes an IOException, and try-with-resources closes the stream
            // either way.
            if (!bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 95, out)) {
                throw new IOException("Bitmap could not be written to " + file);
            }
        }
        return file;
    }

    /** Writes name.jpg into the app's pictures folder (or its subFolder) and returns the file. */
    public static File saveBitmapAsJpeg(Context context, Bitmap bitmap, String name, String subFolder)
            throws IOException {
        return saveBitmap(context, bitmap, name, subFolder, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static File saveBitmapAsPng(Context context, Bitmap bitmap, String name) throws IOException {
        return saveBitmap(context, bitmap, name, null, Bitmap.CompressFormat.PNG, ".png");
    }

    // ---- Loading bitmaps ----

    private static String stripSlash(String path) {
        // Only one leading slash is removed; AssetManager.open needs relative paths.
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** A downloaded asset (external files/assets/path), or null when it is not there. */
    public static Bitmap loadSavedBitmap(Context context, String path) {
        // Resolved under the external files' assets folder, the same place hasAsset looks.
        File file = new File(getExternalFile(context, "assets"), stripSlash(path));
        // isFile is false for a missing path and for a folder, so both give null; a file that does
        // not decode also gives null from decodeFile.
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap loadCachedBitmap(Context context, String path) {
        // Same lookup as loadSavedBitmap; no memory cache is involved.
        return loadSavedBitmap(context, path);
    }

    /** A downloaded asset, else one bundled in the app's assets, else null. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        // A downloaded copy wins over the bundled asset of the same path.
        Bitmap saved = loadSavedBitmap(context, path);
        if (saved != null) {
            return saved;
        }
        try (InputStream in = context.getAssets().open(stripSlash(path))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A width x height bitmap filled with the resource image repeated as tiles. */
    public static Bitmap createTiledBitmap(Context context, int resId, int width, int height) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId);
        // Each side is at least 1, since createBitmap throws on a zero size; a resource that does
        // not decode leaves this bitmap fully transparent.
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (tile != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // REPEAT on both axes draws the tile again and again from the top left until the rect
            // is covered; partial tiles are cut at the right and bottom edges.
            paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            new Canvas(out).drawRect(0f, 0f, out.getWidth(), out.getHeight(), paint);
        }
        return out;
    }

    /** The tiled resource at the size of the activity's screen. */
    public static Bitmap buildThumbnail(int resId, Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the full display size in pixels from the context's resources.
        return createTiledBitmap(context, resId, dm.widthPixels, dm.heightPixels);
    }

    /** The resource image scaled to width x height. */
    public static Bitmap loadResourceBitmap(Context context, int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        if (source == null) {
            return null;
        }
        // Stretches to exactly width x height, so the aspect ratio is not kept; true asks for
        // filtered scaling.
        return Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
    }

    // ---- Scaling and orientation ----

    /** Scales down, keeping the aspect ratio, so that the bitmap fits width x height. */
    public static Bitmap fitBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            // A null bitmap or a non-positive limit returns the input unchanged.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxWidth && h <= maxHeight) {
            // Returns the same object when it already fits, so a caller must not recycle the input
            // and keep using the result.
            return bitmap;
        }
        // The smaller ratio keeps both sides inside: 4000 x 3000 into 1080 x 1920 scales by
        // min(0.27, 0.64) = 0.27, giving 1080 x 810.
        float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        return fitBitmap(bitmap, maxWidth, maxHeight);
    }

    /** Scales up or down, keeping the aspect ratio, to the largest size inside width x height. */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // Unlike fitBitmap it also enlarges: 500 x 250 into 1000 x 1000 scales by min(2, 4) = 2,
        // giving 1000 x 500.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, negative ones included since -360 % 360 is 0, returns the input
        // itself.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output is sized to hold the turned image, so 90 degrees swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Turns and mirrors the bitmap as the EXIF orientation value (1 to 8) says. */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // setRotate replaces the matrix and postScale adds the mirror after it, so cases 4, 5 and
        // 7 turn first, then flip left to right.
        switch (orientation) {
            case 2: matrix.setScale(-1f, 1f); break;
            case 3: matrix.setRotate(180f); break;
            case 4: matrix.setRotate(180f); matrix.postScale(-1f, 1f); break;
            case 5: matrix.setRotate(90f); matrix.postScale(-1f, 1f); break;
            case 6: matrix.setRotate(90f); break;
            case 7: matrix.setRotate(-90f); matrix.postScale(-1f, 1f); break;
            case 8: matrix.setRotate(-90f); break;
            // 1 (normal) and any value outside 2 to 8 return the input itself.
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---- Effects ----

    /** Box blur of the given radius (three passes, close to a Gaussian). */
    public static Bitmap blurWithStrength(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        int r = Math.round(radius);
        // A mutable ARGB_8888 copy is made first, so the input is not changed, and a radius that
        // rounds below 1 still gives a new, unblurred copy.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (r < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        // Two int arrays of w * h are held at once, 4 bytes per pixel each: a 12-megapixel photo
        // needs about 48 MB for each, on top of the copy.
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // tmp holds the horizontal result of each pass and the vertical blur writes back into
        // pixels, so after three rounds pixels holds the final image.
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // One routine serves both directions: a line is a row when horizontal and a column
        // otherwise, and len is the number of pixels along it.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // The first window is centred on index 0, with positions outside the line clamped to
            // the edge pixel: for r = 1 it sums pixel 0 twice and pixel 1 once, count 3.
            for (int i = -r; i <= r; i++) {
                int idx = Math.min(len - 1, Math.max(0, i));
                int p = src[horizontal ? line * w + idx : idx * w + line];
                // Alpha is shifted with >>> so a high alpha byte is not read as negative; the sums
                // are kept per channel.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // count stays 2r + 1 because edge pixels are repeated rather than dropped; the
                // division truncates each channel's average.
                dst[horizontal ? line * w + i : i * w + line] =
                        ((int) (a / count) << 24) | ((int) (red / count) << 16) | ((int) (g / count) << 8) | (int) (b / count);
                // The window then slides by one: the pixel at i - r leaves and the one at i + r +
                // 1 enters, both clamped, so each output costs a constant number of steps rather
                // than a full sum of the window.
                int outIdx = Math.max(0, i - r);
                int inIdx = Math.min(len - 1, i + r + 1);
                int po = src[horizontal ? line * w + outIdx : outIdx * w + line];
                int pi = src[horizontal ? line * w + inIdx : inIdx * w + line];
                a += (pi >>> 24) - (po >>> 24);
                red += ((pi >> 16) & 0xff) - ((po >> 16) & 0xff);
                g += ((pi >> 8) & 0xff) - ((po >> 8) & 0xff);
                b += (pi & 0xff) - (po & 0xff);
            }
        }
    }

    public static Bitmap applySoftBlur(Bitmap bitmap) {
        // A fixed radius of 8 pixels, so the softness you see depends on the bitmap's size.
        return blurWithStrength(bitmap, 8f);
    }

    private static Bitmap withMatrix(Bitmap bitmap, ColorMatrix matrix) {
        // Always a new ARGB_8888 bitmap of the same size; the input is only drawn from.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0f, 0f, paint);
        return out;
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix m = new ColorMatrix();
        // Saturation 0 puts each pixel's luminance into all three channels, so R, G and B become
        // equal.
        m.setSaturation(0f);
        return withMatrix(bitmap, m);
    }

    /**
     * Pencil sketch: grey image colour-dodged with its blurred negative; intensity (0 to 1) mixes
     * the sketch over the grey image.
     */
    public static Bitmap applySketch(Bitmap bitmap, float intensity) {
        if (bitmap == null) {
            return null;
        }
        Bitmap gray = toGrayscale(bitmap);
        // Maps each colour channel c to 255 - c and keeps alpha.
        ColorMatrix invert = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        // The blur radius grows with the image: a hundredth of the shorter side, at least 2, so
        // 1200 x 800 blurs at radius 8.
        Bitmap blurred = blurWithStrength(withMatrix(gray, invert), Math.max(2f, Math.min(gray.getWidth(), gray.getHeight()) / 100f));
        int w = gray.getWidth();
        int h = gray.getHeight();
        int[] base = new int[w * h];
        int[] top = new int[w * h];
        gray.getPixels(base, 0, w, 0, 0, w, h);
        blurred.getPixels(top, 0, w, 0, 0, w, h);
        float k = Math.max(0f, Math.min(1f, intensity));
        for (int i = 0; i < base.length; i++) {
            // The grey image has equal channels, so the blue byte stands for the whole pixel in
            // both layers.
            int g = base[i] & 0xff;
            int t = top[i] & 0xff;
            // Colour dodge g * 256 / (255 - t), capped at 255; t = 255 would divide by zero and is
            // taken as white. For g = 100, t = 100 gives 165 and t = 200 gives 465, capped to 255.
            int dodge = t >= 255 ? 255 : Math.min(255, (g << 8) / (255 - t));
            // Linear mix by the clamped intensity: g = 100, dodge 165 and intensity 0.5 give
            // 132.5, rounded to 133.
            int v = Math.round(g + (dodge - g) * k);
            // The grey image's alpha is kept and the value goes into all three channels.
            base[i] = (base[i] & 0xff000000) | (v << 16) | (v << 8) | v;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(base, 0, w, 0, 0, w, h);
        return out;
    }

    /** Keeps the source where the mask is opaque (the mask's alpha cuts the source out). */
    public static Bitmap applyMask(Bitmap source, Bitmap mask) {
        // The output takes the mask's size and the source is stretched to it, so a different
        // aspect ratio distorts the source.
        Bitmap out = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(Bitmap.createScaledBitmap(source, mask.getWidth(), mask.getHeight(), true), 0f, 0f, paint);
        // DST_IN keeps what is already drawn only where the mask has alpha and scales its alpha by
        // the mask's, so half-transparent mask edges give soft edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0f, 0f, paint);
        return out;
    }

    /** The app name written small in the lower right corner of a copy of the bitmap. */
    public static Bitmap addWatermark(Context context, Bitmap bitmap) {
        // The bitmap must not be null; drawing happens on a copy, so the input stays as it was.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White at alpha 0xB3, about 70 % opaque, with a half-transparent dark shadow so the text
        // also shows on light images.
        paint.setColor(0xB3FFFFFF);
        paint.setShadowLayer(2f, 1f, 1f, 0x80000000);
        // Text size is a 24th of the width, at least 12 px: a 1080-wide image gets 45 px and a
        // margin of 22.5 px.
        paint.setTextSize(Math.max(12f, out.getWidth() / 24f));
        paint.setTextAlign(Paint.Align.RIGHT);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        float margin = paint.getTextSize() / 2f;
        // With right alignment x is the text's right end; y is the baseline, so the margin below
        // leaves room under it.
        canvas.drawText(label.toString(), out.getWidth() - margin, out.getHeight() - margin, paint);
        return out;
    }

    // ---- Colour filters for seek bars (value -100 to 100, 0 = unchanged) ----

    public static ColorMatrixColorFilter brightnessFilter(int value) {
        // Adds the same offset to R, G and B: value 100 adds 127.5 (half of 255) and -100
        // subtracts it; results clip to 0 to 255.
        float v = value * 1.275f;
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, v,
                0, 1, 0, 0, v,
                0, 0, 1, 0, v,
                0, 0, 0, 1, 0});
    }

    public static ColorMatrixColorFilter contrastFilter(int value) {
        // Scales around mid-grey 127.5, which stays put: value 50 gives scale 1.5 and offset
        // -63.75; -100 gives scale 0, turning every pixel mid-grey.
        float scale = 1f + value / 100f;
        float translate = (1f - scale) * 127.5f;
        return new ColorMatrixColorFilter(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
    }

    public static ColorMatrixColorFilter saturationFilter(int value) {
        ColorMatrix m = new ColorMatrix();
        // 0 leaves colours unchanged; -100 clamps to 0 (grey) and 100 gives 2, double saturation.
        m.setSaturation(Math.max(0f, 1f + value / 100f));
        return new ColorMatrixColorFilter(m);
    }

    /** Mixes the sepia tone in by |value| percent. */
    public static ColorMatrixColorFilter sepiaFilter(int value) {
        // The sign is dropped, so -50 tints like 50; k is capped at 1.
        float k = Math.min(1f, Math.abs(value) / 100f);
        float[] sepia = {
                0.393f, 0.769f, 0.189f,
                0.349f, 0.686f, 0.168f,
                0.272f, 0.534f, 0.131f};
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float identity = row == col ? 1f : 0f;
                // Each 3 x 3 entry moves from the identity towards the sepia weight: at value 50
                // the red row is 0.6965, 0.3845, 0.0945.
                m[row * 5 + col] = identity + (sepia[row * 3 + col] - identity) * k;
            }
        }
        // Index 18 is the alpha row's alpha factor, kept at 1; the offset column stays 0.
        m[18] = 1f;
        return new ColorMatrixColorFilter(m);
    }

    /** Exposure in stops: value 100 doubles the light, -100 halves it. */
    public static ColorMatrixColorFilter exposureFilter(int value) {
        // gain = 2^(value / 100): 50 gives about 1.41, and 0 gives 1.
        float gain = (float) Math.pow(2.0, value / 100.0);
        ColorMatrix m = new ColorMatrix();
        m.setScale(gain, gain, gain, 1f);
        return new ColorMatrixColorFilter(m);
    }

    /** Turns the hue by value * 1.8 degrees. */
    public static ColorMatrixColorFilter hueFilter(int value) {
        float degrees = value * 1.8f;
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // The matrix turns colours about the grey axis weighted by these luminance factors; value
        // 0 gives cos 1 and sin 0, the identity, and 100 turns by 180 degrees.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Warmer (positive) or cooler (negative): more red and less blue, or the reverse. */
    public static ColorMatrixColorFilter warmthFilter(int value) {
        // At most 20 % each way: value 100 scales red by 1.2 and blue by 0.8, with green
        // untouched.
        float k = value / 100f * 0.2f;
        ColorMatrix m = new ColorMatrix();
        m.setScale(1f + k, 1f, 1f - k, 1f);
        return new ColorMatrixColorFilter(m);
    }

    // ---- Base64 ----

    private static String encode(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The result of compress is not checked; NO_WRAP keeps the Base64 text on one line with no
        // newlines.
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** JPEG as Base64, the form the AI endpoints take. */
    public static String encodeBitmap(Bitmap bitmap) {
        // The three JPEG encoders here are identical, all at quality 90.
        return encode(bitmap, Bitmap.CompressFormat.JPEG, 90);
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        return encode(bitmap, Bitmap.CompressFormat.JPEG, 90);
    }

    public static String toBase64(Bitmap bitmap) {
        return encode(bitmap, Bitmap.CompressFormat.JPEG, 90);
    }

    /** PNG as Base64, which keeps a mask's transparency. */
    public static String bitmapToBase64(Bitmap bitmap) {
        // The quality is ignored for PNG, which is lossless.
        return encode(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    // ---- Saved image lists ----

    private static ArrayList<ImageModel> readImages(Context context, String key) {
        // A key that was never written gives an empty list.
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken's anonymous subclass keeps the element type, so items come back as
        // ImageModel rather than generic maps; malformed JSON makes Gson throw.
        ArrayList<ImageModel> list = new Gson().fromJson(json, new TypeToken<ArrayList<ImageModel>>() {
        }.getType());
        // Gson gives null for an empty string, which also becomes an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    private static void writeImages(Context context, String key, ArrayList<ImageModel> images) {
        // The whole list replaces what was stored under the key; apply writes in the background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(images)).apply();
    }

    public static ArrayList<ImageModel> loadSavedImages(Context context) {
        return readImages(context, "saved_image_models");
    }

    public static void saveImageModels(Context context, ArrayList<ImageModel> images) {
        writeImages(context, "saved_image_models", images);
    }

    public static ArrayList<ImageModel> getRecentImages(Context context) {
        return readImages(context, "recent_image_models");
    }

    public static void saveRecentImages(Context context, ArrayList<ImageModel> images) {
        writeImages(context, "recent_image_models", images);
    }

    // the preferences and key CatViewpagerActivity reads the picked photo back from
    public static void saveSelectedPosition(Context context, int position) {
        // This is a different preferences file from PREFS_NAME, named after the app_name string.
        context.getSharedPreferences(context.getString(com.caltetix.photo.editor.R.string.app_name), Context.MODE_PRIVATE).edit()
                .putInt("select_pos", position).apply();
    }

    /** Closes a stream that may be null, ignoring a failure to close (for cleanup after an error). */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only an IOException is swallowed; a runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
