package app.velvevan.android.network.models.pageDetailResponse

/**
 * One page in full; content holds its HTML.
 */
data class PageDetailResponse(
    val content: Content? = null
)
