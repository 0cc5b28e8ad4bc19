package com.elrino.firstopen.vsltemplate4.language

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltetix.photo.editor.R
import com.elrino.firstopen.vsltemplate4.FirstOpenTestSupport
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language24Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import onboarding.OnboardingPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import template4model.VslTemplate4LanguageModel

/**
 * A new user picks a language on the first language screen (Language14, the splash's fallback
 * with no native ad), goes on to the second one (Language24: enable_language_dup is on by default
 * and no LFO2 ad is preloaded) with the pick, and Next stores its code and opens onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class VslTemplate4LanguageActivityTest {

    @After
    fun forgetFirstOpenPrefs() {
        OnboardingPrefs.instance = null
    }

    @Test
    fun pickedLanguageIsStoredAndOnboardingOpens() {
        val toLfo1 = FirstOpenTestSupport.runSplash()
        assertEquals(VslTemplate4Language14Activity::class.java.name, toLfo1.component?.className)

        pickSpanish(toLfo1)

        val toLfo2 = FirstOpenTestSupport.awaitNextActivity()!!
        assertEquals(VslTemplate4Language24Activity::class.java.name, toLfo2.component?.className)
        val lfo2 = Robolectric.buildActivity(VslTemplate4Language24Activity::class.java, toLfo2).setup().get()
        FirstOpenTestSupport.idle()
        lfo2.findViewById<View>(R.id.buttonLanguageNext).performClick()

        val next = FirstOpenTestSupport.awaitNextActivity()!!
        assertEquals(VslTemplate4OnboardingActivity::class.java.name, next.component?.className)
        assertEquals("es", OnboardingPrefs.current().selectedLanguageCode())
    }

    @Test
    fun aLanguagePassedInGivesWayToThePickOnTheNextScreen() {
        val toLfo1 = FirstOpenTestSupport.runSplash()
        // The screen is opened with a language already chosen, as a language screen passes one on.
        toLfo1.putExtra("ARG_LFO_ITEM", VslTemplate4LanguageModel("English (United States)", null, "en-US"))
        pickSpanish(toLfo1)

        val toLfo2 = FirstOpenTestSupport.awaitNextActivity()!!
        assertEquals("es", toLfo2.getParcelableExtra<VslTemplate4LanguageModel>("ARG_LFO_ITEM")?.languageCode)
    }

    /** Opens the first language screen with the intent and taps Spanish in its list. */
    private fun pickSpanish(toLfo1: Intent) {
        val lfo1 = Robolectric.buildActivity(VslTemplate4Language14Activity::class.java, toLfo1).setup().get()
        FirstOpenTestSupport.idle()
        val list = lfo1.findViewById<RecyclerView>(R.id.recyclerViewLanguageList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val spanish = (0 until list.adapter!!.itemCount).first { position ->
            (list.findViewHolderForAdapterPosition(position)?.itemView) != null &&
                lfo1.getLanguageAdapter().languages[position].let { it is VslTemplate4LanguageModel && it.languageCode == "es" }
        }
        list.findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()
    }
}
