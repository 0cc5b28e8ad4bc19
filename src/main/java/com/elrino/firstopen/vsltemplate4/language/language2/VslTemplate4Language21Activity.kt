package com.elrino.firstopen.vsltemplate4.language.language2

import app.lfo.LfoActivity

/**
 * LFO2 (the second language screen): LfoActivity with flow 1. LfoActivity.onLanguageSelected picks
 * this variant by the LFO2 native preload slot that holds ads.
 */
class VslTemplate4Language21Activity : LfoActivity(1) {
    override val logTag: String
        get() = "VslTemplate4Language21Activity"
}
