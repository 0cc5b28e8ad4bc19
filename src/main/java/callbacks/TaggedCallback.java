/*
 * Routes callbacks from several interfaces (ad events, Retrofit responses, HMS segmentation
 * results and item selection) for many screens through one class, with the int tag chosen at
 * construction deciding what each method does with the Object target. Each branch casts target to
 * the type it expects, so the tag and target must be paired correctly or the cast throws
 * ClassCastException when the callback fires. onAdClosed and onAdFinished run identical switches,
 * onResponse and onFailure handle Retrofit results for tags 16, 19 and a default text-to-image
 * case, and onSuccess handles segmentation results for tags 17, 18 and a default portrait case.
 * onItemSelected ignores the tag entirely.
 */
package callbacks;

import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;


import app.dispatch2.AdListener;

import com.google.android.material.tabs.TabLayoutMediator;


import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;


import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.StableDiffusionActivity;
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.stablediffusion.TextToImageResponseModel;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;


import app.touch.AdCallback;

import app.listeners.QuestionContinueClickListener;
import app.listeners.HomeViewAllClick;
import app.listeners.EditorTask;

import app.adapters.FragmentListAdapter;
import app.adapters.OnItemSelectedListener3;
import app.adapters.AiToolsAdapter2;

import app.tools.ToolType;
import app.editor.fragments.AiFaceSwapFragment;

import app.config.AppConfig;
import app.ui.adapter.MultiViewTypeAdapter;

