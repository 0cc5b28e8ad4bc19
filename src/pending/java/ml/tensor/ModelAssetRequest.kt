/*
 * Carries one model asset request: use case, URI, optional label, index and weights fixed at
 * construction, plus callback slots and a cache file that callers set later.
 */
package ml.tensor

import java.io.File

class ModelAssetRequest(useCase: String, assetUri: String, label: String?, index: Int, weights: FloatArray?) {
    val useCase: String
    val assetUri: String
    val label: String?
    val index: Int
    val weights: FloatArray?
    var callbackWrapper: AssetCallback? = null
    var callback: Runnable? = null
    var cacheFile: File? = null

    init {
        this.useCase = useCase
        this.assetUri = assetUri
        this.label = label
        this.index = index
        this.weights = weights
    }
}
