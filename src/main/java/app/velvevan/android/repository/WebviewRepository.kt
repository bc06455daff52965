/*
 * Fetches custom data via getCustomDataWebview from a caller-supplied URL, through safeApiCall
 * with getHeaders() called without a token.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class WebviewRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getCustomApiData(url: String) = safeApiCall { apiInterface.getCustomDataWebview(url, getHeaders()) }

}
