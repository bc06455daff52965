package app.velvevan.android.network.models.defaultData

/**
 * One connected store: its country code, client id and display name.
 */
data class MultisiteConnectedStores(
    val country_iso: String? = null,
    val client_id: String? = null,
    val app_name: String? = null
)
