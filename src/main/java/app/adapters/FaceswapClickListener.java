package app.adapters;

import android.view.View;

import com.caltetix.photo.editor.model.AIFaceswapModel;

/**
 * A face-swap thumbnail of SwatchAdapter (type 1): the tapped row becomes the selected one and its
 * model goes to the adapter's listener. The position is the one bound when the listener was made.
 */
public final class FaceswapClickListener implements View.OnClickListener {
    public final SwatchAdapter adapter;
    public final int position;

    public FaceswapClickListener(SwatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AIFaceswapModel model = (AIFaceswapModel) adapter.items.get(position);
        adapter.selectedPosition = position;
        adapter.selectedCode = model.getCode();
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onFaceswapSelected(model);
        }
    }
}
