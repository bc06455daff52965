/*
 * Describes one shipping method with cost and tax as strings; isChecked defaults false.
 */
package app.velvevan.android.network.models.shipping

data class ShippingMethodResponse(
    var id: String = "",
    var title: String = "",
    var method_id: String = "",
    var cost: String = "",
    var tax: String = "",
    var isChecked: Boolean = false,
)
