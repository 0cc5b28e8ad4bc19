/*
 * Home screen activity that logs itself as "Home". It builds the main layout, links the bottom
 * navigation bar to a navigation controller, and sends the image the user picks to the editor that
 * matches the tool id in selectedTool. requestStoragePermissions reads that id to choose which
 * picker screen opens once the image permissions are granted. onActivityResult reads it again when
 * the image comes back: single-bitmap editors get the image decoded with the static screenWidth
 * and screenHeight, and the others get a file path. appUpdateManager receives installStateListener
 * through d in onCreate and onResume and through c in onStop. onCreate must run first, because it
 * sets analytics, imagePicker and the screen bounds that the other methods read.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ScreenAnalytics;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import eg.e$a;

import h1.y_2;
import h1.z;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import app.callbacks.ActivityActionListener;
import app.callbacks.BasePermissionActivity;
import app.callbacks.ClickDispatcher;
import app.callbacks.ClickHandler;
import app.callbacks.DialogActionClickListener;
import app.callbacks.DismissClickListener;
import app.callbacks.LanguagePickCallback;
import app.callbacks.MainActivityRefreshRunnable;
import app.callbacks.MainEventListener;
import app.callbacks.MixedCallback;

import app.editor.ui.LanguageAdapter;

import editing.EditorUtils;
import app.theme.ThemeConfig;

import app.common.ViewUtils;

import rating.PermissionHelper;
import app.premium.PremiumManager;

import app.photo.AdManager;
import app.editor.tools.LoadingDialog;
import app.photo.LocaleManager;

import app.editor.assets.EditorCatalog;

import picker.ImagePicker;

import databinding.ActivityMainBinding;

/**
 * All state sits in public fields so helper callbacks can reach it; StoragePermissionListener, for
 * example, reads imagePicker to build its capture intent.
 */
public class MainActivity extends BasePermissionActivity {
    /**
     * Static, so every instance shares it. Both values stay 0 until onCreate subtracts fixed dp
     * margins from the display size; onActivityResult then passes them to
     * ThemeConfig.decodeBitmap.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    /**
     * Always true; its only use is as the booleanServicfeStatus extra sent for tools 4 to 11 and
     * 18.
     */
    public final boolean serviceEnabled = true;
    /**
     * Request code 100 marks a camera result: the gallery branch of onActivityResult skips it and
     * the last branch sends it to CollageActivity.
     */
    public final int cameraRequestCode = 100;
    /**
     * Tool id, default 1. requestStoragePermissions routes the values 1 to 21, and
     * onActivityResult reads the id again when the image returns, so it must not change between
     * the two calls.
     */
    public int selectedTool = 1;
    /**
     * The same instance goes to appUpdateManager.d in onCreate and onResume and to
     * appUpdateManager.c in onStop.
     */
    public MainEventListener installStateListener;
    public q9.b_2 appUpdateManager;
    public ActivityMainBinding binding;
    /**
     * Created in onCreate; onBackPressed and the header click listeners log through it, so they
     * depend on onCreate having run.
     */
    public ScreenAnalytics analytics;
    /**
     * Time in ms of the previous back press; onCreate resets it to 0, so the first press always
     * shows the exit hint.
     */
    public long lastBackPressTime;
    /**
     * Set only from a request code 3 result, and it must pass EditorUtils.isValidPath before any
     * editor opens.
     */
    public String selectedPath;
    /**
     * Kept beside the path because the bitmap is decoded from this URI, not from selectedPath.
     */
    public Uri selectedUri;
    /**
     * Created in onCreate and made again for request code 1 when the field is null; its photoPath
     * carries captured images to PhotoEditorActivity or CollageActivity.
     */
    public ImagePicker imagePicker;
    public final ClickHandler editClickListener = new ClickHandler(this, 1);

