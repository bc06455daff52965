/*
 * Sends the payment-flow requests (listing payment methods, creating an order and reading order
 * details), each through safeApiCall with getHeaders(), so every result comes back as a Resource.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.order.CreateOrderResponse
import app.velvevan.android.network.models.order.GetOrderDetails
import app.velvevan.android.network.models.payments.PaymentMethodResponse
import java.util.HashMap

class PaymentsRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getPaymentMethods(url: String): Resource<List<PaymentMethodResponse>> {
        return safeApiCall { api.getPaymentMethods(url, getHeaders()) }
    }

    suspend fun createOrder(
        url: String,
        body: HashMap<String, Any>,
        token: String
    ): Resource<CreateOrderResponse> {
        // Only this call passes a token to getHeaders.
        return safeApiCall { api.createOrder(url, getHeaders(token), body) }
    }

    /**
     * Order details are requested with a typed GetOrderDetails body and come back as a list of
     * CreateOrderResponse, not a single one.
     */
    suspend fun getOrderDetails(
        url: String,
        body: GetOrderDetails
    ): Resource<List<CreateOrderResponse>> {
        return safeApiCall { api.getOrderDetails(url, getHeaders(), body) }
    }
}
