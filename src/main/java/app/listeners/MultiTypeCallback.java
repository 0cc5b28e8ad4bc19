/*
 * Serves as one listener object for four interfaces and picks its behaviour on every call from the
 * fixed kind, casting secondary (the host) and primary (the payload) to whatever that kind
 * expects. List selections end in onSelect, pack-loading results in onToggle, ad flows in
 * onAdClosed and onAdFinished, and Retrofit calls in onResponse and onFailure. Kinds 12, 13 and
 * the response default turn a list of categories into one tab per non-empty category by appending
 * to the host pager adapter's parallel fragments, titles and tabIds lists. They then attach that
 * adapter to the ViewPager in primary, give each tab a custom view and select the tab named by the
 * intent's code extra. Each method has its own default branch, so a kind used with the wrong
 * interface casts secondary to an unexpected type and can fail with ClassCastException.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapters.OnItemSelectListener;
import app.adapters.TemplateCategoryClickListener;
import app.listeners.MultiCallback;
import app.editor.fragments.ToonifyFragment;
import app.editor.tasks.EditorTask;
import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import app.holder.MultiPurposeHolder;
import app.palette.ColorPalette;
import app.data.ShareItem;
import app.tools.ToolType;
import app.touch.AdCallback;
import app.touch.BooleanCallback;
import app.wrapper.TypedDelegate;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.activities.ToonifyActivity;
import com.caltetix.photo.editor.activities.VideoResultActivity;
import com.caltetix.photo.editor.activities.ui.dashboard.DashboardFragment;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.model.PrismaPostModel;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.ToonifyItemModel;
import com.caltetix.photo.editor.model.ToonifyModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.premium.PremiumManager;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code primary} and
 * {@code secondary} hold the objects each kind works on.
 */
public final class MultiTypeCallback implements OnItemSelectListener, BooleanCallback, AdCallback, Callback {
    /**
     * Selects the branch in every callback method and is fixed at construction, so one instance
     * keeps one purpose for its lifetime. A number that has no case in a method runs that method's
     * default branch.
     */
    public final int kind;
    /**
     * The payload of the current kind: a Dialog, a LanguageModel array, a ShareItem, an Intent, a
     * ToolType, a StoreListItemModel, a String or the ViewPager to fill, depending on kind.
     */
    public Object primary;
    /**
     * The host the kind acts on, usually an activity or fragment, sometimes a task or listener
     * whose activity is reached through one of its fields. Every branch casts it without checks,
     * so a wrong type fails with ClassCastException when the callback fires.
     */
    public Object secondary;

