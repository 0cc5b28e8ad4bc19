/*
 * Shows the layers editor layout with the light or dark theme chosen from the saved preference.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.os.Bundle;

import app.listeners.BaseActivity;

import app.config.AppConfig;

import com.caltetix.photo.editor.R;

public class PhotoEditorLayersActivity extends BaseActivity {

    public PhotoEditorLayersActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstance) {

        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        if (AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE)
                .getBoolean("dark", AppUtils.isAnimationEnabled)) {
            setTheme(R.style.DarkAppTheme);
        } else {
            setTheme(R.style.LightAppTheme);
        }

        super.onCreate(savedInstance);
        disableWindowAnimation();
        setContentView(R.layout.activity_photo_editor_layers);
    }
}
