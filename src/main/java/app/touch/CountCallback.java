/*
 * Single-method listener that receives an int count through onCountChanged.
 */
package app.touch;

public interface CountCallback {
    void onCountChanged(int count);
}
