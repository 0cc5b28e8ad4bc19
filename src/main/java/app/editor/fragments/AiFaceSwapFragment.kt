/*
 * Shows the face-swap items in a two-column grid, with the list taken from a SharedViewModel
 * scoped to the host activity. onCreate gets the model and reads the "position" argument, and
 * onCreateView then builds the list adapter around faceSwapItems. It also subscribes to the
 * model's face-swap list for as long as the fragment's view exists. The selection callback is
 * empty, so choosing an item here has no effect.
 */
package app.editor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.AIFaceswapAdapter
import app.editor.tools.LoadingDialog
import app.callbacks.FragmentHolder
import app.touch.FaceswapCallback

import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.model.AIFaceswapModel
import com.caltetix.photo.editor.model.SharedViewModel

open class AiFaceSwapFragment : Fragment(), FaceswapCallback {
    lateinit var recyclerView: RecyclerView
    lateinit var sharedModel: SharedViewModel
    lateinit var adapter : AIFaceswapAdapter
    @JvmField var position = 0
    @JvmField var selectedImagePath: String? = null
    @JvmField var faceSwapItems : ArrayList<AIFaceswapModel?> = ArrayList()
    lateinit var loadingHelper: LoadingDialog

    /**
     * Registration happens during construction because the Activity Result API requires callers to
     * register before the fragment is created.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentHolder(this, 7) as ActivityResultCallback<ActivityResult>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the model is scoped to requireActivity(), every fragment of the same activity
        // gets this same instance, and it survives configuration changes.
        sharedModel = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        // getInt returns 0 for a missing key, so position is 0 both with no arguments and with
        // arguments that lack "position".
        if (arguments != null) position = requireArguments().getInt("position")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.faceswap_fragment, container, false)
        requireActivity().overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
        // The dialog is created here rather than in a field initializer because requireContext()
        // throws before the fragment is attached.
        loadingHelper = LoadingDialog(this.requireContext(), 0)
        recyclerView = view.findViewById(R.id.faceswap_list)
        adapter = AIFaceswapAdapter(faceSwapItems,this,requireContext(), false)
        // Tying the observer to viewLifecycleOwner stops updates when the view is destroyed, so a
        // recreated view does not add a second observer.
        sharedModel.getFaceSwapList().observe(viewLifecycleOwner,CategoryObserver(this, 1)
        )
        recyclerView.setLayoutManager(GridLayoutManager(context,2))
        recyclerView.setAdapter(adapter)

        return view
    }

    override fun onFaceswapSelected(FaceswapModel: AIFaceswapModel) {}
}
