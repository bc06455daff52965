/*
 * Feeds PageListFragment with AMSPageListValue pages, using API.PAGE_LIST_PAGINATION_LIMIT as the
 * page size. The factory passes the queryMap object itself, so entries added to it are seen by the
 * next source built on refresh. Because listener is lateinit, building a source before it is set
 * throws. cachedIn keeps the loaded pages in viewModelScope.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.interfaces.PagePagingListener
import app.velvevan.android.network.API
import app.velvevan.android.repository.PageListRepository
import app.velvevan.android.ui.pagingSources.PagesPagingSource

import com.appmysite.baselibrary.custompages.AMSPageListValue

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

class PageListViewModel(private val repository: PageListRepository) : ViewModel() {

    var apiUrl: String = ""
    var queryMap : HashMap<String,Any> = HashMap()
    lateinit var listener: PagePagingListener

    /**
     * apiUrl, queryMap and listener are read each time a paging source is built, so set them
     * before collecting.
     */
    val listData: Flow<PagingData<AMSPageListValue>> = Pager(PagingConfig(pageSize = API.PAGE_LIST_PAGINATION_LIMIT), pagingSourceFactory = {
        PagesPagingSource(repository, apiUrl, queryMap, listener)
    })
        .flow
        .cachedIn(viewModelScope)
}
