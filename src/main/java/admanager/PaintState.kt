package admanager

import adcallback.AdCallback
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import ads.nativeloader.NativeAdUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A controller's own ad unit state (the unit it loads when no preload serves it) and the
 * callbacks that hear of that unit's events.
 */
class PaintState(
    val activity: Activity,
    val owner: LifecycleOwner,
    val adUnitId: NativeAdUnit,
) {
    val callbacks: MutableStateFlow<MutableList<AdCallback>> = MutableStateFlow(mutableListOf())
}
