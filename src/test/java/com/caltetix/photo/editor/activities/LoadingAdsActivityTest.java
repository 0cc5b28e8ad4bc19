package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shortcut entry: an app-shortcut start with source "uninstall" goes, once the interstitial
 * step is over (no fill), to the uninstall-retention screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingAdsActivityTest {

    @Test
    public void uninstallShortcutOpensTheRetentionScreen() {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), LoadingAdsActivity.class)
                .putExtra("fromShortcut", true)
                .putExtra("source", "uninstall");
        LoadingAdsActivity entry = Robolectric.buildActivity(LoadingAdsActivity.class, shortcut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(UninstallActivity.class.getName(), next.getComponent().getClassName());
    }
}
