/*
 * Single-method listener that receives an int position through onPositionChanged.
 */
package app.touch;

public interface IndexCallback {
    void onPositionChanged(int position);
}
