/*
 * Receives a single true-or-false result through onResult.
 */
package app.listeners;

public interface BooleanCallback {
    void onResult(boolean value);
}
