/*
 * Runs the app's home screen: it themes and inflates the main layout, links the bottom navigation
 * bar to a NavigationController, and attaches click listeners to the header icons. A tool choice
 * arrives through selectTool, which stores an integer code in currentTool and, once image
 * permission is available, calls openTool to start a gallery or collage picker. The picked image
 * comes back through onActivityResult, which reads currentTool again to choose and start the
 * matching editor activity. Tool screens receive their source bitmap through a static field on the
 * target activity, scaled to bounds measured in setUpHome. Play in-app update state is observed
 * through installStateListener, registered in setUpHome and onRestart and removed in onStop.
 */
package com.caltetix.photo.editor.activities

import app.wrapper.TypedDelegate
import app.editor.tools.MixedHolder
import app.editor.tools.AppUtils
import app.editor.tools.LoadingDialog
import com.google.android.material.snackbar.Snackbar as AppSnackbar
import com.google.android.play.core.appupdate.AppUpdateManager as CellDecor
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.caltetix.photo.editor.R
import com.applovin.impl.sdk.ScreenRunnable
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.SnackbarContentLayout
import com.karumi.dexter.Dexter
import app.listeners.AppUpdateStateListener
import app.listeners.BaseActivity
import app.listeners.MainLocaleClickListener
import app.listeners.MainMenuClickListener
import app.listeners.MainPermissionCallback
import app.listeners.MainPermissionListener
import app.listeners.MainStoreClickListener
import app.listeners.SettingsOpenClickListener
import nav.NavigationController
import nav.NavLookups
import navbar.NavBarDestinationListener
import androidx.core.app.ActivityCompat
import app.tools.ToolType
import app.premium.PremiumManager
import app.ads3.AdHelper
import databinding.GalleryHandler
import app.callbacks.FragmentHolder
import app.config.AppConfig
import app.common.ViewUtils
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.util.HashSet

/**
 * currentTool, selectedUri and selectedPath are plain instance fields, so a new instance starts
 * with currentTool 1 and both selections null.
 */
class MainActivity : BaseActivity(0) {
    /**
     * Assigned only after every required view is found in onCreate; setUpHome reads navViewMine
     * from it, so it must not be touched before that point.
     */
    lateinit var binding: GalleryHandler
    /**
     * Millisecond timestamp of the last back press. The value 0 means no press yet, which makes
     * the first press only show the exit toast.
     */
    var lastBackPressTime: Long = 0
    /**
     * Set only by a result with request code 3 and data; selectedUri is what
     * AppConfig.loadScaledBitmap loads, while selectedPath only gates the tool dispatch through
     * AdHelper.isValidString.
     */
    var selectedUri: Uri? = null
    var selectedPath: String? = null
    /**
     * Created in setUpHome; onBackPressed, onRequestPermissionsResult and selectTool all call it,
     * and reaching them before setUpHome would throw UninitializedPropertyAccessException.
     */
    lateinit var mFirebaseAnalytics: TypedDelegate
    /**
     * Never reassigned, so every tool intent that carries the booleanServicfeStatus extra sends
     * true.
     */
    val serviceEnabled = true
    /**
     * onActivityResult compares against this to send a result to CollageActivity instead of an
     * editor.
     */
    val cameraRequestCode = 100
    /**
     * Integer tool code written by selectTool and read by openTool and onActivityResult, so the
     * result handler acts on whatever code was stored when the picker was launched. selectTool
     * writes values from 1 to 21, for example 17 after TOOL_PAINT and 3 after TOOL_COLLAGE.
     */
    @JvmField var currentTool: Int = 1
    /**
     * Created in onCreate; setUpHome, which runs right after, dereferences it with !!.
     */
    @JvmField var appUpdateManager: CellDecor? = null
    /**
     * Its secondary value is read as the path String for request codes 1 and 100; onActivityResult
     * recreates it for request code 1 when it is null.
     */
    @JvmField var photoPicker: MixedHolder? = null
    /**
     * Register and unregister must receive the same instance, so it is built once in onCreate and
     * reused by setUpHome, onStop and onRestart.
     */
    lateinit var installStateListener: AppUpdateStateListener
    /**
     * One listener instance used for the imgMenu icon.
     */
    @JvmField val clickListener = MainMenuClickListener(this, 1)

