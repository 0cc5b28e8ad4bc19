// Branches of app.onboarding.ClickDispatcher moved out unchanged: Material text-field end icons (clear text, dropdown, password toggle), the AppLovin MAX native view click, Facebook SDK internals (a cancel and a login-dialog click) and a Material date-picker click (selectors 6, 7, 8, 13, 14, 15, 16); and app selectors whose targets are not in the build: the template 1-3 language Next (0, 3, 9: their onboarding and question screens are missing), the template 1-3 onboarding pages (1, 2, 4, 5, 11, 12), the interstitial-native close (10), the template-4 OB3/OB4/OB5/reuse/native-splash buttons (20-24, nothing constructs them), the purchase dialogs (25, 26); the older intro pages (27, VideoFragment; else, VideoFragment2, now 29; 28, ComparisonFragment) are back in the build. The legacy BillingActivity close (17) is back in the build too. Each goes back when its caller comes in. See README, Merged classes.
package app.onboarding

import app.editor.fragments.VideoFragment2
import android.text.method.PasswordTransformationMethod
import app.textfield.ClearTextIcon
import app.textfield.DropdownIcon
import app.textfield.PasswordToggleIcon
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.K_2
import android.content.Intent
import app.billing.BillingManager
import app.bundles.Bundles
import app.config.remote.BillingPositionFlag
import app.config.remote.FirstOpenRemoteConfig
import app.editor.fragments.ComparisonFragment
import app.editor.fragments.VideoFragment
import app.firstopen.config.Template4Module
import app.firstopen.template1.Template1Language
import app.firstopen.template1.Template1Storage
import app.firstopen.template1.onboarding.Template1OnboardingAdFragment
import app.firstopen.template1.onboarding.Template1OnboardingFragment
import app.firstopen.template2.ShowTemplate2QuestionFlag
import app.firstopen.template2.Template2Language
import app.firstopen.template2.Template2RemoteConfig
import app.firstopen.template2.Template2Storage
import app.firstopen.template2.onboarding.Template2OnboardingAdFragment
import app.firstopen.template2.onboarding.Template2OnboardingFragment
import app.firstopen.template3.ShowTemplate3QuestionFlag
import app.firstopen.template3.Template3Language
import app.firstopen.template3.Template3RemoteConfig
import app.firstopen.template3.Template3Storage
import app.firstopen.template3.onboarding.Template3OnboardingAdFragment
import app.firstopen.template3.onboarding.Template3OnboardingFragment
import app.firstopen.template4.Template4Storage
import app.onboarding.ob4.Onboarding4Fragment
import app.onboarding.screens.OnboardingFragment
import app.onboarding5.OnboardingNativeAdFragment
import app.onboarding5.OnboardingPageFragment
import app.onboarding5.OnboardingPagerActivity
import app.billing.SubscriptionDialog
import app.editor.tasks.PurchaseDialogFragment
import app.touch.ObjectCallback
import com.caltetix.photo.editor.activities.BillingActivity
import com.caltetix.photo.editor.activities.OnBoardingActivity
import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2Question1Activity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplate3.question.VslTemplate3Question1Activity
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity

            6 -> {
                val icon = target as ClearTextIcon
                val field = icon.editText
                // Selector 6 clears the text and refreshes the icon only when an edit text is
                // attached. With none attached, the click does nothing at all, not even a refresh.
                // A null text is skipped by the safe call.
                if (field != null) {
                    field.text?.clear()
                    icon.refreshIconState()
                }
            }
            /**
             * Selector 7 hands the whole click to the icon. A target of another type throws
             * ClassCastException here, as the casts in every branch do.
             */
            7 -> (target as DropdownIcon).toggleDropdown()
            /**
             * Selector 8 switches the attached field between masked and plain text, then puts the
             * cursor back where it was.
             */
            8 -> {
                val icon = target as PasswordToggleIcon
                val field = icon.editText
                if (field != null) {
                    // The cursor end is read before the transformation method is swapped, so it
                    // can be restored afterwards. For example, a caret at 5 is set back to 5 once
                    // the swap is done.
                    val start = field.selectionEnd
                    // Only a PasswordTransformationMethod counts as masked and is removed. Any
                    // other method, including none, is replaced by the shared password instance,
                    // so the field becomes masked.
                    if (field.transformationMethod is PasswordTransformationMethod) {
                        field.transformationMethod = null
                    } else {
                        field.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is negative when the field has no selection, which is not a
                    // valid position. In that case the cursor is left alone.
                    if (start >= 0) {
                        field.setSelection(start)
                    }
                    // The icon is refreshed after the swap, so it reflects the field's new masked
                    // or plain state.
                    icon.refreshIconState()
                }
            }
            /**
             * Selector 13 passes both the ad target and the clicked view v to the static call.
             */
            13 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            /**
             * Selectors 14 and 15 each cast the target and make one call with no arguments.
             * Nothing else happens in either branch.
             */
            14 -> (target as K_2).cancel()
            15 -> (target as com.facebook.login.i_2).t()
            16 -> {
                (target as com.google.android.material.datepicker.m_2).r()
                throw NullPointerException()
            }
            /**
             * Selector 0 confirms the template 1 language choice in a fixed order. It calls
             * setupVariant, marks the language as selected, saves the chosen code, then opens
             * onboarding.
             */
            0 -> {
                val activity = target as BaseLanguageActivity
                activity.setupVariant()
                Template1Storage.prefs().markLanguageSelected()
                val prefs = Template1Storage.prefs()
                // The !! throws when no language is selected. At that point setupVariant has
                // already run and the selected mark is already stored. The selection must also be
                // a Template1Language, or the cast on the next line throws.
                val language = activity.languageViewModel.state.value.selectedLanguage!!
                prefs.saveLanguage((language as Template1Language).code)
                activity.startActivity(
                    Intent(activity, VslFOOnboardingActivity::class.java),
                )
                // Finishing removes the language screen, so Back from onboarding does not return
                // to it.
                activity.finish()
            }
            /**
             * Selectors 1 and 2 advance the pager one page from a template 1 page or ad page. The
             * hosting activity must be an OnboardingPagerActivity, or the cast throws.
             */
            1 -> {
                // The fragment is typed as its base page class, so the shared hostActivity call is
                // the one used.
                val fm: OnboardingPageFragment = target as Template1OnboardingFragment
                val host = fm.hostActivity() as OnboardingPagerActivity
                host.nextPage()
            }
            2 -> {
                val fm: OnboardingNativeAdFragment = target as Template1OnboardingAdFragment
                val host = fm.hostActivity() as OnboardingPagerActivity
                host.nextPage()
            }
            /**
             * Selector 3 follows the same steps as selector 0, using template 2 storage and
             * language types. The only difference is that the next screen depends on a remote
             * flag.
             */
            3 -> {
                val activity = target as BaseLanguageActivity
                activity.setupVariant()
                Template2Storage.prefs().markLanguageSelected()
                val prefs = Template2Storage.prefs()
                val language = activity.languageViewModel.state.value.selectedLanguage!!
                prefs.saveLanguage((language as Template2Language).code)
                val remoteConfig = Template2RemoteConfig.instance
                // When the question flag is true, the first question screen opens. When it is
                // false, onboarding opens directly.
                val intent =
                    if (remoteConfig.getFlag(ShowTemplate2QuestionFlag.INSTANCE)) {
                        Intent(
                            activity,
                            VslTemplate2Question1Activity::class.java,
                        )
                    } else {
                        Intent(
                            activity,
                            VslTemplate2OnboardingActivity::class.java,
                        )
                    }
                activity.startActivity(intent)
                activity.finish()
            }
            4 -> {
                val fm: OnboardingPageFragment = target as Template2OnboardingFragment
                val host = fm.hostActivity() as OnboardingPagerActivity
                host.nextPage()
            }
            5 -> {
                val fm: OnboardingNativeAdFragment = target as Template2OnboardingAdFragment
                val host = fm.hostActivity() as OnboardingPagerActivity
                host.nextPage()
            }
            /**
             * Selector 9 repeats selector 3 for template 3. It saves the language through
             * Template3Storage and chooses between question and onboarding with the template 3
             * flag.
             */
            9 -> {
                val activity = target as BaseLanguageActivity
                activity.setupVariant()
                Template3Storage.prefs().markLanguageSelected()
                val prefs = Template3Storage.prefs()
                val language = activity.languageViewModel.state.value.selectedLanguage!!
                prefs.saveLanguage((language as Template3Language).code)
                val remoteConfig = Template3RemoteConfig.instance
                val intent =
                    if (remoteConfig.getFlag(ShowTemplate3QuestionFlag.INSTANCE)) {
                        Intent(
                            activity,
                            VslTemplate3Question1Activity::class.java,
                        )
                    } else {
                        Intent(
                            activity,
                            VslTemplate3OnboardingActivity::class.java,
                        )
                    }
                activity.startActivity(intent)
                activity.finish()
            }
            10 -> {
                InterstitialNativeAdActivity.d
                (target as InterstitialNativeAdActivity).finish()
            }
            /**
             * Selectors 11 and 12 advance the template 3 pager, with the same host requirement as
             * selectors 1 and 2.
             */
            11 -> {
                val fm: OnboardingPageFragment = target as Template3OnboardingFragment
                val host = fm.hostActivity() as OnboardingPagerActivity
                host.nextPage()
            }
            12 -> {
                val fm: OnboardingNativeAdFragment = target as Template3OnboardingAdFragment
                val host = fm.hostActivity() as OnboardingPagerActivity
                host.nextPage()
            }
            /**
             * Selector 20 logs how long the page was open as engagement_time under ob3_complete,
             * then advances the pager. The event is logged before the page changes.
             */
            20 -> {
                val fragment = target as OnboardingFragment
                // The value is in milliseconds. For example, a startTimeMillis of 10000 and a
                // current time of 13500 log 3500.
                val engagementTime = System.currentTimeMillis() - fragment.startTimeMillis
                val params = Bundles.bundleOf("engagement_time" to engagementTime)
                val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(fragment.requireContext())
                analytics?.logEvent("ob3_complete", params)
                val openNextScreen = fragment.hostActivity() as OnboardingPagerActivity
                openNextScreen.nextPage()
            }
            /**
             * Selector 21 mirrors selector 20 for the ob4 page, logging ob4_complete with the same
             * millisecond difference.
             */
            21 -> {
                val fragment = target as Onboarding4Fragment
                val elapsedTime = System.currentTimeMillis() - fragment.startTimeMillis
                val params = Bundles.bundleOf("engagement_time" to elapsedTime)
                val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(fragment.requireContext())
                analytics?.logEvent("ob4_complete", params)
                val openNextScreen = fragment.hostActivity() as OnboardingPagerActivity
                openNextScreen.nextPage()
            }
            22 -> {
                VslTemplate4Onboarding5Activity.k
                val activity = target as VslTemplate4Onboarding5Activity
                // The logged value is the current time in milliseconds minus the activity's h.
                val engagementTime = System.currentTimeMillis() - activity.h
                val params = Bundles.bundleOf("engagement_time" to engagementTime)
                val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(activity)
                analytics?.logEvent("ob5_complete", params)
                val remoteConfig = FirstOpenRemoteConfig.instance
                // The billing position is matched as a substring, not an exact value. For example,
                // "after_onboarding,after_inter_old" satisfies both this check and selector 24's.
                // Billing opens only for a user who has not purchased; otherwise a0 runs.
                if (remoteConfig.getString(BillingPositionFlag.INSTANCE).contains("after_onboarding") &&
                    !BillingManager.getInstance().isPurchased
                ) {
                    val billingIntent = Intent(activity, VslBillingActivity::class.java)
                    billingIntent.putExtra("source", "after_onboarding")
                    // The source extra records which position opened the billing screen.
                    activity.startActivity(billingIntent)
                } else {
                    activity.a0()
                }
                // The activity finishes on both paths, after billing or a0 has been started.
                activity.finish()
            }
            23 -> {
                VslNativeFullScrReuseActivity.h
                val activity = target as VslNativeFullScrReuseActivity
                // Selector 23 only hands off to the activity's Y. Unlike selectors 22 and 24, it
                // neither logs nor finishes here.
                activity.Y()
            }
            24 -> {
                VslNativeSplashFullScrActivity.h
                val activity = target as VslNativeSplashFullScrActivity
                val remoteConfig = FirstOpenRemoteConfig.instance
                // Selector 24 shows billing only when all three conditions hold: the position
                // includes after_inter_old, this is a first open for template 4, and nothing has
                // been purchased. If any one fails, the next first-open screen is chosen instead.
                if (remoteConfig.getString(BillingPositionFlag.INSTANCE).contains("after_inter_old") &&
                    Template4Storage.prefs().isFirstOpen() &&
                    !BillingManager.getInstance().isPurchased
                ) {
                    val billingIntent = Intent(activity, VslBillingActivity::class.java)
                    billingIntent.putExtra("source", "after_inter_old")
                    activity.startActivity(billingIntent)
                } else {
                    // The activity's own launch extras are passed on, so the next screen gets what
                    // this one received. This may be null if the activity was started without
                    // extras.
                    Template4Module.navigateNext(activity, activity.intent.extras)
                }
                // Finishing on both paths keeps the splash screen out of the back stack.
                activity.finish()
            }
            /**
             * Selectors 25 and 26 only dismiss their dialog. Nothing is logged or launched.
             */
            25 -> (target as PurchaseDialogFragment).dismiss()
            26 -> (target as SubscriptionDialog).dismiss()
