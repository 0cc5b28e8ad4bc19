/*
 * Listener with onIndexChanged taking an int and onTextChanged taking a String.
 */
package app.touch;

public interface ValueCallback {
    void onIndexChanged(int index);
    void onTextChanged(String text);
}
