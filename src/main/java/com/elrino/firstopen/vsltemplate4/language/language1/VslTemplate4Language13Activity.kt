/*
 * A language screen variant: LfoActivity run with flow 0, differing from its siblings only in its
 * log tag.
 */
package com.elrino.firstopen.vsltemplate4.language.language1

import app.lfo.LfoActivity as BaseLanguageActivity

class VslTemplate4Language13Activity : BaseLanguageActivity(0) {
    override val logTag: String
        get() = "VslTemplate4Language13Activity"
}
