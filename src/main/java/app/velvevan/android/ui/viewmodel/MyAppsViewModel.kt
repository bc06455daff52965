/*
 * Pages AMSAllAppValue items, with the page size taken from API.ALL_APPS_PAGINATION_LIMIT.
 * listener is lateinit, so building a paging source before it is set throws
 * UninitializedPropertyAccessException. cachedIn keeps the loaded pages in viewModelScope, so a
 * later collector reuses them until the data is refreshed.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.interfaces.AllAppsListener
import app.velvevan.android.network.API
import app.velvevan.android.repository.MyAppsRepository
import app.velvevan.android.ui.pagingSources.AllAppsPagingSource

import com.appmysite.baselibrary.myapp.AMSAllAppValue

import kotlinx.coroutines.flow.Flow

class MyAppsViewModel(private val repository: MyAppsRepository) : ViewModel() {

    var search: String = ""
    lateinit var listener: AllAppsListener

    /**
     * listener must be assigned before collecting; search is read each time a paging source is
     * built, so a new search applies after a refresh.
     */
    val listData: Flow<PagingData<AMSAllAppValue>> = Pager(PagingConfig(pageSize = API.ALL_APPS_PAGINATION_LIMIT), pagingSourceFactory = {
        AllAppsPagingSource(repository, search, listener)
    })
        .flow
        .cachedIn(viewModelScope)
}
