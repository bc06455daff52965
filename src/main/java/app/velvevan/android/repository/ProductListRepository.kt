/*
 * Loads product listings and their filter options through ApiInterface, wrapping each request in
 * safeApiCall with headers from getHeaders so callers get a Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.filterSort.FilterResponse

class ProductListRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * Headers go before the query map here, the reverse of getProductReviews, to follow
     * getNewProduct's parameter order.
     */
    suspend fun getNewProducts(url: String, queryMap: HashMap<String,Any>): Resource<List<Value>> {
        return safeApiCall {
            apiInterface.getNewProduct(
                url,
                getHeaders(),
                queryMap
            )
        }
    }

    suspend fun getFilterList(url: String): Resource<List<FilterResponse>> {
        return safeApiCall {
            apiInterface.getFilterList(
                url,
                getHeaders()
            )
        }
    }
}
