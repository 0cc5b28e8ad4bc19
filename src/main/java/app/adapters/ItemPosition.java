/*
 * Immutable wrapper for one int position, handed to OnItemSelectedListener callbacks.
 */
package app.adapters;

public final class ItemPosition {
    public final int position;
    public ItemPosition(int i) { position = i; }
}
