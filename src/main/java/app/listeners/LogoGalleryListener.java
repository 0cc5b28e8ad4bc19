/*
 * Opens the advanced gallery picker from the logo generator, with both the tool and module extras
 * set to ACTIVITY_RESULT, and waits for the chosen image as an activity result.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.LogoGeneratorActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

public final class LogoGalleryListener implements View.OnClickListener {
    public final LogoGeneratorActivity activity;

    public LogoGalleryListener(LogoGeneratorActivity logoGeneratorActivity) {
        this.activity = logoGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        LogoGeneratorActivity logoGeneratorActivity = this.activity;
        Intent intent = new Intent(logoGeneratorActivity, GalleryAdvancedActivity.class);
        intent.putExtra("tool", "ACTIVITY_RESULT");
        intent.putExtra("module", "ACTIVITY_RESULT");
        // Request code 20 identifies this pick when the result returns to the logo generator.
        logoGeneratorActivity.startActivityForResult(intent, 20);
    }
}
