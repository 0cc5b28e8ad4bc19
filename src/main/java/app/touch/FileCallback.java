/*
 * Listener with onClose, plus onFileSaved, which receives a File.
 */
package app.touch;

import java.io.File;

public interface FileCallback {
    void onClose();
    void onFileSaved(File file);
}
