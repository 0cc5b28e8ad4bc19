/*
 * Copies an AdRequestParam onto a Google Mobile Ads request builder and returns that same builder
 * for chaining. Keywords become request keywords, and key/value pairs become both custom targeting
 * and AdMob adapter network extras. A summary line is then logged under a tester tag.
 */
package app.ads2

import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import app.adlog.AdDebugLog

object AdRequestUtils {

    val blockedKeywords = listOf("AI art", "photo editing", "image generator", "productivity", "document scan")

    fun applyParams(builder: AdRequest.Builder, param: AdRequestParam?, keyType: String): AdRequest.Builder {
        // A null param leaves the builder untouched, and only non-empty keywords and values are
        // applied.
        param?.let {
            it.keywords
                .filter { keyword -> keyword.isNotEmpty() }
                .forEach { keyword ->
                    builder.addKeyword(keyword)
                }

            it.keyValues.mapValues { v -> v.value }
                .filter { entry -> entry.value.isNotEmpty() }
                .forEach { entry ->
                    builder.addCustomTargeting(entry.key, entry.value)
                }
            // The same non-empty pairs also go into an extras bundle for the AdMob adapter, so
            // they reach it both as custom targeting and as network extras.
            val bundle = Bundle()
            it.keyValues
                .mapValues { v -> v.value }
                .filter { entry -> entry.value.isNotEmpty() }
                .forEach {
                    mAny ->
                    bundle.putString(mAny.key, mAny.value)
                }
            builder.addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter::class.java, bundle)

            // The log text uses the unfiltered lists, so empty entries still show, e.g. keywords
            // ["a", ""] log as "keyword:a,".
            val keyValueString = buildString {
                append("[$keyType] ==> keyword:${it.keywords.joinToString(",")}")
                if (it.keyValues.isNotEmpty()) {
                    append("\nkeyValue:")
                    append(it.keyValues.entries.joinToString(",") { entry ->
                        "${entry.key}=${entry.value}"
                    })
                }
            }

            AdDebugLog.logInfo("FOR_TESTER_KEY_WORD", keyValueString)
        }

        return builder
    }

}
