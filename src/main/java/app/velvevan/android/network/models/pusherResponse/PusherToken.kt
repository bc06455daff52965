package app.velvevan.android.network.models.pusherResponse

/**
 * The admin token carried by a PusherResponse.
 */
data class PusherToken(
    val accessToken: String? = null
)
