package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.d0_2;

import com.caltetix.photo.editor.R;

import app.listeners.BaseActivity;

import pickers.GalleryHandler;

import app.config.AppConfig;

import app.gallery3.AlbumPickerFragment;

/**
 * Hosts the album picker fragment that returns a picked image to the calling screen.
 */
public class GalleryActivity extends BaseActivity {

    public GalleryActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences loadSharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = loadSharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.eraserNightMode);
        } else {
            setTheme(R.style.eraserLightMode);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ViewGroup rootView = findViewById(R.id.galleryRoot);
        disableWindowAnimation();

        // A fragment already present under this tag, for example after recreation, is reused
        // instead of adding a second one.
        c0_2 fragmentManager = M();
        AlbumPickerFragment albumPickerFragment = (AlbumPickerFragment) fragmentManager.D("myFragmentTag");
        if (albumPickerFragment == null) {
            albumPickerFragment = new AlbumPickerFragment();
            a_2 transaction = new a_2(fragmentManager);
            // This tag must match the lookup above.
            transaction.f(R.id.fragParent, albumPickerFragment, "myFragmentTag", 1);
            transaction.d(true);
            albumPickerFragment.listener = new GalleryHandler(20, this, albumPickerFragment);
            // This keeps the fragment container drawn above its siblings.
            findViewById(R.id.fragParent).bringToFront();
        } else {
            d0_2 fragmentManager1 = M();
            a_2 transaction = new a_2(fragmentManager1);
            transaction.l(albumPickerFragment);
            transaction.d(true);
        }
    }
}
