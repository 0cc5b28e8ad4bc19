package com.google.android.gms.internal.measurement;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement).
 */
public final class LanguageModels {

    private LanguageModels() {
    }

    // The language screens build their rows from language tags with this.
    /**
     * One language model per tag, in the tags' order: the model class must have a
     * (String languageName, Integer flag, String languageCode) constructor. The name is the
     * language's own name for itself ("Français", "English (United States)"); the flag is the
     * drawable ic_flag_&lt;tag&gt; (lower case, '-' as '_') when the app has one, else null.
     */
    public static <T> java.util.List<T> forTags(android.content.Context context, java.util.List<String> codes, kotlin.reflect.KClass<T> modelClass) {
        Class<T> type = kotlin.jvm.JvmClassMappingKt.getJavaClass(modelClass);
        java.lang.reflect.Constructor<T> constructor;
        try {
            constructor = type.getDeclaredConstructor(String.class, Integer.class, String.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no (name, flag, code) constructor", e);
        }
        constructor.setAccessible(true);
        java.util.List<T> models = new java.util.ArrayList<>();
        for (String code : codes) {
            java.util.Locale locale = java.util.Locale.forLanguageTag(code);
            String name = locale.getDisplayName(locale);
            if (name.isEmpty()) {
                name = code;
            } else {
                name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            }
            String flagName = "ic_flag_" + code.toLowerCase(java.util.Locale.ROOT).replace('-', '_');
            int flagId = context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            try {
                models.add(constructor.newInstance(name, flagId == 0 ? null : flagId, code));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + type.getName() + " for " + code, e);
            }
        }
        return models;
    }
}
