package api;

import retrofit2.Retrofit;

/**
 * Holds the Prisma Retrofit, which PrismaActivity builds once.
 */
public class PrismaClient {
    public static Retrofit retrofit;
}
