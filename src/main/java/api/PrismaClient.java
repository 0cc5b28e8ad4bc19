package api;

import retrofit2.Retrofit;

/**
 * Holds the Prisma Retrofit, which PrismaActivity builds once.
 */
public class PrismaClient {
    public static Retrofit retrofit;

    // Where the local server setting (app.server.base) is present, Prisma goes to it: the
    // Retrofit is made here on first use, so PrismaActivity finds it built and keeps it.
    static {
        if (System.getProperty(ApiClient.BASE_PROPERTY) != null) {
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(localserver.HostRouter.route("https://api.deeparteffects.com/v1/noauth/"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .callbackExecutor(ApiClient.MAIN_THREAD)
                    .build();
        }
    }
}
