package app.collage;

import android.view.View;

/** The views of the collage gallery screen, found once after inflation. */
public final class CollageGalleryBinding {
    public View adContainerBottom;
    public View toolbarIcon;
    public View selectedCountText;
    public View doneButton;
    public View backButton;
    public View bottomLayout;
    public View adContainer;
    public View nativeAdContainer;
    public View tabs;
    public View recycler;
    public View pager;
}
