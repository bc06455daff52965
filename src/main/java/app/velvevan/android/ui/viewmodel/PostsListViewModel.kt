/*
 * Provides a paged, cached stream of posts from a Pager whose page size is
 * API.POST_LIST_PAGINATION_LIMIT.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.network.API
import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.repository.PostListRepository
import app.velvevan.android.ui.pagingSources.PostPagingSource

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

class PostsListViewModel(private val repository: PostListRepository):ViewModel() {

    var apiUrl: String = ""
    var queryMap : HashMap<String,Any> = HashMap()


    /**
     * The factory reads apiUrl and queryMap whenever Paging creates a new PostPagingSource, so set
     * them before collecting or refreshing. cachedIn keeps loaded pages in viewModelScope.
     */
    val listData: Flow<PagingData<PostsDataItem>> = Pager(PagingConfig(pageSize = API.POST_LIST_PAGINATION_LIMIT), pagingSourceFactory = {
        PostPagingSource(repository, apiUrl, queryMap)
    })
        .flow
        .cachedIn(viewModelScope)

}
