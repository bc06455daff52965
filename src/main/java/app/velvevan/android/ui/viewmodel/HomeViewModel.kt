/*
 * Fetches the async dashboard from the given URL in a viewModelScope coroutine and sets the
 * repository's Resource on dashboardData on the main thread. The value stays held, so an observer
 * that attaches later gets the last result.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.DashboardData
import app.velvevan.android.repository.HomeRepository

import kotlinx.coroutines.launch

class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    private val _dashboardData = MutableLiveData<Resource<DashboardData>>()
    val dashboardData: LiveData<Resource<DashboardData>>
        get() = _dashboardData

    fun getAsyncDashboard(url: String) = viewModelScope.launch {
        _dashboardData.value = repository.getAsyncDashboard(url)
    }
}
