/*
 * Captures a view as a ViewReference plus the canonical name of its class, and tags its purpose as
 * OTHER.
 */
package app.webview.tracking;

import adsession.ViewPurpose;

import android.view.View;

import reference.ViewReference;

public final class ViewInfo {
    public final ViewPurpose adType;
    public final String className;
    public final ViewReference webViewRef;

    public ViewInfo(View view) {
        ViewPurpose purpose = ViewPurpose.OTHER;
        this.webViewRef = new ViewReference(view);
        // getCanonicalName returns null for anonymous or local view classes.
        this.className = view.getClass().getCanonicalName();
        this.adType = purpose;
    }
}
