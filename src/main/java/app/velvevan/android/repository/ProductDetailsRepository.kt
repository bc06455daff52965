/*
 * Fetches product-page data (details, variations, related products, reviews and rewards) through
 * ApiInterface. All five methods take a full url, attach headers from getHeaders and wrap the
 * request in safeApiCall, so callers receive a Resource rather than the raw response.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.reviews.ReviewData
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.network.models.variations.VariationsData

class ProductDetailsRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getProductDetails(url: String): Resource<Value> {
        // getHeaders runs inside the lambda, so headers are built again on every request rather
        // than once when the repository is created.
        return safeApiCall {
            apiInterface.getProductDetails(
                url,
                getHeaders()
            )
        }
    }

    suspend fun getProductVariations(url: String): Resource<VariationsData> {
        return safeApiCall {
            apiInterface.getProductVariations(
                url,
                getHeaders()
            )
        }
    }

    /**
     * Related items come back as a list of the same Value type that getProductDetails returns for
     * a single product.
     */
    suspend fun getRelatedProducts(url: String): Resource<ArrayList<Value>> {
        return safeApiCall {
            apiInterface.getRelatedProducts(
                url,
                getHeaders()
            )
        }
    }

    /**
     * The query map goes second and the headers third, the order getProductReviews expects.
     */
    suspend fun getProductReviews(url: String, map:HashMap<String, Any>): Resource<ReviewData> {
        return safeApiCall {
            apiInterface.getProductReviews(
                url,
                map,
                getHeaders()
            )
        }
    }

    suspend fun getRewardsAndPoints(url: String): Resource<RewardsData> {
        return safeApiCall {
            apiInterface.getRewardsAndPoints(
                url,
                getHeaders()
            )
        }
    }
}
