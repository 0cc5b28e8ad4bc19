/*
 * Single-method listener that receives a boolean through onToggle.
 */
package app.touch;

public interface BooleanCallback {
    void onToggle(boolean value);
}
