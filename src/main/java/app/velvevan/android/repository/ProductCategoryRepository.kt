/*
 * Loads product categories from a caller-given URL via getAllCategories with getHeaders();
 * safeApiCall wraps the call, so the list comes back inside a Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.productCategory.ProductCategoryResponse

class ProductCategoryRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getAllCategories(url: String): Resource<List<ProductCategoryResponse>> =
        safeApiCall { api.getAllCategories(url, getHeaders()) }

}
