/*
 * Exposes a user profile and checkout field definitions from AddressRepository as LiveData. Each
 * value is fetched in a viewModelScope coroutine and stored as a Resource.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.checkoutFields.CheckoutFieldData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.AddressRepository

import kotlinx.coroutines.launch

class AddressViewModel(private val repository: AddressRepository) : ViewModel() {
    private val _checkoutFieldData = MutableLiveData<Resource<CheckoutFieldData>>()
    private val _userProfile = MutableLiveData<Resource<UserProfileData>>()

    val checkoutFieldData : LiveData<Resource<CheckoutFieldData>>
        get() = _checkoutFieldData

    val userProfile : LiveData<Resource<UserProfileData>>
        get() = _userProfile

    fun getUserProfile(url: String, token: String) = viewModelScope.launch {
        _userProfile.value = repository.getUserProfile(url, token)
        // The profile result is cleared to null right after delivery, so later observers do not
        // get it again. Observers must skip the null.
        _userProfile.value = null
    }

    fun getCustomFields(url: String) = viewModelScope.launch {
        // The checkout fields result is kept, so observers that attach later still receive it.
        _checkoutFieldData.value = repository.getCheckoutFields(url)
    }
}
