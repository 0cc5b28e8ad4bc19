/*
 * One class implements several callback interfaces, and the int kind fixed at construction picks
 * the branch each method runs. fromBundle rebuilds media objects from Bundle keys, using defaults
 * or sentinels when keys are absent: captions, track formats, ratings, media entries and their
 * clip, live, DRM, ads, source, subtitle, request and metadata parts. Nested bundles are decoded
 * through those types' CREATORs or through a new SwitchAdapter(25). apply either reads transport
 * contexts that have events from SQLite or wraps an EventStoreConfig in an EventCollector.
 * provideComponents forwards to registrar methods, invoke calls back into a ColorViewHolder,
 * onSuccess logs the given ID, and onFailure does nothing. No state is shared beyond kind, and any
 * kind a switch does not list takes that switch's default branch.
 */
package app.core3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Layout;
import android.util.Base64;

import backends.ContextEntries;

import base.Mapper;

import callbacks.CallbackBundle;

import collect.AdaptersList;
import collect.CompactMap;
import collect.FrozenList;
import collect.FrozenListIterator;
import collect.FrozenMap;

import com.google.android.gms.internal.measurement.LogAndPaywallAssets;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import config.LayoutSelectionCallback;

import containers.BrushState;

import contexts.ContextHolder;

import drm.DrmData;

import app.core2.AppException;

import factories.ComponentProvider;

import failures.ErrorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import listeners.Listener;

import media.AdsConfig;
import media.BundleCreator;
import media.BundleValue;
import media.ClipConfig;
import media.ClipConfigBuilder;
import media.ClipSettings;
import media.ColorViewHolder;
import media.DrmConfig;
import media.FavoriteRating;
import media.ItemMetadata;
import media.ItemMetadataBuilder;
import media.LiveSettings;
import media.MediaEntry;
import media.PercentRating;
import media.PlaybackFailure;
import media.RequestInfo;
import media.SourceConfig;
import media.SubtitleConfig;
import media.TrackFormat;
import media.TrackFormatBuilder;
import media.UserRating;

import metadata.MetadataEntries;

import persistence.DatabaseFunction;

import primitives.IntArrayList;

import priorities.PriorityMapping;

import requests.LanguageSelectListener;

import selection.TrackOverride;

import stats.EventCollector;

import streams.StreamIndex;

import text.Caption;

import tracks.TrackGroupInfo;

import util.DeviceInfo;
import util.EventStoreConfig;
import util.ListenerEvent;
import util.MediaLog;

import values.ValueHolder;

import video.ColorSpec;

