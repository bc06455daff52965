/*
 * Fetches splash-screen data through the repository and publishes each result as read-only
 * LiveData. Each fetch method launches a coroutine in viewModelScope, waits for the repository
 * call and stores the returned Resource in its own MutableLiveData, which observers read through
 * the matching property. The calls share no state, so they can run in any order.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.initData.InitData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.repository.SplashRepository

import kotlinx.coroutines.launch

class SplashViewModel(
    private val repository: SplashRepository
    ) : ViewModel() {

    private val _defaultDataResponseV2 = MutableLiveData<Resource<DefaultData>>()
    private val _defaultDataResponseV1 = MutableLiveData<Resource<DefaultData>>()
    private var _settingsData = MutableLiveData<Resource<SettingsData>>()
    private val _initData = MutableLiveData<Resource<InitData>>()

    val defaultDataV2: LiveData<Resource<DefaultData>>
        get() = _defaultDataResponseV2
    val defaultDataV1: LiveData<Resource<DefaultData>>
        get() = _defaultDataResponseV1
    val settingsData: LiveData<Resource<SettingsData>>
        get() = _settingsData
    val initData: LiveData<Resource<InitData>>
        get() = _initData

    /**
     * The V1 and V2 fetchers call the same repository method and differ only in which LiveData
     * receives the result.
     */
    fun getDefaultDataV2(url: String) {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main thread; if
            // calls overlap, the last to finish wins.
            _defaultDataResponseV2.value = repository.getDefaultData(url)
        }
    }

    fun getDefaultDataV1(url: String) {
        viewModelScope.launch {
            _defaultDataResponseV1.value = repository.getDefaultData(url)
        }
    }

    /**
     * Unlike its siblings, this returns the launched Job, so the caller can cancel or join it.
     */
    fun getSettings(url: String) = viewModelScope.launch {
        _settingsData.value = repository.getAppSettings(url)
    }

    fun getInitData(url: String) {
        viewModelScope.launch {
            _initData.value = repository.getInitData(url)
        }
    }
}
