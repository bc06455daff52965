/*
 * Loads blog categories and custom page lists through the injected ApiInterface. Each call pairs a
 * caller-supplied url with headers from getHeaders, and safeApiCall wraps the result in a
 * Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.blogCategories.BlogCategories
import app.velvevan.android.network.models.customApi.pages.CustomPageList

class CategoryRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getAllBlogCategories(url : String): Resource<BlogCategories?> {
        return safeApiCall {
            apiInterface.getAllBlogCategories(url,getHeaders())
        }
    }

    /**
     * The result type is nullable, so callers must handle a Resource carrying null data.
     */
    suspend fun getCustomPageList(url : String): Resource<CustomPageList?>{
        return safeApiCall {
            apiInterface.getCustomPageListData(url,getHeaders())
        }
    }


}
