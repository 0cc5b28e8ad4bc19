/*
 * Checked exception carrying only a message; it fails app set ID requests.
 */
package app.appset;

public final class AppSetException extends Exception {
      public AppSetException(String message) {
            super(message);
      }
}
