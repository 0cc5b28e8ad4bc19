/*
 * Click handler that sends a tap on its view to the activity's back handling, so the tap acts like
 * the system back button.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;

/**
 * Holds the activity that the click is passed to; the listener adds no state of its own.
 */
public final class AiEnhancerBackClickListener implements View.OnClickListener {
    public final AiImageEnhacerActivity activity;

    public AiEnhancerBackClickListener(AiImageEnhacerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
