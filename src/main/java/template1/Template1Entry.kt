package template1

import prefs.ConfigHolder

/** Template 1's entry point to the first-open preferences holder (BaseLanguageActivity type 0). */
object Template1Entry {
    @JvmStatic
    val holder: Holder = Holder()

    class Holder {
        fun get(): ConfigHolder = ConfigHolder.provider.getConfigHolder()
    }
}
