package base

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/**
 * A screen drawn by Compose: [Content] is its whole UI. The start time (when the screen was first
 * created) is kept by the subclass through [getStartTime]/[setStartTime].
 */
abstract class BaseComposeActivity : ComponentActivity() {

    @Composable
    abstract fun Content()

    abstract fun getStartTime(): Long

    abstract fun setStartTime(startTime: Long)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            setStartTime(SystemClock.elapsedRealtime())
        }
        setContent { Content() }
    }
}
