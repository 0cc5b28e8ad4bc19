/*
 * Shrinks pages vertically by their offset from centre: offset 0 gives scale 1.0, offset ±1 gives
 * 0.8, offset ±0.5 gives 0.9.
 */
package app.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2.PageTransformer;

public final class ScalePageTransformer implements PageTransformer {

@Override
public final void transformPage(View view, float f) {

view.setScaleY((0.2f * (1 - Math.abs(f))) + 0.8f);

}
}
