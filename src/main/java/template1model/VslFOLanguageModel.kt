package template1model

import app.language.LanguageItem
import kotlinx.parcelize.Parcelize

/** A row of the template-1 language list: the name shown, its flag drawable (if any) and the tag. */
@Parcelize
data class VslFOLanguageModel(
    val languageName: String,
    val flag: Int?,
    val languageCode: String,
) : LanguageItem {
    override fun code(): String = languageCode
}
