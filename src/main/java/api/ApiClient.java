package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the catalogue API. The base URL is a setting: the static field BASE_URL (set from
 * Remote Config or by the host), else the system property "app.server.base".
 * <p>
 * {@link #retrofit} is the app's shared slot that some screens fill with their own Retrofit (Stable
 * Diffusion, background removal); the catalogue client is kept apart from it.
 */
public class ApiClient {
    public static final String BASE_PROPERTY = "app.server.base";

    /**
     * Callbacks on the main thread, as Retrofit delivers them on a device (it picks that executor
     * only when the VM is Dalvik, so it is named here for the JVM too).
     */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /** The catalogue server's base URL; null means the system property "app.server.base". */
    public static String BASE_URL;

    /**
     * ai: starts on the AI server setting ("app.server.base" + "ai/", where the local server answers
     * Stable Diffusion's "text2img") when the setting is given, so the screens that fill this slot
     * only while it is empty (StableDiffusionActivity) reach that server; null without the setting.
     */
    public static Retrofit retrofit = aiRetrofit();

    private static Retrofit client;
    private static String clientBase;

    public static String getBaseUrl() {
        String base = BASE_URL != null ? BASE_URL : System.getProperty(BASE_PROPERTY, "http://127.0.0.1/");
        return base.endsWith("/") ? base : base + "/";
    }

    /** The catalogue Retrofit, built again when the base URL setting has changed. */
    public static synchronized Retrofit getClient() {
        String base = getBaseUrl();
        if (client == null || !base.equals(clientBase)) {
            client = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build();
            clientBase = base;
        }
        return client;
    }

    public static Retrofit getInstance() {
        return getClient();
    }

    public static Retrofit getRetrofit() {
        return getClient();
    }

    // ai: the shared slot's Retrofit from the server setting (see retrofit).
    private static Retrofit aiRetrofit() {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null) return null;
        return new Retrofit.Builder()
                .baseUrl((base.endsWith("/") ? base : base + "/") + "ai/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}
