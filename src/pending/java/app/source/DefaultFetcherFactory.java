/*
 * Creates a new AppInfoFactory per request, passing the pool's a field and the request along with
 * the provider and options fixed at construction.
 */
package app.source;

public final class DefaultFetcherFactory implements FetcherFactory {

    public final Vg.i_2 provider;
    public final FetcherOptions options;

    public DefaultFetcherFactory(Vg.i_2 provider, FetcherOptions options) {
        this.provider = provider;
        this.options = options;
    }

    @Override
    public final Fetcher createFetcher(M3.i_2 pool, V3.n request) {
        return new AppInfoFactory(pool.a, request, this.provider, this.options);
    }
}
