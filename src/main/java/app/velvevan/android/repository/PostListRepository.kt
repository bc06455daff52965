/*
 * Fetches blog posts as PostsData: fetchPosts hands the URL, getHeaders() and the caller's query
 * map to getAllBlogs inside safeApiCall, which yields a Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.postsData.PostsData
import java.util.HashMap

class PostListRepository(
    private val apiInterface: ApiInterface
) : BaseRepository() {
    suspend fun fetchPosts(url: String, map: HashMap<String, Any>): Resource<PostsData> =
        safeApiCall { apiInterface.getAllBlogs(url, getHeaders(), map) }
}
