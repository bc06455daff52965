/*
 * Checks a coupon through ApiInterface with the caller's url and getHeaders called without a
 * token, wrapped in safeApiCall.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class ApplyCouponRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun checkCoupon(url: String) = safeApiCall {
        api.checkCoupon(url, getHeaders())
    }
}
