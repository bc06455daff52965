/*
 * Shares cart state between screens: the applied coupon price, free-shipping and stock flags,
 * coupon and cart item lists, a refresh signal and a rewards amount. Each value sits in a private
 * MutableLiveData that one setter writes and a LiveData getter reads, so observers update whenever
 * any screen calls that setter.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.network.models.cart.CouponModelElement
import app.velvevan.android.network.models.shipping.Coupons

class CartSharedViewModel : ViewModel() {
    /**
     * This is a plain mutable list, not LiveData, so changing it notifies no observer.
     */
    var tempCouponArray : ArrayList<CouponModelElement> = arrayListOf()

    private var _appliedCouponsPrice = MutableLiveData<Float>()
    val appliedCouponsPrice: LiveData<Float>
        get() = _appliedCouponsPrice

    fun onAppliedCouponsPrice(value: Float) {
        _appliedCouponsPrice.value = value
    }

    private var _freeShipping = MutableLiveData<Boolean>()
    val freeShipping: LiveData<Boolean>
        get() = _freeShipping

    fun setFreeShipping(value: Boolean) {
        _freeShipping.value = value
    }

    private var _coupons = MutableLiveData<List<Coupons>>()
    val coupons: LiveData<List<Coupons>>
        get() = _coupons

    /**
     * Fills coupons, not the freeShipping flag, which only setFreeShipping sets.
     */
    fun onFreeShipping(item: List<Coupons>) {
        _coupons.value = item
    }

    private var _couponsArray = MutableLiveData<ArrayList<CouponModelElement>>()
    val couponsArray: LiveData<ArrayList<CouponModelElement>>
        get() = _couponsArray

    /**
     * Stores the list that is passed in, not a copy, so later edits to that list change what
     * observers read without notifying them.
     */
    fun createCouponsArray(array: ArrayList<CouponModelElement>) {
        _couponsArray.value = array
    }

    private var _cartsArray = MutableLiveData<ArrayList<CartProductItem>>()
    val cartsArray: LiveData<ArrayList<CartProductItem>>
        get() = _cartsArray

    fun createCartsArray(array: ArrayList<CartProductItem>) {
        _cartsArray.value = array
    }

    private var _manageStock = MutableLiveData<Boolean>()
    val manageStock: LiveData<Boolean>
        get() = _manageStock

    fun setManageStock(value: Boolean) {
        _manageStock.value = value
    }

    private var _refreshCart = MutableLiveData<Boolean>()
    val refreshCart : LiveData<Boolean>
        get() = _refreshCart

    /**
     * Observers receive whatever Boolean is passed, so false is delivered just as true is.
     */
    fun refreshCartProducts(value: Boolean) {
        _refreshCart.value = value
    }

    private var _rewardsAmount = MutableLiveData<String>()
    val rewardsAmount: LiveData<String>
        get() = _rewardsAmount

    fun setRewardsAmount(amount: String) {
        _rewardsAmount.value = amount
    }
}
