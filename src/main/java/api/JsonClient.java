package api;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit of the JSON content host (Prisma style list), which PrismaActivity builds once.
 */
public class JsonClient {
    public static Retrofit retrofit;

    // Where the local server setting (app.server.base) is present, the Prisma style list goes to it: the
    // Retrofit is made here on first use, so PrismaActivity finds it built and keeps it.
    static {
        if (System.getProperty(ApiClient.BASE_PROPERTY) != null) {
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(localserver.HostRouter.route("https://content.example/json/"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .callbackExecutor(ApiClient.MAIN_THREAD)
                    .build();
        }
    }
}
