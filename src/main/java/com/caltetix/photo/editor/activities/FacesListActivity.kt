/*
 * Shows face-swap categories as tabs over a pager, filled from a Retrofit request, and opens a
 * full viewer for the category on the current page when an item is tapped. onCreate applies the
 * saved theme, sets up the views, the API service and the view model, and then calls loadFaces.
 * loadFaces switches between the offline layout and the content layout, and sends the category
 * request to a TaggedCallback. openFaceSwapCategory reads categories using viewPager.currentItem,
 * so the list must line up with the pager pages. Models that wait for a permission are kept in
 * pendingModel and opened again from onRequestPermissionsResult.
 */
package com.caltetix.photo.editor.activities

import app.adapters.FragmentListAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import callbacks.TaggedCallback
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel
import com.caltetix.photo.editor.model.AIFaceswapModel
import com.caltetix.photo.editor.model.SharedViewModel
import com.google.android.material.tabs.TabLayout
import app.config.AppConfig
import app.editor.fragments.AiFaceSwapFragment
import app.editor.fragments.CategoryObserver
import app.listeners.BaseActivity
import app.listeners.FacesListBackClickListener
import app.listeners.FacesListClickListener
import app.listeners.SelectionListener
import api.ApiClient
import api.ApiService
import app.premium.PremiumManager
import app.editor.tools.AppUtils as AppState
import app.editor.tools.LoadingDialog

class FacesListActivity : BaseActivity(0) {

    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout

    lateinit var faceList: ArrayList<AIFaceswapCategoryModel>
    lateinit var apiService: ApiService
    /**
     * Read from the "isHome" extra, with a default of true. When true, back goes to
     * HomeNewActivity and the viewer is not sent the "isResult" flag.
     */
    public  var isHome = true

    lateinit var categories: List<AIFaceswapCategoryModel>
    var pagerAdapter: FragmentListAdapter? = null
    lateinit var loadingDialog: LoadingDialog
    lateinit var sharedViewModel: SharedViewModel

    /**
     * Opened again at position 0 once onRequestPermissionsResult finds that the image permission
     * has been granted.
     */
    @JvmField var pendingModel: AIFaceswapModel? = null

    companion object {
        /**
         * Index passed to each CategoryObserver that onResume registers.
         */
        const val defaultIndex = 0
    }


    /**
     * A null model does nothing. With no connection a toast is shown. A premium model for a user
     * who is not subscribed opens the subscription screen with request code 13337. Every other
     * model launches CatViewpagerActivity.
     */
    fun openFaceSwapCategory(
        model: AIFaceswapModel?,
        position: Int
    ) {
        if (model == null) return
        if (!AppState.isInternetConnected(this)) {
            Toast.makeText(
                this,
                getString(R.string.msg_toast_tap_retry),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // For example, isPremium true with isSubscribed false goes to the subscription screen.
        // isPremium false opens the viewer whatever the subscription state.
        if (model.isPremium && !PremiumManager.isSubscribed) {
            PremiumManager.openSubscriptionForResult(this, 13337)
        } else {
            loadingDialog.show()
            val intent = Intent(this, CatViewpagerActivity::class.java)
            if (!isHome){
                intent.putExtra("isResult", true)
            }
            // The list and the title come from the category of the page now shown, not from model.
            // position is an index into that list, and categories must hold an entry at
            // currentItem.
            intent.putExtra("catList", categories[viewPager.currentItem].items)
            intent.putExtra("currentItem", position)
            intent.putExtra("title", categories[viewPager.currentItem].title)
            if (PremiumManager.isSubscribed){
                startActivity(intent)
            }else {
                startActivity(intent)
            }
            // The dialog is dismissed as soon as startActivity returns, so it only covers building
            // the intent.
            loadingDialog.dismiss()
        }
    }

    /**
     * The loading dialog is dismissed here only in the offline branch.
     */
    fun loadFaces() {
        loadingDialog.show()
        if (!AppState.isInternetAvailable(this)){
            findViewById<View>(R.id.lay_no_internet).visibility = View.VISIBLE
            findViewById<View>(R.id.faceSwapLayout).visibility = View.GONE
            loadingDialog.dismiss()
        } else {
            findViewById<View>(R.id.faceSwapLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.lay_no_internet).visibility = View.GONE
            // The response goes to TaggedCallback, which is cast to the callback type for a
            // category list.
            apiService.getFaceSwapCategories()
                .enqueue(TaggedCallback(this, 19) as retrofit2.Callback<List<AIFaceswapCategoryModel>>)
            // Each online call adds another tab listener, and none is removed here.
            tabLayout.addOnTabSelectedListener(SelectionListener(this, 2))
        }
    }

    override fun onBackPressed() {
        // From the home entry point, back starts HomeNewActivity instead of finishing the
        // activity.
        if (isHome){
            startActivity(Intent(this@FacesListActivity, HomeNewActivity::class.java))
        }
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it. When no "dark" key is stored, AppState.isAnimationEnabled is used.
        val pref = getSharedPreferences("push", Context.MODE_PRIVATE)
        AppConfig.isDarkMode = pref.getBoolean("dark", AppState.isAnimationEnabled)
        if (AppConfig.isDarkMode){
            setTheme(R.style.AppTheme)
        } else {
            setTheme(R.style.AppThemeLight)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_list)
        isHome = intent.getBooleanExtra("isHome", true)
        loadingDialog = LoadingDialog(this, 0)
        faceList = arrayListOf()
        apiService = ApiClient.getClient().create(ApiService::class.java)
        categories = ArrayList()
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.faceSwapViewPager)
        // The pager keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        pagerAdapter = FragmentListAdapter(supportFragmentManager, lifecycle)
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        // Called only after apiService, tabLayout and loadingDialog are assigned, because
        // loadFaces uses all three.
        loadFaces()
        findViewById<View>(R.id.refreshFaces).setOnClickListener(FacesListClickListener(this))
        findViewById<View>(R.id.back_btn).setOnClickListener(FacesListBackClickListener(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission in the result is checked, and a notification permission result
        // ends the method early.
        if (permissions.isNotEmpty()) {
            val permission = permissions[0]
            if (permission.equals(Manifest.permission.POST_NOTIFICATIONS, ignoreCase = true)) {
                return
            }
        }
        // If image access was not granted and needsStoragePermission is false, nothing happens.
        if (AppState.hasImagePermission(this)) {
            pendingModel?.let {
                openFaceSwapCategory(it, 0)
            }
        } else if (AppState.needsStoragePermission(this)) {
            PremiumManager.showPermissionDeniedDialog(this)
        }
    }

    /**
     * Runs only when the user is subscribed. It registers a CategoryObserver for faceSwapList on
     * each fragment that still has a view.
     */
    override fun onResume() {
        super.onResume()
        val adapter = pagerAdapter
        if (PremiumManager.isSubscribed && adapter != null){
            for (i in 0 until adapter.fragments.size) {
                // The cast is nullable because getFragmentAt may give no fragment for an index.
                val fragment = adapter.getFragmentAt(i) as AiFaceSwapFragment?
                val model = fragment?.sharedModel
                // A view is required because viewLifecycleOwner throws when a fragment has no
                // view.
                if (fragment != null && model != null && fragment.view != null) {
                    model.faceSwapList.observe(
                        fragment.viewLifecycleOwner,
                        CategoryObserver(
                            fragment,
                            defaultIndex
                        )
                    )
                }
            }
        }
    }
}
