package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of the older home's layout (MainActivity): its root, the bottom bar and the
 * banner frame.
 */
public final class GalleryHandler {
    public final ConstraintLayout root;
    public final BottomNavigationView navViewMine;
    public final FrameLayout frameLayout;

    public GalleryHandler(ConstraintLayout root, BottomNavigationView navViewMine, FrameLayout frameLayout) {
        this.root = root;
        this.navViewMine = navViewMine;
        this.frameLayout = frameLayout;
    }
}
