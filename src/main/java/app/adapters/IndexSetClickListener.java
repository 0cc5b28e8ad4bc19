/*
 * Click handler that stores its fixed index as the FaceswapCategoryAdapter's selectedIndex and
 * then calls onCancel on the adapter's homeActivity, in that order.
 */
package app.adapters;

import android.view.View;

public final class IndexSetClickListener implements View.OnClickListener {
    public final FaceswapCategoryAdapter adapter;
    public final int index;


    public IndexSetClickListener(FaceswapCategoryAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;

    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = index;
        adapter.homeActivity.onCancel();
    }
}
