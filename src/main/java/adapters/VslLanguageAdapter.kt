package adapters

import languageadapter.LanguageAdapter

/** The language list of templates 1 to 3 ([template] 0 to 2); the selection is marked. */
class VslLanguageAdapter(val template: Int) : LanguageAdapter(true)
