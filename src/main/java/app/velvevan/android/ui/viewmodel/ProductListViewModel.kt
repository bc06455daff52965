/*
 * Supplies the product list screen with a cached, paged stream of AMSPostListValue items and a
 * separately loaded filter list. Each time Paging needs a source, it builds a ProductPagingSource
 * from the mutable url, queryMap, defaultData, listener and enableRating fields. Callers therefore
 * set those fields before collecting listData. getFilterList runs on its own and publishes its
 * Resource result through filterList.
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

import app.velvevan.android.interfaces.ProductPagingInterface
import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.filterSort.FilterResponse
import app.velvevan.android.repository.ProductListRepository
import app.velvevan.android.ui.pagingSources.ProductPagingSource

import com.appmysite.baselibrary.custompost.AMSPostListValue

import java.util.HashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ProductListViewModel(private val repository: ProductListRepository):ViewModel() {

    var url: String = ""
    var originalUrl: String = ""
    var queryMap : HashMap<String,Any> = HashMap()
    lateinit var listener: ProductPagingInterface
    var defaultData: DefaultData?=null
    var enableRating:Boolean = false

    /**
     * Set defaultData to a non-null value and assign listener before the first source is created.
     * Otherwise the !! throws a NullPointerException, or the lateinit access throws an
     * UninitializedPropertyAccessException.
     */
    val listData: Flow<PagingData<AMSPostListValue>> = Pager(PagingConfig(pageSize = API.PRODUCT_LIST_PAGINATION_LIMIT), pagingSourceFactory = {
        ProductPagingSource(repository, url, queryMap, defaultData!!, listener,enableRating)
    })
        .flow
        .cachedIn(viewModelScope)

    private val _filterList: MutableLiveData<Resource<List<FilterResponse>>> = MutableLiveData()
    val filterList: LiveData<Resource<List<FilterResponse>>>
        get() = _filterList

    fun getFilterList(url:String) = viewModelScope.launch{
        _filterList.value = repository.getFilterList(url)
    }


}
