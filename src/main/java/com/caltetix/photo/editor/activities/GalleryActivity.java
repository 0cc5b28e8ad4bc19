/*
 * Hosts the album picker: onCreate adds an AlbumPickerFragment under the tag "myFragmentTag", or
 * shows the one the fragment manager already holds. In both cases it gives the fragment a fresh
 * GalleryHandler bound to this activity instance.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetix.photo.editor.R;

import app.listeners.BaseActivity;

import app.gallery.GalleryHandler;

import app.config.AppConfig;

import app.gallery3.AlbumPickerFragment;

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

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the old fragment, so looking it up by tag
        // avoids adding a second copy.
        AlbumPickerFragment albumPickerFragment = (AlbumPickerFragment) fragmentManager.findFragmentByTag("myFragmentTag");
        if (albumPickerFragment == null) {
            albumPickerFragment = new AlbumPickerFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragParent, albumPickerFragment, "myFragmentTag");
            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // transaction can then be lost.
            transaction.commitAllowingStateLoss();
            // host is set in both branches so it always refers to the current activity, not one
            // destroyed by recreation.
            albumPickerFragment.host = new GalleryHandler(20, this, albumPickerFragment);
            // Draws the fragment container above its siblings in the layout.
            findViewById(R.id.fragParent).bringToFront();
        } else {
            FragmentManager fragmentManager1 = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager1.beginTransaction();
            transaction.show(albumPickerFragment);
            transaction.commitAllowingStateLoss();
            albumPickerFragment.host = new GalleryHandler(20, this, albumPickerFragment);
        }
    }
}
