/*
 * Shows face-swap categories as rows, each with a title, a button and a nested horizontal list of
 * that category's AIFaceswapModel items shown through an AIFaceswapAdapter. The items, viewPool
 * and activity fields have no constructor and must be set before the list is shown. context is
 * captured from the parent when a holder is created and is reused while binding.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.AIFaceswapModel;

import java.util.ArrayList;

public final class FaceswapCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public     ArrayList        items;
    public RecyclerView.RecycledViewPool viewPool;
    public int selectedIndex;
    public HomeNewActivity activity, homeActivity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // context comes from the parent here; RecyclerView creates a holder before binding it, so
        // onBindViewHolder sees it set.
        context = parent.getContext();
        View view= InflaterUtil.inflate(parent, R.layout.item_tool_2, parent, false);
        ToolViewHolder toolHolder = new ToolViewHolder(view);
		toolHolder.title = view.findViewById(R.id.faceswapCategoryTitle);
		toolHolder.button = view.findViewById(R.id.faceswapCategoryButton);
		toolHolder.recycler = view.findViewById(R.id.recycler);
        ConstraintLayout fl = view.findViewById(R.id.container_2);

        view.setTag(view);
        
        // Giving every nested row the same pool lets the rows reuse each other's item views.
        toolHolder.recycler.setRecycledViewPool(viewPool);
        return toolHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder toolHolder = (ToolViewHolder) holder;

		AIFaceswapCategoryModel category = (AIFaceswapCategoryModel) items.get(position);
        
        toolHolder.title.setText(category.getTitle());

        // Setup horizontal RecyclerView inside each category row
		ArrayList<AIFaceswapModel> models = category.getItems();
		// A new AIFaceswapAdapter and LinearLayoutManager are built on every bind, so a recycled
		// row never keeps the previous category's items.
		AIFaceswapAdapter designAdapter = new AIFaceswapAdapter(models, activity, context, true);

        RecyclerView.LayoutManager layoutManager =
				new LinearLayoutManager(context.getApplicationContext(), RecyclerView.HORIZONTAL, false);
		toolHolder.recycler.setLayoutManager(layoutManager);
		toolHolder.recycler.setAdapter(designAdapter);
		// The nested list does not take part in nested scrolling with the outer list.
		toolHolder.recycler.setNestedScrollingEnabled(false);

		// The position is captured at bind time, so the button reports the row index it had when
		// bound.
		toolHolder.button.setOnClickListener(new IndexSetClickListener(this, position));
    }
}
