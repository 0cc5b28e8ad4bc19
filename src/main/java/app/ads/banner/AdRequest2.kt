package app.ads.banner

/** A banner load request of one ad network; loaders read the unit id through it. */
interface AdRequest2 {
    val adUnitId: String
}
