/*
 * Updates billing details by sending the body through ApiInterface's editUserProfile call with
 * token headers, inside safeApiCall.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class BillingRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun updateBillingDetails(
        url: String, token: String, body: HashMap<String, Any>
    ) = safeApiCall {
        apiInterface.editUserProfile(url, getHeaders(token), body)
    }

}
