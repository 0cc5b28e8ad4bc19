/*
 * Shows the trending AI tools in a two-column grid, fed by aiFiltersList from an activity-scoped
 * AiTredingFiltersSharedModel. A tap arrives in onValueChanged with an index, and the matching
 * tool is stored in selectedTool. The tool opens through ToolRouter right away only when the
 * storage permission check passes. Otherwise onRequestPermissionsResult reads selectedTool again
 * and opens the tool once access is granted, or logs the denial and shows a dialog. Because
 * selectedTool carries the choice from the tap to the permission result, both methods depend on
 * it.
 */
package app.editor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.AiToolsAdapter2
import app.editor.tools.AppUtils
import app.editor.tools.ToolRouter
import app.premium.PremiumManager
import app.touch.IntValueCallback
import app.wrapper.TypedDelegate

import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.model.AiTredingFiltersSharedModel
import com.caltetix.photo.editor.model.AiTrendingToolModel

open class AiTrendingFragment : Fragment(), IntValueCallback {
    lateinit var recyclerView: RecyclerView
    lateinit var analytics: TypedDelegate
    lateinit var adapter: AiToolsAdapter2
    var filters: ArrayList<AiTrendingToolModel?> = ArrayList()
    lateinit var sharedModel: AiTredingFiltersSharedModel
    /**
     * This field is set on every tap, even when the entry is null, and it is what the permission
     * result opens. A later tap therefore replaces the pending choice.
     */
    var selectedTool: AiTrendingToolModel? = null
    var position = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedModel = ViewModelProvider(requireActivity())[AiTredingFiltersSharedModel::class.java]
        if (arguments != null) {
            position = requireArguments().getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_trending_filters,
            container,
            false
        )
        requireActivity().overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
        analytics = TypedDelegate(requireContext(), 17)
        recyclerView = view.findViewById(R.id.ai_cartons_filters)

        // Updates are tied to the view's lifecycle, so they stop when the view is destroyed and do
        // not pile up when it is recreated.
        sharedModel.aiFiltersList.observe(viewLifecycleOwner, CategoryObserver(this, 2))
        val toolsAdapter = AiToolsAdapter2()
        toolsAdapter.selectedPosition = 0
        toolsAdapter.items = filters
        adapter = toolsAdapter
        recyclerView.setLayoutManager(GridLayoutManager(context, 2))
        recyclerView.setAdapter(adapter)
        return view
    }

    /**
     * position indexes straight into filters, so an index past the list's end throws
     * IndexOutOfBoundsException. A null entry leaves selectedTool null, and then nothing opens.
     */
    override fun onValueChanged(position: Int) {
        selectedTool = filters[position]
        // The permission call runs first because of short-circuit evaluation. For example, tapping
        // a null entry still triggers the permission call but never opens a tool.
        if (AppUtils.requestStoragePermission(this) && selectedTool != null)
            ToolRouter.openHomeTool(
                0,
                selectedTool!!.tool,
                requireActivity()
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result for the notification permission is ignored, so only storage or image results
        // can open the pending tool.
        if (permissions.size > 0 && permissions[0]
                .equals("android.permission.POST_NOTIFICATIONS", ignoreCase = true)
        ) return

        if (AppUtils.hasImagePermission(requireActivity())) {
            analytics.logButtonClick("HOME", "PERMISSION_GRANTED")
            val tool = selectedTool
            if (tool != null) {
                ToolRouter.openHomeTool(
                    0,
                    tool.tool,
                    requireActivity()
                )
            }
        } else if (AppUtils.needsStoragePermission(requireActivity())) {
            // This branch runs only when image access is still missing and needsStoragePermission
            // is true. If both checks are false, nothing is logged or shown.
            analytics.logButtonClick("HOME", "PERMISSION_DENIED")
            PremiumManager.showPermissionDeniedDialog(requireActivity())
        }
    }
}
