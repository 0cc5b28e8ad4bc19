/*
 * Lets a caller block on connectedLatch until a bound service connects or reports a null binding;
 * binder is set only on a real connection.
 */
package app.appevents

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

internal class ServiceBinderWaiter : ServiceConnection {
    var binder: IBinder? = null

    val connectedLatch = CountDownLatch(1)
    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        this.binder = serviceBinder
        connectedLatch.countDown()
    }

    /**
     * Disconnection neither clears binder nor touches the latch.
     */
    override fun onServiceDisconnected(name: ComponentName) { /* no op */
    }

    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }
}
