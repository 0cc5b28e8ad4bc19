package app.language;

import com.caltetix.photo.editor.model.LanguageModel;

/**
 * The languages of the home's and settings' language lists, in the order the older home's
 * language list offers them (English first).
 */
public final class LanguageRepository {
    private LanguageRepository() {
    }

    public static final LanguageModel[] languages = {
            new LanguageModel("English", "en"),
            new LanguageModel("Afrikaans", "af"),
            new LanguageModel("中文", "zh"),
            new LanguageModel("Deutsch", "de"),
            new LanguageModel("Español", "es"),
            new LanguageModel("Français", "fr"),
            new LanguageModel("हिन्दी", "hi"),
            new LanguageModel("Bahasa Indonesia", "in"),
            new LanguageModel("Italiano", "it"),
            new LanguageModel("日本語", "ja"),
            new LanguageModel("한국어", "ko"),
            new LanguageModel("Bahasa Melayu", "ms"),
            new LanguageModel("Nederlands", "nl"),
            new LanguageModel("Português", "pt"),
            new LanguageModel("Русский", "ru"),
            new LanguageModel("Svenska", "sv"),
            new LanguageModel("ไทย", "th"),
            new LanguageModel("Türkçe", "tr"),
            new LanguageModel("Tiếng Việt", "vi"),
    };
}
