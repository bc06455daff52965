/*
 * Loads the async dashboard from the given URL with the default headers, wrapped by safeApiCall.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class HomeRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getAsyncDashboard(url: String) = safeApiCall { apiInterface.getAsyncDashboard(url, getHeaders()) }
}
