package app.velvevan.android.network.models.submitReview

/**
 * The review just created; product_id is the product it was written for.
 */
data class SubmitReviewData(
    val product_id: Int = 0
)
