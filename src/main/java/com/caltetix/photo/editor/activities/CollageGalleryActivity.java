/*
 * Lets the user pick photos for a collage from the device gallery. onCreate binds the layout,
 * reads the mode flags and the selection limit from the launching intent, and loads the images the
 * MediaStore query returns twice: once into a recent list and once into albums grouped by bucket
 * name. It then shows one ItemListFragment tab per album and mirrors the chosen images in a
 * thumbnail strip. The static albumList, the parallel folderNames list and the fragments all share
 * album indexes, which onImageRemoved, deselectImage and refreshFolderTab use to undo a selection
 * and redraw the affected tab. A bottom confirmation dialog is built once and kept in
 * deleteDialog.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import util.Logger2;

import app.editor.tools.AppUtils;

import com.google.android.material.tabs.TabLayoutMediator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AlbumNewModel;
import com.caltetix.photo.editor.model.CollageImageModel;
import com.caltetix.photo.editor.model.CollageImgAddModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.facebook.login.AppCallback;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.listeners.CollageBackClickListener;
import app.listeners.CollageClearClickListener;
import app.listeners.CollageGalleryShowClickListener;
import app.listeners.CollageNextClickListener;

import app.adapters.FragmentListAdapter;
import app.adapters.MultiTypeAdapter;

import java.io.File;
import java.util.ArrayList;

import app.listeners.BaseActivity;

import app.config.AppConfig;
import common.ShimmerHelper;
import app.common.ViewUtils;

import app.premium.PremiumManager;

import app.editor.fragments.ItemListFragment;

import app.collage.CollageGalleryBinding;

import app.ads4.AdUtils;

public class CollageGalleryActivity extends BaseActivity {

    /**
     * Built once at the end of onCreate with delete texts and two CollageClearClickListener
     * buttons; it is not cancelable, so neither the back key nor a touch outside closes it.
     */
    public Dialog deleteDialog;
    public static boolean tap;

    public CollageGalleryActivity() {
        super(0);
    }

    /**
     * Boxed, so it is null until onCreate reads the isCollageFrame extra; updateSelectionLabel
     * unboxes it and would throw if called before that.
     */
    public Boolean collageFrameMode;
    public String templateUrl;
    public CollageGalleryBinding viewHolder;
    public TextView selectedCountText;
    public TextView doneButton;
    /**
     * Upper selection limit: 20 by default and 9 in scrapbook mode. In collage-frame mode it is
     * the intent's maxImages extra, 1 if absent, which wins over scrapbook mode because it is read
     * after the scrapbook check.
     */
    public int maxImages = 20;
    public int selectedCount = 0;
    /**
     * The same list object the thumbnail adapter uses as its data, so changes made here show in
     * the strip once that adapter is notified.
     */
    public final ArrayList selectedImages = new ArrayList();
    /**
     * Image paths from the first MediaStore query, newest modified first; when not empty they
     * become the Recent Photos album at index 0.
     */
    public ArrayList recentImages;
    public TemplateModel template = null;
    public RecyclerView recyclerView;
    public MultiTypeAdapter thumbnailAdapter;
    public ImageView toolbarIcon;
    public boolean isScrapBook;
    public boolean isShape;
    /**
     * Static, so it outlives any single activity; onCreate clears it before refilling it, and
     * every ItemListFragment holds this same list together with its own index into it.
     */
    public static final ArrayList albumList = new ArrayList();
    /**
     * Folder names in the same order as albumList, so indexOf on a name gives that album's index;
     * onImageRemoved relies on this.
     */
    public final ArrayList folderNames = new ArrayList();
    /**
     * Result of the album search for the current cursor row, set inside the search loop and read
     * right after it.
     */
    public boolean folderFound;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public FragmentListAdapter tabAdapter;
    public String templateCode;
    public static boolean darkMode;
    public String imagesConfig;

    /**
     * Linear search by path: returns the index of the first model whose image path equals path, or
     * -1 when none does or the list is empty. path must not be null, since equals is called on it.
     */
    public static int indexOfImage(final String path, final ArrayList list) {
        for (int i = 0; i < list.size(); i++) if (path.equals(((CollageImageModel) list.get(i)).getImage_path())) return i;

        return -1;
    }

    /**
     * Undoes one selection of the image at idx. The model keeps a count and stays marked selected
     * while that count is above zero. For example, 2 becomes 1 and the image stays selected, while
     * 1 becomes 0 and it is unselected. A count already at 0 goes to -1 and stays unselected.
     */
    public static void deselectImage(final int idx, final AlbumNewModel album) {
        final CollageImageModel model = (CollageImageModel) album.getImageModels().get(idx);
        int newCount = model.getNo_selected() - 1;
        model.setNo_selected(newCount);

        if (newCount <= 0) model.setSelected(false);
        else model.setSelected(true);

        album.getImageModels().set(idx, model);
    }

    /**
     * Undoes the selection of a removed thumbnail and redraws the tab that shows it. The album is
     * chosen by fragPos: any nonzero value goes to album 0, while 0 looks up the name of the image
     * file's parent directory in folderNames. If either the album or the path inside it is not
     * found, nothing changes.
     */
    public final void onImageRemoved(final CollageImgAddModel model) {
        final int frag = model.getFragPos();
        final String path = model.getImage_path();
        final ArrayList list;
        final AlbumNewModel album;

        if (frag != 0) {
            list = albumList;
            album = (AlbumNewModel) list.get(0);
            int idx = indexOfImage(path, album.getImageModels());

            if (idx < 0) return;

            deselectImage(idx, album);
            refreshFolderTab(0, album);
        } else {
            // For example, /sdcard/DCIM/Camera/a.jpg gives Camera, and Camera's position in
            // folderNames is also its index in albumList.
            String folder = new File(path).getParentFile().getName();
            int folderIdx = folderNames.indexOf(folder);
            if (folderIdx < 0) return;

            list = albumList;
            album = (AlbumNewModel) list.get(folderIdx);
            int idx = indexOfImage(path, album.getImageModels());
            if (idx < 0) return;

            deselectImage(idx, album);
            refreshFolderTab(folderIdx, album);
        }
    }

    /**
     * Builds the counter text by passing the two numbers and three text pieces to Logger2.concat.
     * Frame mode passes count before max, while the other mode passes max before count, each with
     * its own label pieces.
     */
    public final void updateSelectionLabel(int count, int max) {
        if (collageFrameMode) {
            selectedCountText.setText(Logger2.concat(count, max, "Selected Images (", " / ", ")"));
        } else {
            selectedCountText.setText(Logger2.concat(max, count, "Select 1 - ", " Images (", ")"));
        }
    }

    /**
     * Stores album at pos in the shared albumList, then takes the fragment at the same pos from
     * the pager's adapter. If that fragment already has an adapter, it is pointed at the
     * fragment's items (the shared albumList set in onCreate) and redrawn; a fragment without an
     * adapter is skipped. pos must be a valid index in both albumList and the pager adapter.
     */
    public final void refreshFolderTab(int pos, AlbumNewModel album) {
        albumList.set(pos, album);
        FragmentListAdapter fragmentAdapter1 = (FragmentListAdapter) viewPager.getAdapter();
        ItemListFragment itemFragment = (ItemListFragment) fragmentAdapter1.getFragmentAt(pos);
        MultiViewTypeAdapter templateAdapter = itemFragment.adapter;

        if (templateAdapter != null) {
            templateAdapter.itemList = itemFragment.items;
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before the activity attaches it, so this
        // screen's resources resolve through the returned context.
        Context updatedContext = AppUtils.applySavedLanguage(newBase);
        super.attachBaseContext(updatedContext);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is picked from the saved dark flag before super.onCreate and before any view
        // is inflated, so every view on this screen uses it. AppUtils.isAnimationEnabled is the
        // default when no flag is saved, and the result is also stored in AppConfig.isDarkMode.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);

        if (AppConfig.isDarkMode) {
            this.setTheme(R.style.Theme_DarkNavigationBar);
        } else {
            this.setTheme(R.style.Theme_LightNavigationBar);
        }

        super.onCreate(savedInstanceState);

        // Bind the layout's views; a missing one is reported by its resource name
        View inflate = getLayoutInflater().inflate(R.layout.activity_collage_gallery, null, false);
        // i always holds the id of the view currently being looked up, so when a lookup returns
        // null the final throw names that view. The header, ad view, template container and
        // similar views are only checked for presence and are not kept.
        int i = R.id.ad_container_bottom;
        FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(R.id.ad_container_bottom, inflate);

        if (frameLayout != null) {
            i = R.id.ad_view;
            AppBarLayout appBarLayout = (AppBarLayout) ViewUtils.findChildViewById(R.id.ad_view, inflate);

            if (appBarLayout != null) {
                i = R.id.collageGalleryToolbarShow;
                ImageView imageView = (ImageView) ViewUtils.findChildViewById(R.id.collageGalleryToolbarShow, inflate);

                if (imageView != null) {
                    i = R.id.done_count;
                    TextView textView = (TextView) ViewUtils.findChildViewById(R.id.done_count, inflate);

                    if (textView != null) {
                        i = R.id.done_txt;
                        TextView textView2 = (TextView) ViewUtils.findChildViewById(R.id.done_txt, inflate);

                        if (textView2 != null) {
                            i = R.id.header_gallery;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findChildViewById(R.id.header_gallery, inflate);

                            if (relativeLayout != null) {
                                i = R.id.header_ll;
                                LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.header_ll, inflate);

                                if (linearLayout != null) {
                                    i = R.id.intermediate_back;
                                    ImageView imageView2 = (ImageView) ViewUtils.findChildViewById(R.id.intermediate_back, inflate);

                                    if (imageView2 != null) {
                                        i = R.id.ll_bottom;
                                        FrameLayout frameLayout2 = (FrameLayout) ViewUtils.findChildViewById(R.id.ll_bottom, inflate);

                                        if (frameLayout2 != null) {
                                            i = R.id.ll_bottom_progress;
                                            View findViewById = ViewUtils.findChildViewById(R.id.ll_bottom_progress, inflate);

                                            if (findViewById != null) {
                                                ShimmerHelper.bind(findViewById);
                                                i = R.id.ll_bottomt_pro;
                                                RelativeLayout pro = (RelativeLayout) ViewUtils.findChildViewById(R.id.ll_bottomt_pro, inflate);

                                                if (pro != null) {
                                                    i = R.id.native_template_container;
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewUtils.findChildViewById(R.id.native_template_container, inflate);

                                                    if (constraintLayout != null) {
                                                        i = R.id.outerContainer;
                                                        FrameLayout adContainer = (FrameLayout) ViewUtils.findChildViewById(R.id.outerContainer, inflate);

                                                        if (adContainer != null) {
                                                            i = R.id.outerContainer2;
                                                            FrameLayout nativeAdContainer = (FrameLayout) ViewUtils.findChildViewById(R.id.outerContainer2, inflate);

                                                            if (nativeAdContainer != null) {
                                                                i = R.id.tab_layout_gallery;
                                                                TabLayout tabs = (TabLayout) ViewUtils.findChildViewById(R.id.tab_layout_gallery, inflate);

                                                                if (tabs != null) {
                                                                    i = R.id.thumbnail_selected;
                                                                    RecyclerView recycler = (RecyclerView) ViewUtils.findChildViewById(R.id.thumbnail_selected, inflate);

                                                                    if (recycler != null) {
                                                                        i = R.id.viewpagetbelg;
                                                                        ViewPager2 pager = (ViewPager2) ViewUtils.findChildViewById(R.id.viewpagetbelg, inflate);

                                                                        if (pager != null) {
                                                                            // Every required view was found. The root is the
                                                                            // inflated layout itself, and only the views used
                                                                            // later are stored in the binding.
                                                                            RelativeLayout rootLayout = (RelativeLayout) inflate;
                                                                            CollageGalleryBinding viewHolder = new CollageGalleryBinding();
                                                                            viewHolder.adContainerBottom = frameLayout;
                                                                            viewHolder.toolbarIcon = imageView;
                                                                            viewHolder.selectedCountText = textView;
                                                                            viewHolder.doneButton = textView2;
                                                                            viewHolder.backButton = imageView2;
                                                                            viewHolder.bottomLayout = frameLayout2;
                                                                            viewHolder.adContainer = adContainer;
                                                                            viewHolder.nativeAdContainer = nativeAdContainer;
                                                                            viewHolder.tabs = tabs;
                                                                            viewHolder.recycler = recycler;
                                                                            viewHolder.pager = pager;
                                                                            this.viewHolder = viewHolder;
                                                                            // The already inflated root is used, so the views
                                                                            // stored in the binding are the ones actually on
                                                                            // screen.
                                                                            setContentView(rootLayout);
                                                                            AppUtils.applySavedLanguage(this);
                                                                            Intent intent = getIntent();
                                                                            intent.getBooleanExtra("isBlur", false);
                                                                            CollageGalleryActivity.this.isScrapBook = intent.getBooleanExtra("isScrapBook", false);
                                                                            this.isShape = intent.getBooleanExtra("isShape", false);
                                                                            collageFrameMode = intent.getBooleanExtra("isCollageFrame", false);

                                                                            // Scrapbook mode caps the selection at 9;
                                                                            // collage-frame mode below can still replace this
                                                                            // limit.
                                                                            if (this.isScrapBook) this.maxImages = 9;

                                                                            // Non-subscribers get a banner loaded with the
                                                                            // shimmer progress view and the bottom containers;
                                                                            // subscribers have the outer ad container hidden.
                                                                            if (!PremiumManager.isSubscribed()) {
                                                                                AdUtils.showBannerAd(this, this, R.layout.ad_unified, "YOUR_AD_UNIT_ID_1",
                                                                                        "YOUR_AD_UNIT_ID_2", AdUtils.featureFlagS, AdUtils.featureFlagT,
                                                                                        (ShimmerFrameLayout) findViewById(R.id.ll_bottom_progress), (FrameLayout) findViewById(R.id.ll_bottom),
                                                                                        (FrameLayout) findViewById(R.id.outerContainer));
                                                                            } else {
                                                                                findViewById(R.id.outerContainer).setVisibility(View.GONE);
                                                                            }

                                                                            if (collageFrameMode) {
                                                                                // Frame mode reads its limit and template details
                                                                                // from the intent. maxImages defaults to 1 when the
                                                                                // extra is missing, and temp_obj must hold a
                                                                                // TemplateModel or the cast fails.
                                                                                maxImages = intent.getIntExtra("maxImages", 1);
                                                                                template = (TemplateModel) getIntent().getSerializableExtra("temp_obj");
                                                                                templateUrl = intent.getStringExtra("template_url");
                                                                                templateCode = intent.getStringExtra("template_code");
                                                                                imagesConfig = intent.getStringExtra("images_config");
                                                                            }

                                                                            CollageGalleryActivity.this.selectedCountText = (TextView) CollageGalleryActivity.this.viewHolder.selectedCountText;
                                                                            CollageGalleryActivity.this.doneButton = (TextView) CollageGalleryActivity.this.viewHolder.doneButton;
                                                                            CollageGalleryActivity.this.toolbarIcon = (ImageView) CollageGalleryActivity.this.viewHolder.toolbarIcon;
                                                                            // The first label shows 0 selected against the limit
                                                                            // decided above, so it must come after the mode and
                                                                            // limit are set.
                                                                            updateSelectionLabel(CollageGalleryActivity.this.selectedCount, CollageGalleryActivity.this.maxImages);
                                                                            CollageGalleryActivity.this.recyclerView = (RecyclerView) CollageGalleryActivity.this.viewHolder.recycler;
                                                                            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(2);
                                                                            this.thumbnailAdapter = multiTypeAdapter;
                                                                            // The adapter is given the selectedImages list
                                                                            // itself rather than a copy, and this activity as
                                                                            // its host.
                                                                            multiTypeAdapter.data = CollageGalleryActivity.this.selectedImages;
                                                                            multiTypeAdapter.host = this;
                                                                            multiTypeAdapter.notifyDataSetChanged();
                                                                            CollageGalleryActivity.this.recyclerView.setAdapter(CollageGalleryActivity.this.thumbnailAdapter);
                                                                            FragmentManager fragmentManager = getSupportFragmentManager();
                                                                            Lifecycle lifecycle = getLifecycle();
                                                                            // Tab pager adapter tied to this activity's fragment
                                                                            // manager and lifecycle. Fragments are added to its
                                                                            // list further down, before it is set on the pager.
                                                                            this.tabAdapter = new FragmentListAdapter(fragmentManager, lifecycle);

                                                                            {
                                                                                CollageGalleryBinding viewHolder23 = CollageGalleryActivity.this.viewHolder;
                                                                                this.viewPager = (ViewPager2) viewHolder23.pager;
                                                                                this.tabLayout = (TabLayout) viewHolder23.tabs;
                                                                            }

                                                                            // First pass: each row's path becomes an unselected
                                                                            // model with count 0 in recentImages, newest
                                                                            // modified first. On an empty cursor moveToFirst
                                                                            // leaves isAfterLast true, so the loop adds nothing.
                                                                            Uri uri = Media.EXTERNAL_CONTENT_URI;
                                                                            String[] projection = new String[]{MediaColumns.DATA, MediaColumns.TITLE, MediaColumns._ID};
                                                                            Cursor cursor = this.getContentResolver().query(uri, projection, null, null, MediaColumns.DATE_MODIFIED + " DESC");
                                                                            this.recentImages = new ArrayList();
                                                                            cursor.moveToFirst();

                                                                            while (!cursor.isAfterLast()) {
                                                                                int column_index_data = cursor.getColumnIndex(MediaColumns.DATA);
                                                                                int column_index_folder_name = cursor.getColumnIndex(MediaColumns.TITLE);
                                                                                this.recentImages.add(new CollageImageModel(cursor.getString(column_index_data), 0, false));
                                                                                cursor.moveToNext();
                                                                            }

                                                                            cursor.close();

                                                                            // albumList is static and may still hold albums from
                                                                            // an earlier instance, so it is emptied before the
                                                                            // second pass.
                                                                            albumList.clear();
                                                                            final String[] projection2 = new String[]{MediaColumns.DATA, Media.BUCKET_DISPLAY_NAME, Media.DATE_TAKEN};
                                                                            // Second pass over the images, newest taken first.
                                                                            // getColumnIndexOrThrow throws if either column is
                                                                            // missing from the result.
                                                                            Cursor cursor2 = getApplicationContext().getContentResolver().query(uri, projection2, null, null, Media.DATE_TAKEN + " DESC");
                                                                            int column_index_data2 = cursor2.getColumnIndexOrThrow(MediaColumns.DATA);
                                                                            int column_index_folder_name2 = cursor2.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                                                                            int position = 0;

                                                                            // Group images into albums by their bucket (folder) name
                                                                            while (cursor2.moveToNext()) {
                                                                                String absolutePathOfImage = cursor2.getString(column_index_data2);

                                                                                // Linear search for an album with the row's bucket
                                                                                // name. TextUtils.equals treats two nulls as equal,
                                                                                // so rows without a bucket name share one album. On
                                                                                // a match, folderFound is true and position holds
                                                                                // the match's index. When nothing matches, the last
                                                                                // comparison leaves folderFound false. With no
                                                                                // albums yet the loop does not run, and folderFound
                                                                                // keeps its field default of false for the first
                                                                                // row.
                                                                                for (int j = 0; j < CollageGalleryActivity.albumList.size(); j++) {
                                                                                    try {
                                                                                        if (TextUtils.equals(((AlbumNewModel) CollageGalleryActivity.albumList.get(j)).getFolder_name(), cursor2.getString(column_index_folder_name2))) {
                                                                                            folderFound = true;
                                                                                            position = j;
                                                                                            break;
                                                                                        }

                                                                                        folderFound = false;
                                                                                    } catch (Exception e) {
                                                                                        // An exception here is only printed, and the search
                                                                                        // goes on with the next album.
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                }

                                                                                // Example rows Camera/a, Download/b, Camera/c: a
                                                                                // creates album 0 Camera [a], b finds no match and
                                                                                // creates album 1 Download [b], and c matches album
                                                                                // 0, which becomes [a, c]. Albums thus appear in the
                                                                                // order of their newest image and keep date-taken
                                                                                // order inside.
                                                                                if (!folderFound) {
                                                                                    ArrayList arrayList = new ArrayList();
                                                                                    arrayList.add(new CollageImageModel(absolutePathOfImage, 0, false));
                                                                                    AlbumNewModel folderModel = new AlbumNewModel();
                                                                                    folderModel.setFolder_name(cursor2.getString(column_index_folder_name2));
                                                                                    folderModel.setImageModels(arrayList);
                                                                                    albumList.add(folderModel);
                                                                                } else {
                                                                                    // The album's existing list is copied into a new
                                                                                    // one, the image is appended, and the new list is
                                                                                    // set back on the album.
                                                                                    ArrayList arrayList2 = new ArrayList();
                                                                                    arrayList2.addAll(((AlbumNewModel) CollageGalleryActivity.albumList.get(position)).getImageModels());
                                                                                    arrayList2.add(new CollageImageModel(absolutePathOfImage, 0, false));
                                                                                    ((AlbumNewModel) CollageGalleryActivity.albumList.get(position)).setImageModels(arrayList2);
                                                                                }
                                                                            }

                                                                            cursor2.close();

                                                                            // Recent Photos goes in front and shifts every
                                                                            // bucket album up by one. folderNames is filled only
                                                                            // after this insert, so its indexes still match
                                                                            // albumList.
                                                                            if (!this.recentImages.isEmpty()) {
                                                                                AlbumNewModel recents = new AlbumNewModel("Recent Photos", this.recentImages);
                                                                                albumList.add(0, recents);
                                                                            }

                                                                            for (AlbumNewModel album : (ArrayList<AlbumNewModel>) CollageGalleryActivity.albumList) folderNames.add(album.getFolder_name());

                                                                            // One fragment per album, each holding the shared
                                                                            // albumList and its own index. The pager adapter
                                                                            // must be set before the TabLayoutMediator is
                                                                            // attached, because attach needs the pager's
                                                                            // adapter; after that the mediator keeps tabs and
                                                                            // pages in step.
                                                                            if (albumList.size() > 0) {
                                                                                for (int albumIndex = 0; albumIndex < albumList.size(); albumIndex++) {
                                                                                    ItemListFragment fragment = new ItemListFragment();
                                                                                    fragment.items = albumList;
                                                                                    fragment.position = albumIndex;
                                                                                    this.tabAdapter.fragments.add(fragment);
                                                                                }

                                                                                this.viewPager.setAdapter(this.tabAdapter);
                                                                                TabLayout tabLayout2 = this.tabLayout;
                                                                                ViewPager2 viewPager2 = this.viewPager;
                                                                                TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout2, viewPager2, new AppCallback(this, 19));
                                                                                tabLayoutMediator.attach();
                                                                            } else {
                                                                                findViewById(R.id.outerContainer).setVisibility(View.GONE);
                                                                            }

                                                                            ((ImageView) this.viewHolder.backButton).setOnClickListener(new CollageBackClickListener(this));
                                                                            this.doneButton.setOnClickListener(new CollageNextClickListener(this));
                                                                            ((ImageView) this.viewHolder.toolbarIcon).setOnClickListener(new CollageGalleryShowClickListener(this));

                                                                            deleteDialog = new Dialog(this, R.style.FormSheet);
                                                                            // Android requires the feature to be requested before the dialog gets
                                                                            // content, so this must precede setContentView.
                                                                            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                            // Not cancelable, so the sheet closes only through
                                                                            // its own buttons.
                                                                            deleteDialog.setCancelable(false);

                                                                            ScreenHelpers.setWindowBackgroundColor(0, deleteDialog.getWindow());

                                                                            Window window = deleteDialog.getWindow();
                                                                            android.view.WindowManager.LayoutParams attributes = window.getAttributes();

                                                                            // Anchored to the bottom and stretched over the full
                                                                            // window in both directions.
                                                                            attributes.gravity = Gravity.BOTTOM;
                                                                            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                                                                            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

                                                                            window.setAttributes(attributes);
                                                                            deleteDialog.setContentView(R.layout.delete_overlay);
                                                                            FrameLayout android_ad_container_bottom = (FrameLayout) deleteDialog.findViewById(R.id.outerContainer);

                                                                            android_ad_container_bottom.setVisibility(View.GONE);
                                                                            TextView cancel_delete = (TextView) deleteDialog.findViewById(R.id.cancel_delete);
                                                                            TextView deleteDialogTxt = (TextView) deleteDialog.findViewById(R.id.delete_dialog_txt);
                                                                            TextView txt2 = (TextView) deleteDialog.findViewById(R.id.txt2);
                                                                            TextView confirmDeleteButton = (TextView) deleteDialog.findViewById(R.id.confirm_delete);

                                                                            // The texts are set in code and replace whatever the
                                                                            // layout holds.
                                                                            confirmDeleteButton.setText("Delete");
                                                                            deleteDialogTxt.setText("Delete Confirmation?");
                                                                            txt2.setText("Selected items will be deleted. Proceed?");
                                                                            // Both buttons use the same listener class and
                                                                            // differ only in the second argument: 0 for cancel,
                                                                            // 1 for confirm.
                                                                            cancel_delete.setOnClickListener(new CollageClearClickListener(this, 0));
                                                                            confirmDeleteButton.setOnClickListener(new CollageClearClickListener(this, 1));
                                                                            // Normal exit; every path that skips this return
                                                                            // ends in the throw below.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if done_txt is missing, i was
        // last set to R.id.done_txt, and the message ends with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
