// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> keywords;
    private final Map<String, String> customTargeting;
    private final Bundle networkExtras;

    protected AdRequest(Builder builder) {
        keywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keywords));
        customTargeting = Collections.unmodifiableMap(new HashMap<>(builder.customTargeting));
        networkExtras = new Bundle(builder.networkExtras);
    }

    @Override
    public String toString() {
        return "AdRequest(keywords=" + keywords + ", customTargeting=" + customTargeting + ", extras=" + networkExtras + ")";
    }

    public static class Builder {
        final Set<String> keywords = new LinkedHashSet<>();
        final Map<String, String> customTargeting = new HashMap<>();
        final Bundle networkExtras = new Bundle();

        public Builder addKeyword(String keyword) { keywords.add(keyword); return this; }

        public Builder addCustomTargeting(String key, String value) { customTargeting.put(key, value); return this; }

        /**
         * The adapter class is ignored and all extras merge into one bundle, while the real
         * request keeps a separate bundle for each adapter class.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            if (extras != null) networkExtras.putAll(extras);
            return this;
        }

        public AdRequest build() { return new AdRequest(this); }
    }
}
