/*
 * Opens the home screen's language picker on a click. It logs a HOME/LOCALE analytics event,
 * builds a full-screen translucent dialog from dialog_main_locale, colors its status and
 * navigation bars, and fills a single-column list with LanguageRepository.languages. The dialog
 * cannot be cancelled by Back or an outside tap. The close button, wired to
 * LocaleDialogCloseListener, is the shown way out, and the holder also receives the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.model.LanguageModel;

import app.ui.adapter.MultiViewTypeAdapter;
import app.config.AppConfig;
import app.language.LanguageRepository;
import app.holder.MultiPurposeHolder;

public final class MainLocaleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainLocaleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.mFirebaseAnalytics.logEvent("HOME", "LOCALE");
        Dialog dialog = new Dialog(mainActivity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(mainActivity).inflate(R.layout.dialog_main_locale, null));
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        // AppConfig.altBarColors picks between the alternate and the standard bar color, and the
        // same color is used for both bars so they always match.
        if (AppConfig.altBarColors) {
            window.setNavigationBarColor(mainActivity.getColor(R.color.bar_color_alt));
            window.setStatusBarColor(mainActivity.getColor(R.color.bar_color_alt));
        } else {
            window.setNavigationBarColor(mainActivity.getColor(R.color.bar_color));
            window.setStatusBarColor(mainActivity.getColor(R.color.bar_color));
        }
        LocaleDialogCloseListener localeDialogCloseListener = new LocaleDialogCloseListener(dialog);
        dialog.findViewById(R.id.close_language).setOnClickListener(localeDialogCloseListener);
        LanguageModel[] languages = LanguageRepository.languages;
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_language);
        // A staggered grid with one vertical span lays the items out as a plain vertical list.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        // The same value 9 goes to the adapter here and to the holder below.
        MultiViewTypeAdapter versionFilterAdapter = new MultiViewTypeAdapter(mainActivity.getApplicationContext(), 9, languages);
        recyclerView.setAdapter(versionFilterAdapter);
        // The holder is assigned after setAdapter but before show, so it is in place before the
        // dialog appears.
        versionFilterAdapter.data = new MultiPurposeHolder(mainActivity, languages, dialog, 9);
        dialog.show();
    }
}
