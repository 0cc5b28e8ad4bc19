/*
 * Shows trending AI tools in a tabbed ViewPager2 screen after fetching them asynchronously, or a
 * no-internet view with a retry button when offline. onCreate applies the stored theme, shows a
 * loading dialog, builds the pager adapter and the activity-scoped AiTredingFiltersSharedModel,
 * then calls refreshFilters. That method enqueues a Retrofit request with a DelegatingCallback and
 * registers a tab selection listener, and both are given this activity. onResume attaches the
 * pager fragments' FiltersObservers again for subscribers. After a permission result the tool type
 * comes from toolModel, while activity results always open the AI filters type.
 */
package com.caltetix.photo.editor.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.bridge3.DelegatingCallback
import app.config.AppConfig
import app.editor.fragments.AiFiltersFragment
import app.editor.fragments.FiltersObserver
import app.editor.tools.AppUtils
import app.editor.tools.LoadingDialog
import app.editor.tools.ToolRouter
import app.listeners.AiTrendingBackClickListener
import app.listeners.AiTrendingNoInternetClickListener
import app.listeners.BaseActivity
import app.listeners.SelectionListener
import api.ApiClient
import api.ApiService
import app.premium.PremiumManager
import app.tools.ToolType
import app.adapters.FragmentListAdapter as FiltersPagerAdapter
import app.wrapper.TypedDelegate
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.model.AiTredingFiltersSharedModel
import com.caltetix.photo.editor.model.AiTrendingToolModel
import com.google.android.material.tabs.TabLayout

class AiTrendingFiltersActivity : BaseActivity(0) {
    lateinit var resultItems: ArrayList<Any>
    lateinit var sharedModel: AiTredingFiltersSharedModel
    lateinit var loadingDialog: LoadingDialog
    lateinit var apiService: ApiService
    lateinit var category:String
    var fromHome:Boolean = false
    var pagerAdapter: FiltersPagerAdapter? = null
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var filterItems: List<Any>
    lateinit var clickHandler: TypedDelegate
    /**
     * Exposed as a plain field for Java callers; its tool is the tool type opened once image
     * permission is granted.
     */
    @JvmField var toolModel:AiTrendingToolModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {

        // The "dark" preference, falling back to AppUtils.isAnimationEnabled, selects the theme
        // before super.onCreate and setContentView so that inflated views use it.
        val prefs = getSharedPreferences("push", MODE_PRIVATE)

        AppConfig.isDarkTheme = prefs.getBoolean("dark", AppUtils.isAnimationEnabled)

        if (AppConfig.isDarkTheme) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.LightTheme)
        }
        super.onCreate(savedInstanceState)
        disableWindowAnimation()
        setContentView(R.layout.activity_ai_trending_filters)
        // Shown at once; only the offline branch of refreshFilters dismisses it here.
        loadingDialog= LoadingDialog(this, 0).apply {
            show()
        }
        val intent=intent

        fromHome=intent.getBooleanExtra("isHome",false)
        clickHandler=TypedDelegate(this, 17)
        category=""
        resultItems= arrayListOf()
        apiService = ApiClient.getInstance().create(ApiService::class.java)
        ArrayList<Any>()
        tabLayout=findViewById(R.id.tabLayout)
        viewPager=findViewById(R.id.viewPager)
        pagerAdapter=FiltersPagerAdapter(supportFragmentManager,lifecycle)
        // Activity-scoped, so the same instance is returned across configuration changes.
        sharedModel = ViewModelProvider(this)[AiTredingFiltersSharedModel::class.java]
        // Called after the service, tabLayout and dialog are assigned, since it uses all three.
        refreshFilters()
        // The retry and back listeners each receive this activity.
        findViewById<View>(R.id.retry).setOnClickListener(AiTrendingNoInternetClickListener(this))
        findViewById<View>(R.id.backButton).setOnClickListener(AiTrendingBackClickListener(this))
    }

    // Shows the tabs and loads the trending filters when online, otherwise shows the no-internet view.
    fun refreshFilters() {
        loadingDialog.show()
        if(AppUtils.isInternetAvailable(this)){
            // Online path: hide the no-internet view, show the tabs and request the trending list.
            findViewById<View>(R.id.noInternetLayout).visibility=View.GONE
            findViewById<View>(R.id.tabLayout).visibility=View.VISIBLE

            val call=apiService.getTrendingFilters()
            val callback= DelegatingCallback(this, 17)
            // The request runs asynchronously, and the callback is cast to the Callback type for a
            // list of AiTrendingToolModel; the dialog stays open on this path.
            call.enqueue(callback as retrofit2.Callback<List<AiTrendingToolModel>>)

            tabLayout.addOnTabSelectedListener(SelectionListener(this, 1))
        }
        else{
            // Offline path: no request is sent, so the dialog is closed here.
            findViewById<View>(R.id.noInternetLayout).visibility=View.VISIBLE
            findViewById<View>(R.id.tabLayout).visibility=View.GONE
            loadingDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached again only for subscribed users.
        if (!PremiumManager.isSubscribed()) return

        pagerAdapter?.let { adapter ->
            for (i in 0 until adapter.fragments.size) {
                val fragment = adapter.fragments[i] as AiFiltersFragment?
                if (fragment != null) {
                    // Clearing this fragment's observers before observing keeps one
                    // FiltersObserver per view owner across resumes.
                    sharedModel.aiFiltersList?.removeObservers(fragment.viewLifecycleOwner)
                    sharedModel.aiFiltersList?.observe(fragment.viewLifecycleOwner, FiltersObserver(fragment, 0))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A result whose first permission is POST_NOTIFICATIONS (ignoring case) returns without
        // opening any tool.
        if (permissions.isNotEmpty() &&
            permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS, ignoreCase = true)
        ) {
            return
        }

        if (AppUtils.hasImagePermission(this)) {
            // Nothing opens while toolModel is null; otherwise its tool, not a fixed type, is
            // routed.
            toolModel?.let {val type=it.tool
                ToolRouter.openHomeTool(AppConfig.homeToolId, type, this)
            }
        } else {
            if (AppUtils.needsStoragePermission(this)) {
                PremiumManager.showPermissionDeniedDialog(this)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 13337 needs RESULT_OK and a true requestImagePermission before opening the
        // tool. Other request codes open it only when resultCode is 200.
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
        // A screen opened from home goes to HomeNewActivity on back; otherwise the default back
        // handling runs.
        if(fromHome){
            startActivity(Intent(this,HomeNewActivity::class.java))
        }
        else{
            super.onBackPressed()
        }
    }

    companion object{
        const val defaultTab = 0
    }
}
