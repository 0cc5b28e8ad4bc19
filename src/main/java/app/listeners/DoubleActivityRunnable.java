/*
 * Runnable with two modes: mode 0 reposts work onto the touch view's message queue through a
 * DispatchTask tagged 27, and any other mode runs DoubleActivity.analyzeImage on the activity.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.DoubleActivity;

import app.measurement.core.DispatchTask;

public final class DoubleActivityRunnable implements Runnable {

public final int mode;

public final DoubleActivity activity;

public DoubleActivityRunnable(DoubleActivity activity, int mode) {
this.mode = mode;

this.activity = activity;

}

@Override
public final void run() {

switch (mode) {

case 0:
activity.touchView.post(new DispatchTask(this, 27));
break;

default:
DoubleActivity.analyzeImage(activity);
}

}
}
