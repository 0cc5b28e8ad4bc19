// Members and kinds of app.editor.tools.TaggedHolder moved out unchanged (the app's part, the ad-preferences singleton with the free-generation counters and the request error listener, is in src/main/java/app/editor/tools/TaggedHolder.java): Compose animation specs (kind 3 via TypedDelegate), Glide model loaders and key updater, ExoPlayer DASH/RTSP load events and headers, ContentInfoCompat, Gson object factory, GMA test-suite fragment (15), Compose pointer/char tracking, coroutine cancellation, frame metrics; and roles nothing constructs (RequestTask polling callback; 18, the value-callback error, is back in the build: MixedHolder's generation and style-transfer requests). See README, Merged classes.
package app.editor.tools;

import app.listeners.BaseActivity;
import adapterload.AdapterLoader;
import adhost.AdHost;
import adtest.AdIdProvider;
import adtest.TestSuite;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.ContentInfo;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;
import animation.AnimVector;
import animation.SpringVectorSpec;
import animation.VectorSpec;
import app.bridge2.MultiCallbackAdapter;
import app.core.FrameMetricsListener;
import app.touch.ValueCallback;
import app.ui.listeners.ItemListFragment;
import app.wrapper.ContextDelegate;
import app.wrapper.TypedDelegate;
import cachekey.KeyUpdater;
import collection.GrowableArray;
import contentcompat.ContentInfoSource;
import coroutine.CancellableTask;
import dash.DashTimeline;
import encoding.EncoderConfig;
import encoding.JsonEncoderContext;
import headerdata.HeaderListBuilder;
import callbacks.TaggedCallback;
import http.ErrorCallback;
import http.RequestError;
import json.ObjectFactory;
import loadevents.LoadInfo;
import loading.LoadEventListener;
import loading.LoadRequest;
import loading.LoadResult;
import loading.LoadResults;
import loading.ParsedRequest;
import mediautil.MediaLog;
import mediautil.Platform;
import metrics.FrameMetricsState;
import modelload.ContextHolder;
import modelload.FetcherFactory;
import modelload.Loader;
import modelload.LoaderFactory;
import modelload.LoaderRegistry;
import modelload.ResourceIdLoader;
import modelload.UriModelLoader;
import multimap.EntryChecks;
import multimap.ListMap;
import pointer.PointerChange;
import pointer.PointerSample;
import pointer.PointerSnapshot;
import positioning.PositionConverter;
import provider.InstanceProvider;
import reflection.ReflectionHelper;
import rtsp.HeaderBlock;
import scroll.PendingRequest;
import sparse.LongKeyedMap;
import store.ContextStore;
import tasks.FragmentTask;
import text.Strings;
import tracking.EventCounter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Result;
import kotlin.Unit;
import kotlin.ranges.IntRange;

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: VectorSpec, LoaderFactory, FetcherFactory, KeyUpdater, EventCounter, LoadEventListener,
// ValueCallback, ContentInfoSource, ObjectFactory, InstanceProvider.

    // from lines 213-216
    public static TaggedHolder obtainCollectionItem(int rowIndex, int columnIndex, int rowSpan, int colSpan, boolean selected) {
        // Wraps an accessibility collection-item record as kind 24. The heading flag passed to
        // obtain is always false, and selected is passed through as given.
        return new TaggedHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, columnIndex, rowSpan, colSpan, false, selected), 24);
    }
    // from lines 239-253
    public TaggedHolder(float physicsWidth, float physicsHeight, AnimVector bodyDef) {
        // Kind 4 holds an animation spec. With a bodyDef a SpringVectorSpec is built; without one
        // a TypedDelegate is built from the same two floats. Either one is wrapped in a p_2 object
        // with argument 1, and the vector-spec overrides below all forward to that wrapper.
        kind = 4;
        Object strategy;
        if (bodyDef != null) {
            strategy = new SpringVectorSpec(physicsWidth, physicsHeight, bodyDef);
        } else {
            strategy = new TypedDelegate(physicsWidth, physicsHeight);
        }

        value = new com.google.firebase.messaging.p_2(strategy, 1);
    }
    // from lines 255-287
    public TaggedHolder(int capacity) {
        // The argument becomes both kind and the choice of state object. 7 gets a
        // MultiCallbackAdapter, 8 a growable array of pending requests backed by 16 slots, 9 a
        // LongKeyedMap, 10 a four-byte buffer, 11 an AtomicLong counter and 22 a TaggedCallback
        // for headers. 28 leaves value null, and every other number gets a FrameMetricsState.
        kind = capacity;
        switch (capacity) {
            case 7:
                value = new MultiCallbackAdapter(5);
                return;
            case 8:
                value = new GrowableArray(new PendingRequest[16]);
                return;
            case 9:
                value = new LongKeyedMap(null);
                return;
            case 10:
                // Four bytes hold exactly one int, which update rewinds to position 0 and
                // overwrites for each key.
                value = ByteBuffer.allocate(4);
                return;
            case 11:
                value = new AtomicLong();
                return;
            case 22:
                value = new TaggedCallback(14);
                return;
            // Kind 28 keeps value null, so methods that read value on such a holder see null.
            case 28:
                return;
            default:
                value = new FrameMetricsState();
                return;
        }
    }
    // from lines 294-299
    public TaggedHolder(ContentInfo contentInfo) {
        // Kind 21 wraps a platform ContentInfo. The getClass call throws NullPointerException for
        // a null argument, so null is never stored here.
        kind = 21;
        contentInfo.getClass();
        value = (ContentInfo) contentInfo;
    }
    // from lines 301-305
    public TaggedHolder(Context context) {
        // Kind 2 stores the context wrapped in a ContextDelegate.
        kind = 2;
        ContextDelegate abstractsecurity = new ContextDelegate(context);
        value = abstractsecurity;
    }
    // from lines 307-313
    public TaggedHolder(HeaderListBuilder headers) {
        // Kind 14 takes a snapshot of the builder's list as a new flat array of alternating names
        // and values, which toString walks in pairs. Later changes to the builder's list do not
        // reach this array.
        kind = 14;
        ArrayList namesAndValues = headers.namesAndValues;
        value = namesAndValues.toArray(new String[namesAndValues.size()]);
    }
    // from lines 315-326
    public TaggedHolder(String userAgent, String session, int cseq) {
        // Delegates to the kind-22 constructor so that value holds the TaggedCallback that
        // addHeader writes into. User-Agent and CSeq are always added, and Session only when
        // non-null. A cseq of 3 is stored as the text "3".
        this(22);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (session != null) {
            addHeader("Session", session);
        }
    }
    // from lines 328-336
    public void addChar(char c2) {
        // Only characters 0 through 127 are accepted; anything higher throws. value must be a
        // BitSet, and each accepted character sets the bit at its code, so 'A' sets bit 65.
        if (c2 > '\u007f') {
            throw new IllegalArgumentException("Can only match ASCII characters");
        }
        ((BitSet) this.value).set(c2);
    }
    // from lines 338-356
    public void cancelRequests(CancellationException cause) {
        // Every pending request's continuation is copied out first and cancelled in a second pass.
        // Cancellations that change the shared array therefore cannot alter which continuations
        // get cancelled.
        GrowableArray resultState = (GrowableArray) value;
        int cancelled = resultState.size;
        CancellableTask[] requests = new CancellableTask[cancelled];
        int index = 0;
        for (int i = 0; i < cancelled; i++) {
            requests[i] = ((PendingRequest) resultState.content[i]).continuation;
        }
        for (; index < cancelled; index++) {
            requests[index].cancel(cause);
        }
        // Cancelling each request is expected to remove it from the array; any request still
        // present afterwards raises IllegalStateException.
        if (!resultState.isEmpty()) {
            throw new IllegalStateException("uncancelled requests present");
        }
    }
    // from lines 358-374
    /**
     * Encodes an object and returns the resulting string.
     */
    public String serialize(Object source) {
        // value must be an EncoderConfig. Its object encoders, value encoders, fallback encoder
        // and null-skipping flag configure a fresh JSON encoder context that writes into the
        // StringWriter.
        StringWriter writer;
        writer = new StringWriter();

        try {
            EncoderConfig config = (EncoderConfig) this.value;
            JsonEncoderContext encoderContext = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            // The context has to be closed and its writer flushed before the text is read, or
            // buffered output could be missing from the result.
            encoderContext.add(source);
            encoderContext.close();
            encoderContext.writer.flush();
        } catch (IOException ignored) {
        }
        // An IOException is swallowed, so the method then returns whatever was written before the
        // failure, possibly partial or empty.
        return writer.toString();
    }
    // from lines 376-394
    public void refresh() {
        // Kind 15 marks the test-suite state finished and posts a FragmentTask with code 24 to the
        // fragment's activity on its UI thread. Any other kind treats value as an AdHost and
        // passes the call to its nested holder, doing nothing when that holder is null.
        switch (kind) {
            case 15:
                TestSuite.getState().finished = true;
                ((ItemListFragment) value).getActivity().runOnUiThread(new FragmentTask((ItemListFragment) value, 24));
                break;
            default:
                TaggedHolder canvas = ((AdHost) value).holder;
                if (canvas != null) {
                    canvas.refresh();
                    break;
                }
                break;
        }
    }
    // from lines 396-427
    public void openLink() {
        // Kind 15 opens the URL built from the advertising id with a VIEW intent. Without an id it
        // shows a short toast and returns early, so the suite is not marked finished.
        switch (kind) {
            case 15:
                try {
                    String advertisingId = AdIdProvider.getAdvertisingId();
                    if (advertisingId != null) {
                        String endpoint_url = TestSuite.getConfig().buildUrl(advertisingId);
                        ((ItemListFragment) value).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(endpoint_url)));
                    } else {
                        Toast.makeText(((ItemListFragment) value).getContext(), "AdvertisingId not available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ActivityNotFoundException e) {
                    Log.w("gma_test", e.getLocalizedMessage());
                    e.printStackTrace();
                }
                TestSuite.getState().finished = true;
                ((ItemListFragment) value).getActivity().runOnUiThread(new FragmentTask((ItemListFragment) value, 24));
                break;
            default:
                // For other kinds, value must be an AdHost; the call recurses into its nested
                // holder, if one is set.
                TaggedHolder canvas = ((AdHost) value).holder;
                if (canvas != null) {
                    canvas.openLink();
                    break;
                }
                break;
        }
    }
    // from lines 429-469
    public MixedHolder resolveCache(MixedHolder currentManifest, PositionConverter contentProtectionManager) {
        // Builds a map of pointer changes keyed by id from the samples in currentManifest.primary.
        // value, a LongKeyedMap of PointerSnapshot by id, serves as the previous state of each
        // pointer.
        LongKeyedMap fixedTimeline = new LongKeyedMap(((ArrayList) currentManifest.primary).size());
        ArrayList oldPeriods = (ArrayList) currentManifest.primary;
        int oldPeriodCount = oldPeriods.size();
        for (int i = 0; i < oldPeriodCount; i++) {
            PointerSample oldPeriod = (PointerSample) oldPeriods.get(i);
            long oldPeriodId = oldPeriod.id;
            LongKeyedMap periodDurationsMsByIdIndex = (LongKeyedMap) value;
            PointerSnapshot easedTiming = (PointerSnapshot) periodDurationsMsByIdIndex.get(oldPeriodId);

            long durationUs;
            long ffmpeg;
            boolean previousDurationUsIsExplicit;
            // A pointer with no stored snapshot uses its own uptime and position as its previous
            // values, with previous-down false. Otherwise the snapshot's uptime, its screen
            // position converted to local coordinates, and its down flag are used.
            if (easedTiming == null) {
                ffmpeg = oldPeriod.uptime;
                durationUs = oldPeriod.position;
                previousDurationUsIsExplicit = false;
            } else {
                ffmpeg = easedTiming.uptime;
                durationUs = contentProtectionManager.toLocal(easedTiming.screenPosition);
                previousDurationUsIsExplicit = easedTiming.down;
            }
            fixedTimeline.put(oldPeriod.id, new PointerChange(oldPeriod.id, oldPeriod.uptime, oldPeriod.position, oldPeriod.down, oldPeriod.pressure, ffmpeg, durationUs, previousDurationUsIsExplicit, oldPeriod.type, oldPeriod.historical, oldPeriod.scrollDelta, oldPeriod.originalPosition));
            long periodId = oldPeriod.id;
            // The snapshot map is updated only after the change is built. Pressed pointers are
            // stored for the next call and released ones are dropped. For example, id 5 down at
            // uptime 100 is stored; on the next call, if id 5 is up, its change gets previous
            // uptime 100 and id 5 is removed.
            if (oldPeriod.down) {
                periodDurationsMsByIdIndex.put(periodId, new PointerSnapshot(oldPeriod.uptime, oldPeriod.screenPosition, oldPeriod.down));
            } else {
                periodDurationsMsByIdIndex.remove(periodId);
            }
        }

        // The result pairs the new change map with the input in a kind-19 MixedHolder.
        return new MixedHolder(fixedTimeline, false, currentManifest, 19);
    }
    // from lines 471-480
    public void addCharRange(char min, char max) {
        // Both ends are included, so 'a' to 'c' sets three bits. min greater than max adds
        // nothing, and each character is still range-checked by addChar.
        while (min <= max) {
            addChar(min);
            min++;
        }
    }
    // from lines 482-500
    public void removeActivity(Activity activity) {
        // Only the first weak reference pointing at this activity is removed. Breaking right after
        // the list removal keeps the iterator from being used on the changed list.
        FrameMetricsState state = (FrameMetricsState) value;
        ArrayList activityRefs = (ArrayList) state.activityRefs;
        Iterator iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            if (reference.get() == activity) {
                activityRefs.remove(reference);
                break;
            }
        }
        // The frame-metrics listener is unregistered from the window whether or not a matching
        // reference was found.
        activity.getWindow().removeOnFrameMetricsAvailableListener((FrameMetricsListener) state.listener);
    }
    // from lines 502-520
    public void resumeRequests() {
        // Resumes every pending continuation with Unit, in order from index 0 to size minus 1,
        // then clears the array. With size 3, last is 2 and indexes 0, 1 and 2 are resumed. An
        // empty array gives last -1, so only the clear runs.
        int i = 0;
        GrowableArray pending = (GrowableArray) value;
        int last = new IntRange(0, pending.size - 1, 1).getLast();
        if (last >= 0) {
            while (true) {
                ((PendingRequest) pending.content[i]).continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
                if (i == last) {
                    break;
                }
                i++;
            }
        }
        pending.clear();
    }
    // from lines 522-525
    @Override
    public AnimVector getVelocityFromNanos(long j, AnimVector a, AnimVector b, AnimVector out) {
        // The vector-spec overrides require value to be the p_2 wrapper built by the kind-4
        // constructor; each one passes its arguments straight through.
        return ((com.google.firebase.messaging.p_2) value).t(j, a, b, out);
    }
    // from lines 527-530
    @Override
    public AnimVector getEndVelocity(AnimVector a, AnimVector b, AnimVector out) {
        return ((com.google.firebase.messaging.p_2) value).g(a, b, out);
    }
    // from lines 532-539
    @Override
    public boolean isInfinite() {
        ((com.google.firebase.messaging.p_2) value).getClass();
        // Always reports the animation as finite; the getClass call only throws when value is
        // null.
        return false;
    }
    // from lines 541-544
    @Override
    public long getDurationNanos(AnimVector a, AnimVector b, AnimVector out) {
        return ((com.google.firebase.messaging.p_2) value).d(a, b, out);
    }
    // from lines 546-549
    @Override
    public AnimVector getValueFromNanos(long j, AnimVector a1, AnimVector b1, AnimVector out) {
        return ((com.google.firebase.messaging.p_2) value).m(j, a1, b1, out);
    }
    // from lines 551-567
    @Override
    public void update(byte[] keyBytes, Object option, MessageDigest digest) {
        // A null option leaves the digest untouched. Otherwise the key bytes and then the option's
        // four bytes, big-endian by ByteBuffer default, are fed in, so option 1 adds 00 00 00 01.
        Integer integer = (Integer) option;
        if (integer != null) {
            digest.update(keyBytes);
            // The buffer is shared by every key on this holder. Locking and rewinding it keeps
            // concurrent updates from mixing their int writes.
            synchronized ((ByteBuffer) this.value) {
                ((Buffer) (ByteBuffer) this.value).position(0);
                digest.update(((ByteBuffer) this.value).putInt(integer.intValue()).array());
            }
        }
    }
    // from lines 569-584
    @Override
    public void onIndexChanged(int result) {
        // value is a RequestTask. A result of 102 re-posts the first callback after 3000 ms while
        // the first counter is below 15, then returns. Any other result, or 102 once the counter
        // reaches 15, goes to the listener. Starting from 0 this allows 15 re-posts: at 14 the
        // counter becomes 15 and re-posts, and the next 102 is forwarded.
        RequestTask back = (RequestTask) value;
        if (result == 102) {
            while (back.results[0] < 15) {
                back.results[0]++;
                back.handler.postDelayed(back.callbacks[0], 3000);
                return;
            }
        }
        back.listener.onIndexChanged(result);
    }
    // from lines 586-589
    @Override
    public void record() {
        ((AtomicLong) this.value).getAndAdd(1);
    }
    // from lines 591-601
    @Override
    public void onLoadCanceled(LoadRequest uri, long causeList, long arr, boolean text) {
        // Reports a cancelled DASH load to the event dispatcher with a fresh LoadInfo, the
        // request's data type and no format or media-time details.
        ParsedRequest contentUri = (ParsedRequest) uri;
        DashTimeline errorCause = (DashTimeline) value;
        Object request = LoadInfo.idCounter;
        long touch = contentUri.taskId;
        Uri root = contentUri.source.uri;
        LoadInfo stringBuilder = new LoadInfo();
        errorCause.errorPolicy.getClass();
        errorCause.eventDispatcher.loadCanceled(stringBuilder, contentUri.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }
    // from lines 603-607
    @Override
    public void onTextChanged(String pos) {
        RequestTask start = (RequestTask) value;
        start.listener.onTextChanged(pos);
    }
    // from lines 609-627
    @Override
    public LoadResult onLoadError(LoadRequest uri, IOException causeList, int arr) {
        // A failed load is dispatched as an error with flag true and logged as a failed
        // time-offset lookup. The manifest is then processed anyway, and DONT_RETRY stops the
        // loader from trying again.
        ParsedRequest stringBuilder = (ParsedRequest) uri;

        DashTimeline appContext = (DashTimeline) value;

        Object request2 = LoadInfo.idCounter;
        long touch = stringBuilder.taskId;
        Uri root = stringBuilder.source.uri;
        LoadInfo amp = new LoadInfo();
        appContext.eventDispatcher.loadError(amp, stringBuilder.dataType, causeList, true);
        appContext.errorPolicy.getClass();
        MediaLog.warn("DashMediaSource", "Failed to resolve time offset.", causeList);
        appContext.processManifest(true);
        return LoadResults.DONT_RETRY;
    }
    // from lines 644-660
    @Override
    public void onLoadCompleted(LoadRequest uri, long causeList, long arr) {
        // On completion the time offset becomes the loaded Long result minus causeList, and then
        // the manifest is processed. For example, a result of 10000 with causeList 9400 gives an
        // offset of 600. A null result would throw on unboxing.
        ParsedRequest stringBuilder = (ParsedRequest) uri;
        DashTimeline text = (DashTimeline) value;
        Object request3 = LoadInfo.idCounter;
        long touch = stringBuilder.taskId;
        Uri root = stringBuilder.source.uri;
        LoadInfo contentUri = new LoadInfo();

        text.errorPolicy.getClass();

        text.eventDispatcher.loadCompleted(contentUri, stringBuilder.dataType);
        text.timeOffsetMs = (Long) stringBuilder.result - causeList;
        text.processManifest(true);
    }
    // from lines 662-665
    @Override
    public ContentInfo getWrapped() {
        // The ContentInfo accessors require the kind-21 wrapped object and forward each read to
        // it.
        return (ContentInfo) this.value;
    }
    // from lines 667-670
    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }
    // from lines 672-675
    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }
    // from lines 677-680
    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }
    // from lines 682-700
    public void addHeader(String name, String value) {
        // The parameter value shadows the field, which is why the stored map is reached through
        // this.value. The name is trimmed and normalized, the value trimmed, and both are checked
        // by EntryChecks before storage.
        name = HeaderBlock.normalizeName(name.trim());
        value = value.trim();
        EntryChecks.checkEntry(name, value);
        TaggedCallback back = (TaggedCallback) this.value;

        ListMap acca = (ListMap) back.target;

        // Values accumulate in a list per name, so a repeated header keeps every value in the
        // order added instead of replacing the earlier one.
        Collection ignored = (Collection) acca.get(name);
        if (ignored == null) {
            ignored = new ArrayList();
            acca.put(name, ignored);
        }
        ignored.add(value);
    }
    // from lines 702-718
    public void addHeaders(List headers) {
        // Each line is split at its first colon and one optional following whitespace character,
        // and the rest stays whole. "CSeq: 2" gives CSeq and 2, and "Session:x:y" gives Session
        // and x:y. Lines without a colon are skipped.
        String line;
        int state = 0;
        while (state < headers.size()) {
            line = (String) headers.get(state);
            int apiLevel = Platform.apiLevel;
            String[] pairs = line.split(":\\s?", 2);
            if (pairs.length == 2) {
                addHeader(pairs[0], pairs[1]);
            }
            state++;
        }
    }
    // from lines 720-723
    public HeaderBlock newBuilder() {
        // The builder is created from this holder, so it starts from the headers already
        // collected.
        HeaderBlock obj = new HeaderBlock(this);
        return obj;
    }
    // from lines 725-733
    @Override
    public Object provide() {

        // The kind-7 adapter's target must be a ContextHolder; each call returns a new
        // ContextStore over that context.
        MultiCallbackAdapter test = (MultiCallbackAdapter) value;

        Context context = ((ContextHolder) test.target).context;

        return new ContextStore(context);
    }
    // from lines 735-750
    @Override
    public Loader createLoader(LoaderRegistry multiFactory) {
        // Kind 5 builds a resource-id loader over the Resources in value, delegating to the
        // registry's Uri-to-InputStream loader. Kind 6 gives UriModelLoader this holder as its
        // fetcher factory. Any other kind wraps value's MultiCallbackAdapter in an AdapterLoader.
        switch (kind) {
            case 5: {
                Loader test = multiFactory.getLoader(Uri.class, InputStream.class);
                Resources arr = (Resources) value;
                return new ResourceIdLoader(arr, test);
            }
            case 6:
                return new UriModelLoader(this);
            default:
                return new AdapterLoader((MultiCallbackAdapter) value);
        }
    }
    // from lines 752-784
    @Override
    public Object construct() {

        // value must be a no-argument Constructor. Passing null as the argument array invokes it
        // with zero arguments.
        Constructor<?> arr = (Constructor<?>) value;

        try {

            return arr.newInstance(null);

        } catch (InstantiationException e) {

            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(arr) + "' with no args", e);

        } catch (InvocationTargetException e2) {

            // An exception thrown inside the constructor is unwrapped, so the RuntimeException
            // carries the constructor's own failure as its cause.
            throw new RuntimeException(
                    "Failed to invoke constructor '" + ReflectionHelper.describe(arr) + "' with no args",
                    e2.getCause());

        } catch (IllegalAccessException e3) {

            com.facebook.applinks.b factories = ReflectionHelper.accessor;

            // IllegalAccessException is wrapped unchanged with an explanatory message rather than
            // being unwrapped.
            throw new RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e3);

        }
    }
    // from lines 786-789
    @Override
    public com.bumptech.glide.load.data.e_2 createFetcher(Uri uri) {
        // value must be the ContentResolver. Each call creates a new a_2 fetcher for the given uri
        // with argument 1.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.value, uri, 1);
    }
    // from lines 791-821
    @Override
    public String toString() {

        // Kind 14 prints one "name: value" line per pair from the flat array. The count is length
        // divided by 2, so an odd trailing entry is ignored. ["Host","a","X","b"] gives "Host:
        // a\nX: b\n", and an empty array gives "".
        switch (kind) {
            case 14: {
                StringBuilder builder = new StringBuilder();
                String[] test = (String[]) this.value;
                int count = test.length / 2;
                for (int baseline = 0; baseline < count; baseline++) {

                    int arr = baseline * 2;
                    String text2 = null;
                    // The bounds checks mean an index outside the array would be appended as
                    // "null" rather than throwing.
                    builder.append(0 <= arr && arr < test.length ? test[arr] : null);
                    builder.append(": ");
                    if (++arr >= 0 && arr < test.length) {
                        text2 = test[arr];
                    }
                    builder.append(text2);
                    builder.append("\n");
                }

                return builder.toString();
            }
            // Kind 21 wraps the platform ContentInfo's own text. Every other kind falls back to
            // Object.toString.
            case 21:
                return "ContentInfoCompat{" + this.value + "}";
            default:
                return super.toString();
        }
    }
