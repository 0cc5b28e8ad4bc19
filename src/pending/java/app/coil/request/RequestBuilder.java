/*
 * Collects the settings of an image request and turns them into an ImageRequest. One constructor
 * starts from defaults and the other copies an existing request. Settings are public fields
 * changed between construction and build. build fills unset values, with null or 0 meaning unset,
 * from ImageDefaults or from the context. It also records the explicitly set values in a
 * RequestDefaults, so a later copy can tell overrides from defaults.
 */
package app.coil.request;

import concurrent.TaskDispatcher;

import size.ContextSizeResolver;
import size.SizeResolver;
import size.SizeResolverOverride;

import scale.Scale;

import options.DefaultOptions;
import options.Transforms;

import app.adapter.Adapter;
import app.listeners.ViewCallbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import content.Body;
import content.Content;

import collect.ParametersFactory;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * 图像请求构建器类
 */
public final class RequestBuilder {

    public final Context context;
    /**
     * Source of fallbacks: bitmap config, hardware and RGB565 flags, factories and dispatchers are
     * taken from here by build with no override.
     */
    public ImageDefaults defaults;
    public Object data;
    public ViewCallbacks target;
    /**
     * 0 means unset, and build then uses defaults.resolution.
     */
    public int resolution;
    public List transformations;
    public Scale scale;
    public final Body source;
    /**
     * Null in the context-only builder, and build then uses Parameters.EMPTY.
     */
    public final Map parameters;
    public final boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;
    public RequestPolicy transitionFactory;
    public RequestPolicy errorFactory;
    /**
     * Holds the headers as a map in its target field; null gives Headers.EMPTY in build.
     */
    public final Adapter headers;
    public SizeResolver sizeResolver;
    /**
     * 0 means unset, and build falls back to sizeMode, then to 2.
     */
    public int limit;
    /**
     * Explicit lifecycle; when it is null, build searches the context chain.
     */
    public Lifecycle lifecycle;
    /**
     * Size resolver carried over from the copied request, consulted only when sizeResolver is
     * null.
     */
    public SizeResolver targetSizeResolver;
    /**
     * Size mode carried over from the copied request, used when limit is 0.
     */
    public int sizeMode;

    /**
     * Copies a request for editing. Values the request set explicitly come from its
     * requestDefaults, so unset ones stay null or 0 and are resolved again at build.
     */
    public RequestBuilder(ImageRequest imageRequest, Context context) {
        this.context = context;
        this.defaults = imageRequest.defaults;
        this.data = imageRequest.data;
        this.target = imageRequest.target;
        RequestDefaults requestDefaults = imageRequest.requestDefaults;
        this.resolution = requestDefaults.resolution;
        this.transformations = imageRequest.transformations;
        this.scale = requestDefaults.scale;
        source = imageRequest.source.toBody();
        this.parameters = MapsKt.toMutableMap(imageRequest.parameters.entries);
        this.memoryCacheEnabled = imageRequest.memoryCacheEnabled;
        this.diskCacheEnabled = imageRequest.diskCacheEnabled;
        this.transitionFactory = requestDefaults.transitionFactory;
        this.errorFactory = requestDefaults.errorFactory;
        this.headers = new Adapter(imageRequest.headers);
        this.sizeResolver = requestDefaults.sizeResolver;
        this.limit = requestDefaults.limit;
        // Lifecycle, target size resolver and size mode were resolved from the old context, so
        // they are kept only when the context is the same object. Otherwise they are cleared and
        // build resolves them from the new one.
        if (imageRequest.context == context) {
            this.lifecycle = imageRequest.lifecycle;
            this.targetSizeResolver = imageRequest.sizeResolver;
            this.sizeMode = imageRequest.sizeMode;
            return;
        }
        this.lifecycle = null;
        this.targetSizeResolver = null;
        this.sizeMode = 0;
    }


    /**
     * Starts empty: data and target are null, there are no transformations, both caches are on,
     * and every resolvable value is unset.
     */
    public RequestBuilder(Context context) {
        this.context = context;
        this.defaults = DefaultOptions.DEFAULT;
        this.data = null;
        this.target = null;
        this.resolution = 0;
        this.transformations = CollectionsKt.emptyList();
        this.scale = null;
        this.source = null;
        this.parameters = null;
        this.memoryCacheEnabled = true;
        this.diskCacheEnabled = true;
        this.transitionFactory = null;
        this.errorFactory = null;
        this.headers = null;
        this.sizeResolver = null;
        this.limit = 0;
        this.lifecycle = null;
        this.targetSizeResolver = null;
        this.sizeMode = 0;
    }


