/*
 * Shares filter and sort choices between screens. The filter dialog's options, the chosen sort
 * pair and the filter URL each go out through their own LiveData. Plain fields hold selections
 * that callers read and reset themselves.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velvevan.android.network.models.filterSort.FilterResponse

class FilterSharedViewModel : ViewModel() {

    // filters dialog screen
    private val _filterData = MutableLiveData<List<FilterResponse>>()
    var isClearClicked: Boolean = false
    var filterIdList: ArrayList<Int> = arrayListOf()
    var tempFilterIdList: ArrayList<Int> = arrayListOf()
    var filterMap: HashMap<String, String> = hashMapOf()

    var parentId: String = ""
    var childId: String = ""

    val filterData: LiveData<List<FilterResponse>>
        get() = _filterData

    fun updateFilterData(list: List<FilterResponse>) {
        _filterData.value = list
    }

    // sort screen
    private val _sortData = MutableLiveData<Pair<String, String>>()

    val sortData: LiveData<Pair<String, String>>
        get() = _sortData

    /**
     * Setting the value notifies active observers at once, and even a repeat of the same pair
     * triggers them again.
     */
    fun onSortSelected(key: Pair<String, String>) {
        _sortData.value = key
    }

    // Filter Api
    private val _filterUrl = MutableLiveData<String>()

    val filterUrl: LiveData<String>
        get() = _filterUrl

    fun onFilterSelected(url: String) {
        _filterUrl.value = url
    }
}
