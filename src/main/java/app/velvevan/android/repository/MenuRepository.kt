/*
 * Loads a navigation menu by name from the given URL, with the default headers, wrapped by
 * safeApiCall.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class MenuRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getMenuData(url: String, menuName: String) = safeApiCall {
        apiInterface.getMenuData(url, getHeaders(), menuName)
    }
}
