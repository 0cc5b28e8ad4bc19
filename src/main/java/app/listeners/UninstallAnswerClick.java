/*
 * Moves from the uninstall question screen to the thank-you screen, but only after at least one
 * answer is checked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.adapters.MultiTypeAdapter;

import com.caltetix.photo.editor.activities.UninstallQuestionActivity;
import com.caltetix.photo.editor.activities.UninstallThankyouActivity;
import com.caltetix.photo.editor.model.AnswerItem;

import java.util.ArrayList;

public final class UninstallAnswerClick implements View.OnClickListener {
    public final UninstallQuestionActivity activity;

    public UninstallAnswerClick(UninstallQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UninstallQuestionActivity activity = this.activity;
        MultiTypeAdapter adapter = activity.answerAdapter;
        // With no adapter the check is skipped, and the user goes straight to the thank-you
        // screen.
        if (adapter != null) {
            int checkedCount = 0;
            // The adapter's data is cast to a list of AnswerItem, and any other element type
            // throws ClassCastException.
            for (AnswerItem answer : (ArrayList<AnswerItem>) adapter.data) {
                if (answer.isChecked()) {
                    checkedCount++;
                }
            }
            // Example: three answers with one checked give checkedCount 1 and proceed. None
            // checked gives 0, which shows the toast and keeps the screen open.
            if (checkedCount <= 0) {
                Toast.makeText(activity, "Please select atleast one option", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        activity.startActivity(new Intent(activity, UninstallThankyouActivity.class));
        activity.finish();
    }
}
