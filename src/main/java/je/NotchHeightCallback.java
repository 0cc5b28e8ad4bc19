package je;

/** Told the height the display notch takes (0 or below: none measured yet). */
public interface NotchHeightCallback {
    void onNotchHeightChanged(int height);
}
