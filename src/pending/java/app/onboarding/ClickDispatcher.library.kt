// Branches of app.onboarding.ClickDispatcher moved out unchanged: Material text-field end icons (clear text, dropdown, password toggle), the AppLovin MAX native view click, Facebook SDK internals (a cancel and a login-dialog click) and a Material date-picker click (selectors 6, 7, 8, 13, 14, 15, 16; they now fall to the else branch). See README, Merged classes.
package app.onboarding

import android.text.method.PasswordTransformationMethod
import app.textfield.ClearTextIcon
import app.textfield.DropdownIcon
import app.textfield.PasswordToggleIcon
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.K_2

    // from lines 132-141
            6 -> {
                val icon = target as ClearTextIcon
                val field = icon.editText
                if (field != null) {
                    // A null text leaves nothing to clear. The icon state is refreshed only when a
                    // field is attached.
                    field.text?.clear()
                    icon.refreshIconState()
                }
            }
    // from lines 142-142
            7 -> (target as DropdownIcon).toggleDropdown()
    // from lines 143-162
            8 -> {
                val icon = target as PasswordToggleIcon
                val field = icon.editText
                if (field != null) {
                    // The caret is captured before the transformation swap so it can be put back
                    // afterwards. A negative selectionEnd means there is no selection, and then it
                    // is not restored.
                    val start = field.selectionEnd
                    if (field.transformationMethod is PasswordTransformationMethod) {
                        field.transformationMethod = null
                    } else {
                        field.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (start >= 0) {
                        field.setSelection(start)
                    }
                    icon.refreshIconState()
                }
            }
    // from lines 200-200
            13 -> MaxNativeAdView.b(target as MaxNativeAd, v)
    // from lines 201-201
            14 -> (target as K_2).cancel()
    // from lines 202-202
            15 -> (target as com.facebook.login.i_2).t()
    // from lines 203-206
            16 -> {
                (target as com.google.android.material.datepicker.m_2).r()
                throw NullPointerException()
            }
