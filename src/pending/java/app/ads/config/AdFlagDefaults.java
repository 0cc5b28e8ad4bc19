/*
 * Exposes FirstOpenTemplateStore.INSTANCE as a static field named defaultVariant.
 */
package app.ads.config;

public abstract class AdFlagDefaults {

    public static final FirstOpenTemplateStore defaultVariant = FirstOpenTemplateStore.INSTANCE;
}
