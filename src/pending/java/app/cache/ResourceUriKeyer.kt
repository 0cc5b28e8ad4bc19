/*
 * Builds cache keys from Uri data, adding the current night-mode bits to Android resource URIs so
 * light and dark resources get separate keys.
 */
package app.cache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import app.coil.request.AppState

class ResourceUriKeyer : KeyFactory2 {

    override fun keyFor(data: Any, state: AppState): String {
        // Any data that is not a Uri fails this cast; URIs with other schemes are keyed by their
        // plain string.
        return if ((data as Uri).scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) data.toString()
        else "$data-${state.context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK}"
    }
}
