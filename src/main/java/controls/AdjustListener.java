package controls;

/** Told when an adjustment bar (IndicatorSeekBar) changes value. */
public interface AdjustListener {
    void onValueChanged();
}
