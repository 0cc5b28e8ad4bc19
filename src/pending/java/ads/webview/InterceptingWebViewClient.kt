/*
 * Serves and routes WebView callbacks by kind. With kind 0, a request whose URL passes the check
 * against mraid.js gets the session's mraidJs text as a JavaScript response, and any other request
 * loads normally. With kind 1, page start, page finish and URL loading go to the bridge as a
 * ManagedSession and to a new SessionPageHandler. Callbacks that a kind does not handle fall
 * through to BaseWebViewClient.
 */
package ads.webview

import ads.handler.SessionPageHandler
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.ByteArrayInputStream

/**
 * WebView client of a [SessionListener]. Kind 0 answers `mraid.js` requests with the session's
 * script; kind 1 hands page and URL events of a [ManagedSession] to a [SessionPageHandler].
 */
open class InterceptingWebViewClient(
    private val bridge: SessionListener,
    private val kind: Int,
) : BaseWebViewClient(bridge, 0) {

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            1 -> {
                super.onPageFinished(view, url)
                // Runs after the base handling, with a new handler built on each page finish.
                SessionPageHandler(bridge as ManagedSession, 2).initAdModule()
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            // Kind 1 skips the base callback and only clears the session's loaded flag; the cast
            // throws if the bridge is not a ManagedSession.
            1 -> (bridge as ManagedSession).pageLoaded = false
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        when (kind) {
            0 -> {
                val url = request?.url?.toString()
                if (url != null && kotlin.text.p_2.g(url, "mraid.js", false)) {
                    val charset = TextEncoding.charset
                    // The same charset encodes the bytes and names the response encoding, so the
                    // WebView decodes the script as it was encoded.
                    val bytes = bridge.mraidJs.toByteArray(charset)
                    val stream = ByteArrayInputStream(bytes)
                    return WebResourceResponse("text/javascript", charset.name(), stream)
                }
                // Returning null lets the WebView fetch the resource itself.
                return null
            }
            else -> return super.shouldInterceptRequest(view, request)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return when (kind) {
            // The deprecated URL overload never intercepts for kind 0, so only the request
            // overload serves the script.
            0 -> null
            else -> super.shouldInterceptRequest(view, url)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (kind) {
            // The handler's result is returned as is; true keeps the WebView from loading the URL
            // itself.
            1 -> SessionPageHandler(bridge as ManagedSession, 2).shouldOverrideUrl(url)
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }
}
