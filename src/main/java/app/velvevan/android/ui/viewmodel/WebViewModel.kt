/*
 * Fetches custom webview API data through the repository and publishes the Resource result as
 * read-only LiveData.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.customApi.webview.CustomApiWebview
import app.velvevan.android.repository.WebviewRepository

import kotlinx.coroutines.launch

class WebViewModel(
    private val repository: WebviewRepository
) : ViewModel() {

    private var _customApiData = MutableLiveData<Resource<CustomApiWebview>>()

    val customApiData: LiveData<Resource<CustomApiWebview>>
        get() = _customApiData

    /**
     * Returns the launched Job; clearing the ViewModel cancels the coroutine, so a late result is
     * never published.
     */
    fun getCustomApiData(url: String) = viewModelScope.launch {
        _customApiData.value = repository.getCustomApiData(url)
    }
}
