/*
 * Backs the shipping screen with two independent requests to ShippingRepository, one saving
 * shipping details and one fetching shipping methods. Each function launches a coroutine in
 * viewModelScope and writes the repository's Resource into its own private MutableLiveData, which
 * observers read through a read-only getter.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.shipping.ShippingMethodModel
import app.velvevan.android.network.models.shipping.ShippingMethodResponse
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.ShippingRepository

import kotlinx.coroutines.launch

class ShippingViewModel(private val repository: ShippingRepository): ViewModel() {

    /** Update shipping details */
    private val _userProfileData = MutableLiveData<Resource<UserProfileData>>()
    val userProfileData: LiveData<Resource<UserProfileData>>
        get() = _userProfileData

    /**
     * body is passed on unchanged as a map of field names to values, and the resulting profile is
     * published through userProfileData.
     */
    fun updateShippingDetails(url: String, token: String, body: HashMap<String, Any>) = viewModelScope.launch {
        _userProfileData.value = repository.updateShippingDetails(url, token, body)
    }

    /** Get Shipping Methods */
    private val _shippingMethods = MutableLiveData<Resource<List<ShippingMethodResponse>>>()
    val shippingMethods: LiveData<Resource<List<ShippingMethodResponse>>>
        get() = _shippingMethods

    /**
     * Repeated calls each start a new coroutine, and whichever finishes last sets shippingMethods.
     */
    fun getShippingMethods(url: String, body: ShippingMethodModel) = viewModelScope.launch {
        _shippingMethods.value = repository.getShippingMethods(url, body)
    }
}
