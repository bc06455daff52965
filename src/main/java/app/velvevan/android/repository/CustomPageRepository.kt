/*
 * Loads custom page data through ApiInterface, using the caller's url and headers from getHeaders.
 * safeApiCall wraps each call's result in a Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.customApi.pages.CustomPageList

class CustomPageRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getCustomPageList(url : String): Resource<CustomPageList?>{
        return safeApiCall {
            apiInterface.getCustomPageListData(url,getHeaders())
        }
    }
    /**
     * Calls getBlogCategories, but types the result with the same CustomPageList? model as the
     * method above.
     */
    suspend fun getAllBlogCategories(url: String): Resource<CustomPageList?>{
        return safeApiCall {
            apiInterface.getBlogCategories(url,getHeaders())
        }
    }
}
