/*
 * Runs a page search: the caller's URL and parameter map are forwarded with getHeaders() to
 * getPagesSearchData, and safeApiCall returns the outcome as a Resource of PagesData.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.pagesData.PagesData
import java.util.HashMap

class PageSearchRepository(private val apiInterface: ApiInterface) : BaseRepository() {
    suspend fun fetchPages(url: String, map: HashMap<String, Any>): Resource<PagesData> =
        safeApiCall { apiInterface.getPagesSearchData(url, getHeaders(), map) }
}
