// Fragment of app/listeners/CollageMakerRunnable.java, mode 0 (moved unchanged): Picasso's internals
// (if_.q_2 = Picasso singleton, v_2 = RequestCreator, t_2 = Request.Builder, z_2 = TargetAction) inlined by
// the minifier. Picasso is not served here; the build loads the same request through Glide's public API
// (file URI, resize to targetSize, centerInside, RGB_565, delivered to the BitmapCollector).
                    // lazily create the shared image loader instance
                    if (if_.q_2.i == null) {
                        // The second null check inside the lock ensures that only one thread
                        // builds the shared instance.
                        synchronized (if_.q_2.class) {
                            if (if_.q_2.i == null) {
                                Context providerContext = PicassoProvider.a;
                                if (providerContext == null) {
                                    // PicassoProvider.a must already hold a context before the
                                    // first request, or this throws.
                                    throw new IllegalStateException("context == null");
                                }
                                Context applicationContext = providerContext.getApplicationContext();
                                U4_2 downloader = new U4_2(applicationContext);
                                D5_2 cache = new D5_2(applicationContext);
                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                PriorityBlockingQueue queue = new PriorityBlockingQueue<>();
                                J1.j_2 threadFactory = new J1.j_2(1);
                                if_.s_2 executor = new if_.s_2(3, 3, 0L, unit, queue, threadFactory);
                                if_.x_2 stats = new if_.x_2(cache);
                                Ta.e_2 handler = if_.q_2.h;
                                if_.i_2 dispatcher = new if_.i_2(applicationContext, executor, handler, downloader, cache, stats);
                                // The instance is stored only after its dispatcher, cache and
                                // stats are built, so readers never see a partial one.
                                if_.q_2.i = new if_.q_2(applicationContext, dispatcher, cache, stats);
                            }
                        }
                    }
                    if_.q_2 loader = if_.q_2.i;
                    String path = "file:///" + ((String) this.activity.imagePaths.get(imageSize));
                    Bitmap bitmap = null;
                    if_.v_2 requestCreator;
                    if (path == null) {
                        requestCreator = new if_.v_2(loader, null);
                    } else {
                        if (path.trim().length() == 0) {
                            throw new IllegalArgumentException("Path must not be empty.");
                        }
                        Uri uri = Uri.parse(path);
                        requestCreator = new if_.v_2(loader, uri);
                    }
                    int targetSize = this.activity.targetSize;
                    if_.t_2 builder = requestCreator.b;
                    /**
                     * targetSize serves as both width and height. A negative value throws here and
                     * 0 throws below, so 512 asks for a 512x512 box.
                     */
                    if (targetSize < 0) {
                        throw new IllegalArgumentException("Width must be positive number or 0.");
                    }
                    if (targetSize < 0) {
                        throw new IllegalArgumentException("Height must be positive number or 0.");
                    }
                    if (targetSize == 0 && targetSize == 0) {
                        throw new IllegalArgumentException("At least one dimension has to be positive number.");
                    }
                    builder.b = targetSize;
                    builder.c = targetSize;
                    /**
                     * The center-inside flag is set here; the check further down requires a
                     * positive width and height for it.
                     */
                    builder.d = true;
                    Bitmap.Config config = Bitmap.Config.RGB_565;
                    if (config == null) {
                        throw new IllegalArgumentException("config == null");
                    }
                    builder.e = config;
                    System.nanoTime();
                    StringBuilder sharedKeyBuilder = if_.A_2.a;
                    /**
                     * The request must start on the main thread; any other thread gets an
                     * IllegalStateException.
                     */
                    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        throw new IllegalStateException("Method call should happen from the main thread.");
                    }
                    /**
                     * A request with no URI skips key building and the cache lookup entirely.
                     */
                    if (requestCreator.b.a == null) {
                        requestCreator.a.a(bitmapCollector);
                    } else {
                        if_.v_2.c.getAndIncrement();
                        if_.t_2 data = requestCreator.b;
                        if (data.d && data.b == 0 && data.c == 0) {
                            throw new IllegalStateException("Center inside requires calling resize with positive width and height.");
                        }
                        // A priority left at 0 is replaced with 2 before the request is built.
                        if (data.f == 0) {
                            data.f = 2;
                        }
                        int width = data.b;
                        int height = data.c;
                        boolean centerInside = data.d;
                        Bitmap.Config bitmapConfig = data.e;
                        int priority = data.f;
                        Uri dataUri = data.a;
                        if_.u_2 request = new if_.u_2(dataUri, width, height, centerInside, bitmapConfig, priority);
                        // build the memory cache key for the request
                        StringBuilder keyBuilder = if_.A_2.a;
                        // For example, with a URI, a passing request.a() and centerInside, the key
                        // reads uri, newline, resize:512x512, newline, centerInside, newline.
                        if (dataUri != null) {
                            String uriString = dataUri.toString();
                            keyBuilder.ensureCapacity(uriString.length() + 50);
                            keyBuilder.append(uriString);
                        } else {
                            keyBuilder.ensureCapacity(50);
                            keyBuilder.append(0);
                        }
                        keyBuilder.append('\n');
                        if (request.a()) {
                            keyBuilder.append("resize:");
                            keyBuilder.append(width);
                            keyBuilder.append('x');
                            keyBuilder.append(height);
                            keyBuilder.append('\n');
                        }
                        if (centerInside) {
                            keyBuilder.append("centerInside");
                            keyBuilder.append('\n');
                        }
                        String requestKey = keyBuilder.toString();
                        // The key builder is a shared static, so it is emptied right after use to
                        // let the next key start clean.
                        keyBuilder.setLength(0);
                        if_.q_2 owner = requestCreator.a;
                        // A non-null if_.k_2 entry under the key supplies the bitmap through its a
                        // field.
                        if_.k_2 cached = (if_.k_2) ((if_.j_2) owner.c.b).get(requestKey);
                        if (cached != null) {
                            bitmap = cached.a;
                        }
                        if_.x_2 statistics = owner.d;
                        if (bitmap != null) {
                            // Message 0 is sent for a hit and message 1 for a miss.
                            statistics.b.sendEmptyMessage(0);
                        } else {
                            statistics.b.sendEmptyMessage(1);
                        }
                        if (bitmap != null) {
                            // On a hit, the bitmap is handed to the collector immediately on the
                            // calling thread.
                            requestCreator.a.a(bitmapCollector);
                            bitmapCollector.a(bitmap);
                        } else {
                            if_.q_2 requestOwner = requestCreator.a;
                            // On a miss, the collector, request and key are bundled into an action
                            // and handed to the loader's c method, so the bitmap arrives later.
                            if_.z_2 action = new if_.z_2(requestOwner, bitmapCollector, request, requestKey);
                            requestCreator.a.c(action);
                        }
                    }
