/*
 * Click listener whose onClick ignores every click.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
