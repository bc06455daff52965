/*
 * Shares profile events between screens through LiveData flags set synchronously on the main
 * thread. Each method writes a fixed value, and observers of the matching getter react to that
 * emission.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileSharedViewModel: ViewModel() {
    private val _loginAction = MutableLiveData<Boolean>()
    val loginAction: LiveData<Boolean> get() = _loginAction

    private val _isFromLaunch = MutableLiveData<Boolean>()
    val isFromLaunch: LiveData<Boolean> get() = _isFromLaunch

    private val _deleteAccount = MutableLiveData<Boolean>()
    val deleteAccount: LiveData<Boolean> get() = _deleteAccount

    private val _profileUpdated = MutableLiveData<Boolean>()
    val profileUpdated: LiveData<Boolean> get() = _profileUpdated

    fun onLoginSuccess() {
        _loginAction.value = true
    }

    fun openLoginScreen() {
        // Writes false, not true, so observers of isFromLaunch learn the login screen was opened
        // from somewhere other than launch.
        _isFromLaunch.value = false
    }

    fun accountDeleted() {
        _deleteAccount.value = true
    }

    fun profileUpdated() {
        // Always true; repeated calls still notify active observers each time.
        _profileUpdated.value = true
    }
}
