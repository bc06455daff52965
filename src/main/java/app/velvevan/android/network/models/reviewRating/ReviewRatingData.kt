package app.velvevan.android.network.models.reviewRating

/**
 * The number of reviews in total and for each star count.
 */
data class ReviewRatingData(
    val total_star_ratings: Int = 0,
    val five_star_ratings: Int = 0,
    val four_star_ratings: Int = 0,
    val three_star_ratings: Int = 0,
    val two_star_ratings: Int = 0,
    val one_star_ratings: Int = 0
)
