package com.caltetix.photo.editor.activities;

import android.view.View;

public final class BgBlurSaveClickListener implements View.OnClickListener {

    public final BgBlurActivity activity;

    @Override
    public void onClick(View view) {
        BgBlurActivity bgBlurActivity = this.activity;
        bgBlurActivity.neonAnimator.a("BG BLUR", "SAVE");
        // Runs a fresh SaveTask with an empty argument array on every click.
        bgBlurActivity.new SaveTask().execute(new String[0]);
    }

    public BgBlurSaveClickListener(BgBlurActivity activity) {
        this.activity = activity;
    }
}