    companion object {
        // Kept in the companion so they outlive this instance; both stay 0 until setUpHome
        // measures the display, and every tool branch of onActivityResult passes them as the
        // bounds for AppConfig.loadScaledBitmap.
        var maxImageWidth: Int = 0
        var maxImageHeight: Int = 0
        // Request code of the flexible update flow that MainPermissionCallback starts.
        @JvmField val permissionRequestCode: Int = 101
    }

    /**
     * The context returned by AppUtils.applySavedLanguage becomes this activity's base, so every
     * resource lookup of the activity goes through it.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The "dark" flag falls back to
        // AppUtils.isAnimationEnabled when it was never saved.
        val sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE)
        AppConfig.darkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled)
        // The theme is chosen before super.onCreate and before the layout is inflated, so the
        // inflated views resolve their attributes from it.
        if (AppConfig.darkMode) {
            setTheme(R.style.Theme_PhotoEditor)
        } else {
            setTheme(R.style.ThemeAppLight)
        }
        super.onCreate(savedInstanceState)
        disableWindowAnimation()

        lastBackPressTime = 0
        // Created here, before setUpHome registers installStateListener on it.
        this.appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this.applicationContext)
        this.installStateListener = AppUpdateStateListener(this, 1)

        // Inflate the layout and make sure every required view is present
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The layout is inflated with no parent, and the cast depends on the root tag of
        // activity_main; a different root type throws ClassCastException here.
        val rootLayout = view as ConstraintLayout
        // missingId always names the view under test when a check fails: the first four checks set
        // it in their else branches, the later ones set it before searching. For example, if
        // imgStore is absent the chain stops at the third check with missingId equal to imgStore,
        // and the exception message carries that resource name.
        var missingId = R.id.imgMenu
        if (ViewUtils.findChildViewById<ImageView>(R.id.imgMenu, view) != null) {
            if (ViewUtils.findChildViewById<ImageView>(R.id.imgSetting, view) != null) {
                if (ViewUtils.findChildViewById<ImageView>(R.id.imgStore, view) != null) {
                    if (ViewUtils.findChildViewById<ImageView>(R.id.imgBuy, view) != null) {
                        missingId = R.id.view_imageView
                        if (ViewUtils.findChildViewById<ImageView>(R.id.view_imageView, view) != null) {
                            missingId = R.id.nav_view
                            val navViewMine = ViewUtils.findChildViewById<BottomNavigationView>(R.id.nav_view, view)
                            if (navViewMine != null) {
                                missingId = 2131363489
                                if (ViewUtils.findChildViewById<MaterialCardView>(2131363489, view) != null) {
                                    missingId = R.id.imgRemoveAd
                                    if (ViewUtils.findChildViewById<ImageView>(R.id.imgRemoveAd, view) != null) {
                                        missingId = R.id.view_constraintLayout
                                        if (ViewUtils.findChildViewById<ConstraintLayout>(R.id.view_constraintLayout, view) != null) {
                                            missingId = R.id.templateLabel
                                            if (ViewUtils.findChildViewById<TextView>(R.id.templateLabel, view) != null) {
                                                missingId = R.id.frameLayout
                                                val frameLayout = ViewUtils.findChildViewById<FrameLayout>(R.id.frameLayout, view)
                                                if (frameLayout != null) {
                                                    // binding and setContentView are reached only when
                                                    // every check passes, and the early return keeps
                                                    // control away from the throw below.
                                                    binding = GalleryHandler(rootLayout, navViewMine, frameLayout)
                                                    setContentView(rootLayout)
                                                    // setUpHome runs after setContentView because it
                                                    // finds its views with the activity's findViewById.
                                                    setUpHome()
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        missingId = R.id.imgBuy
                    }
                } else {
                    missingId = R.id.imgStore
                }
            } else {
                missingId = R.id.imgSetting
            }
        }
        // Reached only when a check failed; onCreate then never returns normally, so the activity
        // cannot start with a partial layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Finishes startup after the layout is set: it starts the update check, creates the analytics
     * helper, sets the header listeners, connects the bottom bar to navigation, measures the
     * display and finally selects the home tab.
     */
    private fun setUpHome() {
        // MainPermissionCallback mode 2 receives the AppUpdateInfo when the request succeeds; no
        // failure listener is attached.
        this.appUpdateManager!!.registerListener(this.installStateListener)
        this.appUpdateManager!!.getAppUpdateInfo()
            .addOnSuccessListener(MainPermissionCallback(this, 2))

        mFirebaseAnalytics = TypedDelegate(this, 17)
        mFirebaseAnalytics.logScreen("Home")

        LoadingDialog(this, 0)

        // Subscribers never see the remove-ads icon; for others it opens MainMenuClickListener
        // mode 0. onActivityResult also hides it when request code 13337 returns RESULT_OK.
        if (!PremiumManager.isSubscribed()) {
            findViewById<View>(R.id.imgRemoveAd).setOnClickListener(MainMenuClickListener(this, 0))
        } else {
            findViewById<View>(R.id.imgRemoveAd).visibility = View.GONE
        }
        // Created here so the results for request codes 1 and 100 normally find it already set.
        photoPicker = MixedHolder(this, 17)

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view)
        val topLevelDestinationIds = intArrayOf(R.id.navigation_dashboard, R.id.navigation_home)
        val topLevelDestinations = HashSet<Int>()
        for (destinationId in topLevelDestinationIds) {
            topLevelDestinations.add(destinationId)
        }

