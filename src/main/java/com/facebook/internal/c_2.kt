package com.facebook.internal

/**
 * A helper class that the minifier merged under this name. The ad manager keeps one as its
 * Facebook helper; the other merged uses add their members here.
 */
open class c_2
