package app.adsdk

/** Settings of the in-app ad library; testerLogEnabled turns on the FOR_TESTER_* load-failure logs. */
class AdSdkConfig private constructor() {
    @Volatile
    var testerLogEnabled: Boolean = false

    companion object {
        private val INSTANCE = AdSdkConfig()

        @JvmStatic
        fun getInstance(): AdSdkConfig = INSTANCE
    }
}
