/*
 * Holds four Boolean flags that screens sharing this view model set through setter methods and
 * observe through read-only LiveData properties, so one screen's choice reaches another without
 * the screens calling each other.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BillingShippingDetailsSharedViewModel : ViewModel() {

    private var _profileDetails = MutableLiveData<Boolean>()
    val profileDetails: LiveData<Boolean>
        get() = _profileDetails

    private var _createAccount = MutableLiveData<Boolean>()
    val createAccount: LiveData<Boolean>
        get() = _createAccount

    private var _updateAccount = MutableLiveData<Boolean>()
    val updateAccount: LiveData<Boolean>
        get() = _updateAccount

    private var _forcefullyCreateAccount = MutableLiveData<Boolean>()
    val forcefullyCreateAccount: LiveData<Boolean>
        get() = _forcefullyCreateAccount

    /**
     * Only ever sets true, and since LiveData keeps its last value, an observer attached later
     * still receives it.
     */
    fun onDetailsUpdate(){
        _profileDetails.value = true
    }

    fun createAccountSelected(checked: Boolean) {
        _createAccount.value =  checked
    }

    fun updateAccountSelected(checked: Boolean) {
        _updateAccount.value = checked
    }

    /**
     * Stores the flag as given, so passing false clears it.
     */
    fun setForcefullyAccountCreate(isFilled : Boolean) {
        _forcefullyCreateAccount.value = isFilled
    }
}
