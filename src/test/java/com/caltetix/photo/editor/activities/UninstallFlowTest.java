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

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The uninstall survey: the retention screen's submit opens the reasons, a picked reason leads to
 * the thank-you screen, which opens the system page of the app's details.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallFlowTest {

    @Test
    public void pickedReasonEndsAtTheAppDetailsPage() {
        UninstallActivity retention = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        retention.findViewById(R.id.btn_submit).performClick();
        Intent toQuestion = shadowOf(retention).getNextStartedActivity();
        assertEquals(UninstallQuestionActivity.class.getName(), toQuestion.getComponent().getClassName());

        UninstallQuestionActivity question = Robolectric.buildActivity(UninstallQuestionActivity.class, toQuestion).setup().get();
        RecyclerView reasons = question.findViewById(R.id.uninstall_list);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 1920);
        firstCheckable(reasons.getChildAt(0)).performClick();
        question.findViewById(R.id.btn_skip).performClick();
        Intent toThanks = shadowOf(question).getNextStartedActivity();
        assertEquals(UninstallThankyouActivity.class.getName(), toThanks.getComponent().getClassName());

        UninstallThankyouActivity thanks = Robolectric.buildActivity(UninstallThankyouActivity.class, toThanks).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent details = shadowOf(thanks).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + thanks.getPackageName()), details.getData());
    }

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
