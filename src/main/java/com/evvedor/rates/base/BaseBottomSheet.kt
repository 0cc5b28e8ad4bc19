/*
 * Serves as the base for view-binding bottom-sheet dialogs. onCreate applies the sheet style, and
 * onCreateDialog gives the window a transparent background and expands the sheet once it is shown.
 * onCreateView inflates the binding through the subclass, and onViewCreated then calls updateUI so
 * subclasses can read binding there. It also routes messages to a BindingActivity or a Toast,
 * forwards track calls to Analytics, and shows itself under its class name with a state-loss
 * fallback.
 */
package com.evvedor.rates.base

import androidx.viewbinding.ViewBinding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvedor.rates.analytics.Analytics

abstract class BaseBottomSheet<T : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: T
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.evvedor.rates.R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setOnShowListener {
            val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
            // Posted to run after the current show pass, and it acts only when the sheet view is a
            // FrameLayout.
            bottomSheetInternal?.post {
                if (bottomSheetInternal is FrameLayout) {
                    BottomSheetBehavior.from(bottomSheetInternal).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes the fragment's own layoutInflater rather than the inflater parameter.
        binding = inflateBinding(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateUI()
    }

    abstract fun updateUI()
    abstract fun inflateBinding(inflater: LayoutInflater): T

    /**
     * Show with custom tag name by current display dialog class name
     */
    fun show(fm: FragmentManager) {
        // The canonical class name as tag means every instance of one subclass shares the same
        // tag.
        show(fm, this.javaClass.canonicalName)
    }

    /**
     * Display message
     */
    fun showMessage(message: String) {
        val activity = activity
        if (activity is BindingActivity<*>) {
            activity.showMessage(message)
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Simple Analytics
     */
    fun track(eventName: String) = Analytics.track(eventName)

    /**
     * Simple Analytics
     */
    fun track(eventName: String, params: HashMap<String, Any>) =
        Analytics.track(eventName, params)

    /**
     * Simple Analytics
     */
    fun track(eventName: String, vararg param: Pair<String, Any?>) =
        Analytics.track(eventName, *param)

    override fun show(manager: FragmentManager, tag: String?) {
        // super.show can throw, for example after the host has saved its state; the fallback adds
        // the fragment directly and commits even if that state would be lost.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a commit that tolerates state loss
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }
}
