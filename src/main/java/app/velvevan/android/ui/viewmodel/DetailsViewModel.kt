/*
 * Holds the detail screen's state. Page, post and custom-API loads each run in viewModelScope and
 * publish a Resource through read-only LiveData. A paged related-post stream sits beside them. Its
 * source factory reads blogId, apiUrl and queryMap each time it builds a source, so callers set
 * those fields before the flow is collected or refreshed.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.pageDetailResponse.PageDetailResponse
import app.velvevan.android.network.models.postDetailResponse.PostDetailResponse
import app.velvevan.android.network.models.postDetailResponse.PostDetailResponseItem
import app.velvevan.android.repository.DetailsRepository
import app.velvevan.android.ui.pagingSources.RelatedPostPagingSource

import com.appmysite.baselibrary.custompost.AMSPostListValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class DetailsViewModel(private val repository: DetailsRepository) : ViewModel() {

    /**
     * These three are read only by the paging source factory below. Changing them affects the next
     * source built after an invalidation, not the one already loading.
     */
    var blogId: Int = 0
    var apiUrl: String = ""
    var queryMap: HashMap<String, Any> = hashMapOf()

    private var _pageDetails = MutableLiveData<Resource<PageDetailResponse>>()
    private var _postDetails = MutableLiveData<Resource<PostDetailResponse>>()
    private var _customApiDetails = MutableLiveData<Resource<PostDetailResponseItem>>()

    val pageDetails: LiveData<Resource<PageDetailResponse>>
        get() = _pageDetails

    val postDetails: LiveData<Resource<PostDetailResponse>>
        get() = _postDetails

    val customApiDetails: LiveData<Resource<PostDetailResponseItem>>
        get() = _customApiDetails

    /**
     * Each invalidation calls the factory for a fresh RelatedPostPagingSource. cachedIn keeps
     * loaded pages for the life of viewModelScope, so re-collecting after a configuration change
     * reuses them.
     */
    val listData: Flow<PagingData<AMSPostListValue>> = Pager(
        config = PagingConfig(pageSize = API.RELATED_POST_LIST_PAGINATION_LIMIT), pagingSourceFactory = {
            RelatedPostPagingSource(
                repository,
                apiUrl,
                queryMap,
                blogId
            )
        }
    ).flow.cachedIn(viewModelScope)

    fun getPageDetails(url: String, id: String, title: String) {
        viewModelScope.launch { _pageDetails.value = repository.getPageDetails(url, id, title) }
    }

    /**
     * The queryMap parameter shadows the field, so this call leaves the paging query untouched.
     */
    fun getPostDetails(url: String, queryMap: HashMap<String, Any>) {
        viewModelScope.launch {
            _postDetails.value = repository.getPostDetails(url, queryMap)
        }
    }

    fun getCustomApiDetails(url: String) =
        viewModelScope.launch {
            _customApiDetails.value = repository.getCustomApiData(url)
        }
}
