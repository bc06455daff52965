/*
 * Fetches what the detail screens show: one page in full, one post or media item in full, and a
 * list of related posts. Each suspend method takes the full URL from its caller, sends the headers
 * from getHeaders() with no user token, and wraps the call in safeApiCall, so every result comes
 * back as a Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.pageDetailResponse.PageDetailResponse
import app.velvevan.android.network.models.postDetailResponse.PostDetailResponse
import app.velvevan.android.network.models.postDetailResponse.PostDetailResponseItem
import app.velvevan.android.network.models.postsData.PostsData

class DetailsRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getPageDetails(url: String, id: String, title: String): Resource<PageDetailResponse> {
        return safeApiCall {
            // The page is chosen by the query parameters page_id and page_title, both passed as
            // strings.
            apiInterface.getPageDetails(url, getHeaders(), hashMapOf("page_id" to id, "page_title" to title))
        }
    }

    suspend fun getPostDetails(url: String, queryMap: HashMap<String, Any>): Resource<PostDetailResponse> {
        return safeApiCall {
            // A new HashMap is built from queryMap, so the caller's map is not the one handed to
            // the request.
            apiInterface.getPostDetails(url, getHeaders(), HashMap(queryMap))
        }
    }

    suspend fun getCustomApiData(url: String): Resource<PostDetailResponseItem> {
        return safeApiCall {
            // The reply here is a single PostDetailResponseItem, not a list.
            apiInterface.getCustomMediaData(url, getHeaders())
        }
    }

    suspend fun getRelatedPosts(url: String, map: HashMap<String, Any>): Resource<PostsData> {
        return safeApiCall {
            apiInterface.getRelatedPosts(url, getHeaders(), map)
        }
    }
}
