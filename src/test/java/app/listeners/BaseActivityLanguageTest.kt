/*
 * Saves a language in AppSettings, builds a minimal BaseActivity in mode 1, and checks the
 * activity's configuration locale. A tag with a region, "pt-BR", becomes Locale("pt", "BR") and
 * also the process default; a tag without one, "fr", becomes Locale("fr").
 */
package app.listeners

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import app.settings.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * A full-screen activity (BaseActivity mode 1) shows itself in the language the user saved.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityLanguageTest {

    /** The smallest mode-1 screen: a framework layout and nothing to set up. */
    class LanguageScreen : BaseActivity(1) {
        override fun getLayoutResId(): Int = android.R.layout.simple_list_item_1
        override fun setupContent(savedInstanceState: Bundle?) {}
    }

    /**
     * Captured when the test instance is created, before any test changes the default.
     */
    private val initialDefault: Locale = Locale.getDefault()

    @After
    fun restoreDefaultLocale() {
        // The first test changes Locale.getDefault, so the default is put back for the tests that
        // follow.
        Locale.setDefault(initialDefault)
    }

    @Test
    fun savedLanguageWithRegionBecomesTheScreensLocale() {
        AppSettings.init(RuntimeEnvironment.getApplication()).setLanguage("pt-BR")

        val activity = Robolectric.buildActivity(LanguageScreen::class.java).setup().get()

        // The hyphenated tag is split into language and region rather than kept as one language
        // string.
        assertEquals(Locale("pt", "BR"), activity.resources.configuration.locales[0])
        assertEquals(Locale("pt", "BR"), Locale.getDefault())
    }

    @Test
    fun savedLanguageWithoutRegionBecomesTheScreensLocale() {
        AppSettings.init(RuntimeEnvironment.getApplication()).setLanguage("fr")

        val activity = Robolectric.buildActivity(LanguageScreen::class.java).setup().get()

        assertEquals(Locale("fr"), activity.resources.configuration.locales[0])
    }
}
