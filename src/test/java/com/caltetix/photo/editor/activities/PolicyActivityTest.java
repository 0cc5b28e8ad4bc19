/*
 * Builds the policy screen under Robolectric and checks that its web view was asked to load the
 * URL held in the policy_weburl string resource.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings job: the policy screen opens the app's privacy-policy page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void policyScreenLoadsThePolicyPage() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.policyWebview);

        // The web view shadow only records the last URL the view was asked to load, so this
        // compares the request, not any rendered page.
        assertEquals(activity.getString(R.string.policy_weburl), shadowOf(webView).getLastLoadedUrl());
    }
}
