/*
 * Runs the sign-in network calls and exposes each result as read-only LiveData backed by a private
 * mutable one. Each call is its own viewModelScope coroutine, and the result is set on the main
 * thread. login and verifyUser keep their last result, so an observer attaching later gets it
 * again. Auth cookies and the user profile are set and then cleared to null straight away, so only
 * observers active at that moment get them.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.authCookies.AuthCookiesData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.login.VerifyUserData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.LoginRepository

import kotlinx.coroutines.launch

class LoginViewModel(private val repository: LoginRepository) : ViewModel() {
    private val _loginData = MutableLiveData<Resource<LoginData>>()
    private val _verifyUserData = MutableLiveData<Resource<VerifyUserData>>()
    private val _authCookies = MutableLiveData<Resource<AuthCookiesData>>()
    private val _userProfile = MutableLiveData<Resource<UserProfileData>>()

    val loginData : LiveData<Resource<LoginData>>
        get() = _loginData

    val verifyUserData : LiveData<Resource<VerifyUserData>>
        get() = _verifyUserData

    val authCookies : LiveData<Resource<AuthCookiesData>>
        get() = _authCookies

    val userProfile : LiveData<Resource<UserProfileData>>
        get() = _userProfile

    fun login(url: String, body: HashMap<String, String>) = viewModelScope.launch {
        _loginData.value = repository.login(url, body)
    }

    fun verifyUser(url: String, body: HashMap<String, String>) = viewModelScope.launch {
        _verifyUserData.value = repository.verifyUser(url, body)
    }

    fun getUserAuthCookies(url: String, token: String) = viewModelScope.launch {
        _authCookies.value = repository.getUserAuthCookies(url, token)
        // Cleared right after delivery, so a re-attached observer does not get it again.
        // Observers must ignore null.
        _authCookies.value = null
    }

    fun getUserProfile(url: String, token: String) = viewModelScope.launch {
        _userProfile.value = repository.getUserProfile(url, token)
        // This is the same one-shot pattern as the auth cookies: an active observer receives the
        // profile and then null, so profile observers must ignore null as well.
        _userProfile.value = null
    }
}