public final class SwitchAdapter implements ComponentProvider, Listener, BundleCreator, ErrorListener, OnSuccessListener,
        DatabaseFunction, Mapper, ListenerEvent {
    /**
     * Chooses the branch in every method, and the same value means different things per method:
     * kind 12 reads SQLite in apply but takes the percent-rating default in fromBundle and the
     * first-frame default in invoke.
     */
    public final int kind;

    /**
     * Accepts any int without validation; a value no switch lists simply routes to each switch's
     * default.
     */
    public SwitchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object provideComponents(BrushState brushState) {
        // Kinds 0 and 1 go to FirebaseSessionsRegistrar, and 3 and 4 to TransportRegistrar; 2 and
        // every unlisted kind fall through to TransportRegistrar.a.
        switch (kind) {
            case 0:
                return FirebaseSessionsRegistrar.a(brushState);
            case 1:
                return FirebaseSessionsRegistrar.b(brushState);
            case 3:
                return TransportRegistrar.c(brushState);
            case 4:
                return TransportRegistrar.b(brushState);
            default:
                return TransportRegistrar.a(brushState);
        }
    }

    @Override
    public Object apply(Object storObj) {
        // Kind 12 expects an open SQLiteDatabase and any other kind expects an EventStoreConfig;
        // passing the wrong type fails the cast with ClassCastException.
        switch (kind) {
            case 12: {
                SQLiteDatabase db = (SQLiteDatabase) storObj;
                // The distinct join keeps only contexts referenced by at least one event, listing
                // each once however many events point at it; with no events the returned list is
                // empty. Column 0 (_id) is selected but never read.
                Cursor cursor =
                        db.rawQuery(
                                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM"
                                        + " transport_contexts AS t, events AS e WHERE e.context_id =" +
                                        " t._id",
                                new String[]{});
                // The finally block closes the cursor both after a normal return and when building
                // a row throws.
                try {
                    ArrayList<Object> results = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        ContextHolder holder = ContextEntries.builder();
                        holder.setBackendName(cursor.getString(1));
                        // The stored integer priority is turned back into a priority value through
                        // PriorityMapping.fromValue.
                        holder.priority = PriorityMapping.fromValue(cursor.getInt(2));
                        String extrasB64 = cursor.getString(3);
                        // A null extras column stays null rather than becoming an empty array;
                        // non-null text is decoded as standard Base64, which throws
                        // IllegalArgumentException when malformed.
                        holder.extras =
                                extrasB64 == null ? null : Base64.decode(extrasB64, Base64.DEFAULT);
                        results.add(holder.build());
                    }
                    return results;
                } finally {
                    cursor.close();
                }
            }
            default: {
                // Every kind other than 12 takes this branch and returns a new collector per call.
                EventStoreConfig eventStoreConfig = (EventStoreConfig) storObj;
                return new EventCollector(eventStoreConfig);
            }
        }
    }

    /**
     * Failures are ignored for every kind; nothing is logged or rethrown.
     */
    @Override
    public void onFailure(Exception e) {}

    @Override
    public BundleValue fromBundle(Bundle bundle) {
        switch (kind) {
            // Kind 9 rebuilds a Caption. Each numeric attribute whose key is absent gets a
            // sentinel instead of 0: -Float.MAX_VALUE for floats and Integer.MIN_VALUE for ints.
            case 9: {
                CharSequence text = bundle.getCharSequence(Caption.KEY_TEXT);
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT);
                Layout.Alignment multiRowAlignment =
                        (Layout.Alignment) bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT);
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Caption.KEY_BITMAP);
                float line;
                int lineType;
                // Line and line type are read as a pair, so a stored line of 0.5 with no line type
                // is dropped and both fields get their sentinels.
                if (bundle.containsKey(Caption.KEY_LINE) && bundle.containsKey(Caption.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(Caption.KEY_LINE);
                    lineType = bundle.getInt(Caption.KEY_LINE_TYPE);
                } else {
                    line = -3.4028235E38F;
                    lineType = Integer.MIN_VALUE;
                }
                int lineAnchor = bundle.containsKey(Caption.KEY_LINE_ANCHOR)
                        ? bundle.getInt(Caption.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(Caption.KEY_POSITION)
                        ? bundle.getFloat(Caption.KEY_POSITION) : -3.4028235E38F;
                int positionAnchor = bundle.containsKey(Caption.KEY_POSITION_ANCHOR)
                        ? bundle.getInt(Caption.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;
                float textSize;
                int textSizeType;
                // Text size and its type follow the same pair rule: if either key is missing, both
                // fall back to sentinels.
                if (bundle.containsKey(Caption.KEY_TEXT_SIZE) && bundle.containsKey(Caption.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Caption.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(Caption.KEY_TEXT_SIZE_TYPE);
                } else {
                    textSize = -3.4028235E38F;
                    textSizeType = Integer.MIN_VALUE;
                }
                float size = bundle.containsKey(Caption.KEY_SIZE)
                        ? bundle.getFloat(Caption.KEY_SIZE) : -3.4028235E38F;
                float bitmapHeight = bundle.containsKey(Caption.KEY_BITMAP_HEIGHT)
                        ? bundle.getFloat(Caption.KEY_BITMAP_HEIGHT) : -3.4028235E38F;
                // windowColorSet ends true only when the color key exists and KEY_WINDOW_COLOR_SET
                // is stored as true. For example, a stored color without the flag yields that
                // color with windowColorSet false.
                boolean windowColorSet = true;
                int windowColor;
                if (bundle.containsKey(Caption.KEY_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(Caption.KEY_WINDOW_COLOR);
                } else {
                    // Fallback color used when no window color is stored; the flag is cleared with
                    // it.
                    windowColor = -16777216;
                    windowColorSet = false;
                }
                if (!bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false)) {
                    windowColorSet = false;
                }
                int verticalType = bundle.containsKey(Caption.KEY_VERTICAL_TYPE)
                        ? bundle.getInt(Caption.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE;
                // Shear is the only attribute that defaults to 0 rather than a sentinel.
                float shearDegrees = bundle.containsKey(Caption.KEY_SHEAR_DEGREES)
                        ? bundle.getFloat(Caption.KEY_SHEAR_DEGREES) : 0.0F;
                return new Caption(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor,
                        position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet,
                        windowColor, verticalType, shearDegrees);
            }
            case 13: {
                Bundle bundle4 = bundle.getBundle(TrackOverride.KEY_GROUP);
                // getClass() serves as a null check: a missing group bundle throws
                // NullPointerException before any decoding happens.
                bundle4.getClass();
                TrackGroupInfo trackGroup = (TrackGroupInfo) TrackGroupInfo.CREATOR.fromBundle(bundle4);
                int[] tracks = bundle.getIntArray(TrackOverride.KEY_TRACKS);
                // Same null check for the track index array, which is required.
                tracks.getClass();
                // An empty track array becomes Collections.emptyList(); otherwise the array is
                // wrapped as an IntArrayList spanning indices 0 to its length.
                return new TrackOverride(trackGroup,
                        tracks.length == 0 ? Collections.emptyList() : new IntArrayList(0, tracks.length, tracks));
            }
            case 17: {
                TrackFormatBuilder builder = new TrackFormatBuilder();
                int i = 0;
                if (bundle != null) {
                    ClassLoader classLoader = MediaLog.class.getClassLoader();
                    int sdkVersion = DeviceInfo.SDK_VERSION;
                    // Sets the loader the Bundle uses to unparcel the Parcelable values read
                    // below, such as metadata and DRM data.
                    bundle.setClassLoader(classLoader);
                }
                // Each absent key falls back to the matching field of TrackFormat.DEFAULT. Numbers
                // use the default argument of getInt, getLong or getFloat, and strings and
                // metadata use an explicit null check.
                TrackFormat eVar = TrackFormat.DEFAULT;
                String str = bundle.getString(TrackFormat.KEY_ID);
                builder.id = str == null ? eVar.id : str;
                str = bundle.getString(TrackFormat.KEY_LABEL);
                builder.label = str == null ? eVar.label : str;
                str = bundle.getString(TrackFormat.KEY_LANGUAGE);
                builder.language = str == null ? eVar.language : str;
                builder.selectionFlags = bundle.getInt(TrackFormat.KEY_SELECTION_FLAGS, eVar.selectionFlags);
                builder.roleFlags = bundle.getInt(TrackFormat.KEY_ROLE_FLAGS, eVar.roleFlags);
                builder.averageBitrate = bundle.getInt(TrackFormat.KEY_AVERAGE_BITRATE, eVar.averageBitrate);
                builder.peakBitrate = bundle.getInt(TrackFormat.KEY_PEAK_BITRATE, eVar.peakBitrate);
                str = bundle.getString(TrackFormat.KEY_CODECS);
                builder.codecs = str == null ? eVar.codecs : str;
                MetadataEntries metadata = (MetadataEntries) bundle.getParcelable(TrackFormat.KEY_METADATA);
                builder.metadata = metadata == null ? eVar.metadata : metadata;
                str = bundle.getString(TrackFormat.KEY_CONTAINER_MIME_TYPE);
                builder.containerMimeType = str == null ? eVar.containerMimeType : str;
                str = bundle.getString(TrackFormat.KEY_SAMPLE_MIME_TYPE);
                builder.sampleMimeType = str == null ? eVar.sampleMimeType : str;
                builder.maxInputSize = bundle.getInt(TrackFormat.KEY_MAX_INPUT_SIZE, eVar.maxInputSize);
                ArrayList<byte[]> arrayList = new ArrayList<>();
                // Initialization data is stored one array per key, suffixed with the index in base
                // 36: index 0 reads "_0", index 10 "_a", index 36 "_10". Reading stops at the
                // first missing index, so arrays after a gap are never read, and no arrays at all
                // gives an empty list.
                while (true) {
                    byte[] asList = bundle.getByteArray(
                            TrackFormat.KEY_INITIALIZATION_DATA + "_" + Integer.toString(i, 36));
                    if (asList == null) {
                        break;
                    }
                    arrayList.add(asList);
                    i++;
                }
                builder.initializationData = arrayList;
                // DRM data, like projection data below, is null when absent rather than taken from
                // DEFAULT.
                builder.drmData = (DrmData) bundle.getParcelable(TrackFormat.KEY_DRM_DATA);
                builder.subsampleOffsetUs = bundle.getLong(TrackFormat.KEY_SUBSAMPLE_OFFSET_US, eVar.subsampleOffsetUs);
                builder.width = bundle.getInt(TrackFormat.KEY_WIDTH, eVar.width);
                builder.height = bundle.getInt(TrackFormat.KEY_HEIGHT, eVar.height);
                builder.frameRate = bundle.getFloat(TrackFormat.KEY_FRAME_RATE, eVar.frameRate);
                builder.rotationDegrees = bundle.getInt(TrackFormat.KEY_ROTATION_DEGREES, eVar.rotationDegrees);
                builder.pixelRatio = bundle.getFloat(TrackFormat.KEY_PIXEL_RATIO, eVar.pixelRatio);
                builder.projectionData = bundle.getByteArray(TrackFormat.KEY_PROJECTION_DATA);
                builder.stereoMode = bundle.getInt(TrackFormat.KEY_STEREO_MODE, eVar.stereoMode);
                Bundle bundle2 = bundle.getBundle(TrackFormat.KEY_COLOR);
                // Without a color bundle, builder.color keeps whatever TrackFormatBuilder starts
                // with.
                if (bundle2 != null) {
                    builder.color = (ColorSpec) ColorSpec.CREATOR.fromBundle(bundle2);
                }
                builder.channelCount = bundle.getInt(TrackFormat.KEY_CHANNEL_COUNT, eVar.channelCount);
                builder.sampleRate = bundle.getInt(TrackFormat.KEY_SAMPLE_RATE, eVar.sampleRate);
                builder.pcmEncoding = bundle.getInt(TrackFormat.KEY_PCM_ENCODING, eVar.pcmEncoding);
                builder.encoderDelay = bundle.getInt(TrackFormat.KEY_ENCODER_DELAY, eVar.encoderDelay);
                builder.encoderPadding = bundle.getInt(TrackFormat.KEY_ENCODER_PADDING, eVar.encoderPadding);
                builder.accessibilityChannel =
                        bundle.getInt(TrackFormat.KEY_ACCESSIBILITY_CHANNEL, eVar.accessibilityChannel);
                builder.tileCountHorizontal =
                        bundle.getInt(TrackFormat.KEY_TILE_COUNT_HORIZONTAL, eVar.tileCountHorizontal);
                builder.tileCountVertical = bundle.getInt(TrackFormat.KEY_TILE_COUNT_VERTICAL, eVar.tileCountVertical);
                builder.cryptoType = bundle.getInt(TrackFormat.KEY_CRYPTO_TYPE, eVar.cryptoType);
                return new TrackFormat(builder);
            }
            case 18: {
                // Kind 18 requires a stored rating type of 0; a missing type reads as -1 and fails
                // MediaLog.checkArgument.
                MediaLog.checkArgument(bundle.getInt(UserRating.KEY_TYPE, -1) == 0);
                // The liked flag is read only when KEY_RATED is true; otherwise the no-argument
                // constructor is used and any stored liked value is ignored.
                if (bundle.getBoolean(FavoriteRating.KEY_RATED, false)) {
                    return new FavoriteRating(bundle.getBoolean(FavoriteRating.KEY_LIKED, false));
                }
                return new FavoriteRating();
            }
            case 19: {
                // A missing media ID becomes the empty string instead of null.
                String empty = bundle.getString(MediaEntry.KEY_MEDIA_ID, "");
                empty.getClass();
                Bundle bundle2 = bundle.getBundle(MediaEntry.KEY_LIVE_SETTINGS);
                // Each nested part missing from the bundle becomes its type's DEFAULT, except the
                // source config, which stays null.
                LiveSettings liveSettings = bundle2 == null
                        ? LiveSettings.DEFAULT : (LiveSettings) LiveSettings.CREATOR.fromBundle(bundle2);
                Bundle bundle3 = bundle.getBundle(MediaEntry.KEY_METADATA);
                ItemMetadata metadata = bundle3 == null
                        ? ItemMetadata.DEFAULT : (ItemMetadata) ItemMetadata.CREATOR.fromBundle(bundle3);
                Bundle bundle4 = bundle.getBundle(MediaEntry.KEY_CLIP_SETTINGS);
                // Clip settings are decoded through ClipConfig.CREATOR and cast to ClipSettings.
                ClipSettings clipSettings = bundle4 == null
                        ? ClipSettings.DEFAULT : (ClipSettings) ClipConfig.CREATOR.fromBundle(bundle4);
                Bundle bundle5 = bundle.getBundle(MediaEntry.KEY_REQUEST_INFO);
                RequestInfo requestInfo = bundle5 == null
                        ? RequestInfo.DEFAULT : (RequestInfo) RequestInfo.CREATOR.fromBundle(bundle5);
                Bundle bundle6 = bundle.getBundle(MediaEntry.KEY_SOURCE_CONFIG);
                SourceConfig sourceConfig = null;
                if (bundle6 != null) {
                    sourceConfig = (SourceConfig) SourceConfig.CREATOR.fromBundle(bundle6);
                }
                return new MediaEntry(empty, clipSettings, sourceConfig, liveSettings, metadata, requestInfo);
            }
            case 20: {
                Uri uri2 = (Uri) bundle.getParcelable(AdsConfig.KEY_AD_TAG_URI);
                // The ad tag URI is required; when it is missing, getClass throws
                // NullPointerException.
                uri2.getClass();
                // The holder carries the URI into the AdsConfig constructor.
                ValueHolder holder = new ValueHolder(11, false);
                holder.value = uri2;
                return new AdsConfig(holder);
            }
            case 21: {
                ClipConfigBuilder builder = new ClipConfigBuilder();
                ClipConfig defaults = ClipConfig.DEFAULT;
                long l3 = defaults.startMs;
                // Start defaults to ClipConfig.DEFAULT.startMs and must be non-negative, so a
                // stored -5 fails the check.
                long l2 = bundle.getLong(ClipConfig.KEY_START, l3);
                MediaLog.checkArgument(l2 >= 0);
                builder.startMs = l2;
                long r20 = defaults.endMs;
                l3 = bundle.getLong(ClipConfig.KEY_END, r20);
                // End must be non-negative or exactly Long.MIN_VALUE: 0 passes, while -1 fails.
                MediaLog.checkArgument(l3 == Long.MIN_VALUE || l3 >= 0);
                builder.endMs = l3;
                boolean z2 = defaults.relativeToLive;
                builder.relativeToLive = bundle.getBoolean(ClipConfig.KEY_RELATIVE_TO_LIVE, z2);
                boolean z3 = defaults.relativeToDefault;
                builder.relativeToDefault = bundle.getBoolean(ClipConfig.KEY_RELATIVE_TO_DEFAULT, z3);
                boolean z4 = defaults.startsAtKeyFrame;
                builder.startsAtKeyFrame = bundle.getBoolean(ClipConfig.KEY_STARTS_AT_KEY_FRAME, z4);
                return new ClipSettings(builder);
            }
            case 22: {
                String scheme = bundle.getString(DrmConfig.KEY_SCHEME);
                // The scheme is required and must be UUID text: a missing key throws
                // NullPointerException here, and malformed text makes UUID.fromString throw
                // IllegalArgumentException.
                scheme.getClass();
                UUID uuid = UUID.fromString(scheme);
                Uri licenseUri = (Uri) bundle.getParcelable(DrmConfig.KEY_LICENSE_URI);
                BaseBundle emptyBundle = Bundle.EMPTY;
                BaseBundle bundle2 = bundle.getBundle(DrmConfig.KEY_HEADERS);
                // A missing headers bundle is replaced by the shared Bundle.EMPTY. The identity
                // comparison below then picks the empty CompactMap without copying anything.
                if (bundle2 == null) {
                    bundle2 = emptyBundle;
                }
                CompactMap emptyMap = CompactMap.EMPTY;
                FrozenMap valueSet;
                if (bundle2 == emptyBundle) {
                    valueSet = emptyMap;
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (bundle2 != emptyBundle) {
                        // Only string values are kept. A key whose getString result is null,
                        // because the value is null or not a String, is skipped.
                        for (String key : bundle2.keySet()) {
                            String value = bundle2.getString(key);
                            if (value != null) {
                                hashMap.put(key, value);
                            }
                        }
                    }
                    valueSet = FrozenMap.copyOf(hashMap);
                }
                boolean multiSession = bundle.getBoolean(DrmConfig.KEY_MULTI_SESSION, false);
                boolean playClearContent = bundle.getBoolean(DrmConfig.KEY_PLAY_CLEAR_CONTENT, false);
                boolean forceDefaultUri = bundle.getBoolean(DrmConfig.KEY_FORCE_DEFAULT_URI, false);
                ArrayList<Integer> arrayList = new ArrayList<>();
                ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(DrmConfig.KEY_TRACK_TYPES);
                // Missing track types become an empty list before being frozen.
                FrozenList trackTypes = FrozenList.copyOf(integerArrayList != null ? integerArrayList : arrayList);
                byte[] keySetId = bundle.getByteArray(DrmConfig.KEY_KEY_SET_ID);
                // The builder first gets empty headers and track types; the parsed values then
                // overwrite both, so the built DrmConfig carries the bundle's headers and track
                // types.
                LayoutSelectionCallback bVar = new LayoutSelectionCallback(0);
                bVar.schemeUuid = uuid;
                bVar.requestHeaders = emptyMap;
                bVar.trackTypes = AdaptersList.EMPTY;
                bVar.licenseUri = licenseUri;
                bVar.requestHeaders = FrozenMap.copyOf(valueSet);
                bVar.multiSession = multiSession;
                bVar.forceDefaultUri = forceDefaultUri;
                bVar.playClearContent = playClearContent;
                bVar.trackTypes = FrozenList.copyOf(trackTypes);
                // The key set ID is copied with Arrays.copyOf so the config does not share the
                // bundle's array; when absent it stays null.
                bVar.keySetId = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : null;
                return new DrmConfig(bVar);
            }
            case 23: {
                // Kind 23: each absent offset reads as -9223372036854775807L (Long.MIN_VALUE + 1)
                // and each absent speed as -Float.MAX_VALUE.
                return new LiveSettings(bundle.getLong(LiveSettings.KEY_TARGET_OFFSET, -9223372036854775807L),
                        bundle.getLong(LiveSettings.KEY_MIN_OFFSET, -9223372036854775807L),
                        bundle.getLong(LiveSettings.KEY_MAX_OFFSET, -9223372036854775807L),
                        bundle.getFloat(LiveSettings.KEY_MIN_SPEED, -3.4028235E38F),
                        bundle.getFloat(LiveSettings.KEY_MAX_SPEED, -3.4028235E38F));
            }
            case 24: {
                Bundle bundle2 = bundle.getBundle(SourceConfig.KEY_DRM);
                // DRM and ads parts are optional and stay null when their bundles are absent.
                DrmConfig q22 = bundle2 == null ? null : (DrmConfig) DrmConfig.CREATOR.fromBundle(bundle2);
                Bundle bundle3 = bundle.getBundle(SourceConfig.KEY_ADS);
                AdsConfig adsConfig = null;
                if (bundle3 != null) {
                    adsConfig = (AdsConfig) AdsConfig.CREATOR.fromBundle(bundle3);
                }
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(SourceConfig.KEY_STREAM_KEYS);
                AdaptersList streamKeys;
                if (parcelableArrayList == null) {
                    FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
                    streamKeys = AdaptersList.EMPTY;
                } else {
                    // Each stream-key bundle in the list is decoded by a fresh SwitchAdapter of
                    // kind 25, the StreamIndex branch below; an absent list gives
                    // AdaptersList.EMPTY.
                    streamKeys = MediaLog.fromBundleList(new SwitchAdapter(25), parcelableArrayList);
                }
                ArrayList subtitleBundles = bundle.getParcelableArrayList(SourceConfig.KEY_SUBTITLES);
                AdaptersList subtitles;
                if (subtitleBundles == null) {
                    FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
                    subtitles = AdaptersList.EMPTY;
                } else {
                    // Subtitles are decoded the same way but through SubtitleConfig.CREATOR; an
                    // absent list is empty.
                    subtitles = MediaLog.fromBundleList(SubtitleConfig.CREATOR, subtitleBundles);
                }
                // The URI is mandatory, and requireNonNull throws NullPointerException without it.
                // Mime type and cache key stay null when absent.
                return new SourceConfig(Objects.requireNonNull((Uri) bundle.getParcelable(SourceConfig.KEY_URI)),
                        bundle.getString(SourceConfig.KEY_MIME_TYPE), q22, adsConfig, streamKeys,
                        bundle.getString(SourceConfig.KEY_CACHE_KEY), subtitles, null);
            }
            case 25: {
                // Period, group and stream indices each default to 0, so an empty bundle gives
                // StreamIndex(0, 0, 0).
                return new StreamIndex(bundle.getInt(StreamIndex.KEY_PERIOD, 0),
                        bundle.getInt(StreamIndex.KEY_GROUP, 0), bundle.getInt(StreamIndex.KEY_STREAM, 0));
            }
            case 26: {
                LanguageSelectListener obj = new LanguageSelectListener(3, false);
                // URI, search query and extras are each left null when their keys are absent.
                obj.uri = (Uri) bundle.getParcelable(RequestInfo.KEY_MEDIA_URI);
                obj.query = bundle.getString(RequestInfo.KEY_SEARCH_QUERY);
                obj.extras = bundle.getBundle(RequestInfo.KEY_EXTRAS);
                return new RequestInfo(obj);
            }
            case 27: {
                Uri uri = (Uri) bundle.getParcelable(SubtitleConfig.KEY_URI);
                // The subtitle URI is required and getClass throws NullPointerException without
                // it; the flags below default to 0 and the text fields to null.
                uri.getClass();
                String string2 = bundle.getString(SubtitleConfig.KEY_MIME_TYPE);
                String string3 = bundle.getString(SubtitleConfig.KEY_LANGUAGE);
                int selectionFlags = bundle.getInt(SubtitleConfig.KEY_SELECTION_FLAGS, 0);
                int i2 = bundle.getInt(SubtitleConfig.KEY_ROLE_FLAGS, 0);
                String string4 = bundle.getString(SubtitleConfig.KEY_LABEL);
                String str2 = bundle.getString(SubtitleConfig.KEY_ID);
                CallbackBundle callbackBundle = new CallbackBundle();
                callbackBundle.uri = uri;
                callbackBundle.mimeType = string2;
                callbackBundle.language = string3;
                callbackBundle.selectionFlags = selectionFlags;
                callbackBundle.roleFlags = i2;
                callbackBundle.label = string4;
                callbackBundle.id = str2;
                return new SubtitleConfig(callbackBundle);
            }
            case 28: {
                ItemMetadataBuilder builder = new ItemMetadataBuilder();
                // Text fields are copied as CharSequences and stay null when absent.
                builder.title = bundle.getCharSequence(ItemMetadata.KEY_TITLE);
                builder.artist = bundle.getCharSequence(ItemMetadata.KEY_ARTIST);
                builder.albumTitle = bundle.getCharSequence(ItemMetadata.KEY_ALBUM_TITLE);
                builder.albumArtist = bundle.getCharSequence(ItemMetadata.KEY_ALBUM_ARTIST);
                builder.displayTitle = bundle.getCharSequence(ItemMetadata.KEY_DISPLAY_TITLE);
                builder.subtitle = bundle.getCharSequence(ItemMetadata.KEY_SUBTITLE);
                builder.description = bundle.getCharSequence(ItemMetadata.KEY_DESCRIPTION);
                byte[] byte1 = bundle.getByteArray(ItemMetadata.KEY_ARTWORK_DATA);
                // The artwork type is boxed, so a missing key stays null rather than becoming 0.
                Integer artworkDataType = bundle.containsKey(ItemMetadata.KEY_ARTWORK_DATA_TYPE)
                        ? Integer.valueOf(bundle.getInt(ItemMetadata.KEY_ARTWORK_DATA_TYPE)) : null;
                byte[] artworkData = null;
                if (byte1 != null) {
                    // The artwork bytes are cloned, so the metadata does not share the bundle's
                    // array.
                    artworkData = byte1.clone();
                }
                builder.artworkData = artworkData;
                builder.artworkDataType = artworkDataType;
                builder.artworkUri = (Uri) bundle.getParcelable(ItemMetadata.KEY_ARTWORK_URI);
                builder.writer = bundle.getCharSequence(ItemMetadata.KEY_WRITER);
                builder.composer = bundle.getCharSequence(ItemMetadata.KEY_COMPOSER);
                builder.conductor = bundle.getCharSequence(ItemMetadata.KEY_CONDUCTOR);
                builder.genre = bundle.getCharSequence(ItemMetadata.KEY_GENRE);
                builder.compilation = bundle.getCharSequence(ItemMetadata.KEY_COMPILATION);
                builder.station = bundle.getCharSequence(ItemMetadata.KEY_STATION);
                builder.extras = bundle.getBundle(ItemMetadata.KEY_EXTRAS);
                // A rating is decoded only when its key exists and holds a non-null bundle;
                // otherwise the builder's rating is left untouched.
                if (bundle.containsKey(ItemMetadata.KEY_USER_RATING)) {
                    Bundle ratingBundle = bundle.getBundle(ItemMetadata.KEY_USER_RATING);
                    if (ratingBundle != null) {
                        builder.userRating = (UserRating) UserRating.CREATOR.fromBundle(ratingBundle);
                    }
                }
                if (bundle.containsKey(ItemMetadata.KEY_OVERALL_RATING)) {
                    Bundle ratingBundle = bundle.getBundle(ItemMetadata.KEY_OVERALL_RATING);
                    if (ratingBundle != null) {
                        builder.overallRating = (UserRating) UserRating.CREATOR.fromBundle(ratingBundle);
                    }
                }
                // Each numeric and boolean field is set only when its key is present, so the
                // builder keeps its own initial value otherwise. A plain getInt would instead have
                // returned 0 for a missing key.
                if (bundle.containsKey(ItemMetadata.KEY_TRACK_NUMBER)) {
                    builder.trackNumber = bundle.getInt(ItemMetadata.KEY_TRACK_NUMBER);
                }
                if (bundle.containsKey(ItemMetadata.KEY_TOTAL_TRACK_COUNT)) {
                    builder.totalTrackCount = bundle.getInt(ItemMetadata.KEY_TOTAL_TRACK_COUNT);
                }
                if (bundle.containsKey(ItemMetadata.KEY_FOLDER_TYPE)) {
                    builder.folderType = bundle.getInt(ItemMetadata.KEY_FOLDER_TYPE);
                }
                if (bundle.containsKey(ItemMetadata.KEY_IS_BROWSABLE)) {
                    builder.isBrowsable = bundle.getBoolean(ItemMetadata.KEY_IS_BROWSABLE);
                }
                if (bundle.containsKey(ItemMetadata.KEY_IS_PLAYABLE)) {
                    builder.isPlayable = bundle.getBoolean(ItemMetadata.KEY_IS_PLAYABLE);
                }
                if (bundle.containsKey(ItemMetadata.KEY_RECORDING_YEAR)) {
                    builder.recordingYear = bundle.getInt(ItemMetadata.KEY_RECORDING_YEAR);
                }
                if (bundle.containsKey(ItemMetadata.KEY_RECORDING_MONTH)) {
                    builder.recordingMonth = bundle.getInt(ItemMetadata.KEY_RECORDING_MONTH);
                }
                if (bundle.containsKey(ItemMetadata.KEY_RECORDING_DAY)) {
                    builder.recordingDay = bundle.getInt(ItemMetadata.KEY_RECORDING_DAY);
                }
                if (bundle.containsKey(ItemMetadata.KEY_RELEASE_YEAR)) {
                    builder.releaseYear = bundle.getInt(ItemMetadata.KEY_RELEASE_YEAR);
                }
                if (bundle.containsKey(ItemMetadata.KEY_RELEASE_MONTH)) {
                    builder.releaseMonth = bundle.getInt(ItemMetadata.KEY_RELEASE_MONTH);
                }
                if (bundle.containsKey(ItemMetadata.KEY_RELEASE_DAY)) {
                    builder.releaseDay = bundle.getInt(ItemMetadata.KEY_RELEASE_DAY);
                }
                if (bundle.containsKey(ItemMetadata.KEY_DISC_NUMBER)) {
                    builder.discNumber = bundle.getInt(ItemMetadata.KEY_DISC_NUMBER);
                }
                if (bundle.containsKey(ItemMetadata.KEY_TOTAL_DISC_COUNT)) {
                    builder.totalDiscCount = bundle.getInt(ItemMetadata.KEY_TOTAL_DISC_COUNT);
                }
                if (bundle.containsKey(ItemMetadata.KEY_MEDIA_TYPE)) {
                    builder.mediaType = bundle.getInt(ItemMetadata.KEY_MEDIA_TYPE);
                }
                return new ItemMetadata(builder);
            }
            default: {
                // Any unlisted kind decodes a PercentRating. The stored type must be 1, and a
                // missing type reads as -1 and fails the check.
                MediaLog.checkArgument(bundle.getInt(UserRating.KEY_TYPE, -1) == 1);
                float z = bundle.getFloat(PercentRating.KEY_PERCENT, -1.0f);
                PercentRating nVar;
                // A percent that is exactly -1, whether stored or missing, yields an unrated
                // rating; any other value, for example 42.5, goes to the constructor.
                if (z == -1f) {
                    nVar = new PercentRating();
                } else {
                    nVar = new PercentRating(z);
                }
                return nVar;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // The cast happens before kind is checked, so an argument that is not a ColorViewHolder
        // throws ClassCastException for every kind.
        ColorViewHolder holder = (ColorViewHolder) obj;
        switch (kind) {
            // Kind 15 reports a PlaybackFailure wrapping an AppException with the release-timeout
            // message; every other kind reports the first rendered frame instead.
            case 15: {
                holder.onError(new PlaybackFailure(
                        2,
                        1003,
                        new AppException("Player release timed out.")));
                break;
            }
            default:
                holder.onRenderedFirstFrame();
        }
    }

    @Override
    public void onSuccess(Object fileInfo) {
        // Runs the same way for every kind. A non-String argument throws ClassCastException, while
        // null is concatenated as the text "null".
        LogAndPaywallAssets.logInfo("Starting InAppMessaging runtime with Installation ID " + (String) fileInfo);
    }
}
