/*
 * Serves bridge commands, one per instance, with the handler chosen by the kind fixed at
 * construction. Several handlers reply at once with message.reply(...).send(). Others hand their
 * work to AppUtils.post, the shared executor or the QueryRegistry scheduler, and send no reply
 * here. Kind 2 stores an event payload: it finds a schema in QueryRegistry's batch list, then
 * writes the converted values through EventDatabase. Any kind above 8 falls to the default branch,
 * which collects device info through ReplyTask kind 1.
 */
package ads.webview;

import android.content.ContentValues;

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.Z1_2;

import app.appset.DispatchTask;
import callbacks.TaggedCallback;
import tasks.ClearTask;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

public final class ActionRouter implements BridgeCommand {

    /**
     * Selects the switch branch in handle; it is final, so an instance always runs the same
     * command.
     */
    public final int kind;

    public ActionRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(BridgeMessage message) {
        switch (kind) {
            case 0: {
                JsonMap response = new JsonMap();
                Z1_2.n(response, "success", true);
                message.reply(response).send();
                break;
            }

            case 1: {
                // The echo runs later as ReplyTask kind 0, which sends the incoming JSON back
                // unchanged.
                AppUtils.post(new ReplyTask(message, 0));
                break;
            }

            case 2: {
                QueryRegistry dataEmitter = QueryRegistry.getInstance();
                EventBatchList eventBatchList = (EventBatchList) dataEmitter.batchList;
                // Returns without a reply when no schema list is loaded or the message has no
                // JSON; no exit of this case ever replies.
                if (eventBatchList == null || message.json == null) return;
                JsonMap json = message.json.getMap("payload");
                if (json == null) return;
                String request_type = json.getString("request_type");
                EventBatchList schemaList = (EventBatchList) dataEmitter.batchList;
                schemaList.getClass();
                EventBatch eventSchema = null;
                // An empty request type skips the search and leaves eventSchema null, so the
                // method returns below.
                if (!request_type.isEmpty()) {
                    // first schema whose names, then aliases, contain the request type
                    for (EventBatch item : (ArrayList<EventBatch>) schemaList.batches) {
                        String[] names = item.names;
                        String[] aliases = item.aliases;
                        int len = names.length;
                        int i = 0;
                        while (i < len) {
                            if (request_type.equals(names[i])) {
                                eventSchema = item;
                                break;
                            }
                            ++i;
                        }
                        // Aliases of this batch are checked only when none of its names matched,
                        // and the loop stops at the first batch with any match, so list order
                        // decides between batches.
                        if (eventSchema == null) {
                            len = aliases.length;
                            i = 0;
                            while (i < len) {
                                if (request_type.equals(aliases[i])) {
                                    eventSchema = item;
                                    break;
                                }
                                ++i;
                            }
                        }
                        if (eventSchema != null) {
                            break;
                        }
                    }
                }
                if (eventSchema == null) return;
                try {
                    // Insert and update run in that order, and dirty is cleared only when both
                    // finish. A NumberFormatException or NullPointerException from the conversion
                    // or either write skips the reset and is logged with the request type, payload
                    // and schema version.
                    ContentValues values = QueryRegistry.toContentValues(json, eventSchema);
                    EventDatabase.getInstance().insert(eventSchema.table, values);
                    EventDatabase.getInstance().update(eventSchema, values);
                    dataEmitter.dirty = false;
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    diagnostics.Logger2.log("Error parsing event:" + request_type + " " + json.toString() + "Schema version: " + ((EventBatchList) dataEmitter.batchList).version + " " + " e: " + e.toString(), 0, 1, true);
                }
                break;
            }

            case 3: {
                FilterSession.level = message.json.getInt("level");
                break;
            }

            case 4: {
                JsonMap response = new JsonMap();
                String data = message.json.getString("data");
                ThreadPoolExecutor executor = AppUtils.executor;
                CRC32 crc32 = new CRC32();
                // CRC32.update(int) uses only the low eight bits of its argument, so each char
                // adds exactly one byte to the checksum.
                for (int i = 0; i < data.length(); ++i) {
                    crc32.update(data.charAt(i));
                }
                // The unsigned 32-bit checksum is cast to a signed int, so 0xFFFFFFFF is sent as
                // -1.
                Z1_2.m((int) crc32.getValue(), response, "crc32");
                message.reply(response).send();
                break;
            }

            case 5: {
                JsonMap response = new JsonMap();
                Z1_2.j(response, "sha1", AppUtils.sha1(message.json.getString("data")));
                message.reply(response).send();
                break;
            }

            case 6: {
                int num = message.json.getInt("number");
                JsonMap response = new JsonMap();
                ThreadPoolExecutor executor = AppUtils.executor;
                TaggedCallback uuids = new TaggedCallback(3);
                // Appends num new UUIDs; zero or a negative number gives an empty list.
                for (int i = 0; i < num; ++i) {
                    uuids.addString(AppUtils.generateUuid());
                }
                Z1_2.h(response, "uuids", uuids);
                message.reply(response).send();
                break;
            }

            case 7: {
                QueryRegistry registry = QueryRegistry.getInstance();
                ClearTask command = new ClearTask(3);
                // Queues a ClearTask of kind 3 on the registry with delay argument -1; no reply is
                // sent.
                registry.schedule(command, -1L);
                break;
            }

            case 8: {
                JsonMap json = message.json;
                String type = json.getString("type");
                String msg = json.getString("message");
                AppUtils.post(new DispatchTask(18, type, msg));
                break;
            }

            default: {
                ReplyTask replyTask = new ReplyTask(message, 1);
                // If the shared executor does not accept the device-info task, the failure is
                // logged and CellDecor.disable() is called.
                if (!AppUtils.tryExecute(AppUtils.executor, replyTask)) {
                    C1_2.i().n().r("Error retrieving device info, disabling AdColony.", 0, 0, true);
                    CellDecor.disable();
                }
                break;
            }
        }
    }
}
