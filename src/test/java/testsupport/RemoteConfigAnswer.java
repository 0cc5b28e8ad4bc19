package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltetix.photo.editor.activities.ElrinoSplashActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.ads3.AdHelper;
import app.appopen.AppOpenAdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's server answering the remote-config fetch with the given values, as the splash applies them. */
public final class RemoteConfigAnswer {
    private RemoteConfigAnswer() {
    }

    /**
     * Runs the splash with the answer in the file the setting "remoteconfig.file" names, until it starts the next
     * screen; then puts back the setting, the ad switches that every fetch rewrites (the app-open units, the share-back
     * interstitial) and the first-open prefs, as a new process has them. The switches the answer names stay set.
     */
    public static void applyThroughSplash(String json) throws IOException, InterruptedException {
        File answer = File.createTempFile("remote", ".json");
        Files.write(answer.toPath(), json.getBytes(StandardCharsets.UTF_8));
        String before = System.getProperty("remoteconfig.file");
        String aoa1 = AppOpenAdManager.getInstance().getAdUnitIdAoa1(), aoa2 = AppOpenAdManager.getInstance().getAdUnitIdAoa2();
        boolean shareBack = AdHelper.remoteConfigEnabled;
        System.setProperty("remoteconfig.file", answer.getAbsolutePath());
        try {
            Robolectric.buildActivity(ElrinoSplashActivity.class).setup();
            for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        } finally {
            if (before == null) System.clearProperty("remoteconfig.file"); else System.setProperty("remoteconfig.file", before);
            AppOpenAdManager.getInstance().setAdUnitIdAoa1(aoa1);
            AppOpenAdManager.getInstance().setAdUnitIdAoa2(aoa2);
            AdHelper.remoteConfigEnabled = shareBack;
            onboarding.OnboardingPrefs.instance = null;
        }
    }
}
