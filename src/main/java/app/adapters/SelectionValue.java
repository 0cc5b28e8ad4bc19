/*
 * Mutable holder for one int, cast from a ColorAdapter colors entry when a swatch is picked.
 */
package app.adapters;

public final class SelectionValue {
    public int value;
}
