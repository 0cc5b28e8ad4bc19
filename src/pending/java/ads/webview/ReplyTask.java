/*
 * Runnable for bridge replies. Kind 0 echoes the message's own JSON back; any other kind gathers
 * device info into one JsonMap and passes it, with this task, to a DispatchTask posted through
 * AppUtils.
 */
package ads.webview;

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.Z1_2;

import app.appset.DispatchTask;

import java.util.ArrayList;
import java.util.Collections;

public final class ReplyTask implements Runnable {

    public final BridgeMessage transaction;

    public final int kind;

    public ReplyTask(BridgeMessage transaction, int kind) {
        this.kind = kind;
        this.transaction = transaction;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                transaction.reply(transaction.json).send();
                break;
            }

            default: {
                DisplayUtils deviceInfo = C1_2.i().l();
                deviceInfo.getClass();
                // The base bundle always comes first. The ad-id and network bundles follow only
                // when their sources are enabled; otherwise a DeviceInfoTask with argument 2000 is
                // queued in their place.
                ArrayList<JsonMap> bundles = new ArrayList<>(Collections.singletonList(deviceInfo.collectBase()));
                TaskQueue queue = new TaskQueue(0);
                if (deviceInfo.adIdSource.enabled) {
                    bundles.add(deviceInfo.collectAdId());
                } else {
                    queue.enqueue(new DeviceInfoTask(deviceInfo, 2000L, 0));
                }
                if (deviceInfo.networkSource.enabled) {
                    bundles.add(deviceInfo.collectNetwork());
                } else {
                    queue.enqueue(new DeviceInfoTask(deviceInfo, 2000L, 1));
                }
                // Queued results are collected only when at least one source was disabled. They
                // are appended after the direct bundles, before Z1_2.f merges everything.
                if (!queue.pending.isEmpty()) {
                    bundles.addAll(queue.collectResults());
                }
                JsonMap info = Z1_2.f(bundles.toArray(new JsonMap[0]));
                DispatchTask task = new DispatchTask(this, false, info, 20);
                AppUtils.post(task);
                break;
            }
        }
    }
}
