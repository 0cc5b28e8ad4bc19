package com.google.android.gms.internal.measurement;

import com.elrino.billing.model.VslPayWallConfig;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement).
 * {@link #config} is the shared default paywall config (the bundled one, once
 * {@code LogAndPaywallAssets.readPaywallConfig} has read it), whose colours stand in for any a remote config leaves out.
 */
public final class PaywallDefaults {

    private PaywallDefaults() {
    }

    /** The shared default paywall config; null until the bundled one is read. */
    public static VslPayWallConfig config;
}
