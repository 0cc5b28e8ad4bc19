package app.compat

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat activity that the app's base activities build on.
 */
open class CompatActivity : AppCompatActivity()
