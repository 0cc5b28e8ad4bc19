/*
 * Click handler for one row of a MultiViewTypeAdapter in the face swap screen: it stores the row's
 * fixed position as the adapter's selection, then calls onCancel on the activity held in the
 * adapter's data.
 */
package app.adapters;

import android.view.View;

import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.activities.FaceSwapActivity;

public final class FaceSwapClickListener implements View.OnClickListener {

    public final MultiViewTypeAdapter presenter;
    public final int position;

    public FaceSwapClickListener(MultiViewTypeAdapter presenter, int position) {
        this.presenter = presenter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        presenter.selectedPosition = position;
        ((FaceSwapActivity)presenter.data).onCancel();
    }
}
