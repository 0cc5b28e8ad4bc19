/*
 * NetworkException subtype built only from a uo source, which is passed to the superclass.
 */
package app.net;

import com.google.android.gms.internal.ads.uo;

public final class ServerException extends NetworkException {
    public ServerException(uo source) {
        super(source);
    }
}
