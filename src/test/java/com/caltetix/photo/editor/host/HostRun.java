package com.caltetix.photo.editor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the start command (run by {@link StartApp}, not by surefire): starts the launcher activity,
 * or the one given, idles the main looper, follows each activity that the app starts and prints each screen
 * reached with its visible texts; saves a PNG of each screen where native graphics is on.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    private static final String PKG = "com.caltetix.photo.editor";
    private static final int MAX_SCREENS = 12;

    @Test
    public void run() throws Exception {
        // the app's classes in this sandbox join the server that StartApp started (its host routes among them)
        localserver.LocalServer.startShared();
        String[] args = System.getProperty("host.args", "").isEmpty() ? new String[0] : System.getProperty("host.args").split("\u0001");
        Intent intent;
        if (args.length > 0) {
            String name = args[0].startsWith(".") ? PKG + args[0] : args[0];
            intent = new Intent().setClassName(PKG, name);
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                String v = kv.length > 1 ? kv[1] : "";
                if (v.equals("true") || v.equals("false")) intent.putExtra(kv[0], Boolean.parseBoolean(v));
                else intent.putExtra(kv[0], v);
            }
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new AssertionError("the manifest names no launcher activity yet");
            intent = main.setClassName(PKG, found.get(0).activityInfo.name);
        }
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("activity " + name + " is not in the build yet");
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = settle();
            print(screen, activity);
            if (activity.isFinishing() && intent == null) break;
        }
    }

    /** Runs the main looper, with real time for background work, until the app starts an activity or 15 s pass. */
    private static Intent settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getName());
        for (String t : texts) System.out.println("  " + t);
        String dir = System.getProperty("host.screenshots");
        if (dir != null && root.getWidth() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("  (picture: " + out + ")");
        }
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
