// Stand-in for Mintegral SDK (com.mbridge.msdk), not served here.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    private int consentStatus = -1;
    private boolean coppa;

    /**
     * Only recorded for toString; the stub applies neither setting.
     */
    public void setConsentStatus(Context context, int status) { consentStatus = status; }

    public void setCoppaStatus(Context context, boolean value) { coppa = value; }

    @Override
    public String toString() { return "MBridgeSDK(consent=" + consentStatus + ", coppa=" + coppa + ")"; }
}
