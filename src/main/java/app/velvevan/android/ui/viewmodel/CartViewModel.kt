/*
 * Runs three independent cart requests through the repository, for countries, cart item
 * verification and rewards points, each in its own coroutine on the view model's scope. Each
 * result goes to its own private MutableLiveData, is read through a matching LiveData property and
 * replaces any earlier value.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.cart.VerifyCartItems
import app.velvevan.android.network.models.cart.VerifyCartItemsResponse
import app.velvevan.android.network.models.countries.CountryData
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.repository.CartRepository
import kotlinx.coroutines.launch

class CartViewModel(
    private val repository: CartRepository
) : ViewModel() {

    private var _countryData: MutableLiveData<Resource<CountryData>> = MutableLiveData()
    val countryData: LiveData<Resource<CountryData>>
        get() = _countryData

    /**
     * Calls the repository's getAllCountries, and the resource it returns lands in countryData.
     */
    fun getCountryData(url: String) = viewModelScope.launch {
        _countryData.value = repository.getAllCountries(url)
    }

    private var _cartItems: MutableLiveData<Resource<VerifyCartItemsResponse>> = MutableLiveData()
    val cartItems: LiveData<Resource<VerifyCartItemsResponse>>
        get() = _cartItems

    /**
     * Unlike the other two methods here, this one takes the request body before the url and passes
     * both to the repository in that order.
     */
    fun verifyCartItems(body: VerifyCartItems, url: String) = viewModelScope.launch {
        _cartItems.value = repository.verifyCartItems(body, url)
    }

    private var _rewardsData: MutableLiveData<Resource<RewardsData>> = MutableLiveData()
    val rewardsData: LiveData<Resource<RewardsData>>
        get() = _rewardsData

    fun getPointsAndRewards(url: String) = viewModelScope.launch {
        _rewardsData.value = repository.getRewardsAndPoints(url)
    }
}
