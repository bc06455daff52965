package app.velvevan.android.network.response

/**
 * One app of the account, with its client credentials.
 */
data class AppItem(
    val id: String? = null,
    val app_name: String? = null,
    val image: String? = null,
    val client_id: String? = null,
    val client_secret: String? = null,
    val website_technology: Int = 0
)
