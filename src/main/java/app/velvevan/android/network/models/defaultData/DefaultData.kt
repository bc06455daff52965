package app.velvevan.android.network.models.defaultData

/**
 * The store configuration fetched at start-up and cached as JSON. Every field has a default, so
 * Kotlin emits a no-arg constructor that Gson uses and absent keys keep these values.
 * api_version_info is a var because start-up fills in an empty one when the reply has none.
 * active_plugins defaults to an empty list, so it is never null when the key is missing.
 */
data class DefaultData(
    val theme: Theme? = null,
    var api_version_info: ApiVersionInfo? = null,
    val currency_symbol: String? = "",
    val currency: String? = null,
    val language: String? = null,
    val aws_url: String? = "",
    val aws_directory: AwsDirectory? = null,
    val user_id: Int = 0,
    val app_id: Int = 0,
    val service: Int = 0,
    val store_authorization: Int = 0,
    val api_v1_baseurl: String? = null,
    val api_v2_baseurl: String? = null,
    val api_v2_status: Int = 0,
    val account_settings: List<AccountSettings>? = null,
    val multisite_connected_stores: List<MultisiteConnectedStores>? = null,
    val active_plugins: List<ActivePlugin> = emptyList()
)
