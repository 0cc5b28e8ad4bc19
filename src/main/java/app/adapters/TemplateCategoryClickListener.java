/*
 * Click handler for a template category row: it builds a TemplatesActivity intent with the
 * category code under "code" and hands it, in a MultiTypeCallback with code 20, to
 * AdHelper.showAdWithFallback together with two ad unit ids and two AdHelper flags.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads3.AdHelper;
import app.listeners.MultiTypeCallback;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;

/**
 * Opens TemplatesActivity for the clicked category (extra "code"), going through AdHelper first.
 */
 public final class  TemplateCategoryClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapterHost;
    public final TemplateCategoryModel category;

    public TemplateCategoryClickListener(MultiTypeAdapter adapterHost,
                               TemplateCategoryModel category) {
        this.adapterHost = adapterHost;
        this.category    = category;
    }

    @Override
    public void onClick(View v) {
        String code = category.getCode();
        MultiTypeAdapter a = adapterHost;
        // The adapter's host is used as both Context and Activity, so it must be an Activity or
        // these casts throw ClassCastException.
        Intent intent = new Intent((Context) a.host, TemplatesActivity.class);
        intent.putExtra("code", code);
        AdHelper.showAdWithFallback((Activity) a.host, new MultiTypeCallback(
                20, this,
                intent),
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002",
                AdHelper.appOpenEnabled,
                AdHelper.resumeAdEnabled);
    }
}
