package template2model

import app.language.LanguageItem
import kotlinx.parcelize.Parcelize

/** A row of the template-2 language list: the name shown, its flag drawable (if any) and the tag. */
@Parcelize
data class VslTemplate2LanguageModel(
    val languageName: String,
    val flag: Int?,
    val languageCode: String,
) : LanguageItem {
    override fun code(): String = languageCode
}
