package template4adapter

import languageadapter.LanguageAdapter

/** The template-4 language list (LFO1 marks the selection at once, LFO2 after a pick). */
class Template4LanguageAdapter(markSelected: Boolean) : LanguageAdapter(markSelected)
