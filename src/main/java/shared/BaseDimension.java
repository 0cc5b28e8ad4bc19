package shared;

import app.config.AppConfig;

/**
 * Endpoints of the AI image API that MixedHolder posts to. They hang off one setting, the server
 * base: the system property "app.server.base" (the local server publishes it), read when this class
 * loads, unless Remote Config named the tool's URL (AppConfig.*ApiUrl, set by the splash's fetch before
 * the first AI request loads this class). Each field is public and can be set again.
 */
public final class BaseDimension {
    public static String SERVER_URL = serverUrl();
    public static String BACKGROUND_REMOVAL_URL = remote(AppConfig.removeBgApiUrl, "remove_bg");
    public static String RESTORE_URL = remote(AppConfig.restoreApiUrl, "restore");
    public static String GENERATION_URL = remote(AppConfig.miniatureApiUrl, "generate");
    public static String STYLE_TRANSFER_URL = remote(AppConfig.filtersApiUrl, "style_transfer");
    public static String FACE_SWAP_URL = remote(AppConfig.faceSwapApiUrl, "faceswap");
    public static String UPSCALE_URL = remote(AppConfig.enhanceApiUrl, "upscale");

    private BaseDimension() {
    }

    private static String serverUrl() {
        String base = System.getProperty("app.server.base", "http://127.0.0.1/");
        return (base.endsWith("/") ? base : base + "/") + "ai/";
    }

    // ai: a tool's Remote Config URL (filters_api_url, ..., which the splash's fetch puts in AppConfig)
    // when one was given, else the tool's path on the server setting.
    private static String remote(String configured, String tool) {
        return configured != null && !configured.isEmpty() ? configured : SERVER_URL + tool;
    }
}
