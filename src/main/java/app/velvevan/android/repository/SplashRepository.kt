/*
 * Fetches default data, app settings and init data from caller-supplied URLs, each through
 * safeApiCall with getHeaders() called without a token; the calls share no state and need no set
 * order.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class SplashRepository(private val api: ApiInterface) : BaseRepository() {

    suspend fun getDefaultData(url: String) = safeApiCall { api.getDefaultData(url, getHeaders()) }

    suspend fun getAppSettings(url: String) = safeApiCall { api.getAppSettings(url, getHeaders()) }

    suspend fun getInitData(url: String) = safeApiCall { api.getInitData(url, getHeaders()) }

}
