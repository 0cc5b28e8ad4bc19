/*
 * Drives one RecyclerView list whose kind of row is fixed by the `type` number set at
 * construction: image thumbnails, prompt previews, tool tiles, ratio and size chips, language
 * rows, tab icons and ringed previews. The constructors fill the untyped fields `itemList`, `data`
 * and `owner`, and getItemCount, onCreateViewHolder and onBindViewHolder each switch on `type` to
 * cast them back to the shape that type expects. For several types onCreateViewHolder replaces
 * `owner` with the parent's Context before the first bind, and bind then uses it for Glide and
 * resources. `selectedPosition` is state shared by all rows and read at bind time to mark the
 * chosen row, except in type 6, where it picks which album is listed. Taps go to listener objects
 * built from the adapter and the row position, or to holders that receive the adapter itself.
 */
package app.ui.adapter;

import app.touch.VoidCallback;
import app.listeners.BaseActivity;
import app.config.AppConfig;
import app.crop.AspectRatio;
import app.editor.tools.AppUtils;
import app.tools.ToolItem;
import app.util.InflaterUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.caltetix.photo.editor.gallery.model.DemoImagesModel;
import com.caltetix.photo.editor.gallery.model.GalleryAlbumItemModel;
import com.caltetix.photo.editor.model.AIFaceModel;
import com.caltetix.photo.editor.model.AIPromptModel;
import com.caltetix.photo.editor.model.AIToolModel;
import com.caltetix.photo.editor.model.AlbumNewModel;
import com.caltetix.photo.editor.model.CollageImageModel;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.model.PrismaModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.adapters.AiToolClickListener;
import app.adapters.AiToolViewHolder;
import app.adapters.CategoryTabClickListener;
import app.adapters.CategoryViewHolder;
import app.adapters.FaceSwapClickListener;
import app.adapters.GalleryImageClickListener;
import app.adapters.ImageViewHolder;
import app.adapters.ItemSelectViewHolder;
import app.adapters.LabeledSizeParams;
import app.adapters.PrismaItemClickHolder;
import app.adapters.PromptClickListener;
import app.adapters.PromptViewHolder;
import app.adapters.RatioViewHolder;
import app.adapters.PrismaItemHolder;
import app.adapters.ImageToolViewHolder;
import app.adapters.SelectionViewHolder;
import app.adapters.SketchMenuViewHolder;
import app.adapters.ToolCategoryViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every callback switches on the same `type`, so a type number must agree with the shape of
 * `itemList`, the holder class and the kind of `owner` or `data` in the constructor, count, create
 * and bind; a mismatch shows up as a ClassCastException at the first cast.
 */
