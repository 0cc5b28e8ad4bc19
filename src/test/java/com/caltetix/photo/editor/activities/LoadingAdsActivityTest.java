package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.AppUtils;
import app.editor.tools.TaggedHolder;

/**
 * The loading-ads entry: once the interstitial step is over (its switches off, as the remote
 * config's defaults leave them), a shortcut start goes to the screen its source names; a plain
 * start goes to the question screen (onboarding asked for, "show_ask_screen" on) or to the older
 * onboarding screen ("show_onboarding_old_screen" on), whose start button goes home.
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
}
