/*
 * NetworkException subtype that only takes an Exception and passes it to the superclass.
 */
package app.net;

public final class WrappedException extends NetworkException {
    public WrappedException(Exception exc) {
        super(exc);
    }
}
