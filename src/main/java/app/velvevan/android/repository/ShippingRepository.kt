/*
 * Sends shipping requests through ApiInterface, each wrapped in the inherited safeApiCall; only
 * the detail update passes a token to getHeaders.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.shipping.ShippingMethodModel

class ShippingRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * Shipping details are saved through the profile edit endpoint, with the caller's map sent
     * unchanged as the body.
     */
    suspend fun updateShippingDetails(url: String, token: String, body: HashMap<String, Any>) = safeApiCall {
        apiInterface.editUserProfile(url, getHeaders(token), body)
    }

    suspend fun getShippingMethods(url: String, body: ShippingMethodModel) = safeApiCall {
        apiInterface.getShippingMethods(url, getHeaders(), body)
    }

}
