/*
 * Fetches a custom page list and blog categories, each in its own viewModelScope coroutine, and
 * sets the repository's Resource on the matching LiveData on the main thread. Only read-only
 * LiveData is exposed, so observers cannot write results. The last value stays held for observers
 * that attach later.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.customApi.pages.CustomPageList
import app.velvevan.android.repository.CustomPageRepository

import kotlinx.coroutines.launch

class CustomPageViewModel(private val repository: CustomPageRepository) : ViewModel() {

    private val _customPageList = MutableLiveData<Resource<CustomPageList?>>()
    val customPageList: LiveData<Resource<CustomPageList?>>
        get() = _customPageList

    private val _blogCategories = MutableLiveData<Resource<CustomPageList?>>()
    val blogCategories: LiveData<Resource<CustomPageList?>>
        get() = _blogCategories

    fun getCustomPageList(url: String) = viewModelScope.launch {
        _customPageList.value = repository.getCustomPageList(url)
    }

    fun getAllBlogCategories(url: String) = viewModelScope.launch {
        _blogCategories.value = repository.getAllBlogCategories(url)
    }
}
