/*
 * Measures measurables against the packed long additionalMedia and returns O_2.Y's result. With no
 * measurables the size comes from g1.a_2.j and g1.a_2.i; otherwise width and height dimensions go
 * onto the state in measureCache, contentLayout and u0_2.c apply the measurables, and the size is
 * read back from measureResult. A new LinkedHashMap is shared by measureCache and the B.j_2
 * object.
 */
package app.ui.layout;

import Dc.u0_2;

import J0.M_2;
import J0.N_2;
import J0.O_2;

import a0.Y_2;

import java.util.LinkedHashMap;
import java.util.List;

import l1.p_2;
import l1.s_2;
import l1.v_2;

public final class LayoutMeasurePolicy implements M_2 {
    public final Y_2 valueState;
    public final s_2 measureCache;
    public final p_2 contentLayout;

    public LayoutMeasurePolicy(Y_2 valueState, s_2 measureCache, p_2 contentLayout) {
        this.valueState = valueState;
        this.measureCache = measureCache;
        this.contentLayout = contentLayout;
    }

    @Override
    public final N_2 measure_3p2s80s(O_2 measure, List measurables, long additionalMedia) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        this.valueState.getValue();
        g1.j_2 layoutDirection = measure.getLayoutDirection();
        s_2 f = this.measureCache;
        // Set before the branch, so both cases leave measureCache holding the map given to B.j_2.
        f.b = linkedHashMap;
        long size;
        if (measurables.isEmpty()) {
            size = com.bumptech.glide.d_2.F(g1.a_2.j(additionalMedia), g1.a_2.i(additionalMedia));
        } else {
            q1.f_2 widthDimension;
            // Fixed width from h when f passes; else a d() dimension whose a field takes j only if
            // non-negative, so 100 sets 100 and -1 leaves d()'s value.
            if (g1.a_2.f(additionalMedia)) {
                widthDimension = q1.f_2.b(g1.a_2.h(additionalMedia));
            } else {
                widthDimension = q1.f_2.d();
                int minWidth = g1.a_2.j(additionalMedia);
                if (minWidth >= 0) {
                    widthDimension.a = minWidth;
                }
            }

            v_2 regionMeasureIn = f.e;
            regionMeasureIn.f.d0 = widthDimension;
            q1.f_2 heightDimension;
            if (g1.a_2.e(additionalMedia)) {
                heightDimension = q1.f_2.b(g1.a_2.g(additionalMedia));
            } else {
                heightDimension = q1.f_2.d();
                int minHeight = g1.a_2.i(additionalMedia);
                if (minHeight >= 0) {
                    heightDimension.a = minHeight;
                }
            }

            q1.b regionMeasureIn2 = regionMeasureIn.f;
            regionMeasureIn2.e0 = heightDimension;
            t1.e_2 measureResult = f.a;
            // Index 0 takes the width dimension, index 1 the height.
            regionMeasureIn2.d0.a(measureResult, 0);
            regionMeasureIn2.e0.a(measureResult, 1);
            regionMeasureIn.l = additionalMedia;

            // True for every direction except Rtl.
            regionMeasureIn.b = layoutDirection != g1.j_2.Rtl;
            f.b.clear();
            f.c.clear();
            f.d.clear();

            l1.k_2 layout = this.contentLayout;
            // Order kept: h() on regionMeasureIn, then contentLayout and u0_2.c apply the
            // measurables, then the result is written into measureResult.
            regionMeasureIn.h();
            layout.a(regionMeasureIn, measurables);
            u0_2.c(regionMeasureIn, measurables);
            regionMeasureIn.a(measureResult);
            measureResult.S(g1.a_2.h(additionalMedia));
            measureResult.N(g1.a_2.g(additionalMedia));
            f.h = Float.NaN;

            measureResult.s0.m(measureResult);
            measureResult.E0 = 257;
            m1.c_2.q = measureResult.c0(512);
            int type = measureResult.E0;
            t1.d_2 root = measureResult;
            measureResult.a0(type, 0, 0, 0, 0, 0, 0);

            // root is measureResult itself, so the size is its r() and l() after a0.
            size = com.bumptech.glide.d_2.F(
                    root.r(),
                    root.l()
            );
        }
        // Width is packed in the high 32 bits, height in the low 32 bits.
        return O_2.Y(measure, (int)(size >> 32), (int)(size & 0xFFFFFFFFL), new B.j_2(f, measurables, linkedHashMap, 10));
    }
}
