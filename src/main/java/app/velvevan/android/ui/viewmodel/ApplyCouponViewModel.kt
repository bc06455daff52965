/*
 * Runs a coupon check through the repository in the view model's coroutine scope and publishes the
 * resulting resource of coupon elements through the read-only coupon property.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.cart.CouponModelElement
import app.velvevan.android.repository.ApplyCouponRepository
import kotlinx.coroutines.launch

class ApplyCouponViewModel(
    private val repository: ApplyCouponRepository
): ViewModel() {
    private var _coupon: MutableLiveData<Resource<List<CouponModelElement>>> = MutableLiveData()
    val coupon: LiveData<Resource<List<CouponModelElement>>>
        get() = _coupon

    /**
     * Each call starts its own coroutine, so overlapping checks write their results in the order
     * they complete.
     */
    fun checkCoupon(url: String) = viewModelScope.launch {
        _coupon.value = repository.checkCoupon(url)

    }
}
