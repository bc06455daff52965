/*
 * Loads and updates profile data through ProfileRepository and exposes each result as a LiveData
 * of Resource. Each public method starts a coroutine in viewModelScope, so work is cancelled when
 * the ViewModel is cleared, and returns that Job. The repository result is stored with a
 * main-thread set, so observers get it on the main thread. Only the profile fetch clears its value
 * afterwards; the other three keep their last result, which a newly attached observer receives
 * again.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.changePassword.ChangePasswordData
import app.velvevan.android.network.models.countries.CountryData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.ProfileRepository

import kotlinx.coroutines.launch

class ProfileViewModel(
    private val repository: ProfileRepository
): ViewModel() {

    private val _userProfile = MutableLiveData<Resource<UserProfileData>>()
    val userProfile: LiveData<Resource<UserProfileData>> get() = _userProfile

    private val _changePasswordData = MutableLiveData<Resource<ChangePasswordData>>()
    val changePasswordData: LiveData<Resource<ChangePasswordData>> get() = _changePasswordData

    private val _editProfileData = MutableLiveData<Resource<UserProfileData>>()
    val editProfileData: LiveData<Resource<UserProfileData>> get() = _editProfileData

    private val _countryData = MutableLiveData<Resource<CountryData>>()
    val countryData: LiveData<Resource<CountryData>> get() = _countryData

    fun getUserProfile(url: String, token: String) = viewModelScope.launch {
        // setValue dispatches at once to active observers, so they see this result before the null
        // below; observers must ignore null, and one that is inactive at this moment later
        // receives only null.
        _userProfile.value = repository.getUserProfile(url, token)
        // Clear the value once it has been dispatched
        _userProfile.value = null
    }

    fun changePassword(url: String, token: String, body: HashMap<String, String>) = viewModelScope.launch {
        // The body map is passed to the repository as given; its keys are not checked here.
        _changePasswordData.value = repository.changePassword(url, token, body)
    }

    fun editProfile(url: String, token: String, body: HashMap<String, Any>) = viewModelScope.launch {
        // Uses HashMap<String, Any> so the edit body can mix value types, unlike the string-only
        // password body.
        _editProfileData.value = repository.editUserProfile(url, token, body)
    }

    fun getCountryData(url: String) = viewModelScope.launch {
        // Needs no token, unlike the other three calls.
        _countryData.value = repository.getAllCountries(url)
    }
}
