/*
 * Opens a full-screen language picker from the home screen. The click logs a HOME/LOCALE event and
 * builds a translucent, non-cancelable Dialog from the language layout. It colors the dialog's
 * status and navigation bars for the theme and fills a single-column list with
 * LanguageRepository.languages through a MultiViewTypeAdapter of view type 9. The adapter's data
 * holder carries the activity, the language array and the dialog with tag 10, so item handling can
 * reach all three. The back button dismisses the dialog through DialogDismissListener.
 */
package app.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.adapter.MultiViewTypeAdapter;
import app.config.AppConfig;
import app.holder.MultiPurposeHolder;
import app.language.LanguageRepository;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.model.LanguageModel;

public final class HomeLocaleClickListener implements View.OnClickListener {

    public final HomeNewActivity activity;
    public HomeLocaleClickListener(HomeNewActivity a) { this.activity = a; }
    public void onClick(View v) {
        HomeNewActivity activity = this.activity;
        activity.eventLogger.logEvent("HOME", "LOCALE");

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        View dv = LayoutInflater.from(activity).inflate(R.layout.dialog_language, null);
        dialog.setContentView(dv);
        // Not cancelable, so back presses and outside taps do not close it; in this code the back
        // button wired below is the way out.
        dialog.setCancelable(false);

        Window dw = dialog.getWindow();
        dw.addFlags(Integer.MIN_VALUE);
        // Both bars use the same color: bar_color_alt in dark mode, bar_color otherwise.
        if (AppConfig.darkMode) {
            dw.setNavigationBarColor(activity.getColor(R.color.bar_color_alt));
            dw.setStatusBarColor(activity.getColor(R.color.bar_color_alt));
        } else {
            dw.setNavigationBarColor(activity.getColor(R.color.bar_color));
            dw.setStatusBarColor(activity.getColor(R.color.bar_color));
        }

        dialog.findViewById(R.id.dialog_back_btn).setOnClickListener(new DialogDismissListener(dialog));
        LanguageModel[] locales = LanguageRepository.languages;

        RecyclerView languageRC = (RecyclerView) dialog.findViewById(R.id.language_rv);

        // A span count of 1 makes the staggered grid act as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        languageRC.setItemAnimator(new DefaultItemAnimator());
        languageRC.setLayoutManager(manager);
        // The adapter gets the application context, while the activity itself travels in the
        // holder set just below.
        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(activity.getApplicationContext(), 9, locales);
        languageRC.setAdapter(adapter);
        // Assigned after setAdapter but before show(), so it is in place when rows are first
        // bound.
        adapter.data = new MultiPurposeHolder((Object) activity, (Object) locales, (Object) dialog, 10);

        dialog.show();
    }
}
