package app.velvevan.android.network.models.checkoutFields

/**
 * The store's checkout form, one list of fields per section. A section the reply leaves out is
 * null.
 */
data class CheckoutFieldData(
    val checkout_billing_fields: List<CustomCheckoutField>? = null,
    val checkout_shipping_fields: List<CustomCheckoutField>? = null,
    val checkout_additional_fields: List<CustomCheckoutField>? = null
)
