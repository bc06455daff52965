/*
 * Fetches checkout fields and the user profile through ApiInterface inside safeApiCall; the caller
 * gives the url and, for the profile, the token.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class AddressRepository(private val apiInterface: ApiInterface) : BaseRepository() {
    suspend fun getCheckoutFields(url: String) =
        safeApiCall {
            apiInterface.getCheckoutFields(url, getHeaders())
        }

    suspend fun getUserProfile(url: String, token: String) =
        safeApiCall {
            apiInterface.getUserProfile(url, getHeaders(token))
        }


}
