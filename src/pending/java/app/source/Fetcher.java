/*
 * Implemented by objects whose fetch takes a continuation and returns an untyped result.
 */
package app.source;

public interface Fetcher {
    Object fetch(ug.c_2 continuation);
}
