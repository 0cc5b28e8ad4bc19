// Stand-in for Mintegral SDK (com.mbridge.msdk), not served here.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
