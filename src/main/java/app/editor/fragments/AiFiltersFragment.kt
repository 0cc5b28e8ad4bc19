/*
 * Hosts a two-column grid of AI filter items and turns a tap into opening the AI filters tool. A
 * tap arrives through onValueChanged as an index into items, and the chosen model is kept in
 * selectedModel so that it survives a storage-permission request. The tap is handled at once when
 * the permission call allows it, or later in onRequestPermissionsResult once access is granted.
 * handleModel sends non-subscribers to the subscription screen for premium items; otherwise it
 * stores the style index in AppConfig and routes to the tool.
 */
package app.editor.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter2
import app.config.AppConfig
import app.editor.tools.AppUtils
import app.editor.tools.ToolRouter
import app.premium.PremiumManager
import app.tools.ToolType
import app.touch.IntValueCallback
import app.wrapper.TypedDelegate
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.model.AIFiltersModel
import com.caltetix.photo.editor.model.AiFiltersSharedModel

class AiFiltersFragment : Fragment(), IntValueCallback {

    private var recyclerView: RecyclerView? = null
    @JvmField var adapter: MultiTypeAdapter2? = null
    private var typedDelegate: TypedDelegate? = null
    private var aiFiltersSharedModel: AiFiltersSharedModel? = null
    @JvmField var position: Int = 0
    var items: ArrayList<AIFiltersModel> = ArrayList()
    private var selectedModel: AIFiltersModel? = null

    override fun onValueChanged(intValue: Int) {
        // intValue must be a valid index into items. The model is stored before the permission
        // check so the permission callback can resume with it.
        selectedModel = items[intValue]
        // Only a true result handles the model here; otherwise handling waits for
        // onRequestPermissionsResult.
        if(AppUtils.requestStoragePermission(this@AiFiltersFragment)) {
            handleModel(selectedModel)
        }
    }

    private fun handleModel(selectedModel: AIFiltersModel?) {
        if (selectedModel == null) return

        // A premium item for a user without a subscription opens the subscription flow and stops,
        // so the tool is not opened.
        if (!PremiumManager.isSubscribed() && selectedModel.isPremium) {
            typedDelegate?.logAiToolsAction("FiltersHome", "Generating", "Premium_BTN")
            PremiumManager.openSubscriptionForResult(requireActivity(), 13337)
            return
        }

        // The style index is stored globally before routing, and the same value is passed to the
        // tool.
        AppConfig.styleIndex = selectedModel.styleIndex
        ToolRouter.openHomeTool(
            AppConfig.styleIndex,
            ToolType.AI_FILTERS,
            requireActivity()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so fragments of the same activity get the same instance.
        aiFiltersSharedModel = ViewModelProvider(requireActivity())[AiFiltersSharedModel::class]

        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ai_filters, container, false)
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        // Initialize delegates
        typedDelegate = TypedDelegate(requireContext(), 17)

        recyclerView = view.findViewById(R.id.recyclerView)
        aiFiltersSharedModel?.aiFiltersList?.observe(
            viewLifecycleOwner,
            Observer<Any?> { aiFiltersSharedModelImageScanModel ->
            }
        )

        // Setup adapter
        val myItems = items
        // items is copied to a local first because inside apply the name items resolves to the
        // adapter's own property.
        adapter = MultiTypeAdapter2(0).apply {
            items = myItems
        }

        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        recyclerView?.adapter = adapter

        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A result for the notification permission is ignored here, so it does not trigger the
        // pending filter.
        if(permissions.isNotEmpty() && permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS,true))
        {
            return
        }

        when {
            // Access granted: continue with the model saved in onValueChanged. If neither branch
            // matches, nothing happens.
            AppUtils.hasImagePermission(requireActivity()) -> {
                typedDelegate?.logButtonClick("HOME", "PERMISSION_GRANTED")
                handleModel(selectedModel)
            }

            // Still needing storage access after the request counts as a denial and shows the
            // denial dialog.
            AppUtils.needsStoragePermission(requireActivity()) -> {
                typedDelegate?.logButtonClick("HOME", "PERMISSION_DENIED")
                PremiumManager.showPermissionDeniedDialog(requireActivity())

            }
        }
    }
}
