/*
 * Runs account deletion for the settings screen: deleteUser launches a coroutine in
 * viewModelScope, hands url, clientId and token to SettingsRepository, and publishes the returned
 * Resource through userDelete.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.SettingsRepository

import kotlinx.coroutines.launch

class SettingsViewModel(private val repository: SettingsRepository): ViewModel() {

    private val _userDelete = MutableLiveData<Resource<UserProfileData>>()
    val userDelete: LiveData<Resource<UserProfileData>>
        get() = _userDelete

    /**
     * The value is set on the main thread; if the ViewModel is cleared first, the coroutine is
     * cancelled and nothing is published.
     */
    fun deleteUser(url: String, clientId: String, token: String) = viewModelScope.launch {
        _userDelete.value = repository.deleteUser(url, clientId, token)
    }


}
