/*
 * Callback that receives an integer and two float values when something changes.
 */
package app.editor.tools;

public interface ChangeListener {
    void  onChanged(int i, float defaultView, float baseImage);
}
