package nav

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.caltetix.photo.editor.R
import org.xmlpull.v1.XmlPullParser

/**
 * Stand-in for Navigation's NavHostFragment (for the older home, MainActivity): placed in
 * a layout by a <fragment> tag with app:navGraph, it makes a NavigationController, sets it on its
 * view (where NavLookups finds it), opens the graph's start destination (its first) and shows each
 * opened destination's fragment (the graph's android:name) in its view.
 */
class NavHostFragment : Fragment() {
    @JvmField val navController = NavigationController()
    private var graphId = 0

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val array = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment)
        graphId = array.getResourceId(R.styleable.NavHostFragment_navGraph, 0)
        array.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph: destination id -> fragment class, in the order the file lists them.
        val fragments = LinkedHashMap<Int, String>()
        val parser = resources.getXml(graphId)
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "fragment") {
                    fragments[parser.getAttributeResourceValue(ANDROID, "id", 0)] = parser.getAttributeValue(ANDROID, "name")
                }
            }
        } finally {
            parser.close()
        }
        navController.navigator = { entry ->
            val fragment = childFragmentManager.fragmentFactory
                .instantiate(requireContext().classLoader, fragments.getValue(entry.destination.id))
            fragment.arguments = entry.arguments
            childFragmentManager.beginTransaction().replace(id, fragment).commit()
        }
        navController.navigate(fragments.keys.first(), null)
    }

    // The view is the destinations' container: it takes the fragment's id, as Navigation's does.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { it.id = id }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController.attachTo(view)
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
