/*
 * Sends updated billing details through the repository in the view model's coroutine scope and
 * exposes the returned user profile resource as read-only LiveData.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.BillingRepository
import java.util.HashMap
import kotlinx.coroutines.launch

class BillingViewModel(
    private val repository: BillingRepository
) : ViewModel() {

    private var _userProfileData: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()
    val userProfileData: LiveData<Resource<UserProfileData>>
        get() = _userProfileData

    /**
     * The url, token and body map go to the repository unchanged, and each completed call replaces
     * the previous profile value.
     */
    fun updateBillingDetails(url: String, token: String, body: HashMap<String, Any>) =
        viewModelScope.launch {
            _userProfileData.value = repository.updateBillingDetails(url, token, body)
        }
}
