package app.velvevan.android.network.response

/**
 * The body of a failed reply; only message is read.
 */
data class ErrorBody(
    val message: String? = null
)
