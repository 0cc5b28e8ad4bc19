// Fragment of app/gallery3/GalleryTask.java (not a class): the kinds that hold libraries' internals
// (Firebase Performance prefs and app-start trace, Firebase components' lazy/on-demand providers, the
// executor priority task and future completer, the Unity store call), moved out unchanged. Nothing in
// the app builds these kinds.

import android.content.Context;
import android.os.StrictMode;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.unity3d.services.store.core.api.Store;
import components.LazyValue;
import components.TaskCache;
import concurrent.PriorityTask;
import concurrent.TaskResult;
import futures.Completer;
import app.listeners.ViewCallbacks;
import logging.Logger2;
import perfdata.Event;
import perfdata.EventBuilder;
import perfdata.LifecycleEvent;
import prefs.PrefsHolder;
import providers.Provider;
import providers.Provider2;
import java.util.concurrent.Callable;

            case 1:
                // Kind 1: the preferences are opened at most once. With a null context or an
                // existing instance, nothing changes.
                PrefsHolder sharedPreferencesUtil = (PrefsHolder) this.payload;
                Context context = (Context) this.argument;
                if (sharedPreferencesUtil.sharedPreferences == null && context != null) {
                    sharedPreferencesUtil.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 2:
                // Kind 2: a provider may be supplied only once. A second call throws before the
                // lock is taken.
                LazyValue lazyInstanceProvider = (LazyValue) this.payload;
                Provider2 provider = (Provider2) this.argument;
                if (lazyInstanceProvider.delegate != LazyValue.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Provider pendingHandler;
                // The pending handler is taken and cleared in the same locked step that sets
                // delegate. It is called only after the lock is released, so the callback runs
                // without holding the monitor.
                synchronized (lazyInstanceProvider) {
                    pendingHandler = lazyInstanceProvider.handler;
                    lazyInstanceProvider.handler = null;
                    lazyInstanceProvider.delegate = provider;
                }
                pendingHandler.handle(provider);
                return;
            case 3:
                // Kind 3: while values is null, the initializer is queued unresolved; once values
                // exists, it is resolved at once. Both paths hold the component's lock, so get()
                // also runs under it.
                TaskCache onDemandComponent = (TaskCache) this.payload;
                Provider2 initializer = (Provider2) this.argument;
                synchronized (onDemandComponent) {
                    if (onDemandComponent.values == null) {
                        onDemandComponent.pending.add(initializer);
                        return;
                    } else {
                        onDemandComponent.values.add(initializer.get());
                        return;
                    }
                }
            case 4:
                // Kind 4: the priority and strict-mode policy apply to the thread running this
                // task and are not restored after the wrapped runnable finishes. A null policy
                // leaves the thread's current one in place.
                PriorityTask priorityTask = (PriorityTask) this.payload;
                android.os.Process.setThreadPriority(priorityTask.priority);
                if (priorityTask.threadPolicy != null) {
                    StrictMode.setThreadPolicy(priorityTask.threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            case 5:
                // Kind 5: the argument's owner must be a TaskResult. Any Exception from call(),
                // checked or not, goes to setFailure, while an Error propagates out of run().
                Callable callable = (Callable) this.payload;
                Completer completer = (TaskResult) ((ViewCallbacks) this.argument).owner;
                try {
                    Object result = callable.call();
                    completer.setValue(result);
                    return;
                } catch (Exception exception) {
                    completer.setFailure(exception);
                    return;
                }
            case 6:
                Logger2 logger = AppStartTrace.v;
                // Kind 6: the event is built here, on the thread running this task, and is then
                // passed along with FOREGROUND_BACKGROUND.
                AppStartTrace appStartTrace = (AppStartTrace) this.payload;
                Event event = (Event) ((EventBuilder) this.argument).build();
                appStartTrace.b.c(event, LifecycleEvent.FOREGROUND_BACKGROUND);
                return;

            case 7:
                // Kind 7: payload must be an Integer and argument a String.
                Store.a((Integer) this.payload, (String) this.argument);
                return;
