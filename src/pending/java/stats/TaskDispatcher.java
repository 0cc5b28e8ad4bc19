/*
 * Multi-purpose callback whose integer kind, fixed at construction, selects what each interface
 * method does. accept logs successes and failures of message fetching, caching, impression storage
 * and rate limiting. apply converts or filters message objects, test negates booleans or checks
 * entries for non-empty strings, and run logs write successes. c pairs a string with a value into
 * a new entry, and d rebuilds an object from four Bundle entries.
 */
package stats;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.LogAndPaywallAssets;

import java.util.List;
import java.util.Locale;

public final class TaskDispatcher implements da.i_2, c9.e_2, Rc.a_2, Tf.f_2, Tf.a_2, Tf.n, Tf.c_2, Tf.o {
    public final int kind;

    public TaskDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public void accept(Object obj) {
        // Kinds other than 8, 10, 15, 17, 20, 21, 23, 25 and 27 fall to default, which casts obj
        // to Throwable and logs a cache read error; any other argument type there throws
        // ClassCastException.
        switch (this.kind) {
            case 8: {
                Throwable error = (Throwable) obj;
                Log.e("FIAM.Headless", "Impression store write failure");
                return;
            }
            case 10: {
                Throwable error = (Throwable) obj;
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                return;
            }
            case 15:
                LogAndPaywallAssets.logDebug("Event Triggered: " + (String) obj);
                return;
            case 17:
                LogAndPaywallAssets.logInfo("App foreground rate limited ? : " + (Boolean) obj);
                return;
            case 20: {
                Vd.o response = (Vd.o) obj;
                Locale locale = Locale.US;
                // Logs the size of the list returned by response.k().
                LogAndPaywallAssets.logInfo("Successfully fetched " + response.k().size() + " messages from backend");
                return;
            }
            case 21:
                LogAndPaywallAssets.logWarning("Service fetch error: " + ((Throwable) obj).getMessage());
                return;
            case 23:
                LogAndPaywallAssets.logWarning("Cache write error: " + ((Throwable) obj).getMessage());
                return;
            case 25:
                LogAndPaywallAssets.logWarning("Impression store read fail: " + ((Throwable) obj).getMessage());
                return;
            case 27: {
                Vd.o response = (Vd.o) obj;
                LogAndPaywallAssets.logDebug("Fetched from cache");
                return;
            }
            default:
                LogAndPaywallAssets.logWarning("Cache read error: " + ((Throwable) obj).getMessage());
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 12, 13 and 14 unwrap or convert the argument, kind 24 replaces an error with a
        // fixed value, and every other kind filters obj as a message.
        switch (this.kind) {
            case 12:
                return ((Vd.f_2) obj).i();
            case 13:
                return Pf.m_2.fromIterable((List) obj);
            case 14:
                return ((Vd.c_2) obj).j();
            case 24: {
                Throwable error = (Throwable) obj;
                return Yf.c_2.a;
            }
            default: {
                Ud.f_2 message = (Ud.f_2) obj;
                int messageType = C.k_2.e(message.h().l());
                Pf.i_2 result;
                // only the first four message types can be displayed
                if (messageType != 0 && messageType != 1 && messageType != 2 && messageType != 3) {
                    LogAndPaywallAssets.logDebug("Filtering non-displayable message");
                    result = ag.e_2.a;
                } else {
                    result = Pf.i_2.b(message);
                }
                return result;
            }
        }
    }

    @Override
    public Object c(Object obj, Object obj2) {
        // The kind field is not consulted here; obj must be a String and obj2 a kd.a_2, or the
        // casts throw.
        String str = (String) obj;
        return new ed.d_2(str, (kd.a_2) obj2);
    }

    @Override
    public c9.f_2 d(Bundle bundle) {
        // Missing integer keys default to -1, and Bundle.getByteArray returns null for a missing
        // array.
        return new ea.b(bundle.getInt(ea.b.g, -1), bundle.getInt(ea.b.h, -1), bundle.getInt(ea.b.i, -1),
                bundle.getByteArray(ea.b.j));
    }

    @Override
    public void invoke(Object obj) {
        BackgroundTask task = (BackgroundTask) obj;
        // kind does not change the outcome; every value only null-checks the task.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                task.getClass();
                return;
        }
    }

    @Override
    public void run() {
        // Kinds 9 and 11 log their own write successes; any other kind logs a cache write.
        switch (this.kind) {
            case 9:
                LogAndPaywallAssets.logDebug("Impression store write success");
                return;
            case 11:
                LogAndPaywallAssets.logDebug("Rate limiter client write success");
                return;
            default:
                LogAndPaywallAssets.logDebug("Wrote to cache");
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Kind 18 and the default return the same negation, so false passes; unboxing a null
        // Boolean throws NullPointerException.
        switch (this.kind) {
            case 18:
                return !(Boolean) obj;
            case 19: {
                ed.d_2 entry = (ed.d_2) obj;
                // Passes only entries whose a and nested b.a are both non-empty; TextUtils.isEmpty
                // treats null as empty.
                return !TextUtils.isEmpty(entry.a) && !TextUtils.isEmpty(entry.b.a);
            }
            default:
                return !(Boolean) obj;
        }
    }
}
