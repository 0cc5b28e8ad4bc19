package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AIFiltersModel;

import app.config.AppConfig;
import app.editor.tools.AppUtils;

/**
 * Row click listener for the AI filter list. When online it stores the chosen
 * style index, refreshes the previous and new rows and notifies the adapter's
 * listener; offline it shows a toast instead.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final AiFiltersAdapter owner;
    public final int position;

    public FilterClickListener(AiFiltersAdapter aiFiltersAdapter, int position) {
        this.owner = aiFiltersAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AiFiltersAdapter aiFiltersAdapter = this.owner;
        if (AppUtils.isInternetAvailable(aiFiltersAdapter.context)) {
            boolean useCardLayout = aiFiltersAdapter.useCardLayout;
            int clickedPosition = this.position;
            // In card layout, tapping the row that is already selected does nothing. In list
            // layout the same row is selected and reported again.
            if (useCardLayout && aiFiltersAdapter.selectedPosition == clickedPosition) {
                return;
            }
            // Example: selected 2, anchor 5, tap 7. Row 2 is refreshed, the anchor becomes 2, the
            // selection becomes 7, and row 7 is refreshed.
            aiFiltersAdapter.notifyItemChanged(aiFiltersAdapter.selectedPosition);
            aiFiltersAdapter.anchorPosition = aiFiltersAdapter.selectedPosition;
            aiFiltersAdapter.selectedPosition = clickedPosition;
            // The global style index and position are written before the listener runs, so the
            // listener reads the new values.
            AppConfig.styleIndex = ((AIFiltersModel) aiFiltersAdapter.items.get(clickedPosition)).getStyleIndex();
            AppConfig.selectedIndex = clickedPosition;
            aiFiltersAdapter.listener.onValueChanged(clickedPosition);
            aiFiltersAdapter.notifyItemChanged(clickedPosition);
            return;
        }
        // When offline, only a toast is shown; the selection and AppConfig stay unchanged.
        Context context = aiFiltersAdapter.context;
        Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection_label), Toast.LENGTH_SHORT).show();
    }
}
