/*
 * Drives the advanced gallery's next button. After a network check it reads the view pager's page.
 * On page 0 it takes the recent fragment's selected image and hands it to AdHelper inside a
 * MixedHolder for that fragment. On page 2 it takes the demo fragment's selected demo, logs it,
 * and routes by the fragment's module string to RemoveObjectsActivity, AiProcessingActivity, a
 * MixedHolder ad flow or a MultiModeTask. Any other page does nothing.
 */
package app.gallery.listener;

import app.editor.tools.AppUtils;
import app.editor.tools.MixedHolder;
import app.ads3.AdHelper;
import app.gallery.ActivityStarter;
import app.gallery.ImageGalleryFragment;
import app.gallery.MultiModeTask;
import app.gallery.TemplateGalleryFragment;
import app.ui.adapter.ImageAdapter;
import app.ui.adapter.MultiViewTypeAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.gallery.model.DemoImagesModel;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import java.util.List;

public final class GalleryNextClickListener implements android.view.View.OnClickListener {
    public final GalleryAdvancedActivity activity;

    public GalleryNextClickListener(GalleryAdvancedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalleryAdvancedActivity activity = this.activity;
        // When offline, the click stops here with a toast and no page is inspected.
        if (!AppUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // The page index is read once for the page-0 branch; the page-2 check below reads it
            // again from the pager.
            int currentItem = activity.viewPager.getCurrentItem();
            DemoImagesModel demoModel = null;
            // Page 0 holds the recent images, page 2 the demo images
            if (currentItem == 0) {
                ImageGalleryFragment recentFragment = activity.recentFragment;
                // The recent fragment must exist, have an activity and have a view; otherwise page
                // 0 does nothing and shows no message.
                if (recentFragment != null && recentFragment.getActivity() != null && recentFragment.getView() != null) {
                    recentFragment.requireContext();
                    ImageAdapter adapter = recentFragment.adapter;
                    List items = adapter.items;
                    GalleryImageItemModel imageModel;
                    if (items != null && items.size() > 0) {
                        // A null or empty adapter list gives no model, and then neither the event
                        // nor the ad call happens.
                        imageModel = (GalleryImageItemModel) items.get(adapter.selectedPosition);
                    } else {
                        imageModel = null;
                    }
                    if (imageModel != null) {
                        // The event goes through the fragment's analytics object, and the ad is
                        // shown on the fragment's activity rather than on the gallery activity
                        // held here.
                        recentFragment.analytics.logEvent("RECENT_IMAGES", "NEXT");
                        AdHelper.showAdWithFallback(recentFragment.requireActivity(),
                                new MixedHolder(12, recentFragment, imageModel),
                                "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2",
                                AdHelper.trackingEnabled, AdHelper.onboardingAdEnabled);
                    }
                }
            }
            // Page 1, or any index other than 0 and 2, matches neither branch, so the click has no
            // effect there.
            if (activity.viewPager.getCurrentItem() == 2) {
                TemplateGalleryFragment demoFragment = activity.demosFragment;
                if (demoFragment != null) {
                    if (demoFragment.getActivity() != null) {
                        Context context = demoFragment.context;
                        if (context != null) {
                            // A second connectivity check, this time against the fragment's
                            // context; on failure it shows a toast and returns before anything is
                            // logged.
                            if (!AppUtils.isNetworkConnected(context)) {
                                Toast.makeText(demoFragment.context, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            MultiViewTypeAdapter demoAdapter = demoFragment.adapter;
                            // An empty demo list leaves demoModel null, so the return below
                            // follows and nothing is logged.
                            if (((List) demoAdapter.itemList).size() > 0) {
                                demoModel = (DemoImagesModel) ((List) demoAdapter.itemList).get(demoAdapter.selectedPosition);
                            }
                            if (demoModel == null) {
                                return;
                            }
                            demoFragment.spacing.logEvent("DEMO_IMAGES", "NEXT");
                            // Module names are matched with equalsIgnoreCase, so "remove_objects"
                            // also takes this branch; the intent is wrapped in an ActivityStarter
                            // and launched through the ad helper instead of being started here.
                            if (demoFragment.module.equalsIgnoreCase("REMOVE_OBJECTS")) {
                                Intent intent = new Intent(demoFragment.context, RemoveObjectsActivity.class);
                                intent.putExtra("module", demoFragment.module);
                                intent.putExtra("demoImages", true);
                                intent.putExtra("image_url", demoFragment.imageUrl);
                                intent.putExtra("demo_images_id", demoModel.getImage());
                                AdHelper.showAdWithFallback(demoFragment.requireActivity(),
                                        new ActivityStarter(demoFragment, intent, 0),
                                        "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2",
                                        AdHelper.trackingEnabled, AdHelper.onboardingAdEnabled);
                                return;
                            }
                            // Nine AI module names skip this block and fall through to the
                            // AiProcessingActivity launch below. For example, "Colorize_Photos"
                            // equals COLORIZE_PHOTOS when case is ignored, so this condition is
                            // false. Any other module goes on to the checks inside.
                            if (!demoFragment.module.equalsIgnoreCase("ENHANCE_PHOTOS")
                                    && !demoFragment.module.equalsIgnoreCase("REMOVE_BG")
                                    && !demoFragment.module.equalsIgnoreCase("COLORIZE_PHOTOS")
                                    && !demoFragment.module.equalsIgnoreCase("FACE_SWAP")
                                    && !demoFragment.module.equalsIgnoreCase("RESTORE_PHOTOS")
                                    && !demoFragment.module.equalsIgnoreCase("AI_FILTERS")
                                    && !demoFragment.module.equalsIgnoreCase("MINIATURE")
                                    && !demoFragment.module.equalsIgnoreCase("AI_IMAGE_TO_VIDEO")
                                    && !demoFragment.module.equalsIgnoreCase("AI_TRENDING")) {
                                // ACTIVITY_RESULT hands the fragment and the demo model to a
                                // MixedHolder for the ad flow, instead of building an intent here.
                                if (demoFragment.module.equalsIgnoreCase("ACTIVITY_RESULT")) {
                                    AdHelper.showAdWithFallback(demoFragment.requireActivity(),
                                            new MixedHolder(10, demoFragment, demoModel),
                                            "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2",
                                            AdHelper.trackingEnabled, AdHelper.onboardingAdEnabled);
                                    return;
                                }
                                // Any remaining module runs a MultiModeTask on the demo's image
                                // value directly; it is the one path in this method with no
                                // AdHelper call.
                                new MultiModeTask(0, demoFragment, demoModel.getImage()).execute(new String[0]);
                                return;
                            }
                            // The intent is built from the fragment's activity and carries the
                            // same extras as the REMOVE_OBJECTS path, plus tool_index.
                            Intent intent = new Intent(demoFragment.getActivity(), AiProcessingActivity.class);
                            intent.putExtra("module", demoFragment.module);
                            intent.putExtra("demoImages", true);
                            intent.putExtra("image_url", demoFragment.imageUrl);
                            intent.putExtra("demo_images_id", demoModel.getImage());
                            intent.putExtra("tool_index", demoFragment.toolIndex);
                            AdHelper.showAdWithFallback(demoFragment.requireActivity(),
                                    new ActivityStarter(demoFragment, intent, 1),
                                    "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2",
                                    AdHelper.trackingEnabled, AdHelper.onboardingAdEnabled);
                            return;
                        }
                    }
                    // This line is reached only when the fragment has no activity or its context
                    // is null, so the hosting gallery activity is used instead.
                    Toast.makeText(activity, activity.getString(R.string.select_at_least_one_photo_label), Toast.LENGTH_SHORT).show();
                    // The gallery screen closes right after the toast. A null demo fragment skips
                    // both steps, and then the click does nothing.
                    activity.finish();
                }
            }
        }
    }
}
