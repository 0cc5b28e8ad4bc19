package app.callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Holds the screen part (a fragment, an activity or a listener) that an adapter or a request
 * reports back to; kind says which caller made it:
 * 6 ItemListFragment, 7 AiFaceSwapFragment's activity result, 8 the text editor's style list,
 * 9 ToonifyFragment, 10 the gallery tabs, 11 the gallery's permission errors.
 */
public class FragmentHolder implements ActivityResultCallback<Object>, PermissionRequestErrorListener,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
        com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener {

    public final int kind;
    /** The fragment or screen object this holder was made for. */
    public final Object fragment;

    public FragmentHolder(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Kind 7: AiFaceSwapFragment registers this callback but keeps no launcher, so no result ever
     * arrives; nothing is done with one.
     */
    @Override
    public void onActivityResult(Object result) {
    }

    /** Kind 11: a Dexter permission request that fails is logged. */
    @Override
    public void onError(DexterError error) {
        Log.e("FragmentHolder", "Permission request failed: " + error);
    }

    // Kind 10 names the advanced gallery's tabs (Recent, Gallery, Demos, the order of
    // the screen's pages and tab icons).
    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        if (kind != 10) {
            return;
        }
        int[] titles = {com.caltetix.photo.editor.R.string.home_tab_recent,
                com.caltetix.photo.editor.R.string.home_tab_gallery, com.caltetix.photo.editor.R.string.home_tab_demos};
        if (position >= 0 && position < titles.length) {
            tab.setText(titles[position]);
        }
    }

    /** Kind 1: the older home's bottom bar opens the tapped item's destination on its controller. */
    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        if (kind == 1) {
            ((nav.NavigationController) fragment).navigate(item.getItemId(), null);
            return true;
        }
        return false;
    }
}
