package runnables;

import androidx.fragment.app.Fragment;

import app.adapters.FragmentListAdapter;
import app.editor.fragments.TemplateFragment2;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

/**
 * Posted after a template is picked on the all-in-one editor: the template pager goes to the
 * picked template's category (unless the pick came from the pager itself) and that page marks the
 * current template.
 */
public final class TemplateRunnable implements Runnable {
    public final PhotoEditorAllActivity activity;
    public final boolean fromPager;
    public final String categoryCode;
    public final int kind;

    public TemplateRunnable(PhotoEditorAllActivity activity, boolean fromPager, String categoryCode, int kind) {
        this.activity = activity;
        this.fromPager = fromPager;
        this.categoryCode = categoryCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        int index = activity.categoryCodes.indexOf(categoryCode);
        if (index == -1) {
            index = 0;
        }
        if (!fromPager) {
            activity.templatePager.setCurrentItem(index, false);
        }
        if (!(activity.templatePager.getAdapter() instanceof FragmentListAdapter)) {
            return;
        }
        Fragment fragment = ((FragmentListAdapter) activity.templatePager.getAdapter()).getFragmentAt(index);
        if (fragment != null) {
            ((TemplateFragment2) fragment).selectCurrentTemplate();
        }
    }
}