    /**
     * Takes kind first, then secondary, then primary.
     */
    public MultiTypeCallback(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Fills the same fields as the other constructor, with a different argument order: primary
     * first and kind last. The boolean is not stored.
     */
    public MultiTypeCallback(Object primary, boolean flag, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    private final void onCallFailed(Call call, Throwable throwable) {
    }

    @Override
    public void onSelect(int position) {
        // Kind 0 maps a list position to a fixed code string for HomeActivity. Every other kind is
        // treated as the settings language list.
        switch (this.kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) this.secondary;
                // Positions 0 to 18 each pass their own code; for example, position 2 passes "zh".
                // Any other position starts nothing, but the dialog in primary is still dismissed
                // afterwards.
                if (position == 0) {
                    HomeActivity.startFromIntent(activity, activity, "en");
                } else if (position == 1) {
                    HomeActivity.startFromIntent(activity, activity, "af");
                } else if (position == 2) {
                    HomeActivity.startFromIntent(activity, activity, "zh");
                } else if (position == 3) {
                    HomeActivity.startFromIntent(activity, activity, "de");
                } else if (position == 4) {
                    HomeActivity.startFromIntent(activity, activity, "es");
                } else if (position == 5) {
                    HomeActivity.startFromIntent(activity, activity, "fr");
                } else if (position == 6) {
                    HomeActivity.startFromIntent(activity, activity, "hi");
                } else if (position == 7) {
                    HomeActivity.startFromIntent(activity, activity, "in");
                } else if (position == 8) {
                    HomeActivity.startFromIntent(activity, activity, "it");
                } else if (position == 9) {
                    HomeActivity.startFromIntent(activity, activity, "ja");
                } else if (position == 10) {
                    HomeActivity.startFromIntent(activity, activity, "ko");
                } else if (position == 11) {
                    HomeActivity.startFromIntent(activity, activity, "ms");
                } else if (position == 12) {
                    HomeActivity.startFromIntent(activity, activity, "nl");
                } else if (position == 13) {
                    HomeActivity.startFromIntent(activity, activity, "pt");
                } else if (position == 14) {
                    HomeActivity.startFromIntent(activity, activity, "ru");
                } else if (position == 15) {
                    HomeActivity.startFromIntent(activity, activity, "sv");
                } else if (position == 16) {
                    HomeActivity.startFromIntent(activity, activity, "th");
                } else if (position == 17) {
                    HomeActivity.startFromIntent(activity, activity, "tr");
                } else if (position == 18) {
                    HomeActivity.startFromIntent(activity, activity, "vi");
                }
                ((Dialog) this.primary).dismiss();
                break;
            }
            // Default branch: secondary is the SettingsActivity and primary the LanguageModel
            // array, so position indexes that array directly. A position past its end throws
            // ArrayIndexOutOfBoundsException before anything is logged or saved.
            default: {
                SettingsActivity activity2 = (SettingsActivity) this.secondary;
                TypedDelegate typedDelegate = activity2.toolbar;
                LanguageModel[] languageModelArr = (LanguageModel[]) this.primary;
                typedDelegate.logButtonClick("LOCALE", languageModelArr[position].getCode());
                AppUtils.saveLanguage(activity2, languageModelArr[position].getCode());
                // Relaunches the activity's own intent with NEW_TASK and CLEAR_TASK, which clears
                // the existing task so the back stack holds only the relaunched screen. recreate
                // then rebuilds the current instance as well.
                activity2.startActivity(activity2.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity2.recreate();
                activity2.languageDialog.dismiss();
                break;
            }
        }
    }

    @Override
    public void onToggle(boolean success) {
        // Kinds 1 and 2 and the default branch run the same steps for three different editor
        // activities, each reading the pack id from the ShareItem in primary.
        switch (this.kind) {
            case 1:
                // On success the pack's stickers are loaded by pack id and the pager adapter is
                // notified so the new pack shows; on failure a short toast is shown instead. Both
                // paths then reset the pending index to -1 and dismiss the progress dialog, so the
                // dialog closes whether or not the load worked.
                if (success) {
                    ColorPalette.getPackStickers((PhotoEditorActivity) this.secondary, ((ShareItem) this.primary).packId);
                    ((PhotoEditorActivity) this.secondary).stickerPagerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText((PhotoEditorActivity) this.secondary, "Something Went Wrong!, Please try again!!", Toast.LENGTH_SHORT).show();
                    ((PhotoEditorActivity) this.secondary).setPendingStickerIndex(-1);
                }
                ((PhotoEditorActivity) this.secondary).setPendingStickerIndex(-1);
                ((PhotoEditorActivity) this.secondary).progressDialog.dismiss();
                break;
            // Runs the same sequence for PhotoEditorAllActivity, whose pending value is the
            // pendingFilterPosition field and whose dialog is loadingDialog.
            case 2:
                if (success) {
                    ColorPalette.getPackStickers((PhotoEditorAllActivity) this.secondary, ((ShareItem) this.primary).packId);
                    ((PhotoEditorAllActivity) this.secondary).pagerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText((PhotoEditorAllActivity) this.secondary, "Something Went Wrong!, Please try again!!", Toast.LENGTH_SHORT).show();
                    ((PhotoEditorAllActivity) this.secondary).pendingFilterPosition = -1;
                }
                ((PhotoEditorAllActivity) this.secondary).pendingFilterPosition = -1;
                ((PhotoEditorAllActivity) this.secondary).loadingDialog.dismiss();
                break;
            // Any other kind is treated as TemplateBackgroundActivity, using pendingFilterIndex
            // and loadingDialog.
            default:
                if (success) {
                    ColorPalette.getPackStickers((TemplateBackgroundActivity) this.secondary, ((ShareItem) this.primary).packId);
                    ((TemplateBackgroundActivity) this.secondary).stickerPagerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText((TemplateBackgroundActivity) this.secondary, "Something Went Wrong!, Please try again!!", Toast.LENGTH_SHORT).show();
                    ((TemplateBackgroundActivity) this.secondary).pendingFilterIndex = -1;
                }
                ((TemplateBackgroundActivity) this.secondary).pendingFilterIndex = -1;
                ((TemplateBackgroundActivity) this.secondary).loadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onAdClosed() {
        // Runs when the ad is dismissed. For most kinds the next screen is launched from the
        // Intent in primary, through whichever activity the host in secondary leads to.
        switch (this.kind) {
            // For kinds 3 and 9 the activity is a field of the task object in secondary; for kinds
            // 11 and 29 it is that EditorTask's target.
            case 3:
                ((PresetTask) this.secondary).activity.startActivity((Intent) this.primary);
                break;
            // Kind 6 passes the host's retryCount and the ToolType in primary to
            // ToolRouter.openHomeTool, the same call that onAdFinished makes.
            case 6:
                ToolRouter.openHomeTool(((StoreActivity) this.secondary).retryCount, (ToolType) this.primary, (StoreActivity) this.secondary);
                break;
            // Kind 7 differs from onAdFinished: closing the ad only shows a toast, and the
            // StoreListItemModel in primary is not downloaded.
            case 7:
                Toast.makeText((StoreItemDetailActivity) this.secondary, "Ad not available", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                ((SaveBitmapTask) this.secondary).activity.startActivity((Intent) this.primary);
                break;
            case 11:
                ((TemplateCollageActivity) ((EditorTask) this.secondary).target).startActivity((Intent) this.primary);
                break;
            case 14:
                ((VideoResultActivity) this.secondary).startActivity((Intent) this.primary);
                break;
            // Kind 29, the cut-out's saved PNG: the share screen opens after the ad.
            case 29:
                ((android.app.Activity) ((EditorTask) this.secondary).target).startActivity((Intent) this.primary);
                break;
            // Any kind without a case, including kinds meant for other methods, treats secondary
            // as a TemplateCategoryClickListener and launches through the Context held at
            // adapterHost.host.
            default:
                TemplateCategoryClickListener clickListener = (TemplateCategoryClickListener) this.secondary;
                ((Context) clickListener.adapterHost.host).startActivity((Intent) this.primary);
                break;
        }
    }

    @Override
    public void onAdFinished() {
        // Mirrors onAdClosed branch by branch, so both ways out of the ad lead to the same screen;
        // kind 7 is the only exception.
        switch (this.kind) {
            case 3:
                ((PresetTask) this.secondary).activity.startActivity((Intent) this.primary);
                break;
            case 6:
                ToolRouter.openHomeTool(((StoreActivity) this.secondary).retryCount, (ToolType) this.primary, (StoreActivity) this.secondary);
                break;
            // Only after the ad finishes does kind 7 call downloadItem with the StoreListItemModel
            // held in primary.
            case 7:
                ((StoreItemDetailActivity) this.secondary).downloadItem((StoreListItemModel) this.primary);
                break;
            case 9:
                ((SaveBitmapTask) this.secondary).activity.startActivity((Intent) this.primary);
                break;
            case 11:
                ((TemplateCollageActivity) ((EditorTask) this.secondary).target).startActivity((Intent) this.primary);
                break;
            case 14:
                ((VideoResultActivity) this.secondary).startActivity((Intent) this.primary);
                break;
            // Kind 29, the cut-out's saved PNG: the share screen opens after the ad.
            case 29:
                ((android.app.Activity) ((EditorTask) this.secondary).target).startActivity((Intent) this.primary);
                break;
            default:
                TemplateCategoryClickListener clickListener = (TemplateCategoryClickListener) this.secondary;
                ((Context) clickListener.adapterHost.host).startActivity((Intent) this.primary);
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Kinds without a case, including the dashboard kind handled by onResponse's default
        // branch, ignore the failure entirely.
        switch (this.kind) {
            // Kind 4's host is the target of the MultiCallback in secondary; its loading dialog is
            // hidden here rather than dismissed.
            case 4:
                ((PrismaActivity) ((MultiCallback) this.secondary).target).loadingDialog.hide();
                break;
            // Kinds 12 and 13 show their empty or offline layout before closing the progress
            // dialog. onResponse hides the same layout again when a later call gets a response.
            case 12:
                ((TemplatesActivity) this.secondary).emptyStateLayout.setVisibility(View.VISIBLE);
                ((TemplatesActivity) this.secondary).progressDialog.dismiss();
                break;
            case 13:
                ((ToonifyActivity) this.secondary).noInternetLayout.setVisibility(View.VISIBLE);
                ((ToonifyActivity) this.secondary).progressDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kind 4 handles an upload response, kind 12 builds the templates screen, kind 13 the
        // toonify screen, and any other kind the dashboard fragment.
        switch (this.kind) {
            case 4: {
                // A null body, which Retrofit returns for an unsuccessful status, only hides the
                // loading dialog.
                PrismaPostModel prismaPostModel = (PrismaPostModel) response.body();
                if (prismaPostModel == null) {
                    ((PrismaActivity) ((MultiCallback) this.secondary).target).loadingDialog.hide();
                } else {
                    PrismaActivity activity = (PrismaActivity) ((MultiCallback) this.secondary).target;
                    String submissionId = prismaPostModel.getSubmissionId();
                    // Sends the submission id in a second call through the activity's
                    // prismaService. The result goes to a MultiPurposeHolder built with the
                    // activity, the String held in primary, the id and kind 11.
                    activity.prismaService.submit(submissionId).enqueue(new MultiPurposeHolder((Object) activity, (Object) (String) this.primary, (Object) submissionId, 11));
                    Log.i("upload Result", prismaPostModel.getSubmissionId());
                }
                break;
            }
            // Hides the empty-state layout first, so it stays hidden even when the body turns out
            // to be null.
            case 12: {
                ((TemplatesActivity) this.secondary).emptyStateLayout.setVisibility(View.GONE);
                ((TemplatesActivity) this.secondary).templates = (List) response.body();
                // With no body, no tabs are built and only the progress dialog is closed.
                if (((TemplatesActivity) this.secondary).templates == null) {
                    ((TemplatesActivity) this.secondary).progressDialog.dismiss();
                } else {
                    // Collects the For you items across all categories. That fragment is added at
                    // index 0 of the adapter before any category fragment, so it is always the
                    // first tab.
                    ArrayList itemModelArrayList = new ArrayList();
                    TemplateFragment forYouTemplateFragment = new TemplateFragment();
                    FragmentTabAdapter fragmentTabAdapter = ((TemplatesActivity) this.secondary).pagerAdapter;
                    String foryou = ((TemplatesActivity) this.secondary).getResources().getString(R.string.for_you_label);
                    // fragments, titles and tabIds are parallel lists. Every tab adds one entry to
                    // each in the same step, so index i refers to the same tab in all three.
                    fragmentTabAdapter.fragments.add(forYouTemplateFragment);
                    fragmentTabAdapter.titles.add(foryou);
                    fragmentTabAdapter.tabIds.add("foryou");
                    // Ad config tag: allowed_limit_interval_start; only parsed here
                    String[] configVersions = AppUtils.appVersionTag.split("_");
                    if (configVersions.length == 4) {
                        String isTemplateAdsAllowedStr = configVersions[0];
                        if (isTemplateAdsAllowedStr != null) {
                            isTemplateAdsAllowedStr.equalsIgnoreCase("0");
                        }
                        Integer.parseInt(configVersions[1]);
                        Integer.parseInt(configVersions[3]);
                        Integer.parseInt(configVersions[2]);
                    }
                    // Builds one tab per category that has at least one item; a category with a
                    // null or empty item list gets no tab.
                    for (int categoryIndex = 0; categoryIndex < ((TemplatesActivity) this.secondary).templates.size(); categoryIndex++) {
                        TemplateCategoryModel categoryModel = (TemplateCategoryModel) ((TemplatesActivity) this.secondary).templates.get(categoryIndex);
                        String code = categoryModel.getCode();
                        List templateModelList = categoryModel.getItems();
                        ArrayList templateModelArrayList = new ArrayList();
                        if (templateModelList != null) {
                            for (int itemIndex = 0; itemIndex < templateModelList.size(); itemIndex++) {
                                TemplateModel model = (TemplateModel) templateModelList.get(itemIndex);
                                // Copies each item into a fresh TemplateModel. The same copy goes
                                // into the category list and, when eligible, the For you list, so
                                // the two lists share these objects.
                                TemplateModel newModel = new TemplateModel(model.getTitle(), model.getCode(), model.getTemplateUrl(), model.getImageUrl(), model.getIsPremium(), model.getIsFrame(), model.getImageUrlBackground(), model.getImageConfig(), model.getImageCount(), model.getIsCollage(), model.getIsFrameBg());
                                templateModelArrayList.add(newModel);
                                // Items from a category with no code, or with the code nature or
                                // neon in any letter case, stay out of For you but still appear in
                                // their own tab.
                                if (code != null && !code.equalsIgnoreCase("nature") && !code.equalsIgnoreCase("neon")) {
                                    itemModelArrayList.add(newModel);
                                }
                            }
                        }
                        if (templateModelArrayList.size() > 0) {
                            // getIdentifier returns 0 when no string resource is named after the
                            // lowercased category code, and a category with no code looks none up.
                            // In that case the server-supplied title is kept as the caption.
                            int resId = code == null ? 0 : ((TemplatesActivity) this.secondary).getResources().getIdentifier(code.toLowerCase(Locale.ROOT), "string", ((TemplatesActivity) this.secondary).getPackageName());
                            String caption = categoryModel.getTitle();
                            if (resId != 0) {
                                caption = ((TemplatesActivity) this.secondary).getResources().getString(resId);
                            }
                            TemplateFragment templateFragment = new TemplateFragment();
                            // The fragment keeps the category code as selectedFilter; the tab id
                            // added below reads getCode again, so both hold the same value.
                            templateFragment.selectedFilter = categoryModel.getCode();
                            FragmentTabAdapter fragmentTabAdapter1 = ((TemplatesActivity) this.secondary).pagerAdapter;
                            String code1 = categoryModel.getCode();
                            fragmentTabAdapter1.fragments.add(templateFragment);
                            fragmentTabAdapter1.titles.add(caption);
                            fragmentTabAdapter1.tabIds.add(code1);
                            templateFragment.updateTemplates(templateModelArrayList);
                        }
                    }
                    // The list is shuffled once per response, so the For you order changes each
                    // time the list loads.
                    Collections.shuffle(itemModelArrayList);
                    forYouTemplateFragment.updateTemplates(itemModelArrayList);
                    ((TemplatesActivity) this.secondary).progressDialog.dismiss();
                    ((ViewPager) this.primary).setAdapter(((TemplatesActivity) this.secondary).pagerAdapter);
                    // More than four tabs scroll; four or fewer share the width.
                    if (((TemplatesActivity) this.secondary).tabLayout.getTabCount() > 4) {
                        ((TemplatesActivity) this.secondary).tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        ((TemplatesActivity) this.secondary).tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    // Gives every tab a custom view holding its caption and an icon. titles and
                    // tabIds are read by tab index, so the tab order must match the order in which
                    // the adapter lists were filled.
                    for (int tabIndex = 0; tabIndex < ((TemplatesActivity) this.secondary).tabLayout.getTabCount(); tabIndex++) {
                        // Inflates a new view for each tab with no parent, because each tab owns
                        // its own custom view.
                        View view = LayoutInflater.from(((TemplatesActivity) this.secondary)).inflate(R.layout.layout_multi_type_callback, null);
                        if (view != null) {
                            TextView mTv = view.findViewById(R.id.mTv);
                            ImageView imageView = view.findViewById(R.id.multiTypeCallbackImageView);
                            mTv.setText((String) ((TemplatesActivity) this.secondary).pagerAdapter.titles.get(tabIndex));
                            // Builds the icon address from a fixed prefix, the tab's id and
                            // ".png", so the first tab asks for an icon named foryou and each
                            // category's icon is named after its code.
                            String tabIconUrl = app.util.InflaterUtil.concat("https://cdn.templates.example/templates/icons/", (String) ((TemplatesActivity) this.secondary).pagerAdapter.tabIds.get(tabIndex), ".png");
                            // Once the activity is finishing, the image load is skipped, but the
                            // caption and custom view are still set.
                            if (!((TemplatesActivity) this.secondary).isFinishing()) {
                                com.bumptech.glide.Glide.with(((TemplatesActivity) this.secondary)).load(tabIconUrl).centerCrop().into(imageView);
                            }
                            com.google.android.material.tabs.TabLayout.Tab tabItem = ((TemplatesActivity) this.secondary).tabLayout.getTabAt(tabIndex);
                            // After the custom view is assigned, requestLayout asks the tab's view
                            // to be measured and laid out again with the new content.
                            tabItem.setCustomView(view);
                            com.google.android.material.tabs.TabLayout.TabView tabView = tabItem.view;
                            if (tabView != null) {
                                tabView.requestLayout();
                            }
                        }
                    }
                    // When the launching intent carries a non-empty "code" extra, the tab whose id
                    // equals it is selected. indexOf gives -1 for an unknown code, getTabAt then
                    // returns null, and nothing is selected.
                    if (((TemplatesActivity) this.secondary).getIntent() != null) {
                        if (((TemplatesActivity) this.secondary).getIntent().getExtras() != null) {
                            String code2 = ((TemplatesActivity) this.secondary).getIntent().getExtras().getString("code");
                            if (code2 != null && !code2.equalsIgnoreCase("")) {
                                int index = ((TemplatesActivity) this.secondary).pagerAdapter.tabIds.indexOf(code2);
                                com.google.android.material.tabs.TabLayout.Tab item = ((TemplatesActivity) this.secondary).tabLayout.getTabAt(index);
                                if (item != null) {
                                    ((TemplatesActivity) this.secondary).tabLayout.selectTab(item, true);
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Follows the same flow as kind 12 but for ToonifyActivity: there is no For you tab
            // and no filtering, and items are added as they are, without copying.
            case 13: {
                ((ToonifyActivity) this.secondary).noInternetLayout.setVisibility(View.GONE);
                ((ToonifyActivity) this.secondary).items = (List) response.body();
                // A null body leaves the no-internet layout hidden, since it was hidden above, and
                // only closes the dialog.
                if (((ToonifyActivity) this.secondary).items == null) {
                    ((ToonifyActivity) this.secondary).progressDialog.dismiss();
                } else {
                    for (int categoryIndex = 0; categoryIndex < ((ToonifyActivity) this.secondary).items.size(); categoryIndex++) {
                        ToonifyModel categoryModel = (ToonifyModel) ((ToonifyActivity) this.secondary).items.get(categoryIndex);
                        String code = categoryModel.getCode();
                        List templateModelList = categoryModel.getItems();
                        ArrayList templateModelArrayList = new ArrayList();
                        if (templateModelList != null) {
                            for (int itemIndex = 0; itemIndex < templateModelList.size(); itemIndex++) {
                                ToonifyItemModel model = (ToonifyItemModel) templateModelList.get(itemIndex);
                                templateModelArrayList.add(model);
                            }
                        }
                        if (templateModelArrayList.size() > 0) {
                            // The caption is the string resource named after the lowercased code
                            // when one exists, otherwise the server title; for example, code
                            // Sketch looks up a resource named sketch.
                            int resId = ((ToonifyActivity) this.secondary).getResources().getIdentifier(code.toLowerCase(Locale.ROOT), "string", ((ToonifyActivity) this.secondary).getPackageName());
                            String caption = categoryModel.getTitle();
                            if (resId != 0) {
                                caption = ((ToonifyActivity) this.secondary).getResources().getString(resId);
                            }
                            ToonifyFragment templateFragment = new ToonifyFragment();
                            FragmentTabAdapter fragmentTabAdapter1 = ((ToonifyActivity) this.secondary).pagerAdapter;
                            fragmentTabAdapter1.fragments.add(templateFragment);
                            fragmentTabAdapter1.titles.add(caption);
                            fragmentTabAdapter1.tabIds.add(code);
                            // The fragment's full list, page list and page index are set directly,
                            // starting at page 0.
                            templateFragment.items = templateModelArrayList;
                            templateFragment.pageItems = new ArrayList<>();
                            templateFragment.pageIndex = 0;
                            // Load the first page and push it to the adapter if it already exists
                            ArrayList firstPage = templateFragment.pageItems = templateFragment.getPage(0, templateFragment.pageSize);
                            app.adapters.MultiTypeAdapter adapter = templateFragment.adapter;
                            if (adapter != null) {
                                adapter.host = firstPage;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    ((ToonifyActivity) this.secondary).progressDialog.dismiss();
                    ((ViewPager) this.primary).setAdapter(((ToonifyActivity) this.secondary).pagerAdapter);
                    // Uses the same rule as the templates screen: more than four tabs scroll, and
                    // four or fewer are fixed.
                    if (((ToonifyActivity) this.secondary).tabLayout.getTabCount() > 4) {
                        ((ToonifyActivity) this.secondary).tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        ((ToonifyActivity) this.secondary).tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    // Builds the same custom tab views and icon addresses as kind 12, from the
                    // Toonify adapter's titles and tabIds.
                    for (int tabIndex = 0; tabIndex < ((ToonifyActivity) this.secondary).tabLayout.getTabCount(); tabIndex++) {
                        View view = LayoutInflater.from(((ToonifyActivity) this.secondary)).inflate(R.layout.layout_multi_type_callback, null);
                        if (view != null) {
                            TextView mTv = view.findViewById(R.id.mTv);
                            ImageView imageView = view.findViewById(R.id.multiTypeCallbackImageView);
                            mTv.setText((String) ((ToonifyActivity) this.secondary).pagerAdapter.titles.get(tabIndex));
                            String tabIconUrl = app.util.InflaterUtil.concat("https://cdn.templates.example/templates/icons/", (String) ((ToonifyActivity) this.secondary).pagerAdapter.tabIds.get(tabIndex), ".png");
                            if (!((ToonifyActivity) this.secondary).isFinishing()) {
                                com.bumptech.glide.Glide.with((ToonifyActivity) this.secondary).load(tabIconUrl).centerCrop().into(imageView);
                            }
                            com.google.android.material.tabs.TabLayout.Tab tabItem = ((ToonifyActivity) this.secondary).tabLayout.getTabAt(tabIndex);
                            tabItem.setCustomView(view);
                            com.google.android.material.tabs.TabLayout.TabView tabView = tabItem.view;
                            if (tabView != null) {
                                tabView.requestLayout();
                            }
                        }
                    }
                    // Preselects the tab named by the intent's "code" extra, with the same -1 and
                    // null fallback as kind 12.
                    if (((ToonifyActivity) this.secondary).getIntent() != null) {
                        if (((ToonifyActivity) this.secondary).getIntent().getExtras() != null) {
                            String code2 = ((ToonifyActivity) this.secondary).getIntent().getExtras().getString("code");
                            if (code2 != null && !code2.equalsIgnoreCase("")) {
                                int index = ((ToonifyActivity) this.secondary).pagerAdapter.tabIds.indexOf(code2);
                                com.google.android.material.tabs.TabLayout.Tab item = ((ToonifyActivity) this.secondary).tabLayout.getTabAt(index);
                                if (item != null) {
                                    ((ToonifyActivity) this.secondary).tabLayout.selectTab(item, true);
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Default kind: secondary is the DashboardFragment and primary its ViewPager. This
            // branch also inserts ad placeholders into the lists and reaches resources through the
            // static DashboardFragment.activity.
            default: {
                // Unlike kinds 12 and 13, this branch has no progress dialog or empty layout; a
                // null body stores null in items and builds nothing.
                List templateCategoryModelArrayList = (List) response.body();
                ((DashboardFragment) this.secondary).items = templateCategoryModelArrayList;
                if (templateCategoryModelArrayList != null) {
                    ArrayList itemModelArrayList = new ArrayList();
                    FragmentTabAdapter fragmentTabAdapter = ((DashboardFragment) this.secondary).pagerAdapter;
                    TemplateFragment forYouTemplateFragment = new TemplateFragment();
                    String foryou = DashboardFragment.activity.getResources().getString(R.string.for_you_label);
                    fragmentTabAdapter.fragments.add(forYouTemplateFragment);
                    fragmentTabAdapter.titles.add(foryou);
                    fragmentTabAdapter.tabIds.add("foryou");
                    // Ad config tag: allowed_limit_interval_start
                    String[] configVersions = AppUtils.appVersionTag.split("_");
                    boolean isTemplateAdsAllowed = true;
                    int adsLimt = 1;
                    int adsStart = 2;
                    int adsInterval = 4;
                    if (configVersions.length == 4) {
                        String isTemplateAdsAllowedStr = configVersions[0];
                        // Only a first part equal to "0", in any letter case, turns template ads
                        // off.
                        isTemplateAdsAllowed = isTemplateAdsAllowedStr != null && !isTemplateAdsAllowedStr.equalsIgnoreCase("0");
                        // A non-numeric part makes parseInt throw NumberFormatException, which
                        // leaves the For you tab added and no category tabs built.
                        adsLimt = Integer.parseInt(configVersions[1]);
                        adsStart = Integer.parseInt(configVersions[3]);
                        adsInterval = Integer.parseInt(configVersions[2]);
                    }
                    for (int categoryIndex = 0; categoryIndex < ((DashboardFragment) this.secondary).items.size(); categoryIndex++) {
                        TemplateCategoryModel categoryModel = (TemplateCategoryModel) ((DashboardFragment) this.secondary).items.get(categoryIndex);
                        String code = categoryModel.getCode();
                        List templateModelList = categoryModel.getItems();
                        ArrayList templateModelArrayList = new ArrayList();
                        if (templateModelList != null) {
                            // adsCount restarts at 0 for each category, so adsLimt caps ads per
                            // category list, not across the whole screen.
                            int adsCount = 0;
                            for (int itemIndex = 0; itemIndex < templateModelList.size(); itemIndex++) {
                                TemplateModel model = (TemplateModel) templateModelList.get(itemIndex);
                                // As in kind 12, one copy is shared by the category list and For
                                // you; ad placeholders go only to the category list.
                                TemplateModel newModel = new TemplateModel(model.getTitle(), model.getCode(), model.getTemplateUrl(), model.getImageUrl(), model.getIsPremium(), model.getIsFrame(), model.getImageUrlBackground(), model.getImageConfig(), model.getImageCount(), model.getIsCollage(), model.getIsFrameBg());
                                templateModelArrayList.add(newModel);
                                // Ad placeholders are inserted only when the user is not
                                // subscribed, the isSaving and isSharing flags are both set, the
                                // tag allows ads, and fewer than adsLimt ads have been placed.
                                if (!PremiumManager.isSubscribed() && AppUtils.isSaving && AppUtils.isSharing && isTemplateAdsAllowed && adsLimt > adsCount) {
                                    // The size is checked after the real item is added, so the
                                    // first placeholder follows the adsStart-th entry. Later
                                    // placeholders come when size minus adsStart minus the ads
                                    // placed so far, which counts the real items past that point,
                                    // is a multiple of adsInterval.
                                    if (templateModelArrayList.size() == adsStart) {
                                        templateModelArrayList.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
                                        adsCount++;
                                    } else {
                                        if (templateModelArrayList.size() > adsStart) {
                                            // Worked trace with start 2, interval 4 and limit 3:
                                            // item 2 makes size 2 and an ad makes it 3. Item 6
                                            // makes size 7, and 7-2-1=4 adds the second ad; item
                                            // 10 makes size 12, and 12-2-2=8 adds the third. With
                                            // the defaults, a single ad follows item 2.
                                            if ((templateModelArrayList.size() - adsStart - adsCount) % adsInterval == 0) {
                                                templateModelArrayList.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
                                                adsCount++;
                                            }
                                        }
                                    }
                                }
                                // Placeholders never reach itemModelArrayList, because only
                                // newModel is added here.
                                if (code != null && !code.equalsIgnoreCase("nature") && !code.equalsIgnoreCase("neon")) {
                                    itemModelArrayList.add(newModel);
                                }
                            }
                        }
                        // The size includes placeholders, but a placeholder is only ever added
                        // after a real item, so a size above zero still means at least one real
                        // template.
                        if (templateModelArrayList.size() > 0) {
                            int resId = code == null ? 0 : DashboardFragment.activity.getResources().getIdentifier(code.toLowerCase(Locale.ROOT), "string", DashboardFragment.activity.getPackageName());
                            String caption = categoryModel.getTitle();
                            if (resId != 0) {
                                caption = DashboardFragment.activity.getResources().getString(resId);
                            }
                            FragmentTabAdapter fragmentTabAdapter1 = ((DashboardFragment) this.secondary).pagerAdapter;
                            TemplateFragment templateFragment = new TemplateFragment();
                            String code1 = categoryModel.getCode();
                            fragmentTabAdapter1.fragments.add(templateFragment);
                            fragmentTabAdapter1.titles.add(caption);
                            fragmentTabAdapter1.tabIds.add(code1);
                            templateFragment.updateTemplates(templateModelArrayList);
                        }
                    }
                    // The list is shuffled before placeholders are inserted, so ads land at fixed
                    // positions within a random order of templates.
                    Collections.shuffle(itemModelArrayList);
                    // The For you list gets its own placements, counted by a fresh adsCount from
                    // 0, so it can hold up to adsLimt ads in addition to those in each category
                    // tab.
                    if (!PremiumManager.isSubscribed() && AppUtils.isSaving && AppUtils.isSharing && isTemplateAdsAllowed) {
                        // The rebuilt list is copied back into itemModelArrayList, so the same
                        // list object reaches the For you fragment whether or not ads were
                        // inserted.
                        ArrayList newitemModeArrayList = new ArrayList();
                        int adsCount = 0;
                        for (int itemIndex = 0; itemIndex < itemModelArrayList.size(); itemIndex++) {
                            newitemModeArrayList.add((TemplateModel) itemModelArrayList.get(itemIndex));
                            // Rechecks the same conditions for each item; within this loop, only
                            // the adsLimt comparison can change from one item to the next.
                            if (!PremiumManager.isSubscribed() && AppUtils.isSaving && AppUtils.isSharing && isTemplateAdsAllowed && adsLimt > adsCount) {
                                if (newitemModeArrayList.size() == adsStart) {
                                    newitemModeArrayList.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
                                    adsCount++;
                                } else {
                                    if (newitemModeArrayList.size() > adsStart) {
                                        if ((newitemModeArrayList.size() - adsStart - adsCount) % adsInterval == 0) {
                                            newitemModeArrayList.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
                                            adsCount++;
                                        }
                                    }
                                }
                            }
                        }
                        itemModelArrayList.clear();
                        itemModelArrayList.addAll(newitemModeArrayList);
                    }
                    // When ads are off, this is simply the shuffled list.
                    forYouTemplateFragment.updateTemplates(itemModelArrayList);

                    ((ViewPager) this.primary).setAdapter(((DashboardFragment) this.secondary).pagerAdapter);
                    // Uses the same tab-mode rule as the other screens: more than four tabs
                    // scroll.
                    if (((DashboardFragment) this.secondary).tabLayout.getTabCount() > 4) {
                        ((DashboardFragment) this.secondary).tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        ((DashboardFragment) this.secondary).tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    // When the static DashboardFragment.activity is null, every tab is skipped and
                    // keeps its default view, with no custom caption or icon.
                    for (int tabIndex = 0; tabIndex < ((DashboardFragment) this.secondary).tabLayout.getTabCount(); tabIndex++) {
                        if (DashboardFragment.activity != null) {
                            View view = LayoutInflater.from(DashboardFragment.activity).inflate(R.layout.layout_multi_type_callback, null);
                            if (view != null) {
                                TextView mTv = view.findViewById(R.id.mTv);
                                ImageView imageView = view.findViewById(R.id.multiTypeCallbackImageView);
                                mTv.setText((String) ((DashboardFragment) this.secondary).pagerAdapter.titles.get(tabIndex));
                                String tabIconUrl = app.util.InflaterUtil.concat("https://cdn.templates.example/templates/icons/", (String) ((DashboardFragment) this.secondary).pagerAdapter.tabIds.get(tabIndex), ".png");
                                // The icon load needs the fragment to be attached, meaning
                                // getActivity is non-null, and that activity not to be finishing,
                                // even though Glide is handed the static activity.
                                if (((DashboardFragment) this.secondary).getActivity() != null && !((DashboardFragment) this.secondary).getActivity().isFinishing()) {
                                    com.bumptech.glide.Glide.with(DashboardFragment.activity).load(tabIconUrl).centerCrop().into(imageView);
                                }
                                com.google.android.material.tabs.TabLayout.Tab tabItem = ((DashboardFragment) this.secondary).tabLayout.getTabAt(tabIndex);
                                tabItem.setCustomView(view);
                                com.google.android.material.tabs.TabLayout.TabView tabView = tabItem.view;
                                if (tabView != null) {
                                    tabView.requestLayout();
                                }
                            }
                        }
                    }
                    // Preselection reads the code extra from the fragment's current activity
                    // intent and is skipped while the fragment is detached; an unknown code gives
                    // -1, and no tab is selected.
                    if (((DashboardFragment) this.secondary).getActivity() != null) {
                        if (((DashboardFragment) this.secondary).getActivity().getIntent() != null) {
                            if (((DashboardFragment) this.secondary).getActivity().getIntent().getExtras() != null) {
                                String code2 = ((DashboardFragment) this.secondary).getActivity().getIntent().getExtras().getString("code");
                                if (code2 != null && !code2.equalsIgnoreCase("")) {
                                    int index = ((DashboardFragment) this.secondary).pagerAdapter.tabIds.indexOf(code2);
                                    com.google.android.material.tabs.TabLayout.Tab item = ((DashboardFragment) this.secondary).tabLayout.getTabAt(index);
                                    if (item != null) {
                                        ((DashboardFragment) this.secondary).tabLayout.selectTab(item, true);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
