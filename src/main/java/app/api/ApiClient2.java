package app.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's own backend (ApiService2). The base URL is a setting: the static field
 * BASE_URL (set from Remote Config or by the host), else the system property "app.server.base".
 */
public class ApiClient2 {
    public static final String BASE_PROPERTY = "app.server.base";

    /** The backend's base URL; null means the system property "app.server.base". */
    public static String BASE_URL;

    private static Retrofit retrofit;
    private static String retrofitBase;

    public static String getBaseUrl() {
        String base = BASE_URL != null ? BASE_URL : System.getProperty(BASE_PROPERTY, "http://127.0.0.1/");
        return base.endsWith("/") ? base : base + "/";
    }

    public static synchronized Retrofit getClient() {
        String base = getBaseUrl();
        if (retrofit == null || !base.equals(retrofitBase)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(api.ApiClient.MAIN_THREAD)
                    .build();
            retrofitBase = base;
        }
        return retrofit;
    }
}
