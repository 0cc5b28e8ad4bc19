/*
 * Stores the app's free-generation counter and per-model reward usage in a private
 * SharedPreferences file, and also serves as a Volley error listener whose behaviour depends on
 * kind. The static counter methods all use the same preferences file. getFreeGenerationLimit
 * creates or clamps the stored count against AppUtils.retryCount, consumeFreeGeneration decrements
 * through it, and resetFreeGenerationLimit restores the ceiling. init must run before getInstance,
 * which throws until a singleton exists.
 */
package app.editor.tools;

import app.listeners.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.touch.ValueCallback;

import app.util.InflaterUtil;

public class TaggedHolder implements Response.ErrorListener {
    // Selects which role this holder plays; value holds the matching state object.
    public int kind;
    public Object value;

    /**
     * Volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    public static volatile TaggedHolder instance;

    public TaggedHolder(ContextWrapper wrapper) {
        SharedPreferences mPrefs = wrapper.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
        // The context constructor leaves kind at 0 and stores the application-level preferences in
        // value, not a ProgressDialog or callback.
        this.value = wrapper.getApplicationContext().getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE);
        mPrefs.edit();
    }

    public static int getFreeGenerationLimit(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
        mPrefs.edit();
        // A missing key is written as AppUtils.retryCount and that ceiling is returned. A stored
        // count above the ceiling is reset to it. For example, with retryCount 3 a stored 5
        // becomes 3, while a stored 2 is returned as 2.
        if (!mPrefs.contains("free_generation_limit")) {
            resetFreeGenerationLimit(context);
            return AppUtils.retryCount;
        } else {
            int remaining = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getInt("free_generation_limit", 0);
            if (remaining > AppUtils.retryCount) {
                resetFreeGenerationLimit(context);
                remaining = AppUtils.retryCount;
            }
            return remaining;
        }
    }

    public static int getRewardLimitUsed(Context context, String featureName, String modelName) {
        SharedPreferences mPrefs = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
        String repository_key = "";
        // Features are matched case-insensitively. MINIATURE uses one shared key. AI_TRENDING and
        // AI_IMAGE_TO_VIDEO use a key built from modelName plus "_reward_limit_used", so each
        // model keeps its own count.
        if (featureName.equalsIgnoreCase("MINIATURE")) {
            repository_key = "miniature_reward_limit_used";
        } else if (featureName.equalsIgnoreCase("AI_TRENDING") || featureName.equalsIgnoreCase("AI_IMAGE_TO_VIDEO")) {
            repository_key = InflaterUtil.concat(modelName, "_reward_limit_used");
        }
        // Any other feature leaves the key empty and returns 0 without reading preferences. A
        // known key that was never written also reads as 0.
        return repository_key.equalsIgnoreCase("") ? 0 : mPrefs.getInt(repository_key, 0);
    }

    public static void init(ContextWrapper context) {
        // Only the first successful call creates the instance; later calls keep the first
        // context's preferences.
        if (instance == null) {
            synchronized (TaggedHolder.class) {
                if (instance == null) {
                    instance = new TaggedHolder(context);
                }
            }
        }
    }

    public static TaggedHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SharedPref not initialized!");
        }
        return instance;
    }

    public static void consumeFreeGeneration(BaseActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
        // Reading through getFreeGenerationLimit first means a missing or too-large count is reset
        // before the decrement. At 0 nothing is written, so the counter never goes below 0. For
        // example, 2 becomes 1.
        int freeGenerationLimit = getFreeGenerationLimit(activity);

        if (freeGenerationLimit > 0) {
            editor.putInt("free_generation_limit", --freeGenerationLimit);
            editor.apply();
        }
    }

    public static void resetFreeGenerationLimit(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();

        mEditor.putInt("free_generation_limit", AppUtils.retryCount);
        mEditor.apply();
    }

    public TaggedHolder(Object info, int type) {
        kind = type;
        value = info;
    }

    @Override
    public void onErrorResponse(VolleyError id) {
        // Kind 18 expects a ValueCallback in value and reports index 0 to it. Every other kind
        // expects a ProgressDialog in value and dismisses it.
        switch (kind) {
            case 18:
                Log.d("SDApiRequest", "onErrorResponse: " + id);
                ((ValueCallback) value).onIndexChanged(0);
                break;
            default:
                Log.d("SDApiRequest", "onErrorResponse: " + id);
                ((ProgressDialog) value).dismiss();
                break;
        }
    }
}
