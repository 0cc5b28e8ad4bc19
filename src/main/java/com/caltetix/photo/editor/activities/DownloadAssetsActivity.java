/*
 * Shows a screen that downloads the app's asset archive. onCreate applies the saved theme, binds
 * the progress, message, title and button views into public fields, attaches
 * DownloadDoneClickListener to the button and starts MultiModeTask with the archive address. The
 * back key has no effect here.
 */
package com.caltetix.photo.editor.activities;

import app.gallery.MultiModeTask;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.caltetix.photo.editor.R;
import com.google.android.material.button.MaterialButton;

import app.listeners.DownloadDoneClickListener;
import app.listeners.BaseActivity;

import app.config.AppConfig;

public class DownloadAssetsActivity extends BaseActivity {
 

    public final String assetsUrl = "https://cdn.photoapp.example/assets.zip";
    public final String filterCodesUrl = "https://cdn.photoapp.example/json/filter_codes.json";
    public final String overlayCodesUrl = "https://cdn.photoapp.example/json/overlay_codes.json";

    /**
     * These view fields are null until onCreate binds them with findViewById.
     */
    public ProgressBar progressBar;
     public CardView cardView;
     
    public String pendingMessage ;
    
    public TextView messageView;
    

    public boolean downloadStarted = false;

    public String errorMessage;
    public MaterialButton actionButton ; 
    public TextView titleView ; 

    public DownloadAssetsActivity() {
        super(0);
    }

    // Back navigation is ignored on this screen.
    @Override
    public void onBackPressed() {
    }
    @Override	
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the stored "dark" flag before super.onCreate and
        // setContentView, so the layout is inflated with it.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode ) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.activity_download_assets);


        progressBar = (ProgressBar) findViewById(R.id.progress);
        cardView = findViewById(R.id.downloadReplaceCode);
        titleView = (TextView) findViewById(R.id.nneedToDownloadAssets);


        messageView =  (TextView) findViewById(R.id.translation_error_message);
         actionButton = findViewById(R.id.downloadRetry);

      
        
        // The listener receives the whole activity, so it can reach the public fields bound above.
        actionButton.setOnClickListener(new DownloadDoneClickListener(this));

        // The download starts on every onCreate. A rotation does not recreate this screen (the
        // manifest lets it handle that change), so it starts once. Only the archive location is
        // passed to the task.
        new MultiModeTask(this).execute(assetsUrl);

    }
    
}
