/*
 * Holds a fixed pair of a name and a BridgeCallback, both set once by the constructor.
 */
package ads.webview;

import V9.BridgeCallback;

public final class NamedCallback {
    public final String name;

    public final BridgeCallback callback;

    public NamedCallback(String name, BridgeCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
