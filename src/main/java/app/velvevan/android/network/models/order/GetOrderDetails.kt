/*
 * Wraps a single order id string, empty by default.
 */
package app.velvevan.android.network.models.order

data class GetOrderDetails
    (
    var order_id: String = ""
)
