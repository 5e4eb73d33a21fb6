/*
 * Opens the untitled webview at HostConfig.webUrl with a __t timestamp parameter added. This
 * happens only when handled is true and code equals 500200; every other case does nothing.
 */
package app.live.viewmodel

import config.HostConfig
import router.Router

class WebViewRedirectCallback(
    private val code: Int?
) : (Boolean) -> Unit {

    override fun invoke(handled: Boolean) {
        if (handled) {
            if (code == 500200) {
                val currentUrl = HostConfig.webUrl
                // A URL that already holds a query gets &__t=millis appended, and any other URL
                // gets ?__t=millis.
                val separator = if (currentUrl.contains("?")) "&" else "?"
                val newUrl = "${HostConfig.webUrl}${separator}__t=${System.currentTimeMillis()}"
                Router.navigate(
                    "/webview",
                    *arrayOf(
                        "no_title" to true,
                        "url" to newUrl,
                    )
                )
            }
        }
    }
}