public final class MultiViewTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which item list and row layout this adapter binds.
    public final int type;
    /**
     * Holds the rows of every type: a list, or the array for types 9 (LanguageModel[]) and 11
     * (Integer[]), or the thumbnail bitmaps for type 13.
     */
    public Object itemList;
    /**
     * Holds the listener that the rows report a tap to (types 0, 1 and 3 a VoidCallback, 4 and 13
     * the screen, 6 a FragmentHolder, 8 and 10 an OnPositionSelectedListener, 9 an
     * OnItemSelectListener, 11 an OnItemSelectedListener3, 12 a MultiCallback). For types 5 and 8
     * it starts as the initially chosen entry.
     */
    public Object data;
    /**
     * Index of the highlighted row for types 0, 5, 8, 10, 11, 12, 13 and the default layout, read
     * only when a row is bound, so after changing it the caller must rebind the old and new rows
     * for the highlight to move. In type 6 it is instead the index of the album in `itemList`
     * whose images are shown, and it must stay inside that list.
     */
    public int selectedPosition;
    /**
     * The Context used for Glide and resources (the screen for types 10, 11, 12 and the default).
     */
    public Object owner;
    // The title colors of a language row as inflated, restored on unselected rows (type 9).
    private ColorStateList languageTitleColors;

    /**
     * Builds the type 8 size chips: ten LabeledSizeParams entries with the unrestricted "Free"
     * entry first.
     */
    public MultiViewTypeAdapter() {
        type = 8;
        LabeledSizeParams[] ratios = new LabeledSizeParams[10];
        ratios[0] = new LabeledSizeParams(10, 10, "Free");
        ratios[1] = new LabeledSizeParams(1, 1, "1:1");
        ratios[2] = new LabeledSizeParams(4, 3, "4:3");
        ratios[3] = new LabeledSizeParams(3, 4, "3:4");
        ratios[4] = new LabeledSizeParams(5, 4, "5:4");
        ratios[5] = new LabeledSizeParams(4, 5, "4:5");
        ratios[6] = new LabeledSizeParams(3, 2, "3:2");
        ratios[7] = new LabeledSizeParams(2, 3, "2:3");
        ratios[8] = new LabeledSizeParams(9, 16, "9:16");
        ratios[9] = new LabeledSizeParams(16, 9, "16:9");
        // Arrays.asList returns a fixed-size List that is not a java.util.ArrayList, which works
        // here because types 8 and 5 only cast `itemList` to List in count and bind.
        List list = Arrays.asList(ratios);
        itemList = list;
        // The initially chosen entry is index 0, which matches the default `selectedPosition` of
        // 0, so the "Free" chip starts highlighted.
        data = (LabeledSizeParams) list.get(0);
    }

    /**
     * Sets only the type and leaves `itemList`, `data` and `owner` null, so the caller must assign
     * `itemList` (and `data` or `owner` where that type's bind reads them) before the adapter is
     * attached; getItemCount casts `itemList` on the first layout pass and throws a
     * NullPointerException if it is still null.
     */
    public MultiViewTypeAdapter(int i) {
        type = i;
    }

    /**
     * The array lands in `itemList`. Types 9 and 11 cast it to LanguageModel[] and Integer[], so its
     * runtime class must match exactly. An Object[] holding those elements still throws
     * ClassCastException.
     */
    public MultiViewTypeAdapter(Context context, int i, Object[] objArr) {
        type = i;
        selectedPosition = 0;
        // Types 9, 10, 11, 12 and the default layout read this Context in create or bind, so it
        // must be the screen class that type casts to; types 0 to 4 and 6 overwrite it with the
        // parent's Context when a holder is created.
        owner = context;
        itemList = objArr;
    }

    /**
     * Builds the type 5 ratio list of 21 AspectRatio entries, each with a plain icon, a selected
     * icon and a label, some of the labels taken from string resources of the given activity.
     */
    public MultiViewTypeAdapter(FragmentActivity activity) {
        type = 5;
        // Several ratios appear twice with different icons or labels, for example 4:3 at indexes 3
        // and 9 and 16:9 at indexes 11 and 14, so an entry is identified by its position or object
        // rather than by its width and height.
        List list = Arrays.asList(new AspectRatio[]{new AspectRatio(10, 10, R.drawable.ic_ratio_10_10, R.drawable.ic_ratio_10_10_selected,
                activity.getResources().getString(R.string.free_label)), new AspectRatio(5, 4, R.drawable.ic_ratio_5_4, R.drawable.ic_ratio_5_4_selected, "5:4"),
                new AspectRatio(1, 1, R.drawable.ic_ratio_1_1, R.drawable.ic_ratio_1_1_selected, "1:1"), new AspectRatio(4, 3, R.drawable.ic_ratio_4_3, R.drawable.ic_ratio_4_3_selected, "4:3"),
                new AspectRatio(4, 5, R.drawable.ic_ratio_4_5, R.drawable.ic_ratio_4_5_selected, "4:5"), new AspectRatio(1, 2, R.drawable.ic_ratio_1_2, R.drawable.ic_ratio_1_2_selected, "1:2"),
                new AspectRatio(9, 16, R.drawable.ic_ratio_9_16_2, R.drawable.ic_ratio_9_16_selected_2, activity.getResources().getString(R.string.story_label)),
                new AspectRatio(16, 7, R.drawable.ic_ratio_16_7, R.drawable.ic_ratio_16_7_selected, activity.getResources().getString(R.string.movie_label)),
                new AspectRatio(2, 3, R.drawable.ic_ratio_2_3, R.drawable.ic_ratio_2_3_selected, "2:3"),
                new AspectRatio(4, 3, R.drawable.ic_ratio_4_3_2, R.drawable.ic_ratio_4_3_selected_2, activity.getResources().getString(R.string.post_label)),
                new AspectRatio(16, 6, R.drawable.ic_ratio_16_6, R.drawable.ic_ratio_16_6_selected, activity.getResources().getString(R.string.cover_label)),
                new AspectRatio(16, 9, R.drawable.ic_ratio_16_9, R.drawable.ic_ratio_16_9_selected, "16:9"), new AspectRatio(3, 2, R.drawable.ic_ratio_3_2, R.drawable.ic_ratio_3_2_selected, "3:2"),
                new AspectRatio(2, 3, R.drawable.ic_ratio_2_3_2, R.drawable.ic_ratio_2_3_selected_2, activity.getResources().getString(R.string.post_label)),
                new AspectRatio(16, 9, R.drawable.ic_ratio_16_9_2, R.drawable.ic_ratio_16_9_selected_2, activity.getResources().getString(R.string.cover_label)),
                new AspectRatio(9, 16, R.drawable.ic_ratio_9_16, R.drawable.ic_ratio_9_16_selected, "9:16"), new AspectRatio(3, 4, R.drawable.ic_ratio_3_4, R.drawable.ic_ratio_3_4_selected, "3:4"),
                new AspectRatio(16, 8, R.drawable.ic_ratio_16_8, R.drawable.ic_ratio_16_8_selected, activity.getResources().getString(R.string.post_label)),
                new AspectRatio(16, 5, R.drawable.ic_ratio_16_5, R.drawable.ic_ratio_16_5_selected, activity.getResources().getString(R.string.header_label)),
                new AspectRatio(10, 16, R.drawable.ic_ratio_10_16, R.drawable.ic_ratio_10_16_selected, "A4"), new AspectRatio(6, 8, R.drawable.ic_ratio_6_8, R.drawable.ic_ratio_6_8_selected, "A5")});
        itemList = list;
        // The initially chosen entry is the first (10 by 10, free) ratio, matching the default
        // `selectedPosition` of 0.
        data = (AspectRatio) list.get(0);
    }

    /**
     * Type 10 tool tabs: `tools` must be a java.util.ArrayList of ToolItem, since count and bind
     * cast to ArrayList, and the activity is kept as `owner` because both create and bind cast it
     * to BaseActivity.
     */
    public MultiViewTypeAdapter(BaseActivity activity, ArrayList tools) {
        type = 10;
        new ArrayList<>();
        selectedPosition = 0;
        itemList = tools;
        owner = activity;
    }

    /**
     * Type 3 prompt rows: `owner` is not set here because onCreateViewHolder fills it with the
     * parent's Context before any row is bound, and bind reads the prompts as any List.
     */
    public MultiViewTypeAdapter(List prompts, VoidCallback listener) {
        type = 3;
        selectedPosition = 0;
        itemList = prompts;
        data = listener;
    }

    /**
     * Gets the row count by casting `itemList` to the shape its type uses; types 1, 4, 6, 7, 10,
     * 12, 13 and the default need a real java.util.ArrayList, so a list from Arrays.asList passed
     * to one of them fails the cast here.
     */
    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                // Types 0, 2, 3, 5 and 8 accept any List implementation.
                return ((List) itemList).size();
            case 1:
                return ((ArrayList) itemList).size();
            case 2:
                return ((List) itemList).size();
            case 3:
                return ((List) itemList).size();
            case 4:
                return ((ArrayList) itemList).size();
            case 5:
                return ((List) itemList).size();
            case 6:
                // Counts the images of one album rather than the albums: with `selectedPosition` 2
                // the list shows the images of the third AlbumNewModel, and an index outside the
                // album list throws IndexOutOfBoundsException.
                return ((AlbumNewModel) ((ArrayList) itemList).get(selectedPosition)).getImageModels().size();
            case 7:
                return ((ArrayList) itemList).size();
            case 8:
                return ((List) itemList).size();
            case 9:
                // Types 9 and 11 count array elements, so their `itemList` must be the matching
                // array type.
                return ((LanguageModel[]) itemList).length;
            case 10:
                return ((ArrayList) itemList).size();
            case 11:
                return ((Integer[]) itemList).length;
            case 12:
                return ((ArrayList) itemList).size();
            case 13:
                // Type 13 counts the thumbnail bitmaps.
                return ((ArrayList) itemList).size();
            default:
                // Any type number not listed above falls through to the sketch menu layout and
                // needs an ArrayList.
                return ((ArrayList) itemList).size();
        }
    }

    /**
     * Fills a recycled or new holder for position i. Every branch sets each view that another
     * position may have changed (visibility, color, background), because a holder keeps the state
     * of the row it showed before.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        switch (this.type) {
            case 0:
                {
                    // Type 0: Glide loads the demo image with center cropping into the thumbnail,
                    // using the Context stored by onCreateViewHolder.
                    DemoImageViewHolder holder = (DemoImageViewHolder) viewHolder;
                    ((RequestBuilder) Glide.with((Context) this.owner)
                            .load(((DemoImagesModel) ((List) itemList).get(i)).getImage()).centerCrop()).into(holder.image);
                    int selected = this.selectedPosition;
                    ImageView unselectedIcon = holder.unselectedIcon;
                    ImageView selectedIcon = holder.selectedIcon;
                    View container = holder.container;
                    // The chosen row shows the selected icon and the container background; every
                    // other row shows the unselected icon and clears the background, undoing a
                    // highlight left by recycling.
                    if (selected == i) {
                        selectedIcon.setVisibility(View.VISIBLE);
                        unselectedIcon.setVisibility(View.GONE);
                        container.setBackgroundResource(R.drawable.bg_container);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                        unselectedIcon.setVisibility(View.VISIBLE);
                        container.setBackground(null);
                    }
                    // The listener keeps the position as bound, so inserting or removing items
                    // needs a notify call that rebinds the shifted rows, or taps report stale
                    // positions.
                    container.setOnClickListener(new DemoImageClickListener(this, i));
                    return;
                }
            case 1:
                {
                    // Type 1 album rows have no selection state: each row gets its cover image
                    // from the album's file path, its title, and a listener built with its
                    // position.
                    GalleryAlbumViewHolder holder = (GalleryAlbumViewHolder) viewHolder;
                    RequestManager requestManager = Glide.with((Context) this.owner);
                    ArrayList albums = (ArrayList) itemList;
                    ((RequestBuilder) requestManager.load(((GalleryAlbumItemModel) albums.get(i)).getFilePath()).centerCrop())
                            .into(holder.image);
                    String title = ((GalleryAlbumItemModel) albums.get(i)).getTitle();
                    holder.title.setText(title);
                    View frame = holder.frame;
                    frame.setVisibility(View.GONE);
                    holder.unselectedIcon.setVisibility(View.GONE);
                    frame.setVisibility(View.VISIBLE);
                    GalleryAlbumClickListener listener = new GalleryAlbumClickListener(this, i);
                    holder.container.setOnClickListener(listener);
                    return;
                }
            case 2:
                {
                    // Type 2: loads the image URL of each face entry and attaches the tap listener
                    // to the rounded frame rather than the whole row.
                    ImageViewHolder holder = (ImageViewHolder) viewHolder;
                    Glide.with((Context) this.owner)
                            .load(((AIFaceModel) ((List) itemList).get(i)).getImageUrl()).centerCrop().into(holder.image);
                    FaceSwapClickListener listener = new FaceSwapClickListener(this, i);
                    holder.frame.setOnClickListener(listener);
                    return;
                }
            case 3:
                {
                    // Type 3: shows the preview image and the prompt text of each entry; the tap
                    // listener is built with the adapter and position and reaches the VoidCallback
                    // held in `data`.
                    PromptViewHolder holder = (PromptViewHolder) viewHolder;
                    Glide.with((Context) this.owner)
                            .load(((AIPromptModel) ((List) itemList).get(i)).getPreviewUrl()).centerCrop().into(holder.preview);
                    String prompt = ((AIPromptModel) ((List) itemList).get(i)).getPrompt();
                    holder.prompt.setText(prompt);
                    PromptClickListener listener = new PromptClickListener(this, i);
                    holder.container.setOnClickListener(listener);
                    return;
                }
            case 4:
                {
                    AiToolViewHolder holder = (AiToolViewHolder) viewHolder;
                    // Type 4: getImage is used as a drawable resource id resolved through the
                    // owner's Resources, so it must name an existing drawable or getDrawable
                    // throws Resources.NotFoundException.
                    Resources resources = ((Context) this.owner).getResources();
                    ArrayList tools = (ArrayList) this.itemList;
                    Drawable drawable = resources.getDrawable(((AIToolModel) tools.get(i)).getImage());
                    holder.icon.setImageDrawable(drawable);
                    String title = ((AIToolModel) tools.get(i)).getTitle();
                    holder.title.setText(title);
                    // The badge is shown on every tool row.
                    holder.badge.setVisibility(View.VISIBLE);
                    AiToolClickListener listener = new AiToolClickListener(this, i);
                    holder.container.setOnClickListener(listener);
                    return;
                }
            case 5:
                {
                    // Type 5: no click listener is set here; RatioViewHolder receives the adapter
                    // in its constructor.
                    RatioViewHolder holder = (RatioViewHolder) viewHolder;
                    AspectRatio ratio = (AspectRatio) ((List) itemList).get(i);
                    // The chosen ratio swaps in its selected icon and accent text color; other
                    // rows use the plain icon and a text color picked from AppConfig.darkMode at
                    // bind time, so a theme change only shows after the rows are rebound.
                    if (i == this.selectedPosition) {
                        holder.icon.setImageResource(ratio.selectedIconRes);
                        String label = ratio.label;
                        TextView labelView = holder.label;
                        labelView.setText(label);
                        labelView.setTextColor(holder.itemView.getContext().getColor(R.color.accent_selected));
                    } else {
                        holder.icon.setImageResource(ratio.iconRes);
                        String label = ratio.label;
                        TextView labelView = holder.label;
                        labelView.setText(label);
                        if (AppConfig.darkMode) {
                            labelView.setTextColor(Color.parseColor("#CACACA"));
                        } else {
                            labelView.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    return;
                }
            case 6:
                {
                    // Type 6: the image comes from the album chosen by `selectedPosition`, at
                    // index i of that album's image list, the same list getItemCount measured.
                    ImageToolViewHolder holder = (ImageToolViewHolder) viewHolder;
                    CollageImageModel model = (CollageImageModel) ((AlbumNewModel) ((ArrayList) this.itemList)
                            .get(this.selectedPosition)).getImageModels().get(i);
                    // The caption shows the model's selection count only when it is above zero;
                    // with a count of 3 the text is "3", and with 0 the caption is hidden so a
                    // recycled row loses its old number.
                    if (model.getNo_selected() > 0) {
                        holder.caption.setVisibility(View.VISIBLE);
                        String s = "" + model.getNo_selected();
                        holder.caption.setText(s);
                    } else {
                        holder.caption.setVisibility(View.GONE);
                    }
                    ((RequestBuilder) Glide.with((Context) this.owner).load(model.getImage_path()).centerCrop()).into(holder.thumbnail);
                    boolean selected = model.isSelected();
                    ImageView unselectedIcon = holder.badge;
                    ImageView selectedIcon = holder.overlay;
                    View container = holder.root;
                    // Both icons stay hidden in either state; only the container background tells
                    // a selected image from an unselected one.
                    if (selected) {
                        selectedIcon.setVisibility(View.GONE);
                        unselectedIcon.setVisibility(View.GONE);
                        container.setBackgroundResource(R.drawable.bg_container);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                        unselectedIcon.setVisibility(View.GONE);
                        container.setBackground(null);
                    }
                    // The listener receives the model and holder as well as the position.
                    container.setOnClickListener(new GalleryImageClickListener(this, model, holder, i));
                    return;
                }
            case 7:
                // Type 7 (the shadow colour swatches) has no caller: moved to
                // src/pending/java/app/ui/adapter/MultiViewTypeAdapter.library.java.
                return;
            case 8:
                {
                    // Type 8: the chip's label is set in both branches and only the background and
                    // text color depend on the selection; the tap handling lives in
                    // ItemSelectViewHolder, which receives the adapter.
                    ItemSelectViewHolder holder = (ItemSelectViewHolder) viewHolder;
                    LabeledSizeParams params = (LabeledSizeParams) ((List) itemList).get(i);
                    // The chosen chip gets white text and the other chips get black.
                    if (i == this.selectedPosition) {
                        holder.label.setText(params.label);
                        holder.background.setBackgroundResource(R.drawable.bg_background_2);
                        holder.label.setTextColor(Color.WHITE);
                    } else {
                        holder.label.setText(params.label);
                        holder.background.setBackgroundResource(R.drawable.bg_background);
                        holder.label.setTextColor(Color.BLACK);
                    }
                    return;
                }
            case 9:
                {
                    SelectionViewHolder holder = (SelectionViewHolder) viewHolder;
                    TextView title = holder.title;
                    LanguageModel[] languages = (LanguageModel[]) this.itemList;
                    title.setText(languages[i].getTitle());
                    Context context = (Context) this.owner;
                    // Type 9 ignores `selectedPosition`: the check mark goes on the row whose code
                    // matches the app's current language code, compared without regard to case.
                    String languageCode = AppUtils.getLanguageCode(context);
                    boolean equalsIgnoreCase = languages[i].getCode().equalsIgnoreCase(languageCode);
                    ImageView checkIcon = holder.icon;
                    if (equalsIgnoreCase) {
                        checkIcon.setVisibility(View.VISIBLE);
                        int color = context.getResources().getColor(R.color.stroke_accent);
                        holder.title.setTextColor(color);
                    } else {
                        checkIcon.setVisibility(View.GONE);
                        // Restores the title colors captured from a freshly inflated row, so a
                        // recycled holder that last showed the current language does not keep the
                        // accent color.
                        holder.title.setTextColor(languageTitleColors);
                    }
                    return;
                }
            case 10:
                {
                    // Type 10: the chosen tab tints its title and icon with the selected color,
                    // and the others use the dark or light theme color chosen by
                    // AppConfig.darkMode.
                    ToolCategoryViewHolder holder = (ToolCategoryViewHolder) viewHolder;
                    int selected = this.selectedPosition;
                    BaseActivity activity = (BaseActivity) this.owner;
                    if (selected == i) {
                        holder.title.setTextColor(activity.getResources().getColor(R.color.tab_icon_selected));
                        int color = activity.getResources().getColor(R.color.tab_icon_selected);
                        holder.icon.setColorFilter(color);
                    } else if (AppConfig.darkMode) {
                        holder.title.setTextColor(activity.getResources().getColor(R.color.tab_icon_dark_theme));
                        int color = activity.getResources().getColor(R.color.tab_icon_dark_theme);
                        holder.icon.setColorFilter(color);
                    } else {
                        holder.title.setTextColor(activity.getResources().getColor(R.color.tab_icon_light_theme));
                        int color = activity.getResources().getColor(R.color.tab_icon_light_theme);
                        holder.icon.setColorFilter(color);
                    }
                    // Each item must be a ToolItem, whose title and icon resource fill the tab.
                    ToolItem toolItem = (ToolItem) ((ArrayList) this.itemList).get(i);
                    holder.title.setText(toolItem.title);
                    holder.icon.setImageResource(toolItem.iconRes);
                    return;
                }
            case 11:
                {
                    PrismaItemHolder holder = (PrismaItemHolder) viewHolder;
                    // `owner` must be a MirrorActivity instance, otherwise this cast throws a
                    // ClassCastException.
                    BaseActivity activity = (MirrorActivity) this.owner;
                    RequestManager requestManager = Glide.with(activity);
                    // Each element is a drawable resource id that Glide loads as a Drawable with
                    // center cropping.
                    Integer integer = ((Integer[]) this.itemList)[i];
                    RequestBuilder builder = requestManager.as(Drawable.class);
                    ((RequestBuilder) builder.load(integer).centerCrop()).into(holder.image);
                    int selected = this.selectedPosition;
                    RoundedFrameLayout outerFrame = holder.rr_frame1;
                    RoundedFrameLayout innerFrame = holder.rr_frame2;
                    RoundedFrameLayout frame = holder.rr_frame3;
                    // All three rounded frames get the same border color, either the selected
                    // color or the unselected ring color.
                    if (selected == i) {
                        frame.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                        innerFrame.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                        outerFrame.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                    } else {
                        frame.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                        innerFrame.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                        outerFrame.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                    }
                    // Only the third frame is shown and both overlays are hidden, so only that
                    // frame's border marks the selection.
                    outerFrame.setVisibility(View.GONE);
                    innerFrame.setVisibility(View.GONE);
                    frame.setVisibility(View.VISIBLE);
                    holder.overlay1.setVisibility(View.GONE);
                    holder.overlay2.setVisibility(View.GONE);
                    ImageView image = holder.image;
                    // Clears padding and stretches the image to the view bounds with FIT_XY after
                    // the centered load.
                    image.setPadding(0, 0, 0, 0);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    return;
                }
            case 12:
                {
                    PrismaItemClickHolder holder = (PrismaItemClickHolder) viewHolder;
                    // Type 12 mirrors type 11 but loads each PrismaModel URL and requires `owner`
                    // to be a PrismaActivity.
                    BaseActivity activity = (PrismaActivity) this.owner;
                    ((RequestBuilder) Glide.with(activity).load(((PrismaModel) ((ArrayList) this.itemList).get(i)).getUrl()).centerCrop())
                            .into(holder.image);
                    int selected = this.selectedPosition;
                    RoundedFrameLayout outerFrame = holder.rr_frame1;
                    RoundedFrameLayout innerFrame = holder.rr_frame2;
                    RoundedFrameLayout frame = holder.rr_frame3;
                    if (selected == i) {
                        frame.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                        innerFrame.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                        outerFrame.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                    } else {
                        frame.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                        innerFrame.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                        outerFrame.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                    }
                    outerFrame.setVisibility(View.GONE);
                    innerFrame.setVisibility(View.GONE);
                    frame.setVisibility(View.VISIBLE);
                    holder.overlay1.setVisibility(View.GONE);
                    holder.overlay2.setVisibility(View.GONE);
                    ImageView image = holder.image;
                    image.setPadding(0, 0, 0, 0);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    return;
                }
            case 13:
                {
                    // Type 13 does not read `owner`: the activity is taken from `data`, which must
                    // be a CatViewpagerActivity.
                    CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
                    // Position 0 always shows the placeholder container instead of a bitmap, so
                    // element 0 of the bitmap list is counted but never drawn.
                    if (i == 0) {
                        holder.image.setVisibility(View.GONE);
                        holder.container.setVisibility(View.VISIBLE);
                    } else {
                        holder.image.setVisibility(View.VISIBLE);
                        holder.container.setVisibility(View.GONE);
                        Bitmap bitmap = (Bitmap) ((ArrayList) this.itemList).get(i);
                        holder.image.setImageBitmap(bitmap);
                    }
                    // The icon background follows the dark or light color chosen by
                    // AppConfig.darkMode at bind time.
                    if (AppConfig.darkMode) {
                        holder.icon.setBackgroundColor(Color.parseColor("#35383f"));
                    } else {
                        holder.icon.setBackgroundColor(Color.parseColor("#F0F0F0"));
                    }
                    int selected = this.selectedPosition;
                    Context activity = (CatViewpagerActivity) this.data;
                    // The border is highlighted only for a chosen position other than 0: with
                    // `selectedPosition` 3, row 3 gets the selected color, but with
                    // `selectedPosition` 0 no row is highlighted.
                    if (selected == i && i != 0) {
                        holder.image.setBorderColor(activity.getColor(R.color.tab_icon_selected));
                    } else {
                        holder.image.setBorderColor(activity.getColor(R.color.unselected_ring));
                    }
                    // The tap listener receives the holder as well as the position.
                    holder.itemView.setOnClickListener(new CategoryTabClickListener(this, i, holder));
                    return;
                }
            default:
                {
                    // Default layout: `owner` must be a SketchActivity, and each item is first
                    // tried as the name of a bitmap under "/splash/".
                    SketchMenuViewHolder holder = (SketchMenuViewHolder) viewHolder;
                    ArrayList items = (ArrayList) itemList;
                    String path = "/splash/" + items.get(i);
                    BaseActivity activity = (SketchActivity) this.owner;
                    Bitmap bitmap = AppUtils.loadAssetBitmap(activity, path);
                    // When loadAssetBitmap returns null the same item is cast to Integer and
                    // loaded as a drawable resource through Glide, so any item without such a
                    // bitmap must be an Integer or the cast throws a ClassCastException.
                    if (bitmap == null) {
                        RequestManager requestManager = Glide.with(activity);
                        Integer integer = (Integer) items.get(i);
                        RequestBuilder builder = requestManager.as(Drawable.class);
                        ((RequestBuilder) builder.load(integer).centerCrop()).into(holder.thumbnail);
                        // The divider ends up hidden on every branch, including the position 0
                        // check below.
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.thumbnail.setImageBitmap(bitmap);
                        holder.divider.setVisibility(View.GONE);
                    }
                    // Only the card border marks the chosen item, with the selected color or the
                    // unselected ring color.
                    if (this.selectedPosition == i) {
                        holder.card.setBorderColor(activity.getResources().getColor(R.color.tab_icon_selected));
                    } else {
                        holder.card.setBorderColor(activity.getResources().getColor(R.color.unselected_ring));
                    }
                    if (i == 0) {
                        holder.divider.setVisibility(View.GONE);
                    }
                    // Badge, check icon and selection indicator are hidden on every row.
                    holder.badge.setVisibility(View.GONE);
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.selectedIndicator.setVisibility(View.GONE);
                    return;
                }
        }
    }

    /**
     * Inflates the row layout for `type` and wires up its views. The `i` argument (the view type)
     * is not used, since this adapter returns only one view type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                {
                    // Types 0 to 4 and 6 store the parent's Context in `owner`, so the Glide calls
                    // in bind always use the RecyclerView's Context whatever the constructor put
                    // there.
                    owner = viewGroup.getContext();
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_demo_image, viewGroup, false);
                    DemoImageViewHolder holder = new DemoImageViewHolder(view);
                    holder.image = (ImageView) view.findViewById(R.id.multiViewTypeImage);
                    holder.selectedIcon = (ImageView) view.findViewById(R.id.selectedIcon);
                    holder.unselectedIcon = (ImageView) view.findViewById(R.id.unselectedIcon);
                    TextView titleView = (TextView) view.findViewById(R.id.titleView);
                    // The selected and unselected icons and the container found here are the views
                    // that bind toggles for the highlight.
                    holder.container = (ConstraintLayout) view.findViewById(R.id.container_2);
                    view.setTag(view);
                    return holder;
                }
            case 1:
                {
                    owner = viewGroup.getContext();
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_demo_image, viewGroup, false);
                    GalleryAlbumViewHolder holder = new GalleryAlbumViewHolder(view);
                    holder.image = (ImageView) view.findViewById(R.id.multiViewTypeImage);
                    ImageView selectedIconView = (ImageView) view.findViewById(R.id.selectedIcon);
                    holder.unselectedIcon = (ImageView) view.findViewById(R.id.unselectedIcon);
                    holder.title = (TextView) view.findViewById(R.id.titleView);
                    holder.container = (ConstraintLayout) view.findViewById(R.id.container_2);
                    holder.frame = (FrameLayout) view.findViewById(R.id.frame);
                    view.setTag(view);
                    return holder;
                }
            case 2:
                {
                    owner = viewGroup.getContext();
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_image, viewGroup, false);
                    ImageViewHolder holder = new ImageViewHolder(view);
                    holder.image = (ImageView) view.findViewById(R.id.multiViewTypeImage_2);
                    holder.frame = (RoundedFrameLayout) view.findViewById(R.id.frame_2);
                    view.setTag(view);
                    return holder;
                }
            case 3:
                {
                    owner = viewGroup.getContext();
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_prompt, viewGroup, false);
                    PromptViewHolder holder = new PromptViewHolder(view);
                    holder.preview = (ImageView) view.findViewById(R.id.preview);
                    holder.prompt = (TextView) view.findViewById(R.id.prompt);
                    holder.container = (RoundedFrameLayout) view.findViewById(R.id.container_6);
                    view.setTag(view);
                    return holder;
                }
            case 4:
                {
                    owner = viewGroup.getContext();
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_ai_tool_2, viewGroup, false);
                    AiToolViewHolder holder = new AiToolViewHolder(view);
                    holder.container = (ConstraintLayout) view.findViewById(R.id.container_2);
                    holder.icon = (ImageView) view.findViewById(R.id.multiViewTypeImage);
                    holder.badge = (FrameLayout) view.findViewById(R.id.badge);
                    holder.title = (TextView) view.findViewById(R.id.titleView);
                    view.setTag(view);
                    return holder;
                }
            case 5:
                // Type 5 passes the adapter into RatioViewHolder and leaves `owner` as the
                // constructor set it, since bind takes colors from the holder's own Context.
                return new RatioViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.item_ratio, viewGroup, false));
            case 6:
                {
                    owner = viewGroup.getContext();
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_demo_image, viewGroup, false);
                    ImageToolViewHolder holder = new ImageToolViewHolder(view);
                    holder.thumbnail = (ImageView) view.findViewById(R.id.multiViewTypeImage);
                    holder.caption = (TextView) view.findViewById(R.id.countText_2);
                    holder.overlay = (ImageView) view.findViewById(R.id.selectedIcon);
                    holder.badge = (ImageView) view.findViewById(R.id.unselectedIcon);
                    TextView titleView = (TextView) view.findViewById(R.id.titleView);
                    holder.root = (ConstraintLayout) view.findViewById(R.id.container_2);
                    view.setTag(view);
                    return holder;
                }
            case 7:
                // Type 7 has no caller (see bind); its holder waits in src/pending/java.
                return null;
            case 8:
                // Type 8 likewise gives the holder the adapter, and bind needs no Context.
                return new ItemSelectViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.item_select, viewGroup, false));
            case 9:
                {
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_language, viewGroup, false);
                    SelectionViewHolder holder = new SelectionViewHolder(this, view);
                    // Captures the inflated title colors so that bind can restore them on rows
                    // that are not the current language; every row comes from the same layout, so
                    // the last captured value serves for all rows.
                    languageTitleColors = holder.title.getTextColors();
                    return holder;
                }
            case 10:
                {
                    // Inflates from `owner`, which must already be a BaseActivity, so the type 10
                    // constructor or a direct assignment has to run before the first layout.
                    View view = LayoutInflater.from((BaseActivity) owner).inflate(R.layout.item_tool_category, viewGroup, false);
                    return new ToolCategoryViewHolder(this, view);
                }
            case 11:
                {
                    // Types 11 and 12 share the rounded preview layout, but the owner must be a
                    // MirrorActivity here and a PrismaActivity below.
                    View view = LayoutInflater.from((MirrorActivity) owner).inflate(R.layout.item_rounded_preview, viewGroup, false);
                    return new PrismaItemHolder(this, view);
                }
            case 12:
                {
                    View view = LayoutInflater.from((PrismaActivity) owner).inflate(R.layout.item_rounded_preview, viewGroup, false);
                    return new PrismaItemClickHolder(this, view);
                }
            case 13:
                {
                    // `owner` is not overwritten here; type 13 reads the screen from `data`.
                    View view = InflaterUtil.inflate(viewGroup, R.layout.item_category, viewGroup, false);
                    // The background, the rounded thumbnail and the placeholder found here are the
                    // views that bind toggles for position 0 and for the selection border.
                    CategoryViewHolder holder = new CategoryViewHolder(view);
                    holder.icon = (ImageView) view.findViewById(R.id.background);
                    holder.image = (RoundedImageView) view.findViewById(R.id.multiViewTypeThumbnail);
                    holder.container = (RoundedFrameLayout) view.findViewById(R.id.placeholder);
                    return holder;
                }
            default:
                // The sketch menu holder gets the adapter, and `owner` must have been set to a
                // SketchActivity beforehand, because bind casts it.
                return new SketchMenuViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.item_sketch_menu, viewGroup, false));
        }
    }
}
