/*
 * Loads blog categories and a custom page list and publishes each result as a Resource on its own
 * LiveData. Each method launches a viewModelScope coroutine that waits for the repository and sets
 * the value on the main thread. The last value is held, so an observer that attaches later still
 * gets it. Repeated calls each launch their own coroutine, and whichever finishes last sets the
 * value.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.blogCategories.BlogCategories
import app.velvevan.android.network.models.customApi.pages.CustomPageList
import app.velvevan.android.repository.CategoryRepository

import kotlinx.coroutines.launch

class CategoryViewModel(private val repository: CategoryRepository) : ViewModel() {

    private val _blogCategories = MutableLiveData<Resource<BlogCategories?>>()
    val blogCategories: LiveData<Resource<BlogCategories?>>
        get() = _blogCategories

    private val _customPageList = MutableLiveData<Resource<CustomPageList?>>()
    val customPageList: LiveData<Resource<CustomPageList?>>
        get() = _customPageList

    fun getAllBlogCategories(url: String) = viewModelScope.launch {
        _blogCategories.value = repository.getAllBlogCategories(url)
    }

    fun getCustomPageList(url: String) = viewModelScope.launch {
        _customPageList.value = repository.getCustomPageList(url)
    }
}
