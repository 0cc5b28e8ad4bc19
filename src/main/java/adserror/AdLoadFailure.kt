package adserror

/** Why a native request did not load (7: ads may not be requested now). */
class AdLoadFailure(val code: Int) {
    override fun toString(): String = "AdLoadFailure(code=$code)"
}
