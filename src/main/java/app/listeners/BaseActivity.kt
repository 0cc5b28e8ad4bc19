/*
 * Gives the app's screens a base activity whose behaviour depends on mode. In mode 1, the base
 * context is rebuilt with the saved language before anything else runs. onCreate then prepares the
 * activity, adjusts the window, hides the navigation bar, inflates the subclass layout and
 * registers a back handler. In mode 0, only the storage permission result is routed to a subclass
 * hook. Subclasses fill in getLayoutResId, setupContent and onPermissionResult, and each override
 * passes straight to the superclass for modes it does not handle.
 */
package app.listeners

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import app.billing.state.ExitTask
import app.compat.CompatActivity
import app.display.LayoutParamsHelper
import app.settings.AppSettings
import app.startup.ActivityInitializer
import com.caltetix.photo.editor.R
import com.facebook.appevents.AppHelpers
import java.util.Locale

/**
 * Base activity whose [mode] selects its behaviour:
 * - mode 0: forwards the result of permission request [RC_READ_STORAGE] to [onPermissionResult]
 * - mode 1: applies the saved app language and sets up the window and content view
 */
abstract class BaseActivity(val mode: Int) : CompatActivity() {

    /**
     * attachBaseContext calls this before the base context is attached, so an override must not
     * rely on the activity's own context.
     */
    open fun getPrefs(): AppSettings = AppSettings.getInstance()

    override fun attachBaseContext(context: Context) {
        when (mode) {
            1 -> {
                if (context != null) {
                    val locale: Locale
                    val langAndCountry = getPrefs().getLanguageCode()
                    // A code with a hyphen is split into language and country, so "pt-BR" gives
                    // Locale("pt", "BR") and "en" gives Locale("en"). Only the first two parts are
                    // used, and "pt-" gives an empty country because split keeps the trailing
                    // empty part.
                    locale = if (langAndCountry.contains("-")) {
                        val parts = langAndCountry.split("-")
                        Locale(parts[0], parts[1])
                    } else {
                        Locale(langAndCountry)
                    }
                    // Setting the JVM default as well keeps locale-dependent formatting in step
                    // with the localized resources.
                    Locale.setDefault(locale)
                    // Works on a copy, so the incoming context's configuration is left unchanged;
                    // the context built from it resolves resources for the chosen locale.
                    val config = Configuration(context.resources?.configuration)
                    config.setLocale(locale)
                    super.attachBaseContext(context.createConfigurationContext(config))
                } else {
                    super.attachBaseContext(null)
                }
            }
            else -> super.attachBaseContext(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            1 -> {
                // Runs before super.onCreate, so it acts before the framework restores any saved
                // state.
                ActivityInitializer.prepare(this)
                super.onCreate(savedInstanceState)

                // Window attributes are adjusted only on API 28 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LayoutParamsHelper.configure(window.attributes)
                }

                getPrefs().getDisplayOptions()
                getPrefs().getDisplayOptions()
                getPrefs().getDisplayOptions()
                AppHelpers.hideNavigationBar(this, true)

                // Set content view and initialize
                setContentView(getLayoutResId())
                // Runs after setContentView, so subclass view lookups find the inflated layout.
                setupContent(savedInstanceState)

                // The callback is bound to this activity's lifecycle and is dropped when the
                // activity is destroyed.
                onBackPressedDispatcher.addCallback(this, ExitTask(true, 1))
            }
            else -> super.onCreate(savedInstanceState)
        }
    }

    /**
     * Mode 1 passes this value to setContentView, so a mode-1 subclass must return a real layout
     * id instead of the default 0.
     */
    open fun getLayoutResId(): Int = 0
    open fun setupContent(savedInstanceState: Bundle?) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        when (mode) {
            1 -> {
                super.onWindowFocusChanged(hasFocus)
                getPrefs().getDisplayOptions()
                getPrefs().getDisplayOptions()
                getPrefs().getDisplayOptions()
                // The navigation bar is hidden again on every focus change, passing false where
                // onCreate passes true.
                AppHelpers.hideNavigationBar(this, false)
            }
            else -> super.onWindowFocusChanged(hasFocus)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (mode) {
            0 -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                if (requestCode == RC_READ_STORAGE) {
                    // Only the first result is checked; an empty array, as returned for a
                    // cancelled request, counts as denied.
                    val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val permissionRead = permissions.firstOrNull()
                    onPermissionResult(granted)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    open fun onPermissionResult(granted: Boolean) {}

    /**
     * Finds a view by ID; any failure during the lookup is rethrown as
     * an IllegalAccessException naming the id.
     */
    open fun findViewByName(id: Int, idName: String): View? {
        try {
            val view = findViewById<View>(id)
            return view
        } catch (e: Exception) {
            throw IllegalAccessException("No id $idName for view")
        }
    }

    open fun disableWindowAnimation() {
        window.attributes.windowAnimations = R.style.core_NoWindowAnimation
    }

    /** The tool screens call disableWindowAnimation by this name too. */
    open fun setupWindow() = disableWindowAnimation()

    companion object {
        // In mode 0, results for any other request code reach only the superclass and never call
        // onPermissionResult.
        private const val RC_READ_STORAGE = 52
    }
}
