package api;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit of the JSON content host (Prisma style list), which PrismaActivity builds once.
 */
public class JsonClient {
    public static Retrofit retrofit;
}
