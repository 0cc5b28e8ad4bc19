/*
 * Turns a pool and a request into a Fetcher; DefaultFetcherFactory implements it.
 */
package app.source;

public interface FetcherFactory {
    Fetcher createFetcher(M3.i_2 pool, V3.n request);
}
