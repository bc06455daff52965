/*
 * Exposes paged post search results, twenty per page. cachedIn keeps the loaded pages in
 * viewModelScope, so a collector that starts again, for example after a configuration change,
 * reuses them instead of loading from the first page. A refresh makes the Pager call its factory
 * again, which builds a new source.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.repository.CustomSearchRepository
import app.velvevan.android.ui.pagingSources.CustomSearchPagingSource

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

class CustomSearchViewModel(private val repository: CustomSearchRepository) : ViewModel() {

    var apiUrl: String = ""
    var queryMap : HashMap<String,Any> = HashMap()

    /**
     * apiUrl and queryMap are read each time a paging source is built, so set them before
     * collecting.
     */
    val listData: Flow<PagingData<PostsDataItem>> = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = {
        CustomSearchPagingSource(repository, apiUrl, queryMap)
    })
        .flow
        .cachedIn(viewModelScope)
}