    /**
     * Dispatches on requestCode first and resultCode second. Codes 13337 and 123 are handled even
     * when the result is not OK; every other code needs RESULT_OK. Code 3 with data opens a
     * single-bitmap editor, code 1 opens a captured photo, other codes with data except 100 are
     * treated as a gallery pick, and code 100 opens CollageActivity. Code 3 without data matches
     * no branch.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result hides the pro_version button; nothing else happens for this code.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                findViewById(R.id.pro_version).setVisibility(View.GONE);
            }
        } else if (requestCode == 123) {
            // Results for 123 are dropped whatever their resultCode.
            return;
        } else if (resultCode != RESULT_OK) {
            // Any other non-OK result stops here, so every branch below runs only on RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null && requestCode == 3) {

            if (requestCode == 3) {
                // A null URI shows a retry toast instead of resolving a path.
                selectedUri = data.getData();
                if (selectedUri != null) {
                    selectedPath = ThemeConfig.getPathFromUri(this, selectedUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedPath = null;
            }
            // Nothing opens unless the path passes isValidPath. Tool ids with no branch below,
            // such as 1 or 3, also open nothing.
            if (EditorUtils.isValidPath(selectedPath)) {
                int tool = this.selectedTool;
                // Every branch keeps the same order: prepareWorkspace, then resetWorkspace, then
                // decode the URI with screenWidth and screenHeight, assign the bitmap to a static
                // field of the target activity, pass that same bitmap to storeBitmap, and start
                // the activity. Tool 2 sends only openFrom; the other tools also send the service
                // flag.
                if (tool == 2) {
                    try {
                        EditorUtils.prepareWorkspace(this);
                        EditorUtils.resetWorkspace(this);
                        // The assignment sits inside the argument, so
                        // CutOutActivity.originalBitmap is set before storeBitmap runs. If
                        // decoding throws, neither happens and nothing starts.
                        EditorUtils.storeBitmap(this, CutOutActivity.originalBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                        Intent intent = new Intent(this, CutOutActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        startActivity(intent);
                    } catch (Exception exception) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        exception.printStackTrace();
                    }
                } else {
                    boolean serviceStatus = this.serviceEnabled;
                    if (tool == 4) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, DripActivity.currentBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, DripActivity.class);
                            intent.putExtra("openFrom", "openDripItem");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 5) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, NeonActivity.sourceBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, NeonActivity.class);
                            intent.putExtra("openFrom", "openNeon");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 6) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, RemoveBgActivity.originalBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, RemoveBgActivity.class);
                            intent.putExtra("openFrom", "openBg");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 18) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, BgBlurActivity.pendingBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, BgBlurActivity.class);
                            intent.putExtra("openFrom", "openBg");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 7) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, BorderActivity.sourceBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, BorderActivity.class);
                            intent.putExtra("openFrom", "openFrame");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 8) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, PortraitActivity.inputBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, PortraitActivity.class);
                            intent.putExtra("openFrom", "openPortrait");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 11) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, PrismaActivity.sourceBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, PrismaActivity.class);
                            intent.putExtra("openFrom", "openFromRemove");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 9) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, BodyActivity.sourceBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, BodyActivity.class);
                            intent.putExtra("openFrom", "openFromRemove");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    } else if (tool == 10) {
                        try {
                            EditorUtils.prepareWorkspace(this);
                            EditorUtils.resetWorkspace(this);
                            EditorUtils.storeBitmap(this, MotionActivity.sourceBitmap = ThemeConfig.decodeBitmap(this, this.selectedUri, screenWidth, screenHeight));
                            Intent intent = new Intent(this, MotionActivity.class);
                            intent.putExtra("openFrom", "openFromRemove");
                            intent.putExtra("booleanServicfeStatus", serviceStatus);
                            startActivity(intent);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            exception.printStackTrace();
                        }
                    }
                }
            }

        } else if (requestCode == 1) {
            // Request code 1 is the capture that StoragePermissionListener starts. A fresh
            // ImagePicker is made when the field is null so that photoPath can be read below
            // without a null dereference.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
            }
            // Cleared before the editor starts, as also happens in onBackPressed and
            // StoragePermissionListener.
            AppOpenManager.canShowAd = false;
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper, so the runnable runs after this callback returns rather
            // than inline.
            handler.post(new MainActivityRefreshRunnable(this));
            Intent intent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
            intent.putExtra("SELECTED_PHOTOS", imagePicker.photoPath);
            startActivity(intent);
        } else if (data != null && requestCode != cameraRequestCode) {
            try {
                Uri selectedImage = data.getData();
                // The image is decoded once only to check that it can be read. The bitmap is
                // discarded, try-with-resources closes the stream, and a FileNotFoundException
                // from openInputStream is caught as an IOException below.
                try (InputStream stream = getContentResolver().openInputStream(selectedImage)) {
                    if (BitmapFactory.decodeStream(stream) == null) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Intent intent;
                // Tool 13 opens PresetActivity and every other tool opens PhotoEditorActivity.
                // Tools 14 to 17, 19 and 20 also add a tool extra; for example, selectedTool 16
                // sends tool=mirror.
                if (selectedTool == 13) {
                    intent = new Intent(getApplicationContext(), PresetActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
                }

                if (selectedTool == 14) {
                    intent.putExtra("tool", "filter");
                }
                if (selectedTool == 15) {
                    intent.putExtra("tool", "sticker");
                }
                if (selectedTool == 16) {
                    intent.putExtra("tool", "mirror");
                }
                if (selectedTool == 17) {
                    intent.putExtra("tool", "paint");
                }
                if (selectedTool == 19) {
                    intent.putExtra("tool", "adjust");
                }
                if (selectedTool == 20) {
                    intent.putExtra("tool", "text");
                }
                // Without a cursor, a first row or a DATA column the URI's own path is used;
                // otherwise the DATA column of the first row is used.
                Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                String path;
                if (cursor == null) {
                    path = selectedImage.getPath();
                } else {
                    try {
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (cursor.moveToFirst() && idx >= 0) {
                            path = cursor.getString(idx);
                        } else {
                            path = selectedImage.getPath();
                        }
                    } finally {
                        // Closing in finally releases the cursor even when getString throws.
                        cursor.close();
                    }
                }
                // Whichever activity was chosen, the path goes under SELECTED_PHOTOS with openFrom
                // set to openPaint.
                intent.putExtra("SELECTED_PHOTOS", path);
                intent.putExtra("openFrom", "openPaint");
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            Intent image = new Intent(this, CollageActivity.class);
            String image_path = imagePicker.photoPath;
            System.out.println("CAMERA IMAGE PATH" + image_path);
            image.putExtra("selected_image_path", image_path);
            startActivity(image);

        }
    }

    /**
     * Two presses within 1000 ms call finishAffinity, which finishes this activity and those below
     * it in the task; a slower press shows the tap_exit hint. lastBackPressTime is updated on
     * every press, so each hint restarts the window. Presses at 5000 and 5800 ms exit, since 6000
     * > 5800, while 5000 then 6200 shows the hint again.
     */
    @Override
    public final void onBackPressed() {
        analytics.logButton("HOME", "BACK");
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.getSelectedItemId();
        if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
            // Cleared before exiting, as in the other paths that leave this screen.
            AppOpenManager.canShowAd = false;
            finishAffinity();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.tap_exit), Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Runs in a fixed order: theme before super.onCreate, then layout and binding, update
     * listener, analytics, premium-dependent ads, navigation, screen bounds and header click
     * listeners. A required view missing from activity_main throws a NullPointerException that
     * names its resource.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // The saved dark flag, which falls back to AdManager.showTemplateAds when unset, is also
        // stored in ThemeConfig.darkMode for the locale dialog. setTheme has to come before
        // super.onCreate and inflation so the inflated views pick up the theme.
        boolean darkTheme = ThemeConfig.darkMode = getSharedPreferences("push", 0).getBoolean("dark", AdManager.showTemplateAds);
        if (darkTheme) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        initWindow();
        lastBackPressTime = 0;
        appUpdateManager = ViewUtils.createUpdateManager(getApplicationContext());
        installStateListener = new MainEventListener(this);
        View view2 = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) view2;
        // The eleven required children are looked up in nesting order, and the first one missing
        // throws. The binding is built and the content set only when all eleven are found.
        ImageView imageViewEdit = (ImageView) ViewUtils.findChildViewById(view2, R.id.imageViewEdit);
        if (imageViewEdit != null) {

            ImageView imageViewSettings = (ImageView) ViewUtils.findChildViewById(view2, R.id.imageViewSettings);
            if (imageViewSettings != null) {

                ImageView imageViewStore = (ImageView) ViewUtils.findChildViewById(view2, R.id.imageViewStore);
                if (imageViewStore != null) {

                    ImageView ivLocale = (ImageView) ViewUtils.findChildViewById(view2, R.id.ivLocale);
                    if (ivLocale != null) {

                        ImageView ivLogo = (ImageView) ViewUtils.findChildViewById(view2, R.id.ivLogo);
                        if (ivLogo != null) {
                            BottomNavigationView navView = (BottomNavigationView) ViewUtils.findChildViewById(view2, R.id.nav_view);
                            if (navView != null) {
                                MaterialCardView navViewCard = (MaterialCardView) ViewUtils.findChildViewById(view2, R.id.nav_view_card);
                                if (navViewCard != null) {
                                    ImageView proVersion = (ImageView) ViewUtils.findChildViewById(view2, R.id.pro_version);
                                    if (proVersion != null) {
                                        ConstraintLayout relativeLayoutAbout = (ConstraintLayout) ViewUtils.findChildViewById(view2, R.id.relativeLayoutAbout);
                                        if (relativeLayoutAbout != null) {
                                            TextView tvTitle = (TextView) ViewUtils.findChildViewById(view2, R.id.tvTitle);
                                            if (tvTitle != null) {
                                                FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(view2, R.id.widget_icon);
                                                if (frameLayout != null) {
                                                    // Only the root, navView and the widget_icon frame
                                                    // go into the binding; the other views are reached
                                                    // later through findViewById where needed.
                                                    binding = new ActivityMainBinding(constraintLayout, navView, frameLayout);
                                                    // Must run before the findViewById calls below,
                                                    // because they search this content view.
                                                    setContentView(constraintLayout);


                                                    // Matched by c in onStop and repeated in onResume.
                                                    appUpdateManager.d(installStateListener);

                                                    appUpdateManager.b().f(new ActivityActionListener(2, this));

                                                    analytics = new ScreenAnalytics(this);
                                                    analytics.logScreen("Home");
                                                    new LoadingDialog(this);
                                                    // Non-premium users get an interstitial loaded for
                                                    // the home placement, which
                                                    // requestStoragePermissions later shows, plus a
                                                    // click handler on pro_version. Premium users have
                                                    // the button hidden, just as an OK result for 13337
                                                    // hides it.
                                                    boolean check = PremiumManager.isPremium();
                                                    if (!check) {
                                                        AdManager.loadInterstitialAd(this, "home");
                                                        findViewById(R.id.pro_version).setOnClickListener(new DialogActionClickListener(this, 1));
                                                    } else {
                                                        findViewById(R.id.pro_version).setVisibility(View.GONE);
                                                    }
                                                    // Created here so StoragePermissionListener and the
                                                    // result branches can use its capture intent and
                                                    // photoPath.
                                                    imagePicker = new ImagePicker(MainActivity.this);
                                                    BottomNavigationView navView1 = findViewById(R.id.nav_view);
                                                    int[] destinationIds = {R.id.navigation_dashboard, R.id.navigation_home};
                                                    HashSet<Integer> hashSet = new HashSet<>();
                                                    for (int destinationId : destinationIds) {
                                                        hashSet.add(destinationId);
                                                    }
                                                    // Look up the NavController attached to the nav host view
                                                    int compatFlag = a0.b_2.c;
                                                    View hostView;
                                                    // From API 28 the host view is found through
                                                    // a0.b_2.c_2.a. Below that, findViewById is used,
                                                    // and a null result throws IllegalArgumentException.
                                                    if (Build.VERSION.SDK_INT >= 28) {
                                                        hostView = (View) a0.b_2.c_2.a(this, R.id.nav_host_fragment_activity_main);
                                                    } else {
                                                        hostView = findViewById(R.id.nav_host_fragment_activity_main);
                                                        if (hostView == null) {
                                                            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
                                                        }
                                                    }
                                                    eg.g_2 parentSequence = eg.j_2.p0(hostView, y_2.b);
                                                    z controllerMapper = z.b;
                                                    eg.p_2 controllerSequence = new eg.p_2<>(parentSequence, controllerMapper);
                                                    eg.e nonNullSequence = new eg.e<>(controllerSequence);
                                                    e$a controllerIterator = new e$a(nonNullSequence);
                                                    // The first element the iterator yields is taken as
                                                    // the controller; an empty sequence yields null, and
                                                    // the check below then throws.
                                                    h1.i_2 navController = (h1.i_2) (controllerIterator.hasNext() ? controllerIterator.next() : null);
                                                    if (navController == null) {
                                                        throw new IllegalStateException("Activity " + this
                                                                + " does not have a NavController set on 2131362634");
                                                    }
                                                    d9.g_2 navigationBarView = binding.navView;
                                                    navigationBarView.setOnItemSelectedListener(new k1.a_2(navController));
                                                    // The bar reaches listener only through a
                                                    // WeakReference, so listener alone does not keep the
                                                    // view alive.
                                                    WeakReference<d9.g_2> weakReference = new WeakReference<>(navigationBarView);
                                                    final k1.b_2 listener = new k1.b_2(weakReference, navController);
                                                    // listener is added to navController.p. If g_4
                                                    // already holds entries, listener is also called at
                                                    // once with the last entry's b, so it sees the state
                                                    // that existed before it was added.
                                                    navController.p.add(listener);
                                                    pf.e<h1.f_2> deque = navController.g_4;
                                                    if (!deque.isEmpty()) {
                                                        h1.f_2 item = deque.last();
                                                        listener.a(navController, item.b);
                                                    }

                                                    findViewById(R.id.imageViewEdit).setOnClickListener(editClickListener);
                                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                                    MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                                    // Values later passed to decodeBitmap: the display
                                                    // size minus 4 dp of width and 109 dp of height. For
                                                    // a 1080 x 2340 px display where 4 dp converts to 11
                                                    // px and 109 dp to 300 px, screenWidth becomes 1069
                                                    // and screenHeight 2040.
                                                    screenWidth = displayMetrics.widthPixels - ThemeConfig.dpToPx(MainActivity.this, 4);
                                                    screenHeight = displayMetrics.heightPixels - ThemeConfig.dpToPx(MainActivity.this, 109);
                                                    findViewById(R.id.imageViewSettings).setOnClickListener(new View.OnClickListener() {
                                                        public final void onClick(View v) {
                                                            MainActivity.this.analytics.logButton("HOME", "SETTINGS");
                                                            final Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                                                            MainActivity.this.startActivity(intent);
                                                        }
                                                    });
                                                    findViewById(R.id.imageViewStore).setOnClickListener(new View.OnClickListener() {
                                                        public final void onClick(View v) {
                                                            MainActivity.this.analytics.logButton("HOME", "STORE");
                                                            final Intent intent = new Intent(MainActivity.this, StoreActivity.class);
                                                            MainActivity.this.startActivity(intent);
                                                        }
                                                    });
                                                    // The locale dialog and its adapter are built anew
                                                    // on every click.
                                                    findViewById(R.id.ivLocale).setOnClickListener(new View.OnClickListener() {
                                                        public final void onClick(View v) {
                                                            MainActivity.this.analytics.logButton("HOME", "LOCALE");
                                                            // Full-screen translucent dialog.
                                                            // setCancelable(false) stops back presses and
                                                            // outside taps from closing it, so the close button
                                                            // is the shown way out.
                                                            final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                                                            View contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_locale, null);
                                                            dialog.setContentView(contentView);
                                                            dialog.setCancelable(false);
                                                            Window window = dialog.getWindow();
                                                            window.addFlags(Integer.MIN_VALUE);
                                                            // Bar colors follow ThemeConfig.darkMode, which
                                                            // onCreate set from preferences.
                                                            if (ThemeConfig.darkMode) {
                                                                Object compatLock = b0.a_2.a;
                                                                window.setNavigationBarColor(b0.a_2.d_2.a(MainActivity.this, R.color.BackgroundColor));
                                                                window.setStatusBarColor(b0.a_2.d_2.a(MainActivity.this, R.color.BackgroundColor));
                                                            } else {
                                                                Object compatLock = b0.a_2.a;
                                                                window.setNavigationBarColor(b0.a_2.d_2.a(MainActivity.this, R.color.BackgroundColorLight));
                                                                window.setStatusBarColor(b0.a_2.d_2.a(MainActivity.this, R.color.BackgroundColorLight));
                                                            }
                                                            dialog.findViewById(R.id.dialog_locale_close).setOnClickListener(new DismissClickListener(dialog));
                                                            LanguageModel[] locales = EditorCatalog.languages;
                                                            RecyclerView rvLocale = (RecyclerView) dialog.findViewById(R.id.rvLocale);
                                                            // A single span, so the languages from EditorCatalog
                                                            // appear as a one-column list.
                                                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1);
                                                            rvLocale.setItemAnimator(new DefaultItemAnimator());
                                                            rvLocale.setLayoutManager(layoutManager);
                                                            LanguageAdapter localeAdapter = new LanguageAdapter(MainActivity.this.getApplicationContext(), locales);
                                                            rvLocale.setAdapter(localeAdapter);
                                                            // Set after setAdapter; the callback receives the
                                                            // same locales array and the dialog.
                                                            localeAdapter.listener = new LanguagePickCallback(MainActivity.this, locales, dialog);
                                                            dialog.show();
                                                        }
                                                    });
                                                    // Done last, after the bar's selection listener and
                                                    // the NavController link are in place.
                                                    navView1.setSelectedItemId(R.id.navigation_home);

                                                    return;
                                                } else {
                                                    // Each else reports the first missing view by
                                                    // resource name, in the same order as the lookups
                                                    // above.
                                                    throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.widget_icon)));

                                                }
                                            } else {
                                                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.tvTitle)));

                                            }
                                        } else {
                                            throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.relativeLayoutAbout)));

                                        }

                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.pro_version)));

                                    }
                                } else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.nav_view_card)));

                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.nav_view)));

                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.ivLogo)));

                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.ivLocale)));

                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.imageViewStore)));

                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.imageViewSettings)));

            }
        } else {

            throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(R.id.imageViewEdit)));

        }
    }

    /**
     * Passes to c the same installStateListener instance that onCreate and onResume pass to d; the
     * null check matches the one in onResume.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (appUpdateManager != null) {
            appUpdateManager.c(installStateListener);
        }
    }

    /**
     * Builds an indefinite snackbar on the window root with an Install action handled by
     * ClickDispatcher. It goes to j() only after the action text color is set.
     */
    public final void showAppReadySnackbar() {
        Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content).getRootView(), "Your app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install",
                new ClickDispatcher(2, this));
        Integer snackbarActionTextColor = getResources().getColor(R.color.mainColor);
        // The first child of snackbar.c is cast to SnackbarContentLayout to reach the action
        // Button, which then gets mainColor.
        SnackbarContentLayout mainTextView = (SnackbarContentLayout) snackbar.c.getChildAt(0);
        Button actionTextView = mainTextView.getActionView();
        actionTextView.setTextColor(snackbarActionTextColor);
        snackbar.j();
    }

    /**
     * Requests the image-read permissions for the running API level, then opens the screen for
     * selectedTool. API 33 and up asks for READ_MEDIA_IMAGES only, 29 to 32 for
     * READ_EXTERNAL_STORAGE only, and below 29 for both read and WRITE_EXTERNAL_STORAGE. On API
     * 30, for example, only the read permission is requested.
     */
    public final void requestStoragePermissions() {
        String str1 = "android.permission.WRITE_EXTERNAL_STORAGE";
        String str2 = "android.permission.READ_EXTERNAL_STORAGE";
        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33)
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        else {
            if (Build.VERSION.SDK_INT >= 29)
                permissions = new String[]{str2};
            else
                permissions = new String[]{str2, str1};
        }
        // onSameThread makes Dexter deliver these callbacks on the calling thread; errors go to
        // MixedCallback.
        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            public final void onPermissionsChecked(MultiplePermissionsReport report) {
                // Routes only when every permission is granted. Tools 3 and 12 open
                // SelectImageActivity and differ only in isScrapBook. Tools 1, 2, 4 to 11 and 13
                // to 21 open GalleryActivity with s_2.n(selectedTool) as the tool extra. Any other
                // value opens nothing. After a screen starts, non-premium users see the home
                // interstitial.
                if (report.areAllPermissionsGranted()) {
                    int tool = MainActivity.this.selectedTool;
                    if (tool == 3) {
                        Intent intent = new Intent(MainActivity.this, SelectImageActivity.class);
                        intent.putExtra("isBlur", false);
                        intent.putExtra("isScrapBook", false);
                        intent.putExtra("isShape", false);
                        MainActivity.this.startActivity(intent);
                        if (!PremiumManager.isPremium())
                            AdManager.showInterstitialAd(MainActivity.this, "home");
                    } else if (tool == 12) {
                        Intent intent = new Intent(MainActivity.this, SelectImageActivity.class);
                        intent.putExtra("isBlur", false);
                        intent.putExtra("isScrapBook", true);
                        intent.putExtra("isShape", false);
                        MainActivity.this.startActivity(intent);
                        if (!PremiumManager.isPremium())
                            AdManager.showInterstitialAd(MainActivity.this, "home");
                    } else if (tool == 1) {
                        Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                        intent.putExtra("tool", androidx.lifecycle.s_2.n(MainActivity.this.selectedTool));
                        MainActivity.this.startActivity(intent);
                        if (!PremiumManager.isPremium())
                            AdManager.showInterstitialAd(MainActivity.this, "home");
                    } else if (tool == 13) {
                        Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                        intent.putExtra("tool", androidx.lifecycle.s_2.n(MainActivity.this.selectedTool));
                        MainActivity.this.startActivity(intent);
                        if (!PremiumManager.isPremium())
                            AdManager.showInterstitialAd(MainActivity.this, "home");
                    } else if (tool == 14 || tool == 21 || tool == 19 || tool == 20 || tool == 15 || tool == 16 || tool == 17) {
                        Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                        intent.putExtra("tool", androidx.lifecycle.s_2.n(MainActivity.this.selectedTool));
                        MainActivity.this.startActivity(intent);
                        if (!PremiumManager.isPremium())
                            AdManager.showInterstitialAd(MainActivity.this, "home");
                    } else if (tool == 18 || tool == 2 || tool == 4 || tool == 5 || tool == 7 || tool == 6 || tool == 8 || tool == 10 || tool == 11 || tool == 9) {
                        Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                        intent.putExtra("tool", androidx.lifecycle.s_2.n(MainActivity.this.selectedTool));
                        MainActivity.this.startActivity(intent);
                        if (!PremiumManager.isPremium())
                            AdManager.showInterstitialAd(MainActivity.this, "home");
                    }
                }
                // Checked separately from the grant check; a permanent denial opens the settings
                // dialog through PermissionHelper.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    PermissionHelper.showSettingsDialog(MainActivity.this);
                }
            }

            // Continues straight to the system prompt without showing a rationale first.
            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).withErrorListener(new MixedCallback(1, this)).onSameThread().check();
    }

    /**
     * The context returned by LocaleManager.applySavedLanguage becomes the base context, so every
     * resource lookup in this activity goes through it.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLanguage(newBase));
    }

    /**
     * Gives installStateListener to d again each time the activity returns after onStop passed it
     * to c.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            appUpdateManager.d(installStateListener);
        }
    }


}
