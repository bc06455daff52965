package app.velvevan.android.network.models.reviews

/**
 * One product review. review is HTML text. Every field has a default, so Gson uses the no-arg
 * constructor.
 */
data class ReviewDataItem(
    val id: Int = 0,
    val reviewer: String? = null,
    val review: String = "",
    val rating: Float = 0f,
    val status: String? = null,
    val date_created: String? = null
)
