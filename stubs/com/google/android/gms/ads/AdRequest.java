// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> keywords;
    private final Map<String, String> customTargeting;
    private final Bundle networkExtras;

    protected AdRequest(Builder builder) {
        keywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keywords));
        customTargeting = Collections.unmodifiableMap(new HashMap<>(builder.customTargeting));
        networkExtras = new Bundle(builder.networkExtras);
    }

    public Set<String> getKeywords() { return keywords; }

    public Map<String, String> getCustomTargeting() { return customTargeting; }

    public Bundle getNetworkExtrasBundle() { return networkExtras; }

    public static class Builder {
        final Set<String> keywords = new LinkedHashSet<>();
        final Map<String, String> customTargeting = new HashMap<>();
        final Bundle networkExtras = new Bundle();

        public Builder addKeyword(String keyword) { keywords.add(keyword); return this; }

        public Builder addCustomTargeting(String key, String value) { customTargeting.put(key, value); return this; }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            if (extras != null) networkExtras.putAll(extras);
            return this;
        }

        public AdRequest build() { return new AdRequest(this); }
    }
}
