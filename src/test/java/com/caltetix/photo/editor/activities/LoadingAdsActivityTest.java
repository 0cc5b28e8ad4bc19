package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads3.AdHelper;
import app.editor.tools.AppUtils;
import app.editor.tools.TaggedHolder;

/**
 * The loading-ads entry: once the interstitial step is over (its switches off, as the remote
 * config's defaults leave them), a shortcut start goes to the screen its source names; a plain
 * start goes to the question screen (onboarding asked for, "show_ask_screen" on) or to the older
 * onboarding screen ("show_onboarding_old_screen" on), whose start button goes home. With the
 * get-started interstitial turned on by remote config ("inter_getstarted_1") and an ad to fill it,
 * the ad shows first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingAdsActivityTest {

    @Before
    public void questionNotAnsweredYet() {
        // the preferences holder is a process singleton: an earlier test may have answered the question
        ((SharedPreferences) TaggedHolder.getInstance().value).edit().remove("QUESTION_SCREEN").commit();
    }

    @After
    public void resetSwitches() {
        AppUtils.isNetworkAvailable = false;
        AppUtils.isPremiumUser = false;
        AdHelper.rewardedEnabled = false;
        MobileAds.setTestFill(false);
    }

    private static Intent next(Intent start) {
        LoadingAdsActivity entry = Robolectric.buildActivity(LoadingAdsActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(entry).getNextStartedActivity();
    }

    private static Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), LoadingAdsActivity.class);
    }

    @Test
    public void uninstallShortcutOpensTheRetentionScreen() {
        Intent next = next(start().putExtra("fromShortcut", true).putExtra("source", "uninstall"));
        assertEquals(UninstallActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void editorShortcutOpensHomeWithItsSource() {
        Intent next = next(start().putExtra("fromShortcut", true).putExtra("source", "EDITOR"));
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromShortcut", false));
        assertEquals("EDITOR", next.getStringExtra("source"));
    }

    @Test
    public void anOnboardingStartAsksTheQuestionFirst() {
        AppUtils.isNetworkAvailable = true;
        Intent next = next(start().putExtra("showOnboarding", true));
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theOlderOnboardingScreenMarksTheQuestionDoneAndGoesHome() {
        AppUtils.isPremiumUser = true;
        Intent toOnboarding = next(start());
        assertEquals(OnBoardingTwoActivity.class.getName(), toOnboarding.getComponent().getClassName());

        OnBoardingTwoActivity onboarding = Robolectric.buildActivity(OnBoardingTwoActivity.class, toOnboarding).setup().get();
        onboarding.findViewById(com.caltetix.photo.editor.R.id.startOurApp).performClick();
        SharedPreferences prefs = (SharedPreferences) TaggedHolder.getInstance().value;
        assertTrue(prefs.getBoolean("QUESTION_SCREEN", false));
        Intent home = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void theGetStartedInterstitialThatRemoteConfigTurnsOnShowsBeforeTheNextScreen() throws Exception {
        // The server turns the get-started interstitial on; the splash's fetch applies it.
        testsupport.RemoteConfigAnswer.applyThroughSplash("{\"inter_getstarted_1\": true}");

        // An ad fills, and the app is in the foreground, as on a device.
        MobileAds.setTestFill(true);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        LoadingAdsActivity entry = Robolectric.buildActivity(LoadingAdsActivity.class,
                start().putExtra("fromShortcut", true).putExtra("source", "EDITOR")).setup().get();
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("setting_admod.pref", 0).getInt("YOUR_AD_UNIT_ID", 0));
        assertEquals(HomeNewActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