import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public final class TaggedCallback implements AdListener, AdCallback, Callback, OnSuccessListener,
      OnItemSelectedListener3 {

   // Selects which behaviour the shared callback methods run.
   public final int tag;
   /**
    * Holds the screen or listener that each branch acts on; it is typed Object, so only the tag
    * decides which cast is applied to it.
    */
   public Object target;

   /**
    * The tag is final, so a given instance always takes the same branch. The target is public and
    * can be replaced after construction.
    */
   public TaggedCallback(Object target, int tag) {
      this.tag = tag;
      this.target = target;
   }

   private void ignoreFailure(Call call, Throwable throwable) {

   }

   @Override
   public void onItemSelected(int position) {
      // The tag is not consulted here, so target must be a MirrorActivity whenever this listener
      // is used. The event name carries the raw position, for example position 4 logs "ITEM_3D_4".
      MirrorActivity v0 = (MirrorActivity)target;
      v0.tracker.logEvent("Mirror", "ITEM_3D_" + position);
      // Positions 0 through 23 each pass the same number to loadMirrorBitmap. Any other position
      // loads nothing, but it still becomes the selected item below.
      if(position == 0) {
         MirrorActivity.loadMirrorBitmap(v0, 0);
      }
      else if(position == 1) {
         MirrorActivity.loadMirrorBitmap(v0, 1);
      }
      else if(position == 2) {
         MirrorActivity.loadMirrorBitmap(v0, 2);
      }
      else if(position == 3) {
         MirrorActivity.loadMirrorBitmap(v0, 3);
      }
      else if(position == 4) {
         MirrorActivity.loadMirrorBitmap(v0, 4);
      }
      else if(position == 5) {
         MirrorActivity.loadMirrorBitmap(v0, 5);
      }
      else if(position == 6) {
         MirrorActivity.loadMirrorBitmap(v0, 6);
      }
      else if(position == 7) {
         MirrorActivity.loadMirrorBitmap(v0, 7);
      }
      else if(position == 8) {
         MirrorActivity.loadMirrorBitmap(v0, 8);
      }
      else if(position == 9) {
         MirrorActivity.loadMirrorBitmap(v0, 9);
      }
      else if(position == 10) {
         MirrorActivity.loadMirrorBitmap(v0, 10);
      }
      else if(position == 11) {
         MirrorActivity.loadMirrorBitmap(v0, 11);
      }
      else if(position == 12) {
         MirrorActivity.loadMirrorBitmap(v0, 12);
      }
      else if(position == 13) {
         MirrorActivity.loadMirrorBitmap(v0, 13);
      }
      else if(position == 14) {
         MirrorActivity.loadMirrorBitmap(v0, 14);
      }
      else if(position == 15) {
         MirrorActivity.loadMirrorBitmap(v0, 15);
      }
      else if(position == 16) {
         MirrorActivity.loadMirrorBitmap(v0, 16);
      }
      else if(position == 17) {
         MirrorActivity.loadMirrorBitmap(v0, 17);
      }
      else if(position == 18) {
         MirrorActivity.loadMirrorBitmap(v0, 18);
      }
      else if(position == 19) {
         MirrorActivity.loadMirrorBitmap(v0, 19);
      }
      else if(position == 20) {
         MirrorActivity.loadMirrorBitmap(v0, 20);
      }
      else if(position == 21) {
         MirrorActivity.loadMirrorBitmap(v0, 21);
      }
      else if(position == 22) {
         MirrorActivity.loadMirrorBitmap(v0, 22);
      }
      else if(position == 23) {
         MirrorActivity.loadMirrorBitmap(v0, 23);
      }

      // Selection and a full adapter refresh run for every position, so the highlight follows the
      // tap even when no mirror bitmap was loaded.
      MultiViewTypeAdapter v1 = v0.flipAdapter;
      v1.selectedPosition = position;
      v1.notifyDataSetChanged();
   }

   @Override
   public void onReset() {
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onClear() {
   }

   /**
    * Ad closing and ad finishing lead to the same continuation, so the flow resumes whichever way
    * the ad ends. Keep this switch identical to the one in onAdFinished.
    */
   @Override
   public void onAdClosed() {
      switch (tag) {
         // Opens the AI filters tool through the router, using the globally configured home tool
         // key and the home screen as context.
         case 20: {
            HomeNewActivity home = (HomeNewActivity)target;
            ToolRouter.openHomeTool(AppConfig.homeToolKey, ToolType.AI_FILTERS, home);
            return;
         }
         // Here target is a click listener object, and its activity field supplies both the
         // context for the Intent and the caller of startActivity.
         case 21: {
            HomeViewAllClick viewAllClick = (HomeViewAllClick)target;
            Intent intent = new Intent(viewAllClick.activity, AiFiltersActivity.class);
            viewAllClick.activity.startActivity(intent);
            return;
         }
         case 22:
            ImageResultActivity.continueAfterAd((ImageResultActivity)target);
            return;
         // When the banner flag is set and the editor has not recorded a dismissal, only a
         // placeholder sticker is shown and no task runs. Otherwise the dismissal flag is reset
         // and the editor is marked as processing before EditorTask starts in mode 1.
         case 25: {
            boolean bannerShown = AppUtils.isBannerShown;
            PhotoEditorAllActivity editor = (PhotoEditorAllActivity)target;
            if(bannerShown && !editor.adDismissed) {
               editor.showPlaceholderSticker();
            }
            else {
               editor.adDismissed = false;
               editor.photoEditor.setProcessing(true);
               new EditorTask(editor, 1).execute(new Void[0]);
            }
            return;
         }
         // Every tag other than 20, 21, 22 and 25 lands here, so any new tag needs its own case or
         // a QuestionContinueClickListener target.
         default:
            ((QuestionContinueClickListener)target).activity.continueAfterAd();
            return;
         }
   }

   /**
    * Mirrors onAdClosed branch for branch. A change to one switch must be copied to the other, or
    * the two ad outcomes will behave differently.
    */
   @Override
   public void onAdFinished() {
      switch (tag) {
         case 20: {
            HomeNewActivity home = (HomeNewActivity)target;
            ToolRouter.openHomeTool(AppConfig.homeToolKey, ToolType.AI_FILTERS, home);
            return;
         }
         case 21: {
            HomeViewAllClick viewAllClick = (HomeViewAllClick)target;
            Intent intent = new Intent(viewAllClick.activity, AiFiltersActivity.class);
            viewAllClick.activity.startActivity(intent);
            return;
         }
         case 22:
            ImageResultActivity.continueAfterAd((ImageResultActivity)target);
            return;
         case 25: {
            boolean bannerShown = AppUtils.isBannerShown;
            PhotoEditorAllActivity editor = (PhotoEditorAllActivity)target;
            if(bannerShown && !editor.adDismissed) {
               editor.showPlaceholderSticker();
            }
            else {
               editor.adDismissed = false;
               editor.photoEditor.setProcessing(true);
               new EditorTask(editor, 1).execute(new Void[0]);
            }
            return;
         }
         default:
            ((QuestionContinueClickListener)target).activity.continueAfterAd();
            return;
         }
   }

   @Override
   public void onFailure(Call call, Throwable throwable) {
      // Tag 16 ignores failures. Tag 19 dismisses the loading dialog so the face list is not left
      // blocked. All other tags only log a fixed message.
      switch (tag) {
         case 16:
            break;
         case 19:
            ((FacesListActivity)target).loadingDialog.dismiss();
            break;
         default:
            Log.i("Response", "Error");
            return;
         }
   }

   @Override
   public void onResponse(Call call, Response response) {
      switch (tag) {
         // The same list object is stored on the activity and on the adapter, so both see the same
         // prompts before the refresh.
         case 16: {
            List list = (List)response.body();
            AiImageEnhacerActivity activity = (AiImageEnhacerActivity)target;
            activity.prompts = list;
            AiToolsAdapter2 adapter = activity.resultAdapter;
            adapter.items = list;
            adapter.notifyDataSetChanged();
            return;
         }
         // A null body only dismisses the loading dialog and returns, leaving the pager without an
         // adapter.
         case 19: {
            List list = (List)response.body();
            FacesListActivity activity = (FacesListActivity)target;
            if(list == null) {
               activity.loadingDialog.dismiss();
               return;
            }
            activity.categories = list;

            // Each category gets one AiFaceSwapFragment with its index as the "position" argument,
            // is added to the shared view model, and uses its code as the tab title. Fragments and
            // titles are appended in the same order, so three categories give fragments 0, 1 and 2
            // matched to titles 0, 1 and 2.
            for(int i = 0; i < activity.categories.size(); i++) {
               Fragment fragment = new AiFaceSwapFragment();
               Bundle bundle = new Bundle();
               bundle.putInt("position", i);
               fragment.setArguments(bundle);
               activity.sharedViewModel.addFaceSwapModel((AIFaceswapCategoryModel)activity.categories.get(i));
               FragmentListAdapter pagerAdapter = activity.getPagerAdapter();
               String code = ((AIFaceswapCategoryModel)activity.categories.get(i)).getCode();
               pagerAdapter.fragments.add(fragment);
               pagerAdapter.titles.add(code);
            }

            // The adapter is set only after all pages are added. The AppCallback built from this
            // object with tag 20 serves as the mediator's tab configuration.
            activity.viewPager.setAdapter(activity.getPagerAdapter());
            new TabLayoutMediator(activity.tabLayout, activity.viewPager, new com.facebook.login.AppCallback(this, 20)).attach();
            activity.loadingDialog.dismiss();
            // An optional "selected_tab" extra picks the starting tab by looking it up in faceList
            // rather than in categories. If it is missing, indexOf gives -1: getTabAt returns null
            // so no tab is selected, and ViewPager2 clamps setCurrentItem(-1) to the first page.
            // The log records the page shown before the move.
            if(activity.getIntent() != null && activity.getIntent().getExtras() != null) {
               String selectedTab = activity.getIntent().getExtras().getString("selected_tab");
               if(selectedTab != null && !selectedTab.equalsIgnoreCase("")) {
                  int tabIndex = activity.faceList.indexOf(selectedTab);
                  com.google.android.material.tabs.TabLayout.Tab tab = activity.tabLayout.getTabAt(tabIndex);
                  if(tab != null) {
                     activity.tabLayout.selectTab(tab, true);
                  }
                  Log.e("tabIndex", String.valueOf(activity.viewPager.getCurrentItem()));
                  activity.viewPager.setCurrentItem(tabIndex, true);
               }
            }
            return;
         }
         default: {
            Log.i("Response", response.toString());
            // Only the first output URL is loaded. An empty output hides the result view.
            if(response.body() == null) {
               return;
            }
            // Assumes getOutput() is non-null whenever the body is present. For example, an output
            // of two URLs shows only the first, center-cropped.
            int size = ((TextToImageResponseModel)response.body()).getOutput().size();
            StableDiffusionActivity activity = (StableDiffusionActivity)target;
            if(size > 0) {
               String imageUrl = (String)((TextToImageResponseModel)response.body()).getOutput().get(0);
               com.bumptech.glide.Glide.with(activity).load(imageUrl).centerCrop().into(activity.resultImage);
               activity.resultImage.setVisibility(View.VISIBLE);
            }
            else {
               activity.resultImage.setVisibility(View.GONE);
            }
            return;
         }
         }
   }

   @Override
   public void onSuccess(Object object) {
      // Tag 17 serves background blur. A result is stored in the shared static
      // AppUtils.cachedBitmap, displayed, and the spinner is hidden. A null result falls back to
      // the static selectedBitmap and shows a "Fail" toast.
      switch (tag) {
         case 17: {
            MLImageSegmentation segmentation = (MLImageSegmentation)object;
            BgBlurActivity activity = (BgBlurActivity)target;
            if(segmentation != null) {
               Bitmap foreground = segmentation.getForeground();
               AppUtils.cachedBitmap = foreground;
               activity.sourceView.setImageBitmap(foreground);
               activity.loadingAnimation.setVisibility(View.GONE);
            }
            else {
               Bitmap original = BgBlurActivity.selectedBitmap;
               activity.sourceView.setImageBitmap(original);
               activity.loadingAnimation.setVisibility(View.GONE);
               Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            }
            return;
         }
         // Tag 18 serves the double-exposure screen. The foreground is cached, shown on both
         // views, and touchView is shifted 5 pixels left and up. The shift adds up on each
         // success: two results move the view by 10 pixels.
         case 18: {
            MLImageSegmentation segmentation = (MLImageSegmentation)object;
            DoubleActivity activity = (DoubleActivity)target;
            if(segmentation != null) {
               Bitmap foreground = segmentation.getForeground();
               AppUtils.cachedBitmap = foreground;
               activity.touchView.setImageBitmap(foreground);
               RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity.touchView
                  .getLayoutParams();
               layoutParams.leftMargin -= 5;
               layoutParams.topMargin -= 5;
               activity.touchView.setLayoutParams(layoutParams);
               activity.afterView.setImageBitmap(AppUtils.cachedBitmap);
            }
            else {
               Bitmap original = DoubleActivity.selectedBitmap;
               Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            }
            return;
         }
         // Every tag other than 17 and 18 is treated as the portrait screen. Besides the shared
         // cache, the foreground replaces the activity's selectedBitmap, so later portrait steps
         // work on the segmented image.
         default: {
            MLImageSegmentation segmentation = (MLImageSegmentation)object;
            PortraitActivity activity = (PortraitActivity)target;
            if(segmentation != null) {
               Bitmap foreground = segmentation.getForeground();
               activity.selectedBitmap = foreground;
               AppUtils.cachedBitmap = foreground;
               activity.previewImage.setImageBitmap(foreground);
               activity.loadingAnimation.setVisibility(View.GONE);
            }
            else {
               Bitmap original = PortraitActivity.sourceBitmap;
               activity.previewImage.setImageBitmap(original);
               activity.loadingAnimation.setVisibility(View.GONE);
               Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            }
            return;
         }
         }
   }

   @Override
   public void onLoadSuccess() {
   }
}
