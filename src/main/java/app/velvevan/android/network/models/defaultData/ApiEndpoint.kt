package app.velvevan.android.network.models.defaultData

/**
 * One endpoint of ApiVersionInfo; apiUrl is its full URL.
 */
data class ApiEndpoint(
    val apiUrl: String? = null
)
