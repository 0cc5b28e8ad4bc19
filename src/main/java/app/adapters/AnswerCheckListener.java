/*
 * Keeps an answer item's checked flag in step with its compound button and, when the adapter
 * carries a dispatching callback, logs the row's position with the new state.
 */
package app.adapters;

import android.util.Log;
import android.widget.CompoundButton;

import com.caltetix.photo.editor.model.AnswerItem;

import campaigns.DispatchingListener;

public final class AnswerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolItemViewHolder holder;
    public final MultiTypeAdapter adapter;
    public final AnswerItem answer;

    public AnswerCheckListener(MultiTypeAdapter multiTypeAdapter, AnswerItem answerItem, ToolItemViewHolder toolItemViewHolder){
        adapter = multiTypeAdapter;
        answer = answerItem;
        holder = toolItemViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The model is updated before the callback check, so the flag is stored even when the
        // adapter has no callback.
        answer.setChecked(isChecked);
        DispatchingListener callback = (DispatchingListener) adapter.viewPool;
        if (callback != null) {
            // The position is read at event time, so the logged index follows later inserts or
            // moves rather than the position at construction.
            int adapterPosition = holder.getAdapterPosition();
            // type 7 is the QuestionActivity callback, anything else the UninstallQuestionActivity one
            switch (callback.kind) {
                case 7: {
                    Log.d("AnswerChecked", "Item " + adapterPosition + " checked: " + isChecked);
                    break;
                }
                default: {
                    Log.d("AnswerChecked", "Item " + adapterPosition + " checked: " + isChecked);
                    break;
                }
            }
        }
    }
}
