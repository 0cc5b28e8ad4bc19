/*
 * Checks TaggedHolder.getFreeGenerationLimit against AppUtils.retryCount and the
 * "free_generation_limit" value stored in the PHOTO_EDITOR_PRO_2019 preferences.
 */
package app.editor.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free AI generations left: seeded from the remote-config count and never above it. */
@RunWith(RobolectricTestRunner.class)
public class FreeGenerationLimitTest {

    @Test
    public void firstReadSeedsTheLimitAndAStoredCountAboveItIsCutBack() {
        Context context = RuntimeEnvironment.getApplication();
        // With the count at 3 and nothing stored yet, the first read returns 3.
        AppUtils.retryCount = 3;

        assertEquals(3, TaggedHolder.getFreeGenerationLimit(context));

        context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
                .edit().putInt("free_generation_limit", 7).commit();
        // A stored 7 is above 3, so the read returns 3 and also writes 3 back, which the next
        // assertion reads from storage.
        assertEquals(3, TaggedHolder.getFreeGenerationLimit(context));
        assertEquals(3, context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
                .getInt("free_generation_limit", 0));

        context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
                .edit().putInt("free_generation_limit", 1).commit();
        // A stored 1 is below the cap, so it is returned as it is.
        assertEquals(1, TaggedHolder.getFreeGenerationLimit(context));
    }
}