        // Find the navigation controller attached to the nav host view or one of its parents
        val navHostView: View = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityCompat.requireViewById<View>(this, R.id.nav_host_fragment_activity_main)
        } else {
            findViewById<View>(R.id.nav_host_fragment_activity_main)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        // The nearest view that carries a controller wins, because firstOrNull stops at the first
        // non-null result; when the walk ends without one, the IllegalStateException names the
        // host ID.
        val navController = generateSequence(navHostView, NavLookups.parentOf)
            .mapNotNull(NavLookups.navControllerOf)
            .firstOrNull() as NavigationController?
            ?: throw IllegalStateException("Activity " + this + " does not have a NavController set on " + R.id.nav_host_fragment_activity_main)

        val navBarView = binding.navViewMine
        // Taps on bar items go to FragmentHolder with the controller; the reverse direction, from
        // destination to selected item, is handled by NavBarDestinationListener below.
        navBarView.setOnItemSelectedListener(FragmentHolder(navController, 1))
        // The weak reference keeps the controller's listener list from holding the bar view
        // strongly.
        val navBarReference = WeakReference(navBarView)
        val destinationListener = NavBarDestinationListener(navBarReference, navController)
        navController.destinationListeners.add(destinationListener)
        // Sync the bottom bar with the destination already on the back stack
        val backQueue = navController.backQueue
        // last() is the top of the back stack. When the stack is empty nothing is synced, and the
        // listener updates the bar on the first destination change.
        if (!backQueue.isEmpty()) {
            val entry = backQueue.last()
            val destination = entry.destination
            entry.arguments
            destinationListener.onDestinationChanged(navController, destination)
        }

        findViewById<View>(R.id.imgMenu).setOnClickListener(clickListener)

        // Each bound is a display size minus a fixed allowance, 4 dp for width and 109 dp for
        // height. For example, if dpToPx returns 12 for 4 and 327 for 109 on a 1080 by 2400
        // display, the bounds become 1068 by 2073.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        maxImageWidth = displayMetrics.widthPixels - AppConfig.dpToPx(
            this@MainActivity,
            4
        )
        maxImageHeight = displayMetrics.heightPixels - AppConfig.dpToPx(
            this@MainActivity,
            109
        )

        findViewById<View>(R.id.imgSetting).setOnClickListener(SettingsOpenClickListener(this))

        findViewById<View>(R.id.imgStore).setOnClickListener(MainStoreClickListener(this))

        findViewById<View>(R.id.imgBuy).setOnClickListener(MainLocaleClickListener(this))
        // Set last, after the item-selected listener is attached, so selecting the home tab goes
        // through FragmentHolder like a tap.
        bottomNavigationView.selectedItemId = R.id.navigation_home
    }

    /**
     * Pairs with onRestart, so install state updates are observed only while the activity is
     * started.
     */
    override fun onStop() {
        super.onStop()
        val appUpdateManager = this.appUpdateManager
        appUpdateManager?.unregisterListener(installStateListener)
    }

    override fun onRestart() {
        super.onRestart()
        // Registered again after onStop removed it, so install state updates keep arriving.
        this.appUpdateManager?.registerListener(installStateListener)
    }

    /**
     * The duration -2 is Snackbar.LENGTH_INDEFINITE, so the prompt stays until dismissed or until
     * its Install action, MainMenuClickListener mode 2, is used. It is anchored on the root view
     * of android.R.id.content.
     */
    fun showReadySnackbar() {
        val snackbar = AppSnackbar.make(
            findViewById<View>(android.R.id.content).rootView,
            "Your app is ready!", -2
        )
        snackbar.setAction("Install", MainMenuClickListener(this, 2))
        val actionColor = resources.getColor(R.color.purple)
        ((snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)
        snackbar.show()
    }


    /**
     * A result whose first permission is POST_NOTIFICATIONS, in any letter case, is ignored. Any
     * other result, including an empty one, is judged by the current permission state rather than
     * by grantResults: granted image access logs PERMISSION_GRANTED and opens the stored tool.
     * Otherwise the denied dialog appears only when AppUtils.needsStoragePermission is true, and
     * when neither holds nothing happens. requestCode is never examined.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.size > 0) {
            if (permissions[0].equals("android.permission.POST_NOTIFICATIONS", ignoreCase = true)) {
                return
            }
        }
        if (AppUtils.hasImagePermission(this)) {
            mFirebaseAnalytics.logButtonClick("HOME", "PERMISSION_GRANTED")
            openTool()
        } else if (AppUtils.needsStoragePermission(this)) {
            mFirebaseAnalytics.logButtonClick("HOME", "PERMISSION_DENIED")
            PremiumManager.showPermissionDeniedDialog(this)
        }
    }

    /**
     * super.onBackPressed is not called, so the default back handling never runs from here; back
     * only drives the double-press exit. Example: a press at 5000 ms stores 5000; a press at 5600
     * ms sees 6000 greater than 5600 and calls finishAffinity, while a press at 6200 ms would show
     * the toast again.
     */
    override fun onBackPressed() {
        mFirebaseAnalytics.logButtonClick("HOME", "BACK")
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId
        // A second press within one second closes the app
        if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
            finishAffinity()
        } else {
            Toast.makeText(baseContext, resources.getString(R.string.twice_back_to_exit),
                Toast.LENGTH_SHORT).show()
        }
        // Stored on every press, including the first, which opens the one-second window for the
        // next press.
        lastBackPressTime = System.currentTimeMillis()
    }

    /**
     * Routing goes by request code first: 13337 hides the remove-ads icon when resultCode is -1,
     * which equals RESULT_OK, and other non-OK results stop here. OK results with request code 3
     * and data go to the tool dispatch further down. All remaining OK results take the first
     * branch: code 1 opens the photo editor on photoPicker's path, code 100 opens CollageActivity,
     * and other codes with data open an editor on the returned URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13337) {
            if (resultCode == -1) {
                findViewById<View>(R.id.imgRemoveAd).visibility = View.GONE
            }
        } else if (requestCode == 123) {
        } else if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (data == null || requestCode != 3) {
            // Request code 1 needs no data, since the path comes from photoPicker.secondary. The
            // ScreenRunnable is posted to the main looper, so it runs after this callback returns,
            // after the startActivity below.
            if (requestCode == 1) {
                if (photoPicker == null) {
                    photoPicker = MixedHolder(this, 17)
                }
                Handler(Looper.getMainLooper()).post(ScreenRunnable(this, 26))
                val intent = Intent(
                    applicationContext,
                    PhotoEditorActivity::class.java
                )
                intent.putExtra("SELECTED_PHOTOS", photoPicker!!.secondary as String?)
                startActivity(intent)
            } else if (data != null && requestCode != cameraRequestCode) {
                try {
                    val imageUri = data.data
                    val editorIntent: Intent?
                    val bitmap = contentResolver.openInputStream(imageUri!!).use { BitmapFactory.decodeStream(it) }
                    if (bitmap == null) {
                        Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG).show()
                        return
                    }
                    // Tool 13 goes to PresetActivity and every other code to PhotoEditorActivity,
                    // with a tool extra only for 14 to 17, 19 and 20. Example: currentTool 16
                    // starts PhotoEditorActivity with tool set to mirror, while currentTool 1
                    // starts it with no tool extra.
                    editorIntent = if (currentTool == 13) {
                        Intent(
                            applicationContext,
                            PresetActivity::class.java
                        )
                    } else {
                        Intent(
                            applicationContext,
                            PhotoEditorActivity::class.java
                        )
                    }
                    if (currentTool == 14) {
                        editorIntent.putExtra("tool", "filter")
                    }
                    if (currentTool == 15) {
                        editorIntent.putExtra("tool", "sticker")
                    }
                    if (currentTool == 16) {
                        editorIntent.putExtra("tool", "mirror")
                    }
                    if (currentTool == 17) {
                        editorIntent.putExtra("tool", "paint")
                    }
                    if (currentTool == 19) {
                        editorIntent.putExtra("tool", "adjust")
                    }
                    if (currentTool == 20) {
                        editorIntent.putExtra("tool", "text")
                    }
                    // A null cursor from the provider falls back to the URI's own path. Otherwise
                    // the "_data" column of the first row is used, or the URI's path when it is absent.
                    val query = this@MainActivity.contentResolver.query(imageUri, null, null, null, null)
                    val path: String?
                    if (query == null) {
                        path = imageUri.path
                    } else {
                        path = query.use {
                            val columnIndex = it.getColumnIndex("_data")
                            if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else imageUri.path
                        }
                    }
                    // The path and the fixed openFrom value openPaint are attached whatever the
                    // tool.
                    editorIntent.putExtra("SELECTED_PHOTOS", path)
                    editorIntent.putExtra("openFrom", "openPaint")
                    startActivity(editorIntent)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(this@MainActivity, R.string.editor_unable_to_load, Toast.LENGTH_LONG).show()
                }
            } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
                val collageIntent =
                    Intent(this@MainActivity, CollageActivity::class.java)
                // The image path comes from photoPicker, not from data; when photoPicker is null
                // the safe call yields null and that null is put as the extra.
                val imagePath = photoPicker?.secondary as String?
                println("CAMERA IMAGE PATH$imagePath")
                collageIntent.putExtra("selected_image_path", imagePath)
                startActivity(collageIntent)
            }
        } else {
            // Here data is non-null and the request code is 3. The path is resolved through
            // AppConfig.getPathFromUri; a null URI shows the fetch-path error and leaves
            // selectedPath as it was.
            if (requestCode == 3) {
                val uri = data.data
                selectedUri = uri
                if (uri != null) {
                    this.selectedPath = AppConfig.getPathFromUri(this, uri)
                } else {
                    Toast.makeText(this, getString(R.string.error_fetch_image_path), Toast.LENGTH_SHORT).show()
                }
            } else {
                this.selectedPath = null
            }
            // Dispatch runs only for a path that AdHelper.isValidString accepts. Every branch
            // follows one pattern: clear the temp cropped and mask bitmaps, load selectedUri
            // scaled within maxImageWidth by maxImageHeight into the target activity's static
            // bitmap field, save that bitmap as the temp original, then start the activity with an
            // openFrom extra. Any exception along the way shows Unsupported File and starts
            // nothing. Codes without a branch (1, 3, 12 to 17, 19 to 21) do nothing.
            if (AdHelper.isValidString(this.selectedPath)) {
                val tool = currentTool
                // CutOutActivity is the only target here started without the booleanServicfeStatus
                // extra.
                if (tool == 2) {
                    try {
                        AdHelper.deleteTempCroppedBitmap(this)
                        AdHelper.deleteTempCroppedMaskBitmap(this)
                        CutOutActivity.selectedBitmap = AppConfig.loadScaledBitmap(
                            this,
                            selectedUri,
                            maxImageWidth,
                            maxImageHeight
                        )
                        AdHelper.saveTempOriginalBitmap(
                            this,
                            CutOutActivity.selectedBitmap
                        )
                        val toolIntent =
                            Intent(this@MainActivity, CutOutActivity::class.java)
                        toolIntent.putExtra("openFrom", "openFromRemove")
                        startActivity(toolIntent)
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }
                } else {
                    val booleanServicfeStatus = this.serviceEnabled
                    if (tool == 4) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            DripActivity.sourceBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                DripActivity.sourceBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, DripActivity::class.java)
                            toolIntent.putExtra("openFrom", "openDripItem")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 5) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            NeonActivity.selectedBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                NeonActivity.selectedBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, NeonActivity::class.java)
                            toolIntent.putExtra("openFrom", "openNeon")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 6) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            RemoveBgActivity.selectedBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                RemoveBgActivity.selectedBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, RemoveBgActivity::class.java)
                            toolIntent.putExtra("openFrom", "openBg")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 18) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            BgBlurActivity.selectedBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                BgBlurActivity.selectedBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, BgBlurActivity::class.java)
                            // Codes 6 and 18 send the same openFrom value, openBg, to different
                            // activities.
                            toolIntent.putExtra("openFrom", "openBg")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 7) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            BorderActivity.sourceBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                BorderActivity.sourceBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, BorderActivity::class.java)
                            toolIntent.putExtra("openFrom", "openFrame")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 8) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            PortraitActivity.sourceBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                PortraitActivity.sourceBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, PortraitActivity::class.java)
                            toolIntent.putExtra("openFrom", "openPortrait")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 11) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            PrismaActivity.selectedBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                PrismaActivity.selectedBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, PrismaActivity::class.java)
                            // The openFromRemove value is shared by codes 2, 11, 9 and 10.
                            toolIntent.putExtra("openFrom", "openFromRemove")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 9) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            BodyActivity.selectedBitmap = AppConfig.loadScaledBitmap(
                                this,
                                selectedUri,
                                maxImageWidth,
                                maxImageHeight
                            )
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                BodyActivity.selectedBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, BodyActivity::class.java)
                            toolIntent.putExtra("openFrom", "openFromRemove")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    } else if (tool == 10) {
                        try {
                            AdHelper.deleteTempCroppedBitmap(this)
                            AdHelper.deleteTempCroppedMaskBitmap(this)
                            MotionActivity.sourceBitmap =
                                AppConfig.loadScaledBitmap(this, selectedUri, maxImageWidth, maxImageHeight)
                            AdHelper.saveTempOriginalBitmap(
                                this,
                                MotionActivity.sourceBitmap
                            )
                            val toolIntent =
                                Intent(this@MainActivity, MotionActivity::class.java)
                            toolIntent.putExtra("openFrom", "openFromRemove")
                            toolIntent.putExtra("booleanServicfeStatus", booleanServicfeStatus)
                            startActivity(toolIntent)
                        } catch (e: Exception) {
                            Toast.makeText(applicationContext, "Unsupported File!!", Toast.LENGTH_LONG)
                                .show()
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the picker screen for currentTool and starts it. Every code from 1 to 21 starts one,
     * and any other value returns without action. Codes 3 and 12 open CollageGalleryActivity,
     * differing only in isScrapBook, and reset its static darkMode to false first. All remaining
     * codes open GalleryActivity with the tool name from ScreenHelpers.toolName(currentTool).
     */
    fun openTool() {
        if (currentTool == 3) {
            CollageGalleryActivity.darkMode = false
            val intent =
                Intent(this@MainActivity, CollageGalleryActivity::class.java)
            intent.putExtra("isBlur", false)
            intent.putExtra("isScrapBook", false)
            intent.putExtra("isShape", false)
            if (!PremiumManager.isSubscribed()) {
                startActivity(intent)
                return
            } else {
                startActivity(intent)
                return
            }
        } else if (currentTool == 12) {
            CollageGalleryActivity.darkMode = false
            val intent =
                Intent(this@MainActivity, CollageGalleryActivity::class.java)
            intent.putExtra("isBlur", false)
            intent.putExtra("isScrapBook", true)
            intent.putExtra("isShape", false)
            if (!PremiumManager.isSubscribed()) {
                startActivity(intent)
                return
            } else {
                startActivity(intent)
                return
            }
        } else if (currentTool == 1) {
            val intent =
                Intent(this@MainActivity, GalleryActivity::class.java)

            intent.putExtra("tool", ScreenHelpers.toolName(currentTool))
            if (!PremiumManager.isSubscribed()) {
                startActivity(intent)
                return
            } else {
                startActivity(intent)
                return
            }
        } else if (currentTool == 13) {
            val intent =
                Intent(this@MainActivity, GalleryActivity::class.java)

            intent.putExtra("tool", ScreenHelpers.toolName(currentTool))
            if (!PremiumManager.isSubscribed()) {
                startActivity(intent)
                return
            } else {
                startActivity(intent)
                return
            }
        } else if (currentTool != 14 && currentTool != 21 && currentTool != 19 && currentTool != 20 && currentTool != 15 && currentTool != 16 && currentTool != 17) {
            if (currentTool != 18 && currentTool != 2 && currentTool != 4 && currentTool != 5 && currentTool != 7 && currentTool != 6 && currentTool != 8 && currentTool != 10 && currentTool != 11 && currentTool != 9) {
                return
            }
            val intent =
                Intent(this@MainActivity, GalleryActivity::class.java)

            intent.putExtra("tool", ScreenHelpers.toolName(currentTool))
            if (!PremiumManager.isSubscribed()) {
                startActivity(intent)
                return
            } else {
                startActivity(intent)
                return
            }
        } else {
            val intent =
                Intent(this@MainActivity, GalleryActivity::class.java)

            intent.putExtra("tool", ScreenHelpers.toolName(currentTool))
            if (!PremiumManager.isSubscribed()) {
                startActivity(intent)
                return
            } else {
                startActivity(intent)
                return
            }
        }
    }


    /**
     * Branches on ToolType.ordinal, not on the constant, so reordering ToolType's constants
     * changes which branch runs; unlisted ordinals do nothing. Every branch logs a HOME click
     * first, and most then store a code and go through openToolIfAllowed; ordinals 21 and 54 both
     * store 1. Ordinal 52 starts TemplatesActivity with no permission check, and 55 requests
     * camera permissions through Dexter instead of storing a code.
     */
    fun selectTool(toolType: ToolType) {
        when (toolType.ordinal) {
            1 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_PAINT")
                this.currentTool = 17
                openToolIfAllowed()
            }
            5 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_BG_BLUR")
                this.currentTool = 18
                openToolIfAllowed()
            }
            7 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_MIRROR")
                this.currentTool = 16
                openToolIfAllowed()
            }
            10 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_BODY")
                this.currentTool = 9
                openToolIfAllowed()
            }
            11 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_TEXT")
                this.currentTool = 20
                openToolIfAllowed()
            }
            12 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_FILTER")
                this.currentTool = 14
                openToolIfAllowed()
            }
            15 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_MOTION")
                this.currentTool = 10
                openToolIfAllowed()
            }
            16 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_BG_CHANGE")
                this.currentTool = 6
                openToolIfAllowed()
            }
            19 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_STICKER")
                this.currentTool = 15
                openToolIfAllowed()
            }
            21 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_EFFECT")
                this.currentTool = 1
                openToolIfAllowed()
            }
            27 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_DRIP")
                this.currentTool = 4
                openToolIfAllowed()
            }
            29 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_NEON")
                this.currentTool = 5
                openToolIfAllowed()
            }
            34 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_ART")
                this.currentTool = 8
                openToolIfAllowed()
            }
            35 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_SCRAPBOOK")
                this.currentTool = 12
                openToolIfAllowed()
            }
            36 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_CUTOUT")
                this.currentTool = 2
                openToolIfAllowed()
            }
            37 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_FRAME")
                this.currentTool = 7
                openToolIfAllowed()
            }
            49 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_PRESETS")
                this.currentTool = 13
                openToolIfAllowed()
            }
            50 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_COLLAGE")
                this.currentTool = 3
                openToolIfAllowed()
            }
            18 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_ARTISTIC")
                this.currentTool = 11
                openToolIfAllowed()
            }
            20 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_ADJUST")
                this.currentTool = 19
                openToolIfAllowed()
            }
            52 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_TEMPLATE")
                startActivity(android.content.Intent(this, TemplatesActivity::class.java))
            }
            53 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_OVERLAY")
                this.currentTool = 21
                openToolIfAllowed()
            }
            54 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_EDITOR")
                this.currentTool = 1
                openToolIfAllowed()
            }
            55 -> {
                mFirebaseAnalytics.logButtonClick("HOME", "TOOL_CAMERA")
                val legacyPermissions = arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // From Android 10 (API 29, Q) only CAMERA is requested; earlier versions also
                // request read and write external storage. The outcome goes to
                // MainPermissionListener mode 1, and Dexter errors go to MainPermissionCallback
                // mode 0.
                val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) arrayOf(android.Manifest.permission.CAMERA) else legacyPermissions
                com.karumi.dexter.Dexter.withContext(this)
                    .withPermissions(*permissions)
                    .withListener(MainPermissionListener(this, 1))
                    .withErrorListener(MainPermissionCallback(this, 0))
                    .onSameThread()
                    .check()
            }
        }
    }

    /**
     * When AppUtils.requestImagePermission returns true the tool opens at once. When it returns
     * false, within this class openTool is reached again only from onRequestPermissionsResult,
     * once AppUtils.hasImagePermission is true, using the currentTool already stored.
     */
    fun openToolIfAllowed() {
        if (AppUtils.requestImagePermission(this)) {
            openTool()
        }
    }
}
