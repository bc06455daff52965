/*
 * Fetches the account's apps for the admin screens. Each call authorises with the admin token,
 * which gets the "Bearer " prefix here, and hands back the raw Retrofit Response.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.response.AllAppsResponse

import retrofit2.Response

class MyAppsRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * Not wrapped in safeApiCall: AllAppsPagingSource reads the Response itself. The path is fixed,
     * so the ApiInterface must be built on ApiInventory.ADMIN_BASE_URL.
     */
    suspend fun fetchApps(queryMap: HashMap<String, Any>): Response<AllAppsResponse> =
        apiInterface.fetchApps(getHeaders("Bearer ${API.AMSAdminToken}"), queryMap)
}
