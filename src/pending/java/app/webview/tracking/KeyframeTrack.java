/*
 * KeyframeTrack has two roles, chosen by kind. Kind 1, built from a keyframe list, tracks which
 * keyframe segment covers a progress value. It also caches the last segment and progress so repeat
 * queries can be answered early. The other kinds are lazily built singletons. In those,
 * onForegroundChanged starts or stops RenderScheduler for kind 2 and FrameScheduler for every
 * other kind. For kind 1, isValueChanged moves segment, and isCached compares against it.
 */
package app.webview.tracking;

import android.os.Handler;

import animation.KeyframeSource;

import app.editor.callbacks.ConfigProvider;
import app.measurement.core.AdTools;
import app.state.StateStore;

import batch.BatchCallback;

import curve.CurveSpec;

import frameloop.FrameScheduler;

import app.util.compat.AppHooks;

import keyframe.Keyframe;

import renderloop.RenderScheduler;

import scale.ScaleSpec;

import screenstate.ForegroundListener;

import sessionstate.StateListener;

import sizing.SizeSpec;

import java.util.List;

public final class KeyframeTrack implements KeyframeSource, ForegroundListener, StateListener {
    /**
     * Each singleton is built on the first call to its getter and reused afterward.
     */
    public static KeyframeTrack primaryInstance;
    public static KeyframeTrack scaleInstance;
    public static KeyframeTrack fadeInstance;
    public static KeyframeTrack curveInstance;
    public final int kind;
    public Object current;
    public float progress;
    public final Object keyframes;
    public Object segment;

    // The first object argument is not stored.
    public KeyframeTrack(int i, Object obj, Object obj2) {
        this.kind = i;
        this.progress = 0.0f;
        this.keyframes = obj2;
    }

    /**
     * The list must be non-empty, because findSegment reads its last element and an empty list
     * throws IndexOutOfBoundsException.
     */
    public KeyframeTrack(List list) {
        this.kind = 1;
        // current starts null while segment is set below, so the first isCached call misses.
        this.current = null;
        this.progress = -1.0f;
        this.keyframes = list;
        // segment is still null here, so findSegment skips no candidate during construction.
        this.segment = findSegment(0.0f);
    }

    public static KeyframeTrack getPrimaryTrack() {
        if (primaryInstance == null) {
            StateStore stateStore = new StateStore();
            // Kind 0 keeps only the StateStore, as keyframes; the AppHooks argument is discarded
            // by that constructor.
            primaryInstance = new KeyframeTrack(0, new AppHooks(), stateStore);
        }
        return primaryInstance;
    }

    public static KeyframeTrack getCurveTrack() {
        if (curveInstance == null) {
            AdTools adTools = new AdTools(29);
            CurveSpec curveSpec = new CurveSpec(0);
            curveInstance = new KeyframeTrack(4, curveSpec, adTools);
        }
        return curveInstance;
    }

    public static KeyframeTrack getScaleTrack() {
        if (scaleInstance == null) {
            ScaleSpec scaleSpec = new ScaleSpec(17);
            SizeSpec sizeSpec = new SizeSpec(17);
            scaleInstance = new KeyframeTrack(2, sizeSpec, scaleSpec);
        }
        return scaleInstance;
    }

    public static KeyframeTrack getFadeTrack() {
        if (fadeInstance == null) {
            ConfigProvider configProvider = new ConfigProvider(2);
            BatchCallback batchCallback = new BatchCallback(2);
            fadeInstance = new KeyframeTrack(3, batchCallback, configProvider);
        }
        return fadeInstance;
    }

    @Override
    public void onForegroundChanged(boolean z) {
        // Kind 2 drives RenderScheduler; kinds 0, 1, 3 and 4 all fall to FrameScheduler.
        switch (kind) {
            case 2:
                if (z) {
                    RenderScheduler renderScheduler = RenderScheduler.INSTANCE;
                    renderScheduler.getClass();
                    RenderScheduler.start();
                } else {
                    RenderScheduler renderScheduler2 = RenderScheduler.INSTANCE;
                    renderScheduler2.getClass();
                    Handler handler = RenderScheduler.handler;
                    // Stopping removes the pending tick and drops the handler, and the null check
                    // makes repeated stops harmless.
                    if (handler != null) {
                        handler.removeCallbacks(RenderScheduler.tickRunnable);
                        RenderScheduler.handler = null;
                    }
                }
                break;
            default:
                if (z) {
                    FrameScheduler frameScheduler = FrameScheduler.INSTANCE;
                    frameScheduler.getClass();
                    FrameScheduler.start();
                } else {
                    FrameScheduler frameScheduler2 = FrameScheduler.INSTANCE;
                    frameScheduler2.getClass();
                    Handler handler2 = FrameScheduler.handler;
                    if (handler2 != null) {
                        handler2.removeCallbacks(FrameScheduler.tickRunnable);
                        FrameScheduler.handler = null;
                    }
                }
                break;
        }
    }

    @Override
    public boolean isCached(float f) {
        // Hits only when both the segment and the progress match the last call. A miss records
        // them, so the same call twice returns false then true: 0.5 misses and stores 0.5, then
        // 0.5 hits.
        Object obj = this.current;
        Object obj2 = this.segment;
        if (obj == obj2 && this.progress == f) {
            return true;
        }
        this.current = obj2;
        this.progress = f;
        return false;
    }

    @Override
    public Keyframe getCurrentKeyframe() {
        return (Keyframe) this.segment;
    }

    @Override
    public boolean isValueChanged(float f) {
        Object obj = this.segment;
        // Segments are half-open, [start, end). For segment [0.2, 0.6), f = 0.4 stays and reports
        // change only if the keyframe is not static, while f = 0.7 relocates the segment.
        boolean z = f >= ((Keyframe) obj).getStartProgress() && f < ((Keyframe) obj).getEndProgress();
        if (z) {
            return !((Keyframe) this.segment).isStatic();
        }
        this.segment = findSegment(f);
        return true;
    }

    @Override
    public float getFirstStartProgress() {
        // Throws on an empty list, as findSegment does.
        return ((Keyframe) ((List) this.keyframes).get(0)).getStartProgress();
    }

    public Keyframe findSegment(float f) {
        List list = (List) this.keyframes;
        Keyframe lastKeyframe = (Keyframe) list.get(list.size() - 1);
        // Progress at or past the last keyframe's start returns that keyframe, so values beyond
        // its end clamp to it.
        if (f >= lastKeyframe.getStartProgress()) {
            return lastKeyframe;
        }
        // Search the inner keyframes backwards, skipping the current segment.
        for (int size = list.size() - 2; size >= 1; size--) {
            Keyframe candidate = (Keyframe) list.get(size);
            // Skipping this.segment is sound because isValueChanged calls here only after f has
            // left that segment.
            if (this.segment != candidate && f >= candidate.getStartProgress() && f < candidate.getEndProgress()) {
                return candidate;
            }
        }
        // When no inner keyframe matches, the first one is returned. For example, starts 0.2, 0.5
        // and 0.8 with f = 0.1 fail both checks and return index 0.
        return (Keyframe) list.get(0);
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty regardless of content; an empty list already fails in the constructor.
        return false;
    }

    @Override
    public float getLastEndProgress() {
        List list = (List) this.keyframes;
        // Throws IndexOutOfBoundsException on an empty keyframe list.
        return ((Keyframe) list.get(list.size() - 1)).getEndProgress();
    }
}
