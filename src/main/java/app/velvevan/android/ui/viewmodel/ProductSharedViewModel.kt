/*
 * Carries one-off signals between product screens: image details, a reviewed product id, refresh
 * flags for recently viewed and cart lists, and a variation option list with its selection. Each
 * public method writes a private MutableLiveData, and screens observe the matching read-only
 * LiveData getter. Values are set synchronously, so calls must come from the main thread.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velvevan.android.network.models.productDetail.ProductDetailsImageModel

import kotlin.Pair

class ProductSharedViewModel : ViewModel() {

    private val _imageDetails = MutableLiveData<ProductDetailsImageModel>()
    val imageDetails: LiveData<ProductDetailsImageModel> get() = _imageDetails

    fun setImageDetails(details: ProductDetailsImageModel) {
        _imageDetails.value = details
    }

    private val _reviewSubmitted = MutableLiveData<Int>()
    val reviewSubmitted: LiveData<Int> get() = _reviewSubmitted

    private val _recentlyViewedProduct = MutableLiveData<Boolean>()
    val recentlyViewedProduct: LiveData<Boolean> get() = _recentlyViewedProduct

    private val _cartProduct = MutableLiveData<Boolean>()
    val cartProduct: LiveData<Boolean> get() = _cartProduct

    fun onReviewSubmitted(productId: Int) {
        _reviewSubmitted.value = productId
    }

    fun updateRecentlyViewedProducts() {
        // Always writes true, yet LiveData still notifies active observers on every set, so each
        // call acts as a fresh refresh signal.
        _recentlyViewedProduct.value = true
    }

    fun updateCartProducts() {
        // Same pattern as the recently viewed flag: every call re-emits true to current observers.
        _cartProduct.value = true
    }

    private val _variationList = MutableLiveData<Pair<List<String>, String>>()
    val variationList: LiveData<Pair<List<String>, String>> get() = _variationList

    fun setVariationList(list: List<String>, defaultSelectedOption: String) {
        // Pairs the options with the default choice so observers receive both in one emission,
        // e.g. (["S","M"], "M").
        _variationList.value = list to defaultSelectedOption
    }

    private val _variationOptionSelection = MutableLiveData<String>()
    val variationOptionSelection: LiveData<String> get() = _variationOptionSelection

    fun onVariationOptionSelected(value: String) {
        // Kept apart from variationList so a selection can be reported without resending the whole
        // option list.
        _variationOptionSelection.value = value
    }

}
