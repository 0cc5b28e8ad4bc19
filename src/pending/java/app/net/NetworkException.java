/*
 * Exception base extending AppState, with three constructors: an empty one, one that wraps an
 * Exception, and one built from a uo source.
 */
package app.net;

import com.google.android.gms.internal.ads.uo;

public class NetworkException extends AppState {
    public NetworkException() {
    }

    public NetworkException(Exception exc) {
        super(exc);
    }

    public NetworkException(uo source) {
        super(source);
    }
}
