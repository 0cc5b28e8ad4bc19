/*
 * Draws a clickable card whose content is built from a VslBannerToolConfig and a VslStyleConfig
 * and laid out by a BannerMeasurePolicy made from the given state. invoke either skips all work or
 * builds the card. It keeps a click lambda, a remeasure value, a measurer made from the local
 * density, the measure policy and a semantics lambda in values taken from composerImpl.G(). Each
 * one is replaced only when its inputs report a change or when the value equals empty. The value
 * of measurer.h then picks one of two layout paths.
 */
package app.ui.layout

import E.B_2
import E.f0_2

import H.o

import J0.M_2
import J0.Z_2

import M0.j0_2

import a0.S
import a0.Y_2
import a0.d0_2
import a0.r_2

import androidx.compose.foundation.layout.FillElement

import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.google.android.gms.internal.measurement.u1_2

import l1.p_2
import l1.s_2

import m0.q_2

/**
 * state reaches only BannerMeasurePolicy, while toolConfig and styleConfig reach only the content
 * lambdas passed to Z_2.a.
 */
class BannerCardContent(
    val state: p_2,
    val modifier: q_2,
    val onClick: () -> Unit,
    val toolConfig: VslBannerToolConfig,
    val styleConfig: VslStyleConfig
) : Cg.c_2 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The mask 0x51 keeps bits 64, 16 and 1. For example, changed = 48 gives 48 and 81 = 16,
        // which passes the test, while changed = 17 gives 17, which fails it.
        val changedFlags = (changed as Number).toInt()
        val composerImpl = composer as r_2
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changedFlags and 0x51) == 16 && composerImpl.x()) {
            composerImpl.L()
        } else {
            val widthFillModifier: FillElement = androidx.compose.foundation.layout.c_2.c
            val weightedModifier = modifier.then(widthFillModifier)
            composerImpl.R(-1227637639)
            // The lambda is rebuilt when onClick compares as changed or the value is still empty;
            // otherwise the same OnClickLambda instance is passed to u1_2.o again.
            val clickChanged = composerImpl.f(onClick)
            var clickAction = composerImpl.G()
            val empty: S = a0.m_2.a
            if (clickChanged || clickAction == empty) {
                clickAction = OnClickLambda(onClick, 1)
                composerImpl.b0(clickAction)
            }
            composerImpl.p(false)
            var interactionModifier: q_2 = u1_2.o(weightedModifier, clickAction as () -> Unit)
            composerImpl.R(-1998673515)
            var longState = composerImpl.G()
            if (longState == empty) {
                a0.b.b
                longState = d0_2(0L)
                composerImpl.b0(longState)
            }
            var remeasureState = composerImpl.G()
            if (remeasureState == empty) {
                a0.d_2.P()
                remeasureState = a0.d_2.N(Unit, S.c)
                composerImpl.b0(remeasureState)
            }
            val remeasure = remeasureState as Y_2
            // The measurer is built from the density read on the first pass only, because its
            // value is refilled only while it equals empty.
            val density = composerImpl.k(j0_2.f) as g1.b
            var measurerState = composerImpl.G()
            if (measurerState == empty) {
                measurerState = s_2(density)
                composerImpl.b0(measurerState)
            }
            val measurer = measurerState as s_2
            val measurerChanged = composerImpl.h(measurer)
            val state = this.state
            // Plain or is not short-circuiting, so all three comparison calls run on every pass,
            // even after one has already reported a change.
            val policyChanged = measurerChanged or composerImpl.f(state) or composerImpl.d(257)
            var policyState = composerImpl.G()
            if (policyChanged || policyState == empty) {
                policyState = BannerMeasurePolicy(remeasure, measurer, state)
                composerImpl.b0(policyState)
            }
            val measurePolicy = policyState as M_2
            // Example: measurer.h = 1.5f takes this path with both scale arguments set to 1.5f,
            // and 1.0f takes it without scaling. Float.NaN goes to the else path, because NaN is
            // the only value for which isNaN() is true.
            val naN = measurer.h.isNaN()
            if (!naN) {
                composerImpl.R(-1997256040)
                // Apply the measurer's scale factor when it differs from 1
                val scale = measurer.h
                if (scale != 1.0f || scale != 1.0f) {
                    interactionModifier = androidx.compose.ui.graphics.a_2.b(
                        interactionModifier, scale, scale, 0.0f, 0.0f, null, false, 131068
                    )
                }
                val modifierCompanion = m0.n.a
                val boxMeasurePolicy = o.e(m0.b.a, false)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materializedModifier = m0.r_2.d(composerImpl, modifierCompanion)
                val nodeCompanion = L0.j_2.L7
                val nodeFactory = L0.i_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                val keyHashSetter = h8.s_2.d(nodeCompanion, composerImpl, boxMeasurePolicy, composerImpl, localMap)
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    j8.d_2.b(compositeKeyHash, composerImpl, compositeKeyHash, keyHashSetter)
                }
                a0.d_2.X(composerImpl, materializedModifier, L0.i_2.c)
                val semanticsChanged = composerImpl.h(measurer)
                var semantics = composerImpl.G()
                if (semanticsChanged || semantics == empty) {
                    // This branch passes 0 and the else branch passes 1, so the two paths get
                    // different MeasurerSemanticsLambda variants over the same measurer.
                    semantics = MeasurerSemanticsLambda(measurer, 0)
                    composerImpl.b0(semantics)
                }
                // Here the content lambda B_2 gets only the two configs, whereas the else branch
                // also hands remeasure to its content.
                Z_2.a(
                    R0.k_2.b(interactionModifier, false, semantics as (Any?) -> Unit),
                    i0.f_2.b(1131308473, B_2(11, toolConfig, styleConfig), composerImpl),
                    measurePolicy,
                    composerImpl,
                    48
                )
                // The extra p(true) pairs with the composerImpl.V() call above, which only this
                // branch makes.
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.R(-1996827620)
                val semanticsChanged = composerImpl.h(measurer)
                var semantics = composerImpl.G()
                if (semanticsChanged || semantics == empty) {
                    semantics = MeasurerSemanticsLambda(measurer, 1)
                    composerImpl.b0(semantics)
                }
                Z_2.a(
                    R0.k_2.b(interactionModifier, false, semantics as (Any?) -> Unit),
                    i0.f_2.b(-207512644, f0_2(remeasure, toolConfig, styleConfig, 3), composerImpl),
                    measurePolicy,
                    composerImpl,
                    48
                )
                composerImpl.p(false)
            }
            // Pairs with R(-1998673515), opened before the cached values, so that group spans both
            // branches.
            composerImpl.p(false)
        }
        return Unit
    }
}
