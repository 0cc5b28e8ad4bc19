/*
 * Drives the question screen through one ticked answer and Continue, then checks two results: a
 * QUESTION_SCREEN flag set to true in the SharedPreferences held by TaggedHolder, and
 * HomeNewActivity as the next started activity. The firstCheckable helper searches a list row for
 * the tappable answer control, since the row's own view is a container.
 */
package com.caltetix.photo.editor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.tools.TaggedHolder;

/**
 * The question screen: an answer ticked and Continue stores that the question was answered and
 * goes on to home (an unpaid user with the paywall-on-start switch off).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Test
    public void continueStoresTheAnswerAndGoesHome() {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // A RecyclerView creates no child rows until it is measured and laid out; the exact 1080
        // by 1920 pass gives it a screen-sized area, so getChildAt(0) returns the first answer
        // row.
        RecyclerView answers = question.findViewById(R.id.recycler_questions);
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 1920);
        // If the row holds no CompoundButton the helper returns null and this click throws, so the
        // test fails here rather than at the asserts.
        firstCheckable(answers.getChildAt(0)).performClick();

        question.findViewById(R.id.button_continue).performClick();
        // Runs the tasks posted to the main looper, so any work Continue defers has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast expects TaggedHolder's singleton to hold the screen's SharedPreferences in its
        // value field.
        SharedPreferences prefs = (SharedPreferences) TaggedHolder.getInstance().value;
        assertTrue(prefs.getBoolean("QUESTION_SCREEN", false));
        Intent next = shadowOf(question).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first search: returns the view itself if it is a CompoundButton, otherwise the first
     * match among its children in order, or null when neither it nor any descendant is one.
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
