/*
 * Runs one network or ad job when run() is called; which job runs depends on the constructor that
 * built the task. Mode 0 waits for a controller to be ready and registers a listener and a timeout
 * task under an id from AppUtils.createId(). It then sends a request message and schedules the
 * timeout. Modes 1 and 2 open an HTTP connection to target, optionally send a compressed body and
 * read the whole response. They then hand the code, error, body and headers to a task posted on
 * the core's service processor. The fields are shared by all modes and cast back in run(), so each
 * must hold the type its mode's constructor stored.
 */
package ads.webview;

import app.core.MeasurementComponent;
import app.measurement.core.AppLogger;
import app.measurement.core.AppMeasurementCore;
import app.measurement.core.BgLoaderTask;
import app.measurement.core.BundleSerializer;
import app.measurement.core.FetchCallback;
import app.measurement.core.HttpFetcher;
import app.measurement.core.MeasurementService;
import app.measurement.core.ResponseCallback;
import app.measurement.core.ServiceProcessor;
import app.measurement.core.UploadResponseTask;
import reporting.ErrorReporter;
import timing.RequestTimeout;
import util.AnalyticsEventUtil;

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.Z1_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Runs one of three jobs, chosen by {@link #mode}: 0 requests an ad view, 1 uploads data with
 * a {@link BundleSerializer}, anything else posts gzipped data for an {@link HttpFetcher}.
 */
public final class RequestTask implements Runnable {
    /**
     * Set only by the constructors to 0, 1 or 2; run() handles any value other than 0 or 1 with
     * the gzip branch used for 2.
     */
    public final int mode;

    /** The ad view in mode 0, the target URL otherwise. */
    public final Object target;

    /** The zone id in mode 0, the app id otherwise. */
    public final String key;

    /** The ad view listener in mode 0, the request body otherwise. */
    public final Object payload;

    /** The ad size in mode 0, the response callback otherwise. */
    public final Object handler;

    /** The ad options in mode 0, the request headers otherwise. */
    public final Object extras;

    /** The request timeout in mode 0, the owning component otherwise. */
    public final Object context;

    /**
     * Mode 0 stores the app info factory in extras and the timeout in context, and run() casts
     * them back from there; the factory may be null.
     */
    public RequestTask(GridLayout gridLayout, String zoneId, AdViewListener listener, AdSize adSize, AppInfoFactory appInfoFactory, RequestTimeout timeout) {
        this.mode = 0;
        this.target = gridLayout;
        this.key = zoneId;
        this.payload = listener;
        this.handler = adSize;
        this.extras = appInfoFactory;
        this.context = timeout;
    }

    /**
     * Mode 2 checks appId with checkNotEmpty before target and the other fields are assigned; the
     * callback stored in handler is reached only through deliverResponse.
     */
    public RequestTask(HttpFetcher fetcher, String appId, URL url, byte[] body, HashMap headers, FetchCallback callback) {
        this.mode = 2;
        this.context = fetcher;
        AnalyticsEventUtil.checkNotEmpty(appId);
        this.target = url;
        this.payload = body;
        this.handler = callback;
        this.key = appId;
        this.extras = headers;
    }

    /**
     * Mode 1 validates appId and url before storing anything but mode and context; the callback in
     * handler is later passed to each UploadResponseTask.
     */
    public RequestTask(BundleSerializer bundleSerializer, String appId, URL url, byte[] body, Map headers, ResponseCallback responseCallback) {
        this.mode = 1;
        this.context = bundleSerializer;
        AnalyticsEventUtil.checkNotEmpty(appId);
        AnalyticsEventUtil.checkNotNull(url);
        this.target = url;
        this.payload = body;
        this.handler = responseCallback;
        this.key = appId;
        this.extras = headers;
    }

    /**
     * Wraps a mode-2 result in a BgLoaderTask holding this task and posts it to the fetcher's
     * service processor instead of calling the callback directly; context must be an HttpFetcher,
     * which only the mode-2 constructor stores.
     */
    public void deliverResponse(int responseCode, IOException error, byte[] body, Map headers) {
        ServiceProcessor serviceProcessor = ((AppMeasurementCore) ((HttpFetcher) this.context).core).serviceProcessor;
        AppMeasurementCore.checkInitialized(serviceProcessor);
        serviceProcessor.post(new BgLoaderTask(this, responseCode, error, body, headers));
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                ColorItem controller = C1_2.i();
                GridLayout gridLayout = (GridLayout) this.target;
                // A disabled or stopped controller skips the whole request: the else branch logs
                // and reports failure to the layout instead.
                if (!controller.disabled && !controller.stopped) {
                    ColorItem freshController = C1_2.i();
                    // Blocks for up to 15000 ms (15 s) on readySignal; the request fails only if
                    // the signal is still unset afterwards and C1_2.j() also returns true,
                    // otherwise it goes ahead.
                    freshController.readySignal.await(15000L);
                    if (!freshController.readySignal.signaled && C1_2.j()) {
                        AppUtils.notifyRequestFailed(gridLayout);
                    } else {
                        AppUtils.prepareRequest(gridLayout);
                        // A layout cancelled during prepareRequest gets no request and no failure
                        // notice; the branch simply ends.
                        if (!gridLayout.cancelled) {
                            ErrorReporter reporter = controller.getErrorReporter();
                            // The same millisecond value is given to the timeout task and to the
                            // delayed post, so both agree on when the request expires.
                            long timeoutMillis = ((RequestTimeout) this.context).toMillis();
                            reporter.getClass();
                            // This id keys both reporter maps and is sent as "id", letting the
                            // response or the timeout find the listener registered below.
                            String requestId = AppUtils.createId();
                            C1_2.i().getDeviceInfo().getClass();
                            float density = DisplayUtils.getDensity();
                            JsonMap jsonMap = new JsonMap();
                            String zoneId = this.key;
                            Z1_2.j(jsonMap, "zone_id", zoneId);
                            Z1_2.m(1, jsonMap, "type");
                            AdSize adSize = (AdSize) this.handler;
                            // Pixel sizes are the ad size times display density, truncated by the
                            // int cast; e.g. width 320 at density 2.625 gives 840, while the
                            // unscaled 320 is also sent as "width".
                            Z1_2.m((int) (adSize.width * density), jsonMap, "width_pixels");
                            int height = adSize.height;
                            Z1_2.m((int) (height * density), jsonMap, "height_pixels");
                            Z1_2.m(adSize.width, jsonMap, "width");
                            Z1_2.m(height, jsonMap, "height");
                            Z1_2.j(jsonMap, "id", requestId);
                            AppInfoFactory appInfoFactory = (AppInfoFactory) this.extras;
                            // Options are added only when both the factory and its options map are
                            // non-null; otherwise the message has no "options" entry.
                            if (appInfoFactory != null) {
                                JsonMap options = (JsonMap) appInfoFactory.options;
                                if (options != null) {
                                    Z1_2.i(jsonMap, "options", options);
                                }
                            }
                            // The listener learns its zone and size before it is registered, so
                            // whatever later looks it up by requestId sees them.
                            AdViewListener listener = (AdViewListener) this.payload;
                            listener.zoneId = zoneId;
                            listener.adSize = adSize;
                            ((ConcurrentHashMap) reporter.listeners).put(requestId, listener);
                            ((ConcurrentHashMap) reporter.timeouts).put(requestId, new RequestTimeoutTask(reporter, requestId, zoneId, timeoutMillis, 0));
                            // Listener and timeout task are already stored under requestId when
                            // the message goes out, so an early reply can still find them.
                            new BridgeMessage(1, jsonMap, "AdSession.on_request").send();
                            // Schedules the stored RequestTimeoutTask to run timeoutMillis after
                            // sending; e.g. a toMillis() of 5000 fires it five seconds later.
                            AppUtils.postDelayed((Runnable) ((ConcurrentHashMap) reporter.timeouts).get(requestId), timeoutMillis);
                        }
                    }
                } else {
                    // Reached when the controller is disabled or stopped; the failure is logged at
                    // level 0 and then reported to the layout.
                    C1_2.i().getLogger().log("The AdColony API is not available while AdColony is disabled.", 0, 0, false);
                    AppUtils.notifyRequestFailed(gridLayout);
                }
                return;
            }
            // Every outcome of the upload posts exactly one UploadResponseTask: with the body on
            // success, with the IOException on I/O failure, and with neither before rethrowing any
            // other throwable.
            case 1: {
                String appId = this.key;
                BundleSerializer bundleSerializer = (BundleSerializer) this.context;
                AppMeasurementCore appMeasurementCore = (AppMeasurementCore) bundleSerializer.core;
                // Both locals hold the same core: the first supplies the service processor, the
                // second the logger and later processor lookups.
                AppMeasurementCore appMeasurementCore2 = (AppMeasurementCore) bundleSerializer.core;
                ServiceProcessor serviceProcessor = appMeasurementCore.serviceProcessor;
                AppMeasurementCore.checkInitialized(serviceProcessor);
                // Precondition: the upload does blocking network I/O and must run on the service
                // processor's worker thread.
                serviceProcessor.checkOnWorkerThread();
                HttpURLConnection httpURLConnection = null;
                // Only set when writing the request body failed, so it is closed again below.
                OutputStream outputStream = null;
                Map<String, List<String>> headers = null;
                // Stays 0 with headers null when the failure happens before a response arrives,
                // and the callback receives those values as they are.
                int responseCode = 0;
                byte[] response;
                try {
                    URLConnection openConnection = ((URL) this.target).openConnection();
                    // A URL whose scheme is not HTTP(S), such as file:, yields another
                    // URLConnection type; turning that into an IOException sends it down the
                    // normal error path.
                    if (!(openConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setDefaultUseCaches(false);
                    appMeasurementCore2.getClass();
                    // Connect timeout is 60000 ms (60 s) and read timeout 61000 ms (61 s);
                    // redirects are not followed, so a 3xx code reaches the callback unchanged.
                    httpURLConnection.setConnectTimeout(60000);
                    httpURLConnection.setReadTimeout(61000);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setDoInput(true);
                    Map requestHeaders = (Map) this.extras;
                    // A null header map adds nothing; addRequestProperty appends, so a key also
                    // set below, like Content-Encoding, would be sent twice.
                    if (requestHeaders != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                            httpURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    byte[] body = (byte[]) this.payload;
                    // With a null body no output stream is opened and nothing is written before
                    // the response is read.
                    if (body != null) {
                        BundleSerializer serializer = bundleSerializer.service.serializer;
                        MeasurementService.ensureInitialized(serializer);
                        byte[] compressed = serializer.compress(body);
                        AppLogger appLogger = appMeasurementCore2.logger;
                        AppMeasurementCore.checkInitialized(appLogger);
                        appLogger.verbose.logWithArg(compressed.length, "Uploading data. size");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.addRequestProperty("Content-Encoding", "gzip");
                        // The fixed length must equal the bytes written, here compressed.length;
                        // writing a different count makes the write or close fail.
                        httpURLConnection.setFixedLengthStreamingMode(compressed.length);
                        httpURLConnection.connect();
                        OutputStream requestStream = httpURLConnection.getOutputStream();
                        // On success the stream is closed right here; only when write or close
                        // throws is it kept in outputStream so the catch blocks close it again.
                        try {
                            requestStream.write(compressed);
                            requestStream.close();
                        } catch (Throwable th) {
                            outputStream = requestStream;
                            throw th;
                        }
                    }
                    // For an error status such as 404, getInputStream below throws, so the
                    // IOException path delivers code 404 and the headers with a null body.
                    responseCode = httpURLConnection.getResponseCode();
                    headers = httpURLConnection.getHeaderFields();
                    InputStream inputStream = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        inputStream = httpURLConnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            // read returns -1 at end of stream; stopping on 0 as well ends the
                            // loop for any non-positive count.
                            if (read <= 0) {
                                break;
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        response = byteArrayOutputStream.toByteArray();
                    } catch (Throwable th) {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        throw th;
                    }
                    inputStream.close();
                } catch (IOException e) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException closeError) {
                            AppLogger appLogger = appMeasurementCore2.logger;
                            AppMeasurementCore.checkInitialized(appLogger);
                            appLogger.error.logWithArgs(AppLogger.wrapAppId(appId), closeError, "Error closing HTTP compressed POST connection output stream. appId");
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    ServiceProcessor serviceProcessor2 = appMeasurementCore2.serviceProcessor;
                    AppMeasurementCore.checkInitialized(serviceProcessor2);
                    serviceProcessor2.post(new UploadResponseTask(appId, (ResponseCallback) this.handler, responseCode, e, null, headers));
                    return;
                } catch (Throwable th) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException closeError) {
                            AppLogger appLogger = appMeasurementCore2.logger;
                            AppMeasurementCore.checkInitialized(appLogger);
                            appLogger.error.logWithArgs(AppLogger.wrapAppId(appId), closeError, "Error closing HTTP compressed POST connection output stream. appId");
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    ServiceProcessor serviceProcessor2 = appMeasurementCore2.serviceProcessor;
                    AppMeasurementCore.checkInitialized(serviceProcessor2);
                    serviceProcessor2.post(new UploadResponseTask(appId, (ResponseCallback) this.handler, responseCode, null, null, headers));
                    throw th;
                }
                // Success path: the input stream is already closed, so only the connection is
                // released before the full response bytes are posted.
                httpURLConnection.disconnect();
                ServiceProcessor serviceProcessor2 = appMeasurementCore2.serviceProcessor;
                AppMeasurementCore.checkInitialized(serviceProcessor2);
                serviceProcessor2.post(new UploadResponseTask(appId, (ResponseCallback) this.handler, responseCode, null, response, headers));
                return;
            }
            // Same flow as mode 1, except the body is gzipped locally and results go through
            // deliverResponse rather than an UploadResponseTask.
            default: {
                String appId = this.key;
                MeasurementComponent fetcher = (HttpFetcher) this.context;
                AppMeasurementCore appMeasurementCore3 = (AppMeasurementCore) fetcher.core;
                AppMeasurementCore appMeasurementCore4 = (AppMeasurementCore) fetcher.core;
                ServiceProcessor serviceProcessor3 = appMeasurementCore3.serviceProcessor;
                AppMeasurementCore.checkInitialized(serviceProcessor3);
                // Same worker-thread precondition as mode 1.
                serviceProcessor3.checkOnWorkerThread();
                HttpURLConnection httpURLConnection2 = null;
                // Only set when writing the request body failed, so it is closed again below.
                OutputStream outputStream3 = null;
                Map<String, List<String>> headers = null;
                int responseCode = 0;
                byte[] response;
                try {
                    URLConnection openConnection2 = ((URL) this.target).openConnection();
                    if (!(openConnection2 instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection2 = (HttpURLConnection) openConnection2;
                    httpURLConnection2.setDefaultUseCaches(false);
                    appMeasurementCore4.getClass();
                    httpURLConnection2.setConnectTimeout(60000);
                    httpURLConnection2.setReadTimeout(61000);
                    httpURLConnection2.setInstanceFollowRedirects(false);
                    httpURLConnection2.setDoInput(true);
                    HashMap hashMap = (HashMap) this.extras;
                    if (hashMap != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            httpURLConnection2.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    byte[] body = (byte[]) this.payload;
                    if (body != null) {
                        byte[] compressed;
                        // Compresses the whole body in memory; closing the GZIPOutputStream writes
                        // the final deflate data and gzip trailer, so toByteArray must come after
                        // that close or the stream would be truncated.
                        try {
                            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                            OutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream2);
                            gzipOutputStream.write(body);
                            gzipOutputStream.close();
                            byteArrayOutputStream2.close();
                            compressed = byteArrayOutputStream2.toByteArray();
                        } catch (IOException e) {
                            AppLogger appLogger3 = appMeasurementCore4.logger;
                            AppMeasurementCore.checkInitialized(appLogger3);
                            appLogger3.error.logWithArg(e, "Failed to gzip post request content");
                            throw e;
                        }
                        AppLogger appLogger2 = appMeasurementCore4.logger;
                        AppMeasurementCore.checkInitialized(appLogger2);
                        appLogger2.verbose.logWithArg(compressed.length, "Uploading data. size");
                        httpURLConnection2.setDoOutput(true);
                        httpURLConnection2.addRequestProperty("Content-Encoding", "gzip");
                        // Content-Length is the gzipped size; e.g. a 10 KB body that compresses to
                        // 2 KB is sent as 2048 bytes.
                        httpURLConnection2.setFixedLengthStreamingMode(compressed.length);
                        httpURLConnection2.connect();
                        OutputStream outputStream4 = httpURLConnection2.getOutputStream();
                        try {
                            outputStream4.write(compressed);
                            outputStream4.close();
                        } catch (Throwable th) {
                            outputStream3 = outputStream4;
                            throw th;
                        }
                    }
                    responseCode = httpURLConnection2.getResponseCode();
                    headers = httpURLConnection2.getHeaderFields();
                    InputStream inputStream2 = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                        inputStream2 = httpURLConnection2.getInputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream2.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            byteArrayOutputStream3.write(buffer, 0, read);
                        }
                        response = byteArrayOutputStream3.toByteArray();
                    } catch (Throwable th) {
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                        throw th;
                    }
                    inputStream2.close();
                } catch (IOException e) {
                    if (outputStream3 != null) {
                        try {
                            outputStream3.close();
                        } catch (IOException closeError) {
                            AppLogger appLogger4 = appMeasurementCore4.logger;
                            AppMeasurementCore.checkInitialized(appLogger4);
                            appLogger4.error.logWithArgs(AppLogger.wrapAppId(appId), closeError, "Error closing HTTP compressed POST connection output stream. appId");
                        }
                    }
                    if (httpURLConnection2 != null) {
                        httpURLConnection2.disconnect();
                    }
                    // The error and any code and headers already read go to deliverResponse; the
                    // body is always null here.
                    deliverResponse(responseCode, e, null, headers);
                    return;
                } catch (Throwable th) {
                    if (outputStream3 != null) {
                        try {
                            outputStream3.close();
                        } catch (IOException closeError) {
                            AppLogger appLogger5 = appMeasurementCore4.logger;
                            AppMeasurementCore.checkInitialized(appLogger5);
                            appLogger5.error.logWithArgs(AppLogger.wrapAppId(appId), closeError, "Error closing HTTP compressed POST connection output stream. appId");
                        }
                    }
                    if (httpURLConnection2 != null) {
                        httpURLConnection2.disconnect();
                    }
                    // Notifies with null error and body before rethrowing, so the callback is
                    // reached even on unexpected throwables.
                    deliverResponse(responseCode, null, null, headers);
                    throw th;
                }
                httpURLConnection2.disconnect();
                // The full response bytes go to deliverResponse only after the connection is
                // disconnected.
                deliverResponse(responseCode, null, response, headers);
                return;
            }
        }
    }
}
