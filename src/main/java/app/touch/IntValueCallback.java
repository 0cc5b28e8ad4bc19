/*
 * Single-method listener that receives an int through onValueChanged.
 */
package app.touch;

public interface IntValueCallback {
    void onValueChanged(int value);
}
