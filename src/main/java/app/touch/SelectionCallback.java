/*
 * Listener whose onResult receives an index plus two strings.
 */
package app.touch;

public interface SelectionCallback {
    void onResult(int index, String data, String selectedName);
}
