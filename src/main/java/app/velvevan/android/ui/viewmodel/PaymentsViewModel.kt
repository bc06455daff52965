/*
 * Exposes the results of three independent requests for payment screens: payment methods, order
 * creation and order details. Each public function launches a coroutine in viewModelScope and
 * stores the repository's Resource result in a private MutableLiveData. Observers read each result
 * only through the matching read-only LiveData. Because viewModelScope runs on the main
 * dispatcher, the code can assign value directly, and any unfinished request is cancelled when the
 * ViewModel is cleared.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.order.CreateOrderResponse
import app.velvevan.android.network.models.order.GetOrderDetails
import app.velvevan.android.network.models.payments.PaymentMethodResponse
import app.velvevan.android.repository.PaymentsRepository

import java.util.HashMap

import kotlinx.coroutines.launch

class PaymentsViewModel(
    private var repository: PaymentsRepository
) : ViewModel() {
    private val _paymentsMethods: MutableLiveData<Resource<List<PaymentMethodResponse>>> =
        MutableLiveData()
    val paymentsMethods: LiveData<Resource<List<PaymentMethodResponse>>>
        get() = _paymentsMethods

    fun getPaymentsMethods(url: String) = viewModelScope.launch {
        _paymentsMethods.value = repository.getPaymentMethods(url)
    }
    private val _createOrder: MutableLiveData<Resource<CreateOrderResponse>> =
        MutableLiveData()
    val createOrder: LiveData<Resource<CreateOrderResponse>>
        get() = _createOrder

    /**
     * This function shares its name with the createOrder property: observers use the property and
     * callers use this function. Each call overwrites the previous result.
     */
    fun createOrder(
        url: String, body: HashMap<String, Any>,
        token:String
    )  = viewModelScope.launch {
        _createOrder.value = repository.createOrder(
            url,
            body,
            token
        )
    }

    private val _getOrderDetails: MutableLiveData<Resource<List<CreateOrderResponse>>> =
        MutableLiveData()
    val getOrderDetails: LiveData<Resource<List<CreateOrderResponse>>>
        get() = _getOrderDetails

    fun getOrderDetails(
        url: String, body: GetOrderDetails) = viewModelScope.launch {
        _getOrderDetails.value = repository.getOrderDetails(url, body)
    }
}
