package prefs;

import android.app.Application;
import android.content.Context;

import app.settings.AppSettings;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import onboarding.OnboardingPrefs;

/**
 * The first-open preferences (the app settings file): the chosen language, whether the language
 * screen has been passed (ARG_KEY_SHOW_LFO) and whether onboarding is still due
 * (ARG_KEY_SHOW_ONBOARDING). OnboardingPrefs adds the flag rules on top.
 */
public class SignatureHelper extends AppSettings {

    public static final String KEY_SHOW_LFO = "ARG_KEY_SHOW_LFO";
    public static final String KEY_SHOW_ONBOARDING = "ARG_KEY_SHOW_ONBOARDING";

    /** Hands out the one OnboardingPrefs of the app. */
    public static final class Store {
        public OnboardingPrefs signatureHelper() {
            return current();
        }
    }

    public static final Store store = new Store();

    public SignatureHelper() {
        this(appContext());
    }

    public SignatureHelper(Context context) {
        super(context);
    }

    private static Context appContext() {
        Application app = appstate.AppHolder.application;
        if (app == null) {
            throw new IllegalStateException("First-open prefs used before the application started");
        }
        return app;
    }

    /** The app's OnboardingPrefs, made on first use. */
    public static OnboardingPrefs current() {
        OnboardingPrefs prefs = OnboardingPrefs.instance;
        if (prefs == null) {
            synchronized (SignatureHelper.class) {
                prefs = OnboardingPrefs.instance;
                if (prefs == null) {
                    prefs = new OnboardingPrefs();
                    OnboardingPrefs.instance = prefs;
                }
            }
        }
        return prefs;
    }

    /** The language code the user picked, or the app's current one before any pick. */
    public String getLanguageSelected() {
        return getLanguageCode();
    }

    public String selectedLanguageCode() {
        return getLanguageCode();
    }

    /** The language screen has been passed. */
    public void markLanguageSelected() {
        getPreferences().edit().putBoolean(KEY_SHOW_LFO, true).apply();
    }

    /** Onboarding is done: it is not shown again. */
    public void markOnboardingCompleted() {
        getPreferences().edit().putBoolean(KEY_SHOW_ONBOARDING, false).apply();
    }

    /** True until onboarding has been completed once. */
    public boolean isFirstOpen() {
        return getPreferences().getBoolean(KEY_SHOW_ONBOARDING, true);
    }

    /** Whether the onboarding pager comes after the language screen. */
    public boolean shouldShowVsl() {
        return ((OnboardingPrefs) this).shouldShowOnboarding();
    }

    // What the splash and its remote-config routine read from the first-open prefs.

    /** The Gson the first-open settings (ARG_KEY_SYSTEM_CONFIG) are stored with. */
    public final Gson gson = new Gson();

    public SharedPreferences preferences() {
        return getPreferences();
    }

    /** A returning user: onboarding has been completed once. */
    public boolean isOldUser() {
        return !isFirstOpen();
    }
}
