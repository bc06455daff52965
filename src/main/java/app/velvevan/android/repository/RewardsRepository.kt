/*
 * Exposes two rewards calls on the injected ApiInterface, both wrapped in safeApiCall and both
 * using the no-argument getHeaders. getRewardsAndPoints sends only the url and headers.
 * getEffectiveDiscount also sends an EffectiveRewardsDiscountModel body and returns a list of
 * RewardDiscountModel.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.velvevan.android.network.models.rewards.RewardDiscountModel
import app.velvevan.android.network.models.rewards.RewardsData

class RewardsRepository(private val api: ApiInterface) : BaseRepository() {

	suspend fun getRewardsAndPoints(url: String): Resource<RewardsData> {
		return safeApiCall {
			api.getRewardsAndPoints(
				url = url,
				headers = getHeaders()
			)
		}
	}

	/**
	 * The body is a typed model object, not the HashMap bodies used by the profile and review
	 * calls.
	 */
	suspend fun getEffectiveDiscount(
		url: String,
		body: EffectiveRewardsDiscountModel
	): Resource<List<RewardDiscountModel>> {
		return safeApiCall {
			api.getEffectiveDiscount(
				url = url,
				headers = getHeaders(),
				body = body
			)
		}
	}
}
