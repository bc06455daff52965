package app.velvevan.android.network.models.payments

/**
 * One payment gateway of the store. isChecked is set on the device and starts false on each new
 * instance.
 */
data class PaymentMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val method_title: String? = null,
    val enabled: Boolean? = null,
    var isChecked: Boolean = false
)
