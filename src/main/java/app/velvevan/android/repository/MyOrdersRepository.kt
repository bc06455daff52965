/*
 * Loads the signed-in customer's orders. The token passed in authorises the request, and queryMap
 * carries the paging and filter parameters.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.order.CreateOrderResponse

class MyOrdersRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * The orders of the user whose token is sent, one page per call.
     */
    suspend fun getOrderDetails(
        apiUrl: String,
        queryMap: HashMap<String, Any>,
        token: String
    ): Resource<List<CreateOrderResponse>> {
        // The reply is a list of orders, wrapped in a Resource by safeApiCall.
        return safeApiCall { apiInterface.getAllOrders(apiUrl, getHeaders(token), queryMap) }
    }
}
