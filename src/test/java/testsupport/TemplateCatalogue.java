package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A template catalogue served on the loopback address in place of the app's API, whose one category ("Misc") comes
 * without a code. The API client points at it until it is closed.
 */
public final class TemplateCatalogue implements AutoCloseable {
    private final HttpServer server;

    private TemplateCatalogue(HttpServer server) {
        this.server = server;
    }

    /**
     * Serves the catalogue at the path; every other request is sent on (307) to the same path under {@code othersTo}
     * (a base URL ending in '/'), or, when that is null, is not found.
     */
    public static TemplateCatalogue withACategoryWithoutCode(String path, String othersTo) throws IOException {
        byte[] body = ("[{\"title\": \"Misc\", \"items\": [{\"title\": \"One\", \"code\": \"m_1\", \"image_url\": \"\", \"image_url_b\": \"\","
                + " \"template_url\": \"\", \"image_config\": \"\", \"image_count\": \"1\", \"is_premium\": false, \"is_frame\": false,"
                + " \"is_collage\": false, \"is_frame_bg\": true}]}]").getBytes(StandardCharsets.UTF_8);
        HttpServer catalogue = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        catalogue.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        if (othersTo != null) {
            catalogue.createContext("/", exchange -> {
                exchange.getResponseHeaders().add("Location", othersTo + exchange.getRequestURI().toString().substring(1));
                exchange.sendResponseHeaders(307, -1);
                exchange.close();
            });
        }
        catalogue.start();
        api.ApiClient.BASE_URL = "http://127.0.0.1:" + catalogue.getAddress().getPort() + "/";
        return new TemplateCatalogue(catalogue);
    }

    /** Puts the API client back on its own setting and stops the server. */
    @Override
    public void close() {
        api.ApiClient.BASE_URL = null;
        server.stop(0);
    }
}
