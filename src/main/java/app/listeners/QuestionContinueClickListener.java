/*
 * Handles the continue button on the question screen. It records in shared preferences that
 * QUESTION_SCREEN is done, then asks AdHelper to show an ad, passing a TaggedCallback built from
 * this listener and the global interstitial and banner flags.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.ads3.AdHelper;
import callbacks.TaggedCallback;
import app.editor.tools.TaggedHolder;
import com.caltetix.photo.editor.activities.QuestionActivity;

public final class QuestionContinueClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    public QuestionContinueClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((SharedPreferences) TaggedHolder.getInstance().value).edit().putBoolean("QUESTION_SCREEN", true).apply();
        TaggedCallback callback = new TaggedCallback(this , 27);
        // Both ad flags are read at click time, so changes made to them before the click take
        // effect.
        boolean interstitialEnabled = AdHelper.interstitialEnabled;
        boolean bannerEnabled = AdHelper.bannerEnabled;
        AdHelper.showAdWithFallback(activity, callback, "ca-app-pub-0000000000000000/0000000000", "ca-app-pub-0000000000000000/0000000001", interstitialEnabled, bannerEnabled);
    }
}
