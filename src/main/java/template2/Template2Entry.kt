package template2

import prefs.ConfigHolder

/** Template 2's entry point to the first-open preferences holder (BaseLanguageActivity type 1). */
object Template2Entry {
    @JvmStatic
    val holder: Holder = Holder()

    class Holder {
        fun obtain(): ConfigHolder = ConfigHolder.provider.getConfigHolder()
    }
}
