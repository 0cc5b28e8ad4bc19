package template4

import prefs.ConfigHolder

/** Template 4's entry point to its preferences holder (what BaseLanguageActivity.getConfigHolder gives). */
object Template4Entry {
    @JvmStatic
    val holder: Holder = Holder()

    class Holder {
        fun obtain(): ConfigHolder = ConfigHolder.provider.getConfigHolder()
    }
}
