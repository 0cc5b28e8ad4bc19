/*
 * Callback that ResourceAdapter calls with either a resource id or a row position, depending on
 * its multiSelect flag.
 */
package app.adapters;

public interface OnItemSelectedListener2 {
    void onItemSelected(int resId);
}
