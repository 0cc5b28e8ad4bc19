package helpers;

import keyboard.KeyboardHeightProvider;

/** Keeps the last keyboard height the editor's popup measured. */
public class KeyboardHeightListener implements KeyboardHeightProvider.Observer {
    public int height;

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        this.height = height;
    }
}
