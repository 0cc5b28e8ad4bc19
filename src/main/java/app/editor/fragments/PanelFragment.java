package app.editor.fragments;

import androidx.fragment.app.Fragment;

/**
 * A bottom panel that the back key closes (KeyDismissListener): its optional dismiss callback runs
 * first, then the panel hides.
 */
public abstract class PanelFragment extends Fragment {
    public PanelDismissCallback dismissCallback;

    public abstract void hidePanel(boolean animate, boolean notify);
}
