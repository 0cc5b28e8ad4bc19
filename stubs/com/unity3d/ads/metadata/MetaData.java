// Stand-in for Unity Ads SDK (com.unity3d.ads:unity-ads), not served here.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

/** Metadata entries (e.g. "gdpr.consent") are kept in the app's preferences on commit, as the SDK stores them. */
public class MetaData {
    private final Context context;
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) { this.context = context; }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        SharedPreferences.Editor e = context.getSharedPreferences("unityads-installinfo", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> en : entries.entrySet()) e.putString(en.getKey(), String.valueOf(en.getValue()));
        e.apply();
    }
}
