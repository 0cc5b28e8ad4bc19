// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not served here):
// a fetch completes with the app's defaults overlaid by a local JSON file named by the system property "remoteconfig.file".
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    /** The setting that names the local file whose JSON object stands for the server's answer. */
    public static final String FILE_PROPERTY = "remoteconfig.file";

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(app.getApplicationContext());
        }
        return instance;
    }

    /** The settings are taken as given; the stand-in's fetch does not wait on an interval. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, ? extends Object> values) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, ? extends Object> e : values.entrySet()) {
                Object v = e.getValue();
                defaults.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : String.valueOf(v));
            }
        }
        return Tasks.forResult(null);
    }

    /** Defaults from an XML resource: {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...}. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the defaults resource " + resourceId, e);
            return Tasks.forException(e);
        }
        return setDefaultsAsync(values);
    }

    /**
     * Fetches and activates. The fetch answers with the local file named by {@link #FILE_PROPERTY} (no file:
     * an empty answer, so the defaults stay in force). The result is true when the activated values changed.
     */
    public Task<Boolean> fetchAndActivate() {
        try {
            // The file is read on the calling thread and the returned task is already finished,
            // unlike the SDK, which fetches from the Remote Config server in the background.
            Map<String, String> answer = readLocalFile();
            synchronized (this) {
                fetched = answer;
            }
            return Tasks.forResult(activateFetched());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Fetch failed", e);
            return Tasks.forException(e);
        }
    }

    /**
     * Activation copies the whole answer, so it is true only when the file's values differ from
     * those last activated: reading the same file twice gives true, then false, and a fetch that
     * finds no file after one that found values empties the active map, so every key falls back to
     * its default again.
     */
    private synchronized boolean activateFetched() {
        boolean changed = !fetched.equals(active);
        active = new HashMap<>(fetched);
        return changed;
    }

    private static Map<String, String> readLocalFile() throws IOException, JSONException {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            Log.i(TAG, "No " + FILE_PROPERTY + " set: the defaults stay in force");
            return values;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Log.w(TAG, "No remote config file at " + path + ": the defaults stay in force");
            return values;
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each JSON value is kept as its text, so {"n": 5, "on": true} gives "5" and "true",
            // which getLong and getBoolean then parse.
            values.put(key, String.valueOf(json.get(key)));
        }
        Log.i(TAG, "Fetched " + values.size() + " values from " + path);
        return values;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
        if (defaults.containsKey(key)) return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        return new FirebaseRemoteConfigValue(null, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    // Like the SDK: the active value if it reads as the type, else the default's, else the static default.

    public boolean getBoolean(String key) {
        for (String v : candidates(key)) {
            if (TRUE_REGEX.matcher(v.trim()).matches()) return true;
            if (FALSE_REGEX.matcher(v.trim()).matches()) return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        for (String v : candidates(key)) {
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(String key) {
        for (String v : candidates(key)) {
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    private synchronized java.util.List<String> candidates(String key) {
        java.util.List<String> list = new java.util.ArrayList<>(2);
        if (active.containsKey(key)) list.add(active.get(key));
        if (defaults.containsKey(key)) list.add(defaults.get(key));
        return list;
    }
}