    public final ImageRequest build() {
        Object data = this.data;
        // Null data is replaced by NullRequestData.INSTANCE, so the request never carries null
        // data.
        if (data == null) {
            data = NullRequestData.INSTANCE;
        }
        Object data2 = data;
        ViewCallbacks target = this.target;
        ImageDefaults imageDefaults = this.defaults;
        Bitmap.Config config = imageDefaults.bitmapConfig;
        int i = this.resolution;
        if (i == 0) {
            i = imageDefaults.resolution;
        }
        int i2 = i;
        List list = this.transformations;
        Scale scale = this.scale;
        if (scale == null) {
            scale = imageDefaults.scale;
        }
        Scale scale2 = scale;
        Body body = this.source;
        // A missing source and a body that builds to null both give Transforms.EMPTY_CONTENT.
        Content e = body == null ? null : body.build();
        if (e == null) {
            e = Transforms.EMPTY_CONTENT;
        } else {
            Bitmap.Config[] configArr = Transforms.CONFIGS;
        }
        Content body2 = e;
        Map map = this.parameters;
        Parameters parameters = null;
        // Parameters are rebuilt from ParametersFactory.copyOf of the map; a null map falls back
        // to Parameters.EMPTY.
        if (map != null) {
            parameters = new Parameters(ParametersFactory.copyOf(map));
        }
        Parameters parameters2 = parameters;
        if (parameters2 == null) {
            parameters2 = Parameters.EMPTY;
        }
        Parameters parameters3 = parameters2;
        ImageDefaults imageDefaults2 = this.defaults;
        boolean z = imageDefaults2.allowHardware;
        boolean z2 = imageDefaults2.allowRgb565;
        // Transition and error factories fall back to the defaults only when not set here.
        RequestPolicy bVar = this.transitionFactory;
        if (bVar == null) {
            bVar = imageDefaults2.transitionFactory;
        }
        RequestPolicy bVar2 = bVar;
        RequestPolicy bVar3 = this.errorFactory;
        if (bVar3 == null) {
            bVar3 = imageDefaults2.errorFactory;
        }
        RequestPolicy bVar4 = bVar3;
        RequestPolicy defaultLifecycleObserver2 = defaults.networkFactory;
        TaskDispatcher defaultLifecycleObserver = defaults.interceptorDispatcher;
        TaskDispatcher defaultLifecycleObserver1 = defaults.fetcherDispatcher;
        TaskDispatcher defaultLifecycleObserver0 = defaults.decoderDispatcher;
        TaskDispatcher defaultLifecycleObserver3 = defaults.transformationDispatcher;
        Context context = this.context;
        // An explicitly set lifecycle wins; otherwise one is looked up through the context.
        Lifecycle resolved = lifecycle;
        if (resolved == null) {
            Context context3 = context;
            // walk the wrapped contexts until one owns a lifecycle
            while (true) {
                // A ContextWrapper around a LifecycleOwner activity is unwrapped once and the
                // activity's lifecycle is used. A plain non-wrapper context, or an owner that
                // returns a null lifecycle, ends with GlobalLifecycle.INSTANCE.
                if (context3 instanceof LifecycleOwner) {
                    resolved = ((LifecycleOwner) context3).getLifecycle();
                } else if (context3 instanceof ContextWrapper) {
                    context3 = ((ContextWrapper) context3).getBaseContext();
                    continue;
                } else {
                    resolved = null;
                }
                if (resolved == null) {
                    resolved = GlobalLifecycle.INSTANCE;
                }
                break;
            }
        }
        Lifecycle lifecycle2 = resolved;
        // Size resolver order: explicit sizeResolver, then the copied targetSizeResolver, then a
        // new ContextSizeResolver for this context.
        SizeResolver sizeResolver = this.sizeResolver;
        SizeResolver contextSizeResolver = sizeResolver;
        if (contextSizeResolver == null) {
            SizeResolver sizeResolver2 = targetSizeResolver;
            if (sizeResolver2 == null) {
                sizeResolver2 = new ContextSizeResolver(context);
            }
            contextSizeResolver = sizeResolver2;
        }
        SizeResolver sizeResolver3 = contextSizeResolver;
        // Size mode order: limit, then sizeMode, then 2. Limit 0 with sizeMode 0 gives 2, and
        // limit 3 gives 3.
        int i3 = limit;
        Headers headers2 = null;
        if (i3 == 0) {
            i3 = sizeMode;
            if (i3 == 0) {
                i3 = 2;
                if ((sizeResolver instanceof SizeResolverOverride ? (SizeResolverOverride) sizeResolver : null) != null) {
                    i3 = 2;
                }
            }
        }
        int i4 = i3;
        Adapter headers3 = headers;
        if (headers3 != null) {
            headers2 = new Headers(ParametersFactory.copyOf((Map) headers3.target));
        }
        Headers headers4 = headers2;
        if (headers4 == null) {
            headers4 = Headers.EMPTY;
        }

        // RequestDefaults gets the raw builder values, unset ones included, not the resolved ones;
        // this lets the copy constructor restore only explicit choices.
        SizeResolver sizeResolver4 = this.sizeResolver;
        int i5 = this.limit;
        Scale scale3 = this.scale;
        int i6 = this.resolution;
        RequestPolicy bVar5 = this.transitionFactory;
        RequestPolicy bVar6 = this.errorFactory;
        RequestDefaults requestDefaults = new RequestDefaults(sizeResolver4, i5, scale3, i6, bVar5, bVar6);
        ImageDefaults imageDefaults3 = this.defaults;
        boolean z3 = this.memoryCacheEnabled;
        boolean z4 = this.diskCacheEnabled;
        Context context2 = this.context;
        // Every value is passed to the ImageRequest constructor by position, so the argument order
        // must match its parameter list.
        ImageRequest build = new ImageRequest(context2, data2, target, config, i2, list, scale2, body2, parameters3, z3, z, z2, z4, bVar2, bVar4, defaultLifecycleObserver2, defaultLifecycleObserver, defaultLifecycleObserver1, defaultLifecycleObserver0, defaultLifecycleObserver3, lifecycle2, sizeResolver3, i4, headers4, requestDefaults, imageDefaults3);
        return build;
    }
}
