/*
 * Fetches PagesData at a caller-supplied URL; both methods send getHeaders() and wrap the call in
 * safeApiCall, which yields the Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.pagesData.PagesData
import java.util.HashMap

class PageListRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getAllPages(url: String): Resource<PagesData> {
        return safeApiCall { api.getAllPages(url, getHeaders()) }
    }

    /**
     * The query map is forwarded as given; no defaults are added here.
     */
    suspend fun getPaginatedPages(url: String, queryMap: HashMap<String, Any>): Resource<PagesData> {
        return safeApiCall { api.getPaginatedPages(url, getHeaders(), queryMap) }
    }
}
