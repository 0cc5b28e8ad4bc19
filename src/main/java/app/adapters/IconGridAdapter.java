/*
 * Feeds a grid of preview icons from a static cache of ResourceGroup entries. loadIcons fills that
 * cache once, in a fixed order, from long runs of drawable ids. getItemCount and onBindViewHolder
 * then read the cache directly, so loadIcons has to run before the grid is shown or the grid stays
 * empty. Binding paints each cell's preview, gives the cell at selectedPosition a teal border and
 * the others a lighter one, and resets the cell's frames and overlays; clicks are wired in
 * ResourceViewHolder.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import java.util.ArrayList;
import java.util.List;

import app.sticker.ResourceGroup;
import app.util.InflaterUtil;

public final class IconGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one list is shared by every adapter instance and lasts for the life of the
     * process; each entry must be a ResourceGroup, as the cast in onBindViewHolder requires.
     */
    public static List cachedIcons = new ArrayList();
    /**
     * Source of resources for the border colours; it must be set before the first bind, since
     * onBindViewHolder reads it without a null check.
     */
    public PhotoEditorActivity activity;
    public PhotoEditorActivity editor;
    /**
     * Adapter position whose cell gets the teal border; a value matching no position, such as -1,
     * leaves every cell in the lighter colour.
     */
    public int selectedPosition;

    /**
     * Returns the shared cache and builds it only when it is empty (or null), so later calls hand
     * back the same list without using the context again.
     */
    public static List loadIcons(Context context) {
        List list = IconGridAdapter.cachedIcons;
        if (list == null || list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            // Ids are collected into a working list. Each InflaterUtil.appendIcons call is given a
            // preview id, that list, the context and the cache, and its return value is the list
            // the next run of ids goes into. The order of these calls fixes the order of groups in
            // the grid, so inserting or moving ids shifts every later position.
            ScreenHelpers.addFourIds(R.drawable.mv1, arrayList, R.drawable.mv2, R.drawable.m3, R.drawable.m4);
            arrayList.add(Integer.valueOf(R.drawable.m5));
            arrayList.add(Integer.valueOf(R.drawable.m6));
            // Later ids go into the list this call returns, not into arrayList, because
            // appendIcons decides which list it hands back.
            ArrayList appended = InflaterUtil.appendIcons(R.drawable.m7, arrayList, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.com8, appended, R.drawable.com9, R.drawable.com10, R.drawable.com11);
            appended.add(Integer.valueOf(R.drawable.com12));
            appended.add(Integer.valueOf(R.drawable.com13));
            ArrayList appended2 = InflaterUtil.appendIcons(R.drawable.com14, appended, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.com15, appended2, R.drawable.com16, R.drawable.com17, R.drawable.com18);
            appended2.add(Integer.valueOf(R.drawable.com19));
            ArrayList appended3 = InflaterUtil.appendIcons(R.drawable.com20, appended2, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame24, appended3, R.drawable.frame25, R.drawable.frame26, R.drawable.frame27);
            appended3.add(Integer.valueOf(R.drawable.frame28));
            ArrayList appended4 = InflaterUtil.appendIcons(R.drawable.frame29, appended3, context, IconGridAdapter.cachedIcons);
            appended4.add(Integer.valueOf(R.drawable.frame32));
            appended4.add(Integer.valueOf(R.drawable.frame33));
            appended4.add(Integer.valueOf(R.drawable.frame34));
            ArrayList appended5 = InflaterUtil.appendIcons(R.drawable.frame35, appended4, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame40, appended5, R.drawable.frame41, R.drawable.frame42, R.drawable.frame43);
            ArrayList appended6 = InflaterUtil.appendIcons(R.drawable.frame44, appended5, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame60, appended6, R.drawable.frame61, R.drawable.frame62, R.drawable.frame63);
            ArrayList appended7 = InflaterUtil.appendIcons(R.drawable.frame64, appended6, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame66, appended7, R.drawable.frame67, R.drawable.frame68, R.drawable.frame69);
            appended7.add(Integer.valueOf(R.drawable.frame70));
            appended7.add(Integer.valueOf(R.drawable.frame71));
            appended7.add(Integer.valueOf(R.drawable.frame72));
            ArrayList appended8 = InflaterUtil.appendIcons(R.drawable.frame73, appended7, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame79, appended8, R.drawable.frame80, R.drawable.frame81, R.drawable.frame82);
            ArrayList appended9 = InflaterUtil.appendIcons(R.drawable.frame83, appended8, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame86, appended9, R.drawable.frame87, R.drawable.frame88, R.drawable.frame89);
            appended9.add(Integer.valueOf(R.drawable.frame90));
            ArrayList appended10 = InflaterUtil.appendIcons(R.drawable.frame91, appended9, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame99, appended10, R.drawable.frame100, R.drawable.frame101, R.drawable.frame102);
            appended10.add(Integer.valueOf(R.drawable.frame103));
            ArrayList appended11 = InflaterUtil.appendIcons(R.drawable.frame104, appended10, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame106, appended11, R.drawable.frame107, R.drawable.frame108, R.drawable.frame109);
            appended11.add(Integer.valueOf(R.drawable.frame110));
            ArrayList appended12 = InflaterUtil.appendIcons(R.drawable.frame111, appended11, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame112, appended12, R.drawable.frame113, R.drawable.frame114, R.drawable.frame115);
            appended12.add(Integer.valueOf(R.drawable.frame116));
            ArrayList appended13 = InflaterUtil.appendIcons(R.drawable.frame117, appended12, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.frame120, appended13, R.drawable.frame121, R.drawable.frame122, R.drawable.frame123);
            appended13.add(Integer.valueOf(R.drawable.frame124));
            ArrayList appended14 = InflaterUtil.appendIcons(R.drawable.frame125, appended13, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s00, appended14, R.drawable.s01, R.drawable.s02, R.drawable.s03);
            appended14.add(Integer.valueOf(R.drawable.s04));
            ArrayList appended15 = InflaterUtil.appendIcons(R.drawable.s05, appended14, context, IconGridAdapter.cachedIcons);
            appended15.add(Integer.valueOf(R.drawable.s13));
            appended15.add(Integer.valueOf(R.drawable.s14));
            appended15.add(Integer.valueOf(R.drawable.s15));
            ArrayList appended16 = InflaterUtil.appendIcons(R.drawable.s16, appended15, context, IconGridAdapter.cachedIcons);
            appended16.add(Integer.valueOf(R.drawable.s17));
            appended16.add(Integer.valueOf(R.drawable.s18));
            appended16.add(Integer.valueOf(R.drawable.s19));
            ArrayList appended17 = InflaterUtil.appendIcons(R.drawable.s20, appended16, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s27, appended17, R.drawable.s28, R.drawable.s29, R.drawable.s30);
            appended17.add(Integer.valueOf(R.drawable.s31));
            appended17.add(Integer.valueOf(R.drawable.s32));
            ArrayList appended18 = InflaterUtil.appendIcons(R.drawable.s33, appended17, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s60, appended18, R.drawable.s61, R.drawable.s62, R.drawable.s63);
            appended18.add(Integer.valueOf(R.drawable.s64));
            ArrayList appended19 = InflaterUtil.appendIcons(R.drawable.s65, appended18, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s68, appended19, R.drawable.s69, R.drawable.s70, R.drawable.s71);
            ArrayList appended20 = InflaterUtil.appendIcons(R.drawable.s72, appended19, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s73, appended20, R.drawable.s74, R.drawable.s75, R.drawable.s76);
            appended20.add(Integer.valueOf(R.drawable.s77));
            ArrayList appended21 = InflaterUtil.appendIcons(R.drawable.s78, appended20, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s114, appended21, R.drawable.s115, R.drawable.s116, R.drawable.s117);
            ArrayList appended22 = InflaterUtil.appendIcons(R.drawable.s118, appended21, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s122, appended22, R.drawable.s123, R.drawable.s124, R.drawable.s125);
            appended22.add(Integer.valueOf(R.drawable.s126));
            appended22.add(Integer.valueOf(R.drawable.s127));
            appended22.add(Integer.valueOf(R.drawable.s128));
            ArrayList appended23 = InflaterUtil.appendIcons(R.drawable.s129, appended22, context, IconGridAdapter.cachedIcons);
            ScreenHelpers.addFourIds(R.drawable.s135, appended23, R.drawable.s136, R.drawable.s137, R.drawable.s138);
            appended23.add(Integer.valueOf(R.drawable.s139));
            // The last group is built here directly, with s140 as its preview and the final
            // working list, and is added to the cache after every earlier call.
            IconGridAdapter.cachedIcons.add(new ResourceGroup(R.drawable.s140, appended23, context));
        }
        // The returned list is the static cache itself, so a caller that changes it changes what
        // every adapter shows.
        return IconGridAdapter.cachedIcons;
    }

    /**
     * Counts the static cache directly; this is zero until loadIcons has filled it.
     */
    public int getItemCount() {
        return IconGridAdapter.cachedIcons.size();
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to ResourceViewHolder holds.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ResourceViewHolder viewHolder = (ResourceViewHolder) holder;

        viewHolder.thumbnail.setImageResource(((ResourceGroup) IconGridAdapter.cachedIcons.get(i)).previewRes);
        // All three frames share one border colour: teal for the selected position and
        // frame_lighter otherwise. Both branches set the colour because a recycled holder may
        // still carry the other one.
        if (selectedPosition == i) {
            viewHolder.frameLarge.setBorderColor(activity.getResources().getColor(R.color.teal));
            viewHolder.frameMedium.setBorderColor(activity.getResources().getColor(R.color.teal));
            viewHolder.frameSmall.setBorderColor(activity.getResources().getColor(R.color.teal));
        } else {
            viewHolder.frameLarge.setBorderColor(activity.getResources().getColor(R.color.frame_lighter));
            viewHolder.frameMedium.setBorderColor(activity.getResources().getColor(R.color.frame_lighter));
            viewHolder.frameSmall.setBorderColor(activity.getResources().getColor(R.color.frame_lighter));
        }
        // Every bind shows only the large frame and hides the small and medium frames and the top
        // and middle overlays, so a recycled cell does not keep a layout from an earlier bind.
        viewHolder.frameSmall.setVisibility(View.GONE);
        viewHolder.frameMedium.setVisibility(View.GONE);
        viewHolder.frameLarge.setVisibility(View.VISIBLE);
        viewHolder.midOverlay.setVisibility(View.GONE);
        viewHolder.topOverlay.setVisibility(View.GONE);
        // Zero padding with FIT_XY stretches the preview to fill the frame edge to edge, ignoring
        // its aspect ratio.
        viewHolder.thumbnail.setPadding(0, 0, 0, 0);
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * There is one view type only: each cell inflates magicbrush_icon_item, and its holder keeps a
     * reference to this adapter.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflaterUtil.inflate(parent, R.layout.magicbrush_icon_item, parent, false);
        return new ResourceViewHolder(this, view);
    }

}
