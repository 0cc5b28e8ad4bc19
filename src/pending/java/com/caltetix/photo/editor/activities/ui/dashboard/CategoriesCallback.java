/*
 * Turns the list of template categories from an API call into the dashboard's tabbed pages. It
 * first adds a "For You" page, then one page per non-empty category, and pools most categories'
 * templates into a shuffled For You list. Ad placeholder entries are placed in each list using a
 * config string. Once the adapter is attached, it gives each tab an inflated view with a title and
 * a remote icon, and selects the tab named by a "code" intent extra. The fragment's pagerAdapter,
 * tabLayout and activity are shared state that this callback fills in.
 */
package com.caltetix.photo.editor.activities.ui.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.photo.AdManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import network.ApiCall;
import network.ApiCallback;
import network.Response;

import app.premium.PremiumManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class CategoriesCallback implements ApiCallback<List<TemplateCategoryModel>> {

    public final ViewPager pager;
    public final DashboardFragment fragment;

    public CategoriesCallback(DashboardFragment fragment, ViewPager pager) {
        this.pager = pager;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiCall<List<TemplateCategoryModel>> call, Response<List<TemplateCategoryModel>> response) {
        List<TemplateCategoryModel> categories = response.body;
        // The fragment's categories are set even when the body is null, so a failed parse clears
        // the earlier value before the early return.
        this.fragment.categories = categories;
        if (categories == null) {
            return;
        }

        List<TemplateModel> allList = new ArrayList<>();

        DashboardFragment.TemplatePagerAdapter pagerAdapter = this.fragment.pagerAdapter;
        // The For You fragment gets allList while it is still empty. The same list object is
        // filled in, shuffled and rebuilt in place later, and is never replaced.
        TemplateFragment allFragment = new TemplateFragment(allList);
        String tabTitle = this.fragment.activity.getResources().getString(R.string.foryou);

        // fragments, titles and tabCodes are parallel lists indexed by tab position, so each page
        // must add exactly one entry to all three.
        pagerAdapter.fragments.add(allFragment);
        pagerAdapter.titles.add(tabTitle);
        pagerAdapter.tabCodes.add("foryou");


        // Ad placement config: enabled_maxAds_interval_startPosition
        String configVersion = AdManager.configVersion;
        String[] versionParts = configVersion.split("_");
        boolean adsEnabled = true;
        int maxAds = 1;
        int lowerBound = 4;
        int startPosition = 2;
        // A malformed string that does not have four parts keeps the defaults: ads on, one ad,
        // interval 4, start 2. For example, "1_3_4_2" gives enabled, maxAds 3, interval 4 and
        // start 2.
        if(versionParts.length == 4){
            String adsEnabled1 = versionParts[0];
            adsEnabled = adsEnabled1 != null && !adsEnabled1.equalsIgnoreCase("0");
            maxAds = Integer.parseInt(versionParts[1]);
            startPosition = Integer.parseInt(versionParts[3]);
            lowerBound = Integer.parseInt(versionParts[2]);
        }

        int k = 0;
        while (k < this.fragment.categories.size()) {
            TemplateCategoryModel templateCategoryModel = this.fragment.categories.get(k);
            String key = (templateCategoryModel).getCode();

            List<TemplateModel> templateModels = (templateCategoryModel).getItems();
            List<TemplateModel> finalObjects = new ArrayList<>();
            if (templateModels != null) {
                int current = 0;
                int currentAdsCount = 0;
                while (current < templateModels.size()) {
                    TemplateModel templateModel = templateModels.get(current);
                    // Each source template is copied once, and the same copy goes into both the
                    // category list and allList.
                    TemplateModel obj = new TemplateModel(templateModel.getTitle(), templateModel.getCode(), templateModel.getTemplateUrl(), templateModel.getImageUrl(),
                            templateModel.getIsPremium(), templateModel.getIsFrame(), templateModel.getImageUrlBackground(), templateModel.getImageConfig(), templateModel.getImageCount(), templateModel.getIsCollage(), templateModel.getIsFrameBg());
                    finalObjects.add(obj);
                    // With start 2, interval 4 and maxAds 3, the first ad follows the 2nd template
                    // (size 2). Then (size - 2 - adsCount) % 4 == 0 fires at size 7 and then 11.
                    // So an ad lands after every four templates until the cap is reached.
                    if (!PremiumManager.isSubscribed() && AdManager.adsEnabled && AdManager.nativeAdsEnabled && adsEnabled && currentAdsCount < maxAds
                            && (finalObjects.size() == startPosition || (finalObjects.size() > startPosition && (finalObjects.size() - startPosition - currentAdsCount) % lowerBound == 0 ))) {
                        // The placeholder uses the code "ad" and empty URLs, and it is never added
                        // to allList.
                        TemplateModel adModel = new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false);
                        finalObjects.add(adModel);
                        currentAdsCount++;
                    }
                    // Categories with a null code or the code "nature" or "neon" (any case) are
                    // left out of For You.
                    if(key != null && !key.equalsIgnoreCase("nature") && !key.equalsIgnoreCase("neon"))
                        allList.add(obj);
                    current += 1;
                }
            }

            // Categories with no items get no tab.
            if (finalObjects.size() > 0) {
                // getIdentifier returns 0 when no string resource is named after the lowercased
                // code, so the server-supplied title is used instead.
                int foryouId = this.fragment.activity.getResources().getIdentifier((templateCategoryModel).getCode().toLowerCase(Locale.ROOT), "string", this.fragment.activity.getPackageName());
                if (foryouId != 0) {
                    tabTitle = this.fragment.activity.getResources().getString(foryouId);
                } else {
                    tabTitle = (templateCategoryModel).getTitle();
                }

                pagerAdapter = this.fragment.pagerAdapter;
                TemplateFragment fragment = new TemplateFragment(finalObjects);
                String title = (templateCategoryModel).getCode();
                pagerAdapter.fragments.add(fragment);
                pagerAdapter.titles.add(tabTitle);
                pagerAdapter.tabCodes.add(title);

            }

            k += 1;
        }

        // Shuffling happens before the ads go in, so the ad slots in For You still follow the same
        // start and interval rule.
        Collections.shuffle(allList);
        if (!PremiumManager.isSubscribed() && AdManager.adsEnabled && AdManager.nativeAdsEnabled && adsEnabled) {
            List<TemplateModel> finalObjects = new ArrayList<>();
            int currentAdsCount = 0;
            for (int i = 0; i < allList.size(); i++) {
                finalObjects.add(allList.get(i));

                if (!PremiumManager.isSubscribed() && AdManager.adsEnabled && AdManager.nativeAdsEnabled && adsEnabled && currentAdsCount < maxAds
                        && (finalObjects.size() == startPosition || (finalObjects.size() > startPosition && (finalObjects.size() - startPosition - currentAdsCount) % lowerBound == 0 ))) {
                    TemplateModel obj = new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false);
                    finalObjects.add(obj);
                    currentAdsCount++;
                }
            }
            // The list is rebuilt in place so the For You fragment, which already holds this list,
            // sees the ad-filled order.
            allList.clear();
            allList.addAll(finalObjects);
        }


        // The adapter is set only after all pages are added, so the pager sees the complete page
        // lists at once.
        this.pager.setAdapter(this.fragment.pagerAdapter);

        // Mode 0 is scrollable and mode 1 is fixed, so more than four tabs scroll, and four or
        // fewer share the width.
        if (this.fragment.tabLayout.getTabCount() > 4) {
            this.fragment.tabLayout.setTabMode(0);
        } else {
            this.fragment.tabLayout.setTabMode(1);
        }

        int i = 0;
        while (i < this.fragment.tabLayout.getTabCount()) {
            if (this.fragment.activity != null) {
                View customTabView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.template_tab_item, null);

                if (customTabView != null) {
                    TextView tabText = (TextView) customTabView.findViewById(R.id.tab_title);
                    ImageView tabIcon = (ImageView) customTabView.findViewById(R.id.tab_icon);

                    // The tab index i is used to read the adapter's titles and tabCodes, which
                    // relies on the tabs being in the same order as the adapter lists.
                    tabText.setText((String) this.fragment.pagerAdapter.titles.get(i));

                    String url = "https://cdn.photo-editor.example/templates/icons/" + this.fragment.pagerAdapter.tabCodes.get(i) + ".png";
                    // The icon load is skipped when the host returned by s() is null or finishing.
                    if (this.fragment.s() != null && !this.fragment.s().isFinishing())
                        Glide.with(DashboardFragment.activity)
                                .load(url).e().into(tabIcon);

                    TabLayout.Tab tabItem = this.fragment.tabLayout.getTabAt(i);
                    tabItem.customView = customTabView;
                    TabLayout.TabView tabViewNew = tabItem.view;
                    if (tabViewNew != null)
                        tabViewNew.d();
                }
            }

            i += 1;
        }


        // A non-empty "code" extra chooses the starting tab. If the code is not among tabCodes,
        // indexOf gives -1, getTabAt returns null and no tab is selected.
        if (this.fragment.s() != null && this.fragment.s().getIntent() != null && this.fragment.s().getIntent().getExtras() != null) {
            String code = this.fragment.s().getIntent().getExtras().getString("code");

            if (code != null && !code.equalsIgnoreCase("")) {
                int index = this.fragment.pagerAdapter.tabCodes.indexOf(code);

                TabLayout.Tab tabItem = this.fragment.tabLayout.getTabAt(index);

                if (tabItem != null)
                    this.fragment.tabLayout.l(tabItem, true);
            }

        }
    }

    @Override
    public void onFailure(ApiCall<List<TemplateCategoryModel>> call, Throwable t) {

    }
}
