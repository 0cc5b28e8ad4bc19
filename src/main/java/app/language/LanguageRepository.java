package app.language;

import com.caltetix.photo.editor.R;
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

    /**
     * The mirror screen's 2D list (MultiViewTypeAdapter type 11): one entry per mirror layout of
     * MirrorView (20 layers). The tree holds no per-layout thumbnails, so each row shows the
     * mirror tool icon.
     */
    public static final Integer[] mirrorItems = {
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
            R.drawable.ic_ic_tool_mirror, R.drawable.ic_ic_tool_mirror,
    };

    /**
     * The mirror screen's 3D list: options 0 to 23 of MirrorActivity.loadMirrorBitmap, each shown
     * by the overlay frame it applies (the same order as MirrorActivity.mirrorResources).
     */
    public static final Integer[] flipItems = {
            R.drawable.mirror7, R.drawable.mirror7, R.drawable.mirror8, R.drawable.mirror8, R.drawable.mirror9,
            R.drawable.mirror9, R.drawable.mirror10, R.drawable.mirror10, R.drawable.mirror11, R.drawable.mirror11,
            R.drawable.mirror12, R.drawable.mirror12, R.drawable.mirror13, R.drawable.mirror13, R.drawable.mirror14,
            R.drawable.mirror14, R.drawable.mirror15, R.drawable.mirror6, R.drawable.mirror6, R.drawable.mirror15,
            R.drawable.mirror6, R.drawable.mirror6, R.drawable.mirror15, R.drawable.mirror15,
    };
}
