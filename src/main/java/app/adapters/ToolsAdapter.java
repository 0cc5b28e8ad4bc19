/*
 * Serves three kinds of tool grid from one adapter, chosen by the category string given at
 * construction and compared case-insensitively. "ai_trending" rows come from the JSON in
 * AppConfig.homeTrendingAiTools, and "ai" rows come from AppConfig.homeAiTools with an optional
 * native-ad row. Any other category gets a fixed local list of GridCell tools. The constructor
 * calls loadItems at once, so the AppConfig flags and JSON must hold their final values before the
 * adapter is built. Counting, view types, creation and binding each check the same category, so
 * they must agree on which list is used.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AiTrendingToolModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.tools.ToolType;
import app.editor.tools.ToolRouter;
import app.editor.tools.AppUtils;
import app.ads4.AdUtils;
import app.premium.PremiumManager;
import app.wrapper.TypedDelegate;
import app.util.InflaterUtil;

public final class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only when the category is neither ai nor ai_trending; filled by loadItems.
     */
    public ArrayList<GridCell> toolItems = new ArrayList<>();
    /**
     * Replaced with a new TypedDelegate on every onCreateViewHolder call.
     */
    public TypedDelegate delegate;
    public ArrayList<ItemInfo> aiItems = new ArrayList<>();
    public ArrayList<AiTrendingToolModel> aiTrendingItems = new ArrayList<>();
    /**
     * Captured from the parent in onCreateViewHolder and read by onBindViewHolder for Glide and
     * the ad call; RecyclerView creates a holder before binding it, so the context is set by then.
     */
    public Context context;
    public final String category;
    public int position = 0;

    public final Object owner;

    /**
     * loadItems runs inside the constructor, so the list for this category is ready before the
     * adapter is attached.
     */
    public ToolsAdapter(OnSelectListener owner1, String category) {
        this.owner = owner1;
        this.category = category;
        loadItems();
    }

    /**
     * Each branch replaces its list with a new one, so calling this again rebuilds the list rather
     * than appending to it. When the branch's enable flag is off the list is left as it was, which
     * after construction is empty.
     */
    public void loadItems() {
        if (category.equalsIgnoreCase("ai_trending")) {
            if (AppConfig.enableAiTrendingGenerate){
                aiTrendingItems = new ArrayList<>();
                try {
                    // A missing key makes getString throw, and the catch sits outside the loop, so
                    // parsing stops at the first bad entry: items before it are kept and the rest
                    // are lost. With five entries where the third lacks "prompt", the list ends
                    // with two items.
                    JSONArray json = new JSONArray(AppConfig.homeTrendingAiTools);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObject = json.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String code = jsonObject.getString("code");
                        String image = jsonObject.getString("image");
                        String tag = jsonObject.getString("tag");
                        String mode = jsonObject.getString("mode");
                        String prompt = jsonObject.getString("prompt");
                        String model = jsonObject.getString("model");
                        String toolName = jsonObject.getString("tool");
                        ToolType tool = ToolRouter.parseTool(toolName);
                        aiTrendingItems.add(new AiTrendingToolModel(title, code, image, tag, mode, model, prompt, tool));

                    }

                } catch (JSONException e) {
                    Log.i("JSON Error", e.getMessage());
                }
            }
        } else if (category.equalsIgnoreCase("ai")) {
            if (AppConfig.enableAiGenerate) {
                aiItems = new ArrayList<>();
                // Same parsing rule as the trending list, and a JSON error is logged the same way.
                try {
                    JSONArray json = new JSONArray(AppConfig.homeAiTools);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObject = json.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String image = jsonObject.getString("image");
                        String toolName = jsonObject.getString("tool");
                        String tag = jsonObject.getString("tag");
                        ToolType tool = ToolRouter.parseTool(toolName);
                        aiItems.add(new ItemInfo(title, tag, image, tool));
                        // Non-subscribers get a native ad slot after the third AI tool
                        if ((AdUtils.featureFlagG || AdUtils.featureFlagH) && !PremiumManager.isSubscribed()){
                            // i counts JSON entries, so the ad row follows the third tool and sits
                            // at adapter position 3, e.g. [t0, t1, t2, AD, t3]. With fewer than
                            // three entries no ad is added, and the row is recognised later only
                            // by its name.
                            if (i == 2){
                                aiItems.add(new ItemInfo("NATIVE_AD", "", "", ToolType.NATIVE_AD));

                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.i("JSON Error", e.getMessage());
                }
            }

        } else {
            // Entries appear in this order. PRISMA is included only when AppUtils.isCropping is
            // set, so the list holds 11 or 12 tools.
            toolItems = new ArrayList<>();
            toolItems.add(new GridCell(R.string.cutout, R.drawable.ic_ai_erase, ToolType.CUTOUT));
            toolItems.add(new GridCell(R.string.background, R.drawable.ic_ai_backgrounds, ToolType.BG_CHANGE));
            toolItems.add(new GridCell(R.string.sketch, R.drawable.ic_ai_sketch_out, ToolType.SKETCH_OUT));
            toolItems.add(new GridCell(R.string.blur, R.drawable.ic_ai_blur, ToolType.BG_BLUR));
            toolItems.add(new GridCell(R.string.neon, R.drawable.ic_ai_neon, ToolType.NEON));
            toolItems.add(new GridCell(R.string.body, R.drawable.ic_ai_body, ToolType.BODY));
            if (AppUtils.isCropping) {
                toolItems.add(new GridCell(R.string.prisma, R.drawable.ic_ai_prisma, ToolType.PRISMA));
            }
            toolItems.add(new GridCell(R.string.motion, R.drawable.ic_ai_motion, ToolType.MOTION));
            toolItems.add(new GridCell(R.string.frame, R.drawable.ic_ai_frame, ToolType.FRAME));
            toolItems.add(new GridCell(R.string.art, R.drawable.ic_ai_art, ToolType.ART));
            toolItems.add(new GridCell(R.string.scrapbook, R.drawable.ic_ai_scrapbook, ToolType.SCRAPBOOK));
            toolItems.add(new GridCell(R.string.drip, R.drawable.ic_ai_drip, ToolType.DRIP));

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        delegate = new TypedDelegate(context, 17);
        // View type 0 means the ad row. Its frame and shimmer views are found here, after the
        // holder is built, and passed to the ad call in onBindViewHolder.
        if (viewType == 0) {
            View itemView = InflaterUtil.inflate(parent, R.layout.item_ad_shimmer, parent, false);
            LoadingShimmerHolder loadingShimmerHolder = new LoadingShimmerHolder(itemView);
            loadingShimmerHolder.leftFrame = itemView.findViewById(R.id.left_image_frame);
            loadingShimmerHolder.shimmerView = itemView.findViewById(R.id.shimmerView);
            loadingShimmerHolder.rightFrame = itemView.findViewById(R.id.right_image_frame);
            return loadingShimmerHolder;
        } else if (category.equalsIgnoreCase("ai") || category.equalsIgnoreCase("ai_trending")){
            View itemView = InflaterUtil.inflate(parent, R.layout.item_tool_category2, parent, false);
            AiToolViewHolder2 aiToolViewHolder2 = new AiToolViewHolder2(this, itemView);
            return aiToolViewHolder2;

        } else {
            View itemView = InflaterUtil.inflate(parent, R.layout.item_tool, parent, false);
            AiToolViewHolder2 aiToolViewHolder2 = new AiToolViewHolder2(this, itemView);
            return aiToolViewHolder2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LoadingShimmerHolder) {
            LoadingShimmerHolder loadingShimmerHolder = ((LoadingShimmerHolder) holder);
            // The context is cast to both Activity and androidx.lifecycle.LifecycleOwner, so this adapter
            // must live in a view whose context is both; otherwise binding an ad row throws
            // ClassCastException.
            AdUtils.showBannerAd((Activity) context, (androidx.lifecycle.LifecycleOwner) context, R.layout.native_ad_small, "YOUR_NATIVE_AD_UNIT_ID", "YOUR_GAM_NATIVE_AD_UNIT_ID", AdUtils.featureFlagG, AdUtils.featureFlagH, loadingShimmerHolder.shimmerView, loadingShimmerHolder.leftFrame, loadingShimmerHolder.rightFrame);
        } else if (holder instanceof AiToolViewHolder2){
            AiToolViewHolder2 aiToolViewHolder2 = ((AiToolViewHolder2) holder);
            if (category.equalsIgnoreCase("ai_trending")) {
                AiTrendingToolModel item = aiTrendingItems.get(position);
                aiToolViewHolder2.title.setText(item.title);
                // An empty tag hides the subtitle. Both branches set visibility because recycled
                // holders may arrive with it in either state.
                if (!item.tag.equalsIgnoreCase("")) {
                    aiToolViewHolder2.subtitle.setText(item.tag);
                    aiToolViewHolder2.subtitle.setVisibility(View.VISIBLE);
                } else {
                    aiToolViewHolder2.subtitle.setVisibility(View.GONE);
                }
                ((RequestBuilder) Glide.with(context).load(item.image).centerCrop()).into(aiToolViewHolder2.icon);
            } else if (category.equalsIgnoreCase("ai")){
                ItemInfo item = aiItems.get(position);
                aiToolViewHolder2.title.setText(item.name);
                if (!item.code.equalsIgnoreCase("")) {
                    aiToolViewHolder2.subtitle.setText(item.code);
                    aiToolViewHolder2.subtitle.setVisibility(View.VISIBLE);
                } else {
                    aiToolViewHolder2.subtitle.setVisibility(View.GONE);
                }
                ((RequestBuilder) Glide.with(context).load(item.imageUrl).centerCrop()).into(aiToolViewHolder2.icon);
            } else {
                // Local tools bind from resource ids: column as the title text and row as the icon
                // drawable.
                GridCell item = toolItems.get(position);
                aiToolViewHolder2.title.setText(item.column);
                aiToolViewHolder2.icon.setImageResource(item.row);
            }


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the ai category can give view type 0, and the && keeps aiItems from being indexed
        // for other categories. The test is by name, so any ai item whose name equals NATIVE_AD,
        // in any case, becomes an ad row.
        if (category.equalsIgnoreCase("ai") && aiItems.get(position).name.equalsIgnoreCase("NATIVE_AD")){
            return 0;
        } else return 1;
    }

    @Override
    public int getItemCount() {
        // Follows the same category choice as loadItems, so the count matches the list
        // onBindViewHolder indexes.
        if (category.equalsIgnoreCase("ai_trending")) {
            return aiTrendingItems.size();
        } else if (category.equalsIgnoreCase("ai")) {
            return aiItems.size();
        } else {
            return toolItems.size();
        }
    }


}
