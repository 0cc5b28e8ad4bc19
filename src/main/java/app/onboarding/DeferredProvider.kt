/*
 * Supplies on demand the language config of one of four first-open template modules, picked by an
 * integer selector. The config call runs only when the provider is invoked.
 */
package app.onboarding

import app.firstopen.config.Template4Module
import app.firstopen.template1.Template1Module
import app.firstopen.template2.Template2Module
import app.firstopen.template3.Template3Module

/** Lazily supplies the value picked by [selector]. */
class DeferredProvider(val selector: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (selector) {
        0 -> Template1Module.config().languageConfig
        7 -> Template2Module.config().languageConfig
        14 -> Template3Module.config().languageConfig
        25 -> Template4Module.config().languageConfig
        // Selectors 27, 28 and any unlisted value return Unit, not null.
        27 -> Unit
        28 -> Unit
        else -> Unit
    }
}
