/*
 * Loads the list of AI filters from the network and shows them in a tabbed ViewPager2 screen, with
 * a no-internet fallback and a retry button. onCreate applies the saved theme, shows a loading
 * dialog, sets up the fields, then calls refreshFilters. refreshFilters sends an asynchronous
 * Retrofit request whose callback, along with the tab selection listener, is given this activity.
 * Fragments in the pager share an activity-scoped AiFiltersSharedModel, whose aiFiltersList
 * observers onResume attaches again for subscribers. Permission results and activity results both
 * lead to ToolRouter.openHomeTool with the AI filters tool type.
 */
package com.caltetix.photo.editor.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.listeners.MultiCallback
import app.editor.fragments.AiFiltersFragment
import app.editor.fragments.FiltersObserver
import app.editor.tools.AppUtils
import app.editor.tools.LoadingDialog
import app.editor.tools.ToolRouter
import app.listeners.AiFiltersBackListener
import app.listeners.AiFiltersRetryListener
import app.listeners.BaseActivity
import app.listeners.SelectionListener
import api.ApiClient
import api.ApiService
import app.premium.PremiumManager
import app.tools.ToolType
import app.adapters.FragmentListAdapter as FiltersPagerAdapter
import app.wrapper.TypedDelegate
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.model.AIFiltersModel
import com.caltetix.photo.editor.model.AiFiltersSharedModel
import com.google.android.material.tabs.TabLayout

class AiFiltersActivity : BaseActivity(0) {
    lateinit var resultItems: ArrayList<Any>
    lateinit var sharedModel: AiFiltersSharedModel
    /**
     * Nullable; the permission result opens the AI filters tool only while this holds a value.
     */
    var filtersModel: AIFiltersModel?=null
    lateinit var loadingDialog: LoadingDialog
    lateinit var apiService: ApiService
    lateinit var category:String
    /**
     * Read from the "isHome" intent extra; decides where back navigation goes.
     */
    var fromHome:Boolean = false
    /**
     * Built in onCreate from the support fragment manager and lifecycle; onResume walks its
     * fragments list to attach observers again.
     */
    var pagerAdapter: FiltersPagerAdapter? = null
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var filterItems: List<Any>
    lateinit var clickHandler: TypedDelegate

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme comes from the "push" preferences, and the "dark" key falls back to
        // AppUtils.isAnimationEnabled when it is absent. setTheme has to run before super.onCreate
        // and setContentView so that inflated views pick it up.
        val prefs = getSharedPreferences("push", MODE_PRIVATE)

        AppConfig.isDarkTheme = prefs.getBoolean("dark", AppUtils.isAnimationEnabled)

        if (AppConfig.isDarkTheme) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.LightTheme)
        }

        super.onCreate(savedInstanceState)
        disableWindowAnimation()
        setContentView(R.layout.activity_ai_filters)
        // Shown straight away; refreshFilters shows it again, and on the online path it is not
        // dismissed here.
        loadingDialog=LoadingDialog(this, 0).apply {
            show()
        }
        val intent=intent

        fromHome=intent.getBooleanExtra("isHome",false)
        clickHandler=TypedDelegate(this, 17)
        category=AppConfig.defaultCategory
        resultItems=ArrayList()
        // refreshFilters depends on this service, so it has to be assigned before that call.
        apiService = ApiClient.getInstance().create(ApiService::class.java)
        filterItems= ArrayList()
        tabLayout=findViewById(R.id.tabLayout)
        viewPager=findViewById(R.id.viewPager)
        pagerAdapter=FiltersPagerAdapter(supportFragmentManager,lifecycle)
        // Scoped to this activity, so the same model instance is returned across configuration
        // changes.
        sharedModel = ViewModelProvider(this)[AiFiltersSharedModel::class.java]
        // Runs after setup because it uses the dialog, service and tabLayout assigned above.
        refreshFilters()
        // Both click listeners are given this activity as their target.
        findViewById<View>(R.id.retry).setOnClickListener(AiFiltersRetryListener(this))
        findViewById<View>(R.id.backButton).setOnClickListener(AiFiltersBackListener(this))
    }

    // Shows the tabs and loads the filters when online, otherwise shows the no-internet view.
    fun refreshFilters() {
        loadingDialog.show()
        // Online path: hide the no-internet layout, show the tabs and send the request.
        if(AppUtils.isInternetAvailable(this)){

            findViewById<View>(R.id.noInternetLayout).visibility=View.GONE
            findViewById<View>(R.id.tabLayout).visibility=View.VISIBLE

            val call=apiService.getAiFilters()
            val callback=MultiCallback(this, 16)
            // enqueue returns at once and delivers the response to the callback later. The
            // callback is cast to the Callback type for a list of AIFiltersModel.
            call.enqueue(callback as retrofit2.Callback<List<AIFiltersModel>>)

            tabLayout.addOnTabSelectedListener(SelectionListener(this, 0))
        }
        else{
            // Offline path: nothing is requested, so the loading dialog is dismissed right here.
            findViewById<View>(R.id.noInternetLayout).visibility=View.VISIBLE
            findViewById<View>(R.id.tabLayout).visibility=View.GONE
            loadingDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Non-subscribers keep whatever observers are already attached.
        if (!PremiumManager.isSubscribed()) return

        pagerAdapter?.let { adapter ->
            for (i in 0 until adapter.fragments.size) {
                val fragment = adapter.fragments[i] as AiFiltersFragment?
                if (fragment != null && fragment.view != null) {
                    val owner = fragment.viewLifecycleOwner
                    // Removing first leaves a single FiltersObserver per fragment view, so
                    // repeated resumes don't stack observers.
                    sharedModel.aiFiltersList?.removeObservers(owner)
                    sharedModel.aiFiltersList?.observe(owner, FiltersObserver(fragment, 0))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A result whose first permission is POST_NOTIFICATIONS (compared ignoring case) ends here
        // with no tool handling.
        if (permissions.isNotEmpty() &&
            permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS, ignoreCase = true)
        ) {
            return
        }

        if (AppUtils.hasImagePermission(this)) {
            filtersModel?.let {
                ToolRouter.openHomeTool(AppConfig.homeToolId, ToolType.AI_FILTERS, this)
            }
        } else {
            // The denied dialog appears only when needsStoragePermission reports true; otherwise a
            // refusal does nothing.
            if (AppUtils.needsStoragePermission(this)) {
                PremiumManager.showPermissionDeniedDialog(this)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
                  // Request code 13337 with RESULT_OK opens the tool only when
                  // requestImagePermission returns true, and a non-OK 13337 result does nothing.
                  // Any other request code opens the tool when resultCode is 200.
                  if(requestCode==13337){
                      if(resultCode==Activity.RESULT_OK){
                            if(AppUtils.requestImagePermission(this)){
                                ToolRouter.openHomeTool(AppConfig.homeToolId, ToolType.AI_FILTERS, this)
                            }

                      }
                  }
        else if (resultCode == 200) {
            ToolRouter.openHomeTool(AppConfig.homeToolId, ToolType.AI_FILTERS, this)
        }
    }

    override fun onBackPressed() {
        // When opened from home, back starts HomeNewActivity instead of the default back handling.
        if(fromHome){
            startActivity(Intent(this,HomeNewActivity::class.java))
        }
        else{
            super.onBackPressed()
        }
    }
}
