/*
 * Sends a forgot-password request for an email through the repository and exposes the Resource
 * result through forgotPasswordData.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.forgotPassword.ForgotPasswordData
import app.velvevan.android.repository.ForgotPasswordRepository

import kotlinx.coroutines.launch

class ForgotPasswordViewModel(private val repository: ForgotPasswordRepository) : ViewModel() {

    private val _forgotPasswordData = MutableLiveData<Resource<ForgotPasswordData>>()

    val forgotPasswordData: LiveData<Resource<ForgotPasswordData>>
        get() = _forgotPasswordData

    fun forgotPassword(url: String, email: String) = viewModelScope.launch {
        _forgotPasswordData.value = repository.forgotPassword(url, email)
        // Clearing right after publishing lets active observers see the result once. An observer
        // that attaches later, such as after rotation, gets null instead of a replay, so observers
        // must accept null.
        _forgotPasswordData.value = null
    }
}
