/*
 * Holds the results of profile, registration and auth-cookie requests as LiveData. Each public
 * method launches a coroutine in viewModelScope, waits for the repository call, and stores the
 * Resource in a private mutable holder that is exposed read-only. The cookie and profile results
 * are reset to null right after being set, so observers must accept a null value.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.authCookies.AuthCookiesData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.AdditionalFieldRepository

import kotlinx.coroutines.launch

class AdditionalFieldViewModel(private val repository: AdditionalFieldRepository) : ViewModel() {
    private val _editProfileData = MutableLiveData<Resource<UserProfileData>>()
    private val _registerUser = MutableLiveData<Resource<LoginData>>()
    private val _authCookies = MutableLiveData<Resource<AuthCookiesData>>()
    private val _userProfile = MutableLiveData<Resource<UserProfileData>>()

    val editProfileData : LiveData<Resource<UserProfileData>>
        get() = _editProfileData

    val registerUser : LiveData<Resource<LoginData>>
        get() = _registerUser

    val authCookies : LiveData<Resource<AuthCookiesData>>
        get() = _authCookies

    val userProfile : LiveData<Resource<UserProfileData>>
        get() = _userProfile

    fun getUserAuthCookies(url: String, token: String) = viewModelScope.launch {
        _authCookies.value = repository.getUserAuthCookies(url, token)
        // Setting null straight after the result makes it a one-shot event. Active observers
        // receive the result and then null, and an observer that subscribes later sees only null
        // instead of a replay of the old result.
        _authCookies.value = null
    }

    fun getUserProfile(url: String, token: String) = viewModelScope.launch {
        _userProfile.value = repository.getUserProfile(url, token)
        _userProfile.value = null
    }

    fun editProfile(
        url: String,
        token: String,
        body: HashMap<String, Any>
    ) = viewModelScope.launch {
        // Unlike the cookie and profile results, the edit and registration results are never
        // cleared, so any new observer receives the last result again.
        _editProfileData.value = repository.editUserProfile(url, token, body)
    }

    fun registerUser(
        url: String,
        body: HashMap<String, Any>
    ) = viewModelScope.launch {
        _registerUser.value = repository.registerUser(url, body)
    }
}
