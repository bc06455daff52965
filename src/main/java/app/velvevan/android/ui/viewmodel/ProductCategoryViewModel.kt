/*
 * Loads the product category list. getAllCategories launches a coroutine in viewModelScope and
 * stores the repository's Resource result in a private MutableLiveData, which observers read
 * through the read-only categoryList.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.productCategory.ProductCategoryResponse
import app.velvevan.android.repository.ProductCategoryRepository

import kotlinx.coroutines.launch

class ProductCategoryViewModel(
    private val repository: ProductCategoryRepository
) : ViewModel() {


    private val _categoryList: MutableLiveData<Resource<List<ProductCategoryResponse>>> = MutableLiveData()
    val categoryList: LiveData<Resource<List<ProductCategoryResponse>>>
        get() = _categoryList

    /**
     * Each call replaces the previous value, so observers see the request that finishes last.
     */
    fun  getAllCategories(url:String) = viewModelScope.launch{
        _categoryList.value = repository.getAllCategories(url)
    }
}
