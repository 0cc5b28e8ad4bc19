package com.lorlerix.tutorial.core.data.model

/** A language of the com.lorlerix first-open version's lists: its flag drawable, shown name and tag. */
interface FOLanguage {
    val flag: Int?
    val languageName: String
    val languageCode: String
}
