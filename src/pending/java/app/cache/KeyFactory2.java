/*
 * Turns a data object and an AppState into a string key; FileKeyFactory implements it for files.
 */
package app.cache;

import app.coil.request.AppState;

public interface KeyFactory2 {
    String keyFor(Object data, AppState options);
}
