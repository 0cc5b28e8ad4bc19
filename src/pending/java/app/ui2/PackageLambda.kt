/*
 * Restartable package-option block: when invoked with a composer, it forwards every stored field
 * to a single drawing call, from the selection callback and index to both prices and the modifier.
 * The stored changed value has its lowest bit set before d_2.b0 processes it, while defaultFlags
 * goes through d_2.b0 as it is, and both results are passed last.
 */
package app.ui2

import a0.d_2
import a0.n
import com.google.android.gms.internal.measurement.u1_2

class PackageLambda(
    private val onPackageSelected: () -> Unit,
    private val selected: Boolean,
    private val index: Int,
    private val titlePackage: String,
    private val unitPackage: String,
    private val price: Long,
    private val packageId: String?,
    private val width: Long,
    private val height: Long,
    private val currentPrice: String,
    private val oldPrice: String,
    private val thenModifier: Any,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<n, Int, Unit> {
    override fun invoke(
        composer: n,
        changed: Int
    ) {
        // ORing with 1 only sets the lowest bit: a stored 6 becomes 7, and a stored 7 stays 7.
        val f = this.changed or 1
        val updatedFlags = d_2.b0(f)
        val updatedDefaultFlags = d_2.b0(defaultFlags)
        u1_2.i(
            onPackageSelected,
            selected,
            index,
            titlePackage,
            unitPackage,
            price,
            packageId,
            width,
            height,
            currentPrice,
            oldPrice,
            thenModifier,
            composer,
            updatedFlags,
            updatedDefaultFlags
        )
    }
}
