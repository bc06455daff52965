/*
 * Fetches country lists, verifies cart items and loads rewards data. Each suspend method passes a
 * caller-supplied url and the headers from getHeaders to the injected ApiInterface inside
 * safeApiCall, which returns the Resource. The class keeps no state of its own beyond the shared
 * apiInterface, so the calls can be made in any order.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.cart.VerifyCartItems
import app.velvevan.android.network.models.cart.VerifyCartItemsResponse
import app.velvevan.android.network.models.countries.CountryData
import app.velvevan.android.network.models.rewards.RewardsData

class CartRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun getAllCountries(url: String): Resource<CountryData> {
        return safeApiCall {
            apiInterface.getAllCountries(url,getHeaders())
        }
    }

    /**
     * The request body goes first, then the caller's url and headers, in the argument order
     * ApiInterface.verifyCartItems takes here.
     */
    suspend fun verifyCartItems(body : VerifyCartItems, url : String): Resource<VerifyCartItemsResponse> {
        return safeApiCall {
            apiInterface.verifyCartItems(body, url,getHeaders())
        }
    }

    /**
     * Same pattern as getAllCountries: the url comes from the caller.
     */
    suspend fun getRewardsAndPoints(url : String): Resource<RewardsData> {
        return safeApiCall {
            apiInterface.getRewardsAndPoints(url,getHeaders())
        }
    }


}
