package app.language

import android.os.Parcelable

/**
 * An entry of a language list (the language screens' models of every template). It travels
 * between the language screens in the ARG_LFO_ITEM extra.
 */
interface LanguageItem : Parcelable {
    /** The language tag, e.g. "fr", "en-US", "pt-BR". */
    fun code(): String

    fun toLanguageCode(): String = code()
}
