// Stand-in for Mintegral SDK (com.mbridge.msdk), not served here.
package com.mbridge.msdk;

import android.content.Context;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.Map;

public class MBridgeSDK {
    private int consentStatus = -1;
    private boolean coppa;

    public void setConsentStatus(Context context, int status) { consentStatus = status; }

    public int getConsentStatus() { return consentStatus; }

    public void setCoppaStatus(Context context, boolean value) { coppa = value; }

    public boolean getCoppaStatus() { return coppa; }

    /** Initialisation completes at once. */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        if (listener != null) listener.onInitSuccess();
    }
}
