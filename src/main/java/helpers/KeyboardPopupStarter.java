package helpers;

import keyboard.KeyboardHeightProvider;

/** Posted on the content view: shows the keyboard-height popup once the window exists. */
public class KeyboardPopupStarter implements Runnable {
    public final KeyboardHeightProvider popup;
    public final int kind;

    public KeyboardPopupStarter(KeyboardHeightProvider popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void run() {
        popup.start();
    }
}
