/*
 * Runs a custom blog search by sending the caller's url, headers and query map to
 * ApiInterface.getAllBlogs. safeApiCall wraps the reply in a Resource<PostsData>.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.postsData.PostsData

class CustomSearchRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * The map's entries are forwarded unchanged as the third argument to getAllBlogs.
     */
    suspend fun fetchCustomSearchData(
        url : String,
        map: HashMap<String, Any>
    ) : Resource<PostsData>{
        return safeApiCall {
            apiInterface.getAllBlogs(url,getHeaders(),map)
        }
    }
}
