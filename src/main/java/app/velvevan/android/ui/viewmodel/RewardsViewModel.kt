/*
 * Exposes two rewards requests to the UI as LiveData. Each public function launches a coroutine in
 * viewModelScope, passes its arguments to RewardsRepository and stores the returned Resource in a
 * private MutableLiveData, which observers read through a read-only getter; the two streams share
 * no state.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.velvevan.android.network.models.rewards.RewardDiscountModel
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.repository.RewardsRepository

import kotlinx.coroutines.launch

class RewardsViewModel(private val repository: RewardsRepository): ViewModel() {

    private val _rewardsData = MutableLiveData<Resource<RewardsData>>()
    val rewardsData: LiveData<Resource<RewardsData>>
        get() = _rewardsData

    /**
     * Each call starts its own coroutine, so overlapping calls may finish in any order and the
     * last one to finish sets the value.
     */
    fun getPointsAndRewards(url: String) = viewModelScope.launch {
        _rewardsData.value = repository.getRewardsAndPoints(url)
    }

    private val _effectiveDiscount = MutableLiveData<Resource<List<RewardDiscountModel>>>()
    val effectiveDiscount: LiveData<Resource<List<RewardDiscountModel>>>
        get() = _effectiveDiscount

    fun getEffectiveDiscount(url: String, body: EffectiveRewardsDiscountModel) = viewModelScope.launch {
        _effectiveDiscount.value = repository.getEffectiveDiscount(url, body)
    }
}
