package app.velvevan.android.network.models.postDetailResponse

import app.velvevan.android.network.models.pageDetailResponse.Content

/**
 * One post or media item in full: its HTML content and the ids of its categories.
 */
data class PostDetailResponseItem(
    val content: Content? = null,
    val categories: List<Int> = emptyList()
)
