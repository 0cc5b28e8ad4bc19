// Members of app.editor.tools.ImageLoadTask moved out unchanged: responseCode 1, the AdMob
// precache-progress event (gms.internal.ads ve_2/we_2 internals, no public API), with its
// constructor and imports. Nothing in the app constructs it. See README, Merged classes.
package app.editor.tools;

import com.google.android.gms.internal.ads.ve_2;
import com.google.android.gms.internal.ads.we_2;
import runtime.AppRuntime;

// constructor:
    public ImageLoadTask(we_2 eventTarget, String path, String cachedPath, int type, int value) {
        this.responseCode = 1;
        this.path = path;
        this.message = cachedPath;
        this.type = type;
        this.value = value;
        this.callback = eventTarget;
    }

// run(), default case (responseCode 1):
                HashMap eventData = AppRuntime.hashMapOf("event", "precacheProgress");
                eventData.put("src", this.path);
                eventData.put("cachedSrc", (String) this.message);
                // Byte counts are sent as decimal strings. cacheReady is always "0" from this
                // task.
                eventData.put("bytesLoaded", Integer.toString(this.type));
                eventData.put("totalBytes", Integer.toString(this.value));
                eventData.put("cacheReady", "0");
                ve_2.j((we_2) this.callback, eventData);
                return;
