package app.velvevan.android.network.models.pusherResponse

/**
 * The admin sign-in message received over Pusher.
 */
data class PusherResponse(
    val token: PusherToken? = null
)
