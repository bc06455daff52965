/*
 * Pages CreateOrderResponse orders, twenty per page. Each paging source gets a new empty HashMap
 * as its query map, together with the current apiUrl, token and listener. Because listener is
 * lateinit, building a source before it is set throws. cachedIn keeps the loaded pages in
 * viewModelScope for later collectors.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.interfaces.MyOrdersInterface
import app.velvevan.android.network.models.order.CreateOrderResponse
import app.velvevan.android.repository.MyOrdersRepository
import app.velvevan.android.ui.pagingSources.MyOrdersPagingSource

import kotlinx.coroutines.flow.Flow

class MyOrdersViewModel(private val repository: MyOrdersRepository) : ViewModel() {

    var apiUrl: String = ""
    var token: String = ""
    lateinit var listener: MyOrdersInterface

    /**
     * apiUrl, token and listener are read each time a paging source is built, so set them before
     * collecting.
     */
    val listData: Flow<PagingData<CreateOrderResponse>> = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = {
        MyOrdersPagingSource(repository, apiUrl, HashMap(), token, listener)
    })
        .flow
        .cachedIn(viewModelScope)
}
