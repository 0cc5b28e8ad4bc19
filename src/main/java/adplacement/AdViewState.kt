package adplacement

/**
 * Why a native ad view is asked to load or show (the screens pass it to the native ad controller:
 * the language list, the first load, a reload, a page that becomes visible). One type under the
 * several names its callers import (`ads.state`, `adstate`, `adview`, `ads.viewstate`,
 * `appconfig.AppConfig`).
 */
enum class AdViewState {
    DEFAULT,
    INITIAL,
    LANGUAGE,
    LOAD,
    LOADING,
    SHOW,
}
