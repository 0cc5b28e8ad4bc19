/*
 * Wraps a single string key and value in a new Bundle for use as analytics parameters.
 */
package app.analytics;

import android.os.Bundle;

/** Analytics parameter bundles. */
public final class BundleBuilder {
    private BundleBuilder() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
