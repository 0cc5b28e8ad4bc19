/*
 * Walks the uninstall survey end to end by building each recorded start intent into the next
 * activity: shortcut entry, retention list, reasons list and thank-you screen. Lists get a fixed
 * layout pass before rows are read, and firstCheckable finds the tappable control inside a reason
 * row. On the way it checks the offer count and one title, that an offer's button opens
 * HomeNewActivity with source EDITOR, and that the last screen starts the system
 * application-details page for this package.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The uninstall survey, from its shortcut: the retention screen lists its offers (a row's button opens
 * home with its tool), its submit opens the reasons, a picked reason leads to
 * the thank-you screen, which opens the system page of the app's details.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallFlowTest {

    @Test
    public void pickedReasonEndsAtTheAppDetailsPage() {
        // The uninstall shortcut, as the loading-ads entry routes it.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), LoadingAdsActivity.class)
                .putExtra("fromShortcut", true).putExtra("source", "uninstall");
        LoadingAdsActivity entry = Robolectric.buildActivity(LoadingAdsActivity.class, shortcut).setup().get();
        // Idling lets the entry screen run its posted routing, after which its next started
        // activity is the retention screen.
        shadowOf(Looper.getMainLooper()).idle();
        UninstallActivity retention = Robolectric.buildActivity(UninstallActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        RecyclerView offers = layOut(retention.findViewById(R.id.uninstall_list));
        // Only rows that fit in the 1920 pixel layout become children, so the count of four also
        // expects every offer to fit on one screen.
        assertEquals(4, offers.getChildCount());
        assertEquals("App not working", ((TextView) offers.getChildAt(3).findViewById(R.id.titleView_2)).getText().toString());
        // getNextStartedActivity removes the intent it returns, so each start is read right after
        // its click to keep the recorded starts in step.
        offers.getChildAt(2).findViewById(R.id.actionButton).performClick();
        Intent toEditor = shadowOf(retention).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals("EDITOR", toEditor.getStringExtra("source"));

        retention.findViewById(R.id.btn_submit).performClick();
        Intent toQuestion = shadowOf(retention).getNextStartedActivity();
        assertEquals(UninstallQuestionActivity.class.getName(), toQuestion.getComponent().getClassName());

        UninstallQuestionActivity question = Robolectric.buildActivity(UninstallQuestionActivity.class, toQuestion).setup().get();
        RecyclerView reasons = layOut(question.findViewById(R.id.uninstall_list));
        // A reason is picked before skip is tapped; with it picked, skip must lead to the
        // thank-you screen.
        firstCheckable(reasons.getChildAt(0)).performClick();
        question.findViewById(R.id.btn_skip).performClick();
        Intent toThanks = shadowOf(question).getNextStartedActivity();
        assertEquals(UninstallThankyouActivity.class.getName(), toThanks.getComponent().getClassName());

        UninstallThankyouActivity thanks = Robolectric.buildActivity(UninstallThankyouActivity.class, toThanks).setup().get();
        // Advances the main looper's clock by 3000 ms, so work the thank-you screen posts with a
        // delay up to that long runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent details = shadowOf(thanks).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data must be package: followed by this app's package name, matching the screen's own
        // getPackageName.
        assertEquals(Uri.parse("package:" + thanks.getPackageName()), details.getData());
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 so the RecyclerView creates its
     * visible rows, then returns the same list so calls can be chained.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Depth-first search: returns the view itself if it is a CompoundButton, otherwise the first
     * match among its children in order, or null if none is found.
     */
    private static CompoundButton firstCheckable(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton found = firstCheckable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
