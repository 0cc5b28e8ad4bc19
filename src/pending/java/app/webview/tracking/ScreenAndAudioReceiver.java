/*
 * One BroadcastReceiver class whose kind, fixed at construction, picks the broadcasts it acts on.
 * Kind 0 turns screen-off, unlock and screen-on events into ForegroundStateTracker updates. Kinds
 * 1 and 4 push screen on/off into a shared watcher singleton. Kinds 2, 3 and 5 store HDMI audio
 * plug state in a static field. Any other kind resets the debug-logging flags and refreshes them.
 * The receiver only checks the action; which intents reach it depends on how it is registered.
 */
package app.webview.tracking;

import screenstate.ScreenStateWatcher;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.compat.DebugLoggingState;
import app.util.compat.ErrorLogger;

import com.google.android.gms.internal.ads.Js;
import com.google.android.gms.internal.ads.Os;

import media.HdmiAudioState;

import statusbar.StatusBarColorUtils;

public final class ScreenAndAudioReceiver extends BroadcastReceiver {
    public final int kind;

    public ScreenAndAudioReceiver(int i) {
        super();
        this.kind = i;
    }

    // The kind chosen at construction decides which broadcast this receiver handles.
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                // Only kind 0 accepts a null intent; the other kinds call intent.getAction()
                // directly.
                if (intent != null) {
                    if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                        ForegroundStateTracker.setBackgrounded(true);
                        return;
                    }
                    // USER_PRESENT fires once the user has unlocked, so it counts as foreground.
                    if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                        ForegroundStateTracker.setBackgrounded(false);
                        return;
                    }
                    if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                        // A screen-on event while the keyguard is showing leaves the app
                        // backgrounded until USER_PRESENT. A null KeyguardManager also leaves it
                        // backgrounded.
                        if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
                            return;
                        }
                        ForegroundStateTracker.setBackgrounded(false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    ScreenStateWatcher watcher = ScreenStateWatcher.INSTANCE;
                    // The current paused flag is passed through unchanged. screenOff is stored
                    // after the callback, so onStateChanged still sees the previous value.
                    boolean z = watcher.paused;
                    watcher.onStateChanged(true, z);
                    watcher.screenOff = true;
                    return;
                } else {
                    if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        ScreenStateWatcher watcher2 = ScreenStateWatcher.INSTANCE;
                        boolean z2 = watcher2.paused;
                        watcher2.onStateChanged(false, z2);
                        watcher2.screenOff = false;
                        return;
                    }
                    return;
                }
            case 2:
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // The default -1 marks a missing extra. Unplugged 0 becomes 1 and plugged 1
                    // becomes 2; any other value leaves the field unchanged.
                    int intExtra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (intExtra == 0) {
                        HdmiAudioState.plugState = 1;
                        return;
                    } else {
                        if (intExtra == 1) {
                            HdmiAudioState.plugState = 2;
                            return;
                        }
                        return;
                    }
                }
                return;
            case 3:
                // Uses the same 0→1, 1→2 mapping as kind 2, stored in StatusBarColorUtils instead.
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    int intExtra2 = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (intExtra2 == 0) {
                        StatusBarColorUtils.hdmiPlugState = 1;
                        return;
                    } else {
                        if (intExtra2 == 1) {
                            StatusBarColorUtils.hdmiPlugState = 2;
                            return;
                        }
                        return;
                    }
                }
                return;
            case 4:
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    // Follows kind 1's pattern on the static instance d: pass c, then assign b
                    // after the call.
                    Js js = Js.d;
                    boolean z3 = js.c;
                    js.a(true, z3);
                    js.b = true;
                    return;
                }
                if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    Js js2 = Js.d;
                    boolean z4 = js2.c;
                    js2.a(false, z4);
                    js2.b = false;
                    return;
                }
                return;
            case 5:
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    int intExtra3 = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    if (intExtra3 == 0) {
                        // Same plug-state mapping as kinds 2 and 3.
                        Os.b = 1;
                        return;
                    } else {
                        if (intExtra3 == 1) {
                            Os.b = 2;
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                // Both flags are reset together while holding the shared lock; the refresh call
                // runs after the lock is released.
                synchronized (DebugLoggingState.lock) {
                    DebugLoggingState.checked = false;
                    DebugLoggingState.enabled = false;
                    ErrorLogger.i("Ad debug logging enablement is out of date.");
                }
                StatusBarColorUtils.updateDebugLogging(context);
                return;
        }
    }
}
