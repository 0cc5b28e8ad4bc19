// Stands in for DNS and the network for the hosts written in the code (the *.example CDNs, bgremove.example, stablediffusionapi.com, api.deeparteffects.com): URL connections to them reach the local server.
package localserver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Routes {@code java.net.URL} connections (HttpURLConnection users: the download tasks, Volley's
 * HurlStack, Glide) whose host is in the setting {@code app.server.hosts} (comma separated; an
 * entry "*.example" matches every host under .example) to {@code <local base>/host/<host>/<path>}.
 * Other URLs keep the JDK's own handlers. Installed once per JVM by {@link LocalServer#startShared()}.
 */
public final class HostRouter {
    public static final String HOSTS_PROPERTY = "app.server.hosts";
    public static final String DEFAULT_HOSTS = "*.example,stablediffusionapi.com,api.deeparteffects.com";

    private static volatile String base;
    private static boolean installed;
    private static URL plainHttp;
    private static URL plainHttps;

    private HostRouter() {
    }

    static synchronized void install(String localBase) {
        base = localBase;
        // once per JVM: another class loader (a Robolectric sandbox) may have set the factory already
        if (installed || System.getProperties().containsKey("localserver.router")) return;
        // URLs made before the factory is set keep the JDK handlers; new URL(context, spec) reuses them
        try {
            plainHttp = new URL("http://localhost/");
            plainHttps = new URL("https://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!protocol.equals("http") && !protocol.equals("https")) return null;
            final URL context = protocol.equals("http") ? plainHttp : plainHttps;
            if (context == null) return null;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return target(u, context).openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    return target(u, context).openConnection(p);
                }

                @Override
                protected int getDefaultPort() {
                    return protocol.equals("http") ? 80 : 443;
                }
            };
        });
        installed = true;
        System.getProperties().put("localserver.router", localBase);
    }

    /** The URL a connection to u really goes to. */
    public static String route(String url) {
        try {
            URL u = new URL(url);
            return routes(u.getHost()) ? rewrite(u) : url;
        } catch (MalformedURLException e) {
            return url;
        }
    }

    private static URL target(URL u, URL context) throws MalformedURLException {
        if (base != null && routes(u.getHost())) {
            // the local base is plain http, whatever the scheme of the URL written in the code
            return new URL(plainHttp, rewrite(u));
        }
        return new URL(context, u.toExternalForm());
    }

    private static String rewrite(URL u) {
        String file = u.getFile().isEmpty() ? "/" : u.getFile();
        return base + "host/" + u.getHost() + file;
    }

    static boolean routes(String host) {
        if (host == null || base == null) return false;
        String h = host.toLowerCase();
        Set<String> hosts = new LinkedHashSet<>(Arrays.asList(System.getProperty(HOSTS_PROPERTY, DEFAULT_HOSTS).split(",")));
        for (String entry : hosts) {
            String e = entry.trim().toLowerCase();
            if (e.isEmpty()) continue;
            if (e.startsWith("*.") ? (h.endsWith(e.substring(1)) || h.equals(e.substring(2))) : h.equals(e)) return true;
        }
        return false;
    }
}
