package template3data

import template4data.Template4State

/**
 * Template 3's default language list (BaseLanguageActivity type 2): the one first-open config the
 * splash builds, as template 4 reads it.
 */
object Template3Languages {
    @JvmStatic
    val holder: Holder = Holder()

    class Holder {
        fun get(): Template4State.Template4Config = Template4State.holder.get()
    }
}
