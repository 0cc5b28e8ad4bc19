package template3

import prefs.ConfigHolder

/** Template 3's entry point to the first-open preferences holder (BaseLanguageActivity type 2). */
object Template3Entry {
    @JvmStatic
    val holder: Holder = Holder()

    class Holder {
        fun resolve(): ConfigHolder = ConfigHolder.provider.getConfigHolder()
    }
}
