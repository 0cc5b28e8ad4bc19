package app.common;

import app.editor.fragments.FaceSwapResultFragment;
import app.editor.fragments.TemplateFragment2;
import app.gallery3.ImagePickerFragment;

/**
 * Work a fragment posts to its list so that it
 * runs once the list is laid out, by kind:
 * 1 the collage picker shows the album it had open again (three columns, the album's name),
 * 11 the face-swap result strip scrolls to the selected face,
 * 12 the template strip marks and scrolls to the current template.
 */
public final class FragmentRunnable implements Runnable {
    public final Object fragment;
    public final int kind;

    public FragmentRunnable(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ImagePickerFragment picker = (ImagePickerFragment) fragment;
                if (picker.gridView == null || picker.albums == null
                        || picker.selectedAlbum < 0 || picker.selectedAlbum >= picker.albums.size()) {
                    return;
                }
                picker.gridView.setNumColumns(3);
                picker.titleText.setText(picker.albums.get(picker.selectedAlbum).name);
                return;
            }
            case 11: {
                FaceSwapResultFragment result = (FaceSwapResultFragment) fragment;
                if (result.adapter != null && result.adapter.selectedPosition >= 0) {
                    result.recyclerView.scrollToPosition(result.adapter.selectedPosition);
                }
                return;
            }
            case 12:
                ((TemplateFragment2) fragment).selectCurrentTemplate();
                return;
            default:
        }
    }
}
