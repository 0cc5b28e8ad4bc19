package com.lorlerix.tutorial.template4.language.language1

import language.BaseLanguageActivity

/**
 * This passes 0 to BaseLanguageActivity. activityName carries a Vsl prefix that the class name
 * lacks.
 */
class Template4Language14Activity : BaseLanguageActivity(0) {
    override val activityName: String
        get() = "VslTemplate4Language14Activity"
}
