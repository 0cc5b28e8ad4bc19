/*
 * Empty interface with no methods, so implementers provide nothing.
 */
package app.editor.tools;

public interface Marker {
}
