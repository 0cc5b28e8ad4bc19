package shared;

/**
 * Endpoints of the AI image API that MixedHolder posts to. They hang off one setting, the server
 * base: the system property "app.server.base" (the local server publishes it), read when this class
 * loads. Each field is public and can be set again, e.g. from Remote Config.
 */
public final class BaseDimension {
    public static String SERVER_URL = serverUrl();
    public static String BACKGROUND_REMOVAL_URL = SERVER_URL + "remove_bg";
    public static String RESTORE_URL = SERVER_URL + "restore";
    public static String GENERATION_URL = SERVER_URL + "generate";
    public static String STYLE_TRANSFER_URL = SERVER_URL + "style_transfer";
    public static String FACE_SWAP_URL = SERVER_URL + "faceswap";
    public static String UPSCALE_URL = SERVER_URL + "upscale";

    /** Sent with every generation request as "positive_prompt". */
    public static String POSITIVE_PROMPT = "high quality, detailed";
    /** Sent with every generation request as "mode". */
    public static String GENERATION_MODE = "miniature";

    private BaseDimension() {
    }

    private static String serverUrl() {
        String base = System.getProperty("app.server.base", "http://127.0.0.1/");
        return (base.endsWith("/") ? base : base + "/") + "ai/";
    }
}
