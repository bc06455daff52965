/*
 * Forwards three review calls to ApiInterface by position, each wrapped in safeApiCall. All three
 * use the no-argument getHeaders, so none of them passes a token. The repository holds nothing but
 * the injected ApiInterface.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.reviewRating.ReviewRatingData
import app.velvevan.android.network.models.reviews.ReviewData
import app.velvevan.android.network.models.submitReview.SubmitReviewData

class ReviewsRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getAllReviews(url: String, map: HashMap<String, Any>): Resource<ReviewData> {
        return safeApiCall {
            apiInterface.getProductReviews(url, map, getHeaders())
        }
    }

    /**
     * This map is restricted to Int values, unlike the Any-valued maps of getAllReviews and
     * submitReview. In each of these calls the map goes to ApiInterface as the second argument.
     */
    suspend fun getReviewRating(url: String, map: HashMap<String, Int>): Resource<ReviewRatingData> {
        return safeApiCall {
            apiInterface.getReviewRating(url, map, getHeaders())
        }
    }

    suspend fun submitReview(url: String, body: HashMap<String, Any>): Resource<SubmitReviewData> {
        return safeApiCall {
            apiInterface.submitReview(url, body, getHeaders())
        }
    }
}
