package ads.nativead

/** A mediation setting of a native request: the ad size the request asks for. */
class MediationAd(val size: Int)
