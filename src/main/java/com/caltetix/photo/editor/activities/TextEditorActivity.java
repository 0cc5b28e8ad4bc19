/*
 * Opens a text-editing dialog fragment for a sticker text received through the intent, and hands
 * the sticker back when the user leaves with back. The fragment is looked up by its tag before a
 * new one is made, so after recreation the existing fragment is reused instead of a second one
 * being shown. Its sticker and callback are rebound to this instance on every onCreate.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.caltetix.photo.editor.R;

import sticker.StickerTextView;

import app.listeners.CallbackDispatcher;
import app.listeners.BaseActivity;

import app.config.AppConfig;

import fragments.TextFragment;

public class TextEditorActivity extends BaseActivity {

    public TextFragment textFragment;
    public StickerTextView stickerTextView;

    public TextEditorActivity() {
        super(0);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The sticker goes back even on cancel, and it is null when the intent carried no "ptext"
        // extra.
        intent.putExtra("stickerTextView", stickerTextView);
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPrefs = getSharedPreferences("push",
                MODE_PRIVATE);
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.Base_Theme_Editer);
        } else {
            setTheme(R.style.Base_Theme_Editer_Light);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();

        setContentView(R.layout.activity_text_editer);

        if (getIntent() != null && getIntent().getSerializableExtra("ptext") != null) {
            stickerTextView = (StickerTextView) getIntent().getSerializableExtra("ptext");
            TextFragment restored = (TextFragment) getSupportFragmentManager().findFragmentByTag("TextFragment");
            textFragment = restored != null ? restored : new TextFragment();
            textFragment.stickerTextView = stickerTextView;
            // Only a freshly made fragment is shown, because a restored one is already attached
            // under the same tag.
            if (restored == null) {
                textFragment.show(getSupportFragmentManager(), "TextFragment");
            }
        } else {
            stickerTextView = null;
            TextFragment restored = (TextFragment) getSupportFragmentManager().findFragmentByTag("TextFragment");
            textFragment = restored != null ? restored : TextFragment.newInstance(this);
        }
        // This is set on each creation so that a restored fragment calls into this activity rather
        // than into the one that was destroyed.
        textFragment.callback = new CallbackDispatcher(this, 9);
    }
}
