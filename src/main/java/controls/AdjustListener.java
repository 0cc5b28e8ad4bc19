package controls;

/**
 * A slider of the colour screens moved (IndicatorSeekBar.setOnSeekChangeListener in HSlActivity and HslFragment:
 * ActionDispatcher 23, DelegatingCallback 22, TargetDispatcher 17, AnalyseFailureListener, MultiCallback 22). The
 * listeners read the new value from their screen.
 */
public interface AdjustListener {
    void onValueChanged();
}
