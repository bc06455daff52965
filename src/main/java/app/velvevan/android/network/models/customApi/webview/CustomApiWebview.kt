package app.velvevan.android.network.models.customApi.webview

/**
 * The web view data of a custom post; link is the address of its page.
 */
data class CustomApiWebview(
    val link: String? = null
)
